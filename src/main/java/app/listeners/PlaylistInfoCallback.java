/*
 * Handles the Retrofit reply to an account lookup made from ChangePlaylistActivity. It first hides
 * the loading view. It then shows the error view when the body, user info or status is missing,
 * shows an expired-account toast when the status is not "Active", and otherwise fills the
 * expiration and status texts. A transport failure shows the error view and hides the loading
 * view.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.models.LoginModel;
import com.lanverex.player.models.LoginResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlaylistInfoCallback implements Callback {
    public final ChangePlaylistActivity activity;

    public PlaylistInfoCallback(ChangePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String expirationDate;
        activity.loadingView.setVisibility(View.INVISIBLE);
        // Each link of the chain is checked in order, so the lines below can call
        // getUser_info().getStatus() without further null checks.
        if (response.body() == null || ((LoginResponse) response.body()).getUser_info() == null || ((LoginResponse) response.body()).getUser_info().getStatus() == null) {
            activity.errorView.setVisibility(View.VISIBLE);
            return;
        }
        // The match ignores case, so "active" also passes; the error view stays hidden in this
        // branch and only a toast appears.
        if (!((LoginResponse) response.body()).getUser_info().getStatus().equalsIgnoreCase("Active")) {
            Toast.makeText(activity.getApplicationContext(), activity.words.getAccount_expired(), Toast.LENGTH_LONG).show();
            return;
        }
        LoginModel userInfo = ((LoginResponse) response.body()).getUser_info();
        // the expiration date arrives in seconds
        expirationDate = new SimpleDateFormat("MM/dd/yy").format(new Date(userInfo.getExp_date() * 1000L));
        activity.expirationText.setText("Expiration date: " + expirationDate);
        activity.statusText.setText("Status: " + userInfo.getStatus());
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Log.d("playlistInfo:", "failed");
        activity.errorView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
