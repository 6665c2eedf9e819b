/*
 * Shows a checkable list of category names, one row for each entry in names. Each row's check mark
 * comes from the parallel checkedStates array. Each row gets a click listener that carries its
 * position and a focus listener that colours its background. setAllChecked sets every state at
 * once and then redraws the list.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import app.utils.Utils;

import kotlin.jvm.functions.Function2;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.lanverex.player.R;

public final class HideCategoryAdapter extends Adapter {
    /**
     * Parallel to names and not copied, so changes made here are visible to whoever passed the
     * array in. It must be at least names.length long.
     */
    public final boolean[] checkedStates;
    public final Function2 listener;
    public final String[] names;

    public HideCategoryAdapter(String[] names, boolean[] checkedStates, Function2 listener) {
        this.names = names;
        this.checkedStates = checkedStates;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // The count comes from names alone, and checkedStates is read at the same positions.
        return this.names.length;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {
        HideCategoryViewHolder hideHolder = (HideCategoryViewHolder) holder;
        CheckedTextView checkedText = hideHolder.checkedText;
        checkedText.setText(this.names[position]);
        // The state is read fresh on every bind, so a recycled row never keeps a stale check mark.
        checkedText.setChecked(this.checkedStates[position]);
        View itemView = hideHolder.itemView;
        itemView.setOnClickListener(new ItemClickListener(this, position, 1));
        itemView.setOnFocusChangeListener(new FocusColorListener(hideHolder, 0));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = Utils.inflate(group, R.layout.item_hide_category, group, false);
        HideCategoryViewHolder hideHolder = new HideCategoryViewHolder(view);
        hideHolder.checkedText = (CheckedTextView) view.findViewById(R.id.txt_name);
        return hideHolder;
    }

    /**
     * Sets every state up to names.length, then calls notifyDataSetChanged() at the end rather than
     * once per row.
     */
    public final void setAllChecked(boolean checked) {
        for (int index = 0; index < this.names.length; index++) {
            this.checkedStates[index] = checked;
        }

        this.notifyDataSetChanged();
    }
}
