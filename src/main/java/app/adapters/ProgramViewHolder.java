/*
 * Caches the time, live marker, title, description and catch-up icon views of one program row;
 * ProgramListAdapter fills them after inflating item_program.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ProgramViewHolder extends ViewHolder {
    public TextView timeText;
    public TextView liveText;
    public TextView programText;
    public TextView descriptionText;
    public ImageView catchImage;

    public ProgramViewHolder(View view) {
        super(view);
    }
}
