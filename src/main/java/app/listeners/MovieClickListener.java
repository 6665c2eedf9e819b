/*
 * Handles three buttons on the movie screen, chosen by variant: 0 opens the hidden-categories
 * dialog, 1 opens the clear-history dialog when recent movies exist, and any other value closes
 * the screen. Both dialog branches first look up a fragment by tag. If one is found, it is handed
 * to FragmentHelper.removeFragment instead of a second copy being shown.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.ui.ClearHistoryFragment;
import app.ui.HiddenCategoriesFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanverex.player.activities.MovieActivity;

import helpers.FragmentHelper;

public final class MovieClickListener implements View.OnClickListener {
    public final int variant;
    public final MovieActivity activity;

    public MovieClickListener(MovieActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MovieActivity activity = this.activity;
        switch (this.variant) {
            case 0:
                int defaultPosition = MovieActivity.DEFAULT_POSITION;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // The transaction is begun on every click but is used only when a fragment with
                // the tag already exists.
                androidx.fragment.app.FragmentTransaction transaction = FragmentHelper.beginTransaction(fragmentManager, fragmentManager);
                String tag = "fragment_hide_category";
                // The literal matches the tag passed to show() below, so this lookup finds the
                // dialog shown by an earlier click.
                Fragment existing = fragmentManager.findFragmentByTag("fragment_hide_category");
                if (existing != null) {
                    FragmentHelper.removeFragment(transaction, existing, false);
                    break;
                } else {
                    HiddenCategoriesFragment dialog = new HiddenCategoriesFragment();
                    // context, mode and actionListener are set before show(), with the listener
                    // built as an ActivityEventHandler on variant 1.
                    dialog.context = activity;
                    dialog.mode = 1;
                    dialog.actionListener = new ActivityEventHandler(activity, 1);
                    dialog.show(fragmentManager, tag);
                    break;
                }
            case 1:
                // With an empty recent-movies list a toast replaces the dialog, its text taken
                // from the activity's myWords strings.
                if (activity.settings.getRecentMovies().size() > 0) {
                    FragmentManager historyManager = activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction historyTransaction = FragmentHelper.beginTransaction(historyManager, historyManager);
                    String historyTag = "fragment_clear_history";
                    Fragment existingHistory = historyManager.findFragmentByTag("fragment_clear_history");
                    if (existingHistory != null) {
                        FragmentHelper.removeFragment(historyTransaction, existingHistory, false);
                        break;
                    } else {
                        ClearHistoryFragment clearDialog = new ClearHistoryFragment();
                        clearDialog.context = activity;
                        clearDialog.categoryType = 1;
                        clearDialog.show(historyManager, historyTag);
                        break;
                    }
                } else {
                    Toast.makeText(activity, activity.myWords.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
                    break;
                }
            // Any variant other than 0 or 1 finishes the activity.
            default:
                int closePosition = MovieActivity.DEFAULT_POSITION;
                activity.finish();
                break;
        }
    }
}
