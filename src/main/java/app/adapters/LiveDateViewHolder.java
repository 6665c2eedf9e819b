/*
 * Holds the weekday and date text views of one catch-up date row, which SettingsAdapter fills for
 * its view type 1.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LiveDateViewHolder extends ViewHolder {
    public TextView dateText;
    public TextView weekText;

    public LiveDateViewHolder(View view) {
        super(view);
    }
}
