/*
 * Handles picks from the catch-up screen's three lists, with variant choosing the list: 0 for
 * categories, 1 for a channel's dates and any other value for programmes. Each branch writes
 * straight into fields of the shared LiveCatchActivity, and later branches read what earlier ones
 * stored. A programme pick therefore sends the player whatever dateList the most recent date pick
 * loaded.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.callbacks.CategorySelectListener;

import com.google.gson.Gson;
import com.lanverex.player.activities.CatchUpPlayerActivity;
import com.lanverex.player.activities.LiveCatchActivity;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.CatchupModel;
import com.lanverex.player.models.CategoryModel;

import java.io.Serializable;

public final class CatchUpEpgCallback implements CategorySelectListener {
    /**
     * Fixed at construction; 0 and 1 select the category and date branches, and every other value
     * falls to the programme branch.
     */
    public final int variant;
    public final LiveCatchActivity activity;

    public CatchUpEpgCallback(LiveCatchActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    /**
     * Casts item, index and state to the types its branch expects, so a wrong type throws
     * ClassCastException and a null state throws NullPointerException when unboxed. Every branch
     * returns null.
     */
    @Override
    public final Object onSelect(Object item, Object index, Serializable state) {
        LiveCatchActivity activity = this.activity;
        switch (this.variant) {
            case 0:
                CategoryModel category = (CategoryModel) item;
                Integer pos = (Integer) index;
                Boolean action = (Boolean) state;
                int categoryState = LiveCatchActivity.ZERO_CONST;
                // channelIndex is written on every call, even when state is false or the category
                // has not changed.
                activity.channelIndex = pos;
                // The channel list is rebuilt only when state is true and pos differs from
                // categoryIndex, so picking index 3 again while categoryIndex is 3 keeps the
                // current list and grid position.
                if (action && activity.categoryIndex != pos.intValue()) {
                    activity.categoryIndex = pos;
                    // This is the same query the catch-up search watcher runs with the typed text;
                    // here the text is empty.
                    activity.catchUpList = MultiModeAdapter.getInstance().getCatchUpChannels(category, "");
                    activity.channelAdapter.updateItems(-1, activity.catchUpList);
                    // The selection goes back to the first row because the old position may not
                    // exist in the new list.
                    activity.channelGrid.setSelectedPosition(0);
                }
                return null;
            case 1:
                CatchupModel model = (CatchupModel) item;
                Integer idx = (Integer) index;
                Boolean selected = (Boolean) state;
                int dateState = LiveCatchActivity.ZERO_CONST;
                activity.datePosition = idx;
                if (selected) {
                    activity.dateList = model.getEpgEvents();
                    int found = -1;
                    // The loop does not stop at the first match, so the last programme with
                    // now_playing 1 wins: flags at indexes 2 and 5 give found = 5.
                    for (int i = 0; i < activity.dateList.size(); i++) {
                        if (((CatchUpEpg) activity.dateList.get(i)).getNow_playing() == 1) {
                            found = i;
                        }
                    }
                    // When no programme is playing now, channelPosition falls back to 0 while
                    // found stays -1.
                    if (found == -1) {
                        activity.channelPosition = 0;
                    } else {
                        activity.channelPosition = found;
                    }
                    // The whole data set is refreshed before the selection is set, so the grid has
                    // the new rows to select.
                    activity.epgAdapter.items = activity.dateList;
                    activity.epgAdapter.notifyDataSetChanged();
                    activity.epgGrid.setSelectedPosition(activity.channelPosition);
                    activity.epgAdapter.notifyItemChanged(activity.channelPosition);
                    // selectedPosition takes found directly, so with nothing playing the highlight
                    // index is -1 while the grid selection sits on row 0.
                    activity.epgAdapter.selectedPosition = found;
                    activity.epgAdapter.notifyItemChanged(found);
                }
                return null;
            default:
                CatchUpEpg epgItem = (CatchUpEpg) item;
                Integer position = (Integer) index;
                Boolean flag = (Boolean) state;
                int programState = LiveCatchActivity.ZERO_CONST;
                if (flag) {
                    // Only has_archive equal to 1 opens the player; any other value shows a short
                    // toast instead.
                    if (epgItem.getHas_archive() == 1) {
                        Intent player = new Intent(activity, CatchUpPlayerActivity.class);
                        player.putExtra("position", position);
                        player.putExtra("stream_id", activity.selectedStreamId);
                        // The whole day's list goes to the player as one JSON string, and the
                        // position extra indexes into that same list.
                        player.putExtra("epg_model", new Gson().toJson(activity.dateList));
                        activity.startActivity(player);
                    } else {
                        Toast.makeText(activity, "This program can not be play", 0).show();
                    }
                }
                return null;
        }
    }
}
