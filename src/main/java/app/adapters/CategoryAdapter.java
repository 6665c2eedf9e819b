/*
 * Lists catch-up categories, each row showing its name and its catch size in parentheses. Each
 * row's background depends on two facts: whether it is at selectedPosition and whether it has
 * focus. Every bind attaches focus and click listeners that carry the model and position. It then
 * applies the background at once, so a recycled view shows the current selection instead of the
 * state of whatever row it held before.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listeners.CatchUpEpgCallback;
import app.utils.Utils;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.lanverex.player.R;
import com.lanverex.player.models.CategoryModel;

import java.util.ArrayList;

public final class CategoryAdapter extends Adapter {
    public ArrayList categories;
    public boolean hasFocusedRow;

    public CatchUpEpgCallback listener;
    public int selectedPosition;

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before categories is
        // assigned.
        ArrayList list = this.categories;
        int count;
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }

        return count;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        CatchUpCategoryViewHolder categoryHolder = (CatchUpCategoryViewHolder) holder;
        CategoryModel model = (CategoryModel) this.categories.get(position);
        categoryHolder.nameText.setText(model.getName());
        // For example, a catch size of 12 is shown as (12).
        categoryHolder.countText.setText("(" + model.getCatch_size() + ")");
        View itemView = categoryHolder.itemView;
        itemView.setOnFocusChangeListener(new ModelFocusListener(this, model, position, categoryHolder, 1));
        itemView.setOnClickListener(new ModelClickListener(this, position, model, 2));
        // Passes the view's current focus, so a row that is rebound while focused keeps its
        // focused look.
        this.applyBackground(categoryHolder, position, itemView.isFocused());
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = Utils.inflate(group, R.layout.item_live_category, group, false);
        CatchUpCategoryViewHolder categoryHolder = new CatchUpCategoryViewHolder(view);
        categoryHolder.nameText = (TextView) view.findViewById(R.id.txt_name);
        categoryHolder.countText = (TextView) view.findViewById(R.id.txt_count);
        return categoryHolder;
    }

    /**
     * There are four cases: selected and focused, selected only, focused only, and neither.
     * Selection is checked first, so a selected row never gets the plain focus background.
     */
    public final void applyBackground(CatchUpCategoryViewHolder holder, int position, boolean focused) {
        View itemView = holder.itemView;
        if (this.selectedPosition == position) {
            if (focused) {
                itemView.setBackgroundResource(R.drawable.item_focused_selected_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
            }
        } else if (focused) {
            itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.item_group_bg);
        }
    }
}
