package playerui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanverex.player.R;

/**
 * Row of a player sub-settings list (layout exo_styled_sub_settings_list_item): the label and the
 * check mark of the selected value. ProgramListAdapter's settings list binds it.
 */
public final class SubSettingsHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final View indicatorView;

    public SubSettingsHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.exo_text);
        this.indicatorView = itemView.findViewById(R.id.exo_check);
    }
}
