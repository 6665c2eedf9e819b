/*
 * Switches a list row's background between blue and transparent as the row gains and loses focus.
 * It handles three holder types chosen by kind: 0 for hide-category rows, 1 for language rows, and
 * any other value for checked rows. The holder passed in must match kind, or the cast in
 * onFocusChange throws ClassCastException.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.lanverex.player.R;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final ViewHolder holder;
    /**
     * Chooses the holder cast; HideCategoryAdapter passes 0, and SettingsAdapter passes 1 or 2.
     */
    public final int kind;

    public FocusColorListener(final ViewHolder holder, final int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Every branch sets the same two colours; only the cast differs.
        switch (this.kind) {
            case 0: {
                HideCategoryViewHolder hideHolder = (HideCategoryViewHolder) this.holder;
                if (hasFocus) {
                    hideHolder.itemView.setBackgroundResource(R.color.color_blue);
                } else {
                    hideHolder.itemView.setBackgroundResource(R.color.trans_parent);
                }

                return;
            }
            case 1: {
                LanguageViewHolder languageHolder = (LanguageViewHolder) this.holder;
                if (hasFocus) {
                    languageHolder.itemView.setBackgroundResource(R.color.color_blue);
                } else {
                    languageHolder.itemView.setBackgroundResource(R.color.trans_parent);
                }

                return;
            }
            default: {
                CheckedViewHolder checkedHolder = (CheckedViewHolder) this.holder;
                if (hasFocus) {
                    checkedHolder.itemView.setBackgroundResource(R.color.color_blue);
                } else {
                    checkedHolder.itemView.setBackgroundResource(R.color.trans_parent);
                }

                return;
            }
        }
    }
}
