/*
 * Shows catch-up date entries as rows of day-of-week and name text, and keeps each row's styling
 * in step with focus and selection. Each bind attaches a focus listener and a kind-0
 * ModelClickListener, then restyles the row through updateDateItem. A click moves currentPosition
 * and rebinds the old and new rows. Focusing a row reports it to listener with false. activity,
 * items and listener have no constructor, so they must be assigned before rows are bound.
 */
package app.adapters;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listeners.AdapterCallback;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.lanverex.player.R;
import com.lanverex.player.activities.CatchUpActivity;
import com.lanverex.player.models.CatchupModel;

import helpers.FragmentHelper;

import java.util.ArrayList;

public final class CatchUpDateAdapter extends Adapter {
    public CatchUpActivity activity;
    public int currentPosition;
    public ArrayList items;
    public AdapterCallback listener;
    public int lastClickedPosition;
    /**
     * Works with lastClickedPosition to keep the highlight on one unfocused row; updateDateItem
     * clears both whenever it styles a focused row.
     */
    public boolean pendingSelect;

    @Override
    public final int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {
        DateViewHolder viewHolder = (DateViewHolder) holder;
        CatchupModel model = (CatchupModel) items.get(position);
        viewHolder.starText.setText(model.getDayofweek());
        viewHolder.enddText.setText(model.getName());
        View rootView = viewHolder.itemView;
        
        rootView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, position, 0));
        // Click kind 0 in ModelClickListener casts to this class.
        rootView.setOnClickListener(new ModelClickListener(this, position, model, 0));
        // Passing the view's live focus state keeps a recycled view from keeping another row's
        // background; a focused row is also reported to listener again on each rebind.
        updateDateItem(viewHolder, position, rootView.isFocused());
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = FragmentHelper.inflate(parent, R.layout.item_date, parent, false);
        DateViewHolder viewHolder = new DateViewHolder(view);
        viewHolder.starText = view.findViewById(R.id.txt_week);
        viewHolder.enddText = view.findViewById(R.id.txt_date);
        return viewHolder;
    }

    public void updateDateItem(DateViewHolder holder, final int pos, boolean isFocused) {
        TextView textViewEnd = holder.enddText;
        View rootLayout = holder.itemView;
        Resources res = activity.getResources();
        CatchupModel model = (CatchupModel) items.get(pos);

        if (isFocused) {
            pendingSelect = false;
            lastClickedPosition = -1;
            listener.onItemSelected(model, pos, false);
            rootLayout.setBackgroundResource(R.drawable.round_date_bg);
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }

        if (pos == currentPosition) {
            textViewEnd.setTextColor(res.getColor(R.color.white));
        } else {
            textViewEnd.setTextColor(res.getColor(R.color.white));
        }

        // Runs after the focus branch so it can override the transparent background; it can only
        // match an unfocused row, because the focus branch has just cleared both fields.
        if (pos == lastClickedPosition && pendingSelect) {
            rootLayout.setBackgroundResource(R.drawable.round_date_bg);
        }
    }
}
