/*
 * Holds the checked text view of one language row, which SettingsAdapter assigns for its view type
 * 0.
 */
package app.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LanguageViewHolder extends ViewHolder {
    public CheckedTextView checkedText;

    public LanguageViewHolder(View view) {
        super(view);
    }
}
