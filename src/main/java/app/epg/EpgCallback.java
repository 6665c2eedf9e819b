/*
 * Turns a programme-guide reply of the catch-up browser into day groups and hands them to
 * LiveCatchActivity's two lists. onResponse hides the progress bar, builds the day list, stores it
 * as both the activity's epgList and the date adapter's items, then finds today and replays the
 * date listener's click path so the programme list fills just as a user's click would fill it.
 * onFailure only hides the bar and shows the no-guide toast, so the lists keep whatever they
 * showed before.
 */
package app.epg;

import android.view.View;
import android.widget.Toast;

import com.lanverex.player.activities.LiveCatchActivity;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.CatchUpEpgResponse;
import com.lanverex.player.models.CatchupModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.listeners.CatchUpEpgCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Programme guide reply of the catch-up browser: the listings are grouped into one CatchupModel a
 * day (runs of the same date, in reply order), shown in the date list with today selected, and
 * today's programmes shown as a click on that date would show them. No listing clears both lists.
 */
public final class EpgCallback implements Callback<CatchUpEpgResponse> {
    public final LiveCatchActivity activity;

    public EpgCallback(LiveCatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        // A reply without a body, which Retrofit gives for a non-2xx status, is handled the same
        // as a reply without listings.
        List<CatchUpEpg> listings = response.body() == null ? null : response.body().getEpg_listings();
        ArrayList<CatchupModel> days = new ArrayList<>();
        CatchupModel day = null;
        if (listings != null) {
            for (CatchUpEpg epg : listings) {
                // Start timestamps are seconds; the long factor 1000L keeps the product in long
                // arithmetic before Date takes milliseconds.
                Date start = new Date(epg.getStart_timestamp() * 1000L);
                String date = activity.dateFormat.format(start);
                // A new day starts only when the formatted date differs from the previous
                // listing's, so grouping follows adjacent runs: dates A, A, B, A give three days,
                // and the last A is not merged back into the first.
                if (day == null || !date.equals(day.getName())) {
                    day = new CatchupModel();
                    day.setName(date);
                    day.setDayofweek(activity.dayFormat.format(start));
                    days.add(day);
                }
                day.getEpgEvents().add(epg);
            }
        }
        // The activity's list and the adapter's items are the same list object, so a change to one
        // shows in the other.
        activity.epgList = days;
        activity.dateAdapter.items = days;
        if (days.isEmpty()) {
            // -1 leaves no date row highlighted.
            activity.dateAdapter.selectedPosition = -1;
            activity.dateAdapter.notifyDataSetChanged();
            activity.epgAdapter.items = new ArrayList();
            activity.epgAdapter.notifyDataSetChanged();
            Toast.makeText(activity, activity.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            return;
        }
        String today = activity.dateFormat.format(Calendar.getInstance().getTime());
        int todayIndex = 0;
        // When no day matches today, for example a reply holding only past days, todayIndex stays
        // 0 and the first day is chosen.
        for (int i = 0; i < days.size(); i++) {
            if (today.equalsIgnoreCase(days.get(i).getName())) {
                todayIndex = i;
                break;
            }
        }
        activity.dateAdapter.selectedPosition = todayIndex;
        activity.dateAdapter.notifyDataSetChanged();
        // The grid's focus is moved to the same row as the adapter's highlight so the two agree
        // before the click is replayed.
        activity.dateGrid.setSelectedPosition(todayIndex);
        ((CatchUpEpgCallback) activity.dateAdapter.listener).onItemSelected(days.get(todayIndex), todayIndex, Boolean.TRUE);
    }

    @Override
    public final void onFailure(Call<CatchUpEpgResponse> call, Throwable throwable) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
    }
}
