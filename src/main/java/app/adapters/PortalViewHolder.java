/*
 * Caches the name, URL and connected-status text views of one portal row; the adapter assigns them
 * after construction.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PortalViewHolder extends ViewHolder {
    public TextView nameText;
    public TextView urlText;
    public TextView connectedText;

    public PortalViewHolder(View view) {
        super(view);
    }
}
