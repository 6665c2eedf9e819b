/*
 * Handles focus and click events of the catch-up screen's date and programme lists and writes the
 * chosen positions back into CatchUpActivity's fields. A click on a date swaps the programme
 * adapter's items for that day's events, highlights the programme on air and moves the grid there;
 * a click on a programme starts CatchUpPlayerActivity with the channel's stream id, the position
 * and the whole day's events as JSON. A focus change (flag FALSE) only records the position.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanverex.player.activities.CatchUpActivity;
import com.lanverex.player.activities.CatchUpPlayerActivity;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.CatchupModel;

import java.io.Serializable;

import app.callbacks.CategorySelectListener;

/**
 * Row events of the catch-up screen: kind 0 the dates, kind 1 the programmes. The position is kept
 * on every event; a click on a date shows its programmes with the one on air selected, a click on a
 * programme with an archive plays it.
 */
public final class AdapterCallback implements CategorySelectListener {
    public final CatchUpActivity activity;
    public final int kind;

    public AdapterCallback(CatchUpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object onSelect(Object item, Object index, Serializable state) {
        CatchUpActivity activity = this.activity;
        // The position must be an Integer and the flag a Boolean; any other type throws
        // ClassCastException, and a null flag fails on unboxing.
        int position = (Integer) index;
        boolean clicked = (Boolean) state;
        if (kind == 0) {
            activity.selectedDateIndex = position;
            if (clicked) {
                CatchupModel day = (CatchupModel) item;
                activity.selectedDateText.setText(day.getName());
                activity.dayEvents = day.getEpgEvents();
                int nowPlaying = -1;
                // The loop has no break, so the last event flagged as now playing wins; with none
                // flagged nowPlaying stays -1.
                for (int i = 0; i < activity.dayEvents.size(); i++) {
                    if (((CatchUpEpg) activity.dayEvents.get(i)).getNow_playing() == 1) {
                        nowPlaying = i;
                    }
                }
                // With now_playing flags 0, 1, 0 both values become 1; with no flag set the grid
                // moves to row 0 while the adapter highlights nothing (-1).
                activity.selectedProgramIndex = nowPlaying == -1 ? 0 : nowPlaying;
                activity.programAdapter.items = activity.dayEvents;
                activity.programAdapter.selectedPosition = nowPlaying;
                activity.programAdapter.notifyDataSetChanged();
                activity.epgList.setSelectedPosition(activity.selectedProgramIndex);
            }
        } else {
            activity.selectedProgramIndex = position;
            if (clicked) {
                if (((CatchUpEpg) item).getHas_archive() == 1) {
                    Intent player = new Intent(activity, CatchUpPlayerActivity.class);
                    player.putExtra("position", position);
                    player.putExtra("stream_id", activity.channel.getStream_id());
                    // The player gets the full day's list plus the position, not the single
                    // programme, so the day's events must stay in the same order as the rows
                    // shown.
                    player.putExtra("epg_model", new Gson().toJson(activity.dayEvents));
                    activity.startActivity(player);
                } else {
                    Toast.makeText(activity, "This program can not be play", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return null;
    }
}
