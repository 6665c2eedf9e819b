package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import app.utils.Utils;

import c1.c1_2;

import com.lanverex.player.R;

/**
 * names and checkedStates are parallel arrays, and checkedStates must be at least as long as
 * names. The caller's array is stored directly, so checkbox changes land in the caller's array.
 */
public final class HideCategoryAdapter extends c1.e0_2 {
    public final boolean[] checkedStates;
    public final ta.p_2 listener;
    public final String[] names;

    public HideCategoryAdapter(String[] names, boolean[] checkedStates, ta.p_2 listener) {
        this.names = names;
        this.checkedStates = checkedStates;
        this.listener = listener;
    }

    @Override
    public final int a() {
        // The row count follows names only.
        return this.names.length;
    }

    @Override
    public final void f(c1_2 holder, final int position) {
        HideCategoryViewHolder hideHolder = (HideCategoryViewHolder) holder;
        CheckedTextView checkedText = hideHolder.checkedText;
        checkedText.setText(this.names[position]);
        checkedText.setChecked(this.checkedStates[position]);
        View itemView = hideHolder.a;
        itemView.setOnClickListener(new ItemClickListener(this, position, 1));
        itemView.setOnFocusChangeListener(new FocusColorListener(hideHolder, 0));
    }

    @Override
    public final c1_2 g(ViewGroup group) {
        View view = Utils.inflate(group, R.layout.item_hide_category, group, false);
        HideCategoryViewHolder hideHolder = new HideCategoryViewHolder(view);
        hideHolder.checkedText = (CheckedTextView) view.findViewById(R.id.txt_name);
        return hideHolder;
    }

    /**
     * Sets every state up to names.length, then calls c() once after the whole loop rather than
     * once per row.
     */
    public final void setAllChecked(boolean checked) {
        for (int index = 0; index < this.names.length; index++) {
            this.checkedStates[index] = checked;
        }

        this.c();
    }
}
