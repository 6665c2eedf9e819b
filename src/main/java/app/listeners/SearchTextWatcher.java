package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

/*
import com.google.android.material.textfield.TextInputLayout;
*/
import com.lanverex.player.activities.LiveCatchActivity;

/*
import m6.e_2;
*/

/**
 * One watcher for four different fields; variant decides how target is cast. Target must be a
 * LiveCatchActivity for 0, a SearchView for 1, an e_2 for 2 and a TextInputLayout for anything
 * else.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int variant;
    public final Object target;

    public SearchTextWatcher(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    private void onBeforeTextA(int start, int before, int count, CharSequence text) {
    }

    private void onBeforeTextB(int start, int before, int count, CharSequence text) {
    }

    private void onBeforeTextC(int start, int before, int count, CharSequence text) {
    }

    private void onBeforeTextD(int start, int before, int count, CharSequence text) {
    }

    private void onTextChangedA(int start, int before, int count, CharSequence text) {
    }

    private void onTextChangedB(int start, int before, int count, CharSequence text) {
    }

    private void onTextChangedC(int start, int before, int count, CharSequence text) {
    }

    private void onAfterTextA(Editable editable) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.variant) {
            case 0:
                LiveCatchActivity activity = (LiveCatchActivity) this.target;
                String query = editable.toString();
                int categoryState = LiveCatchActivity.ZERO_CONST;
                // Each edit reloads the catch-up list for the current category, filtered by the
                // text. categoryIndex must be a valid index.
                activity.catchUpList = MultiModeAdapter.getInstance().getCatchUpChannels(activity.categories.get(activity.categoryIndex), query);
                activity.channelAdapter.updateItems(-1, activity.catchUpList);
                activity.channelGrid.setSelectedPosition(0);
                activity.channelGrid.scrollToPosition(0);
                break;
            case 1:
                break;
            case 2:
                /*
                e_2 holder = (e_2) this.target;
                boolean visible = true;
                // A non-null suffix text makes this branch do nothing on every edit.
                if (holder.a.getSuffixText() != null) {
                    break;
                }
                // holder.d gets true only while holder.a has focus and the text holds at least one
                // character.
                holder.d((!holder.a.hasFocus() || editable.length() <= 0) ? false : visible);
                */
                break;
            default:
                /*
                TextInputLayout layout = (TextInputLayout) this.target;
                layout.s(!layout.P0, false);
                // Each length call is gated by its own flag and receives the full text length, for
                // example 5 for "hello".
                if (layout.n) {
                    layout.n(editable.length());
                }
                if (layout.u) {
                    layout.t(editable.length());
                    break;
                }
                */
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.variant) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (this.variant) {
            case 0:
                break;
            case 1:
                /*
                SearchView searchView = (SearchView) this.target;
                Editable text = searchView.t.getText();
                // Keeps the live Editable, not a snapshot of its text.
                searchView.c0 = text;
                boolean hasText = !TextUtils.isEmpty(text);
                // 8 and 0 are View.GONE and View.VISIBLE.
                int visibility = 8;
                searchView.v(hasText);
                // A becomes visible only when b0 is set, R is clear and the query is empty; in
                // that case y is hidden instead.
                if (searchView.b0 && !searchView.R && !hasText) {
                    visibility = 0;
                    searchView.y.setVisibility(8);
                }
                searchView.A.setVisibility(visibility);
                searchView.r();
                searchView.u();
                sequence.toString();
                */
                break;
            default:
                break;
        }
    }
}
