/*
 * Holds the icon, label and alert icon of one settings row; SettingsAdapter shows the alert icon
 * only on the selected row.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SettingViewHolder extends ViewHolder {
    public ImageView alertIcon;
    public ImageView iconView;
    public TextView label;

    public SettingViewHolder(View view) {
        super(view);
    }
}
