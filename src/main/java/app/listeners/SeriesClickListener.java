/*
 * Handles three clicks on the series screen, chosen by the position given at construction.
 * Position 0 closes the activity and 1 opens the hidden-categories dialog. Any other position
 * opens the clear-history dialog when recent series exist and otherwise shows a toast. Both
 * dialogs follow one pattern: an attached fragment with the tag is re-shown through
 * FragmentHelper, or else a new one gets the activity as context and is shown under that tag.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.lanverex.player.activities.SeriesActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import helpers.FragmentHelper;
import app.ui.ClearHistoryFragment;
import app.ui.HiddenCategoriesFragment;

public final class SeriesClickListener implements View.OnClickListener {
    public final SeriesActivity activity;
    public final int position;

    public SeriesClickListener(SeriesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SeriesActivity seriesActivity = this.activity;
        switch (position) {
            case 0: {
                seriesActivity.finish();
                break;
            }
            case 1: {
                FragmentManager fm5 = seriesActivity.getSupportFragmentManager();
                FragmentTransaction ft = fm5.beginTransaction();
                Fragment prev = fm5.findFragmentByTag("fragment_hide_category");
                if (prev != null) {
                    FragmentHelper.showFragment(ft, prev, false);
                } else {
                    HiddenCategoriesFragment  instance=new HiddenCategoriesFragment ();
                    instance.context = seriesActivity;
                    // The dialog gets mode 2 and an ActivityEventHandler built with the same 2 as
                    // its action listener.
                    instance.mode = 2;
                    instance.actionListener = new ActivityEventHandler(seriesActivity,2);
                    instance.show(fm5,"fragment_hide_category");
                }
                break;
            }
            default: {
                // The dialog opens only when prefs holds at least one recent series; an empty list
                // gets just a toast.
                if (activity.prefs. getRecentSeries().size() > 0) {
                    FragmentManager fm8 = activity.getSupportFragmentManager();
                    FragmentTransaction ft8 = fm8.beginTransaction();
                    Fragment prev8 = fm8.findFragmentByTag("fragment_clear_history");
                    if (prev8 != null) {
                        FragmentHelper.showFragment(ft8, prev8, false);
                    } else {
                        ClearHistoryFragment instance=new ClearHistoryFragment();
                        instance.context = activity;
                        // categoryType is 2, the same number the settings screen passes to
                        // showClearHistoryDialog for recent series.
                        instance.categoryType = 2;
                        instance.show(fm8,"fragment_clear_history");
                    }
                } else {
                    Toast.makeText(activity, activity.words.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
