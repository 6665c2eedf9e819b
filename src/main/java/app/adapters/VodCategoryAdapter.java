/*
 * Lists categories as rows of a name and an item count, and tracks one selected row. Each bind
 * counts the category's movies when countAll is true, otherwise its series, by querying
 * MultiModeAdapter. It then attaches a kind-6 ModelFocusListener and a kind-8 ModelClickListener.
 * A click moves selectedPosition, rebinds the old and new rows and calls listener.
 * updateItemBackground chooses one of four backgrounds from whether a row is selected and whether
 * it is focused.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listeners.MultiModeAdapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.lanverex.player.R;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.SeriesModel;

import helpers.FragmentHelper;

import java.util.List;

import app.callbacks.CategorySelectListener;

public final class VodCategoryAdapter extends Adapter {
    public final CategorySelectListener listener;
    /**
     * True counts movies for each category, false counts series.
     */
    public final boolean countAll;
    public final boolean includeHidden;
    public int selectedPosition;
    public List categories;

    /**
     * The int argument is the initially selected position, so that row starts with the selected
     * background.
     */
    public VodCategoryAdapter(List list, int i, boolean includeHidden, boolean countAll, 
            CategorySelectListener listener) {
        this.categories = list;
        this.listener = listener;
        this.selectedPosition = i;
        this.countAll = countAll;
        this.includeHidden = includeHidden;
    }

    @Override
    public final int getItemCount() {
        if (this.categories == null) {
            return 0;
        }
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {
        LiveCategoryViewHolder viewHolder = (LiveCategoryViewHolder) holder;
        final CategoryModel category = (CategoryModel) categories.get(position);
        TextView txtName2 = viewHolder.nameText;
        TextView txtCount = viewHolder.countText;
        View rootView = viewHolder.itemView;

        txtName2.setText(category.getName());

        // Runs the whole query on every bind and shows only its size, e.g. 12 matching movies
        // shows "(12)"; includeHidden is passed to either query.
        if (countAll) {
            List<MovieModel> movies = MultiModeAdapter.getInstance()
                    .queryMoviesByCategory(category, "", includeHidden, 0);
            txtCount.setText("(" + movies.size() + ")");
        } else {
            List<SeriesModel> series = MultiModeAdapter.getInstance()
                    .querySeriesByCategory(category, "", includeHidden, 0);
            txtCount.setText("(" + series.size() + ")");
        }

        rootView.setOnFocusChangeListener(new ModelFocusListener(this, category, position, viewHolder, 6));
        rootView.setOnClickListener(new ModelClickListener(this, position, category, 8));
        // Passing the live focus state makes a recycled view drop the background it had for its
        // previous row.
        updateItemBackground(viewHolder, position, rootView.isFocused());
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = FragmentHelper.inflate(parent, R.layout.item_live_category, parent, false);
        LiveCategoryViewHolder viewHolder = new LiveCategoryViewHolder(view);
        viewHolder.nameText = (TextView) view.findViewById(R.id.txt_name);
        viewHolder.countText = (TextView) view.findViewById(R.id.txt_count);
        return viewHolder;
    }

    /**
     * Selected and focused, selected only, focused only and neither each get their own drawable,
     * e.g. with selectedPosition 3, an unfocused row 4 gets item_group_bg.
     */
    public void updateItemBackground(LiveCategoryViewHolder holder, int position, boolean hasFocus) {
        View rootView = holder.itemView;
        if (selectedPosition == position) {
            if (hasFocus) {
                rootView.setBackgroundResource(R.drawable.item_focused_selected_bg);
            } else {
                rootView.setBackgroundResource(R.drawable.item_vod_selected_bg);
            }
        } else if (hasFocus) {
            rootView.setBackgroundResource(R.drawable.live_teim_focus_bg);
        } else {
            rootView.setBackgroundResource(R.drawable.item_group_bg);
        }
    }
}
