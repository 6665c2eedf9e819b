/*
 * Carries out the action picked in ConnectFragment for one playlist. onSelect dismisses the dialog
 * and pulls the ChangePlaylistActivity, the playlist position and the UrlModel from the fragment's
 * pageState. It then does one of three things: loads the playlist, or goes home if that playlist
 * is already loaded; checks the account by parsing credentials from the playlist URL and sending
 * an asynchronous login; or opens AddPlaylistFragment to edit the entry. Results of the check
 * arrive through PlaylistInfoCallback on the activity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.models.AppInfoModel;

import app.callbacks.CategorySelectListener;
import app.data.SettingItem;
import helpers.FragmentHelper;
import app.listeners.PlaylistInfoCallback;
import app.listeners.PlaylistRequestHandler;
import app.network.GenericHolder;
import app.network.RetrofitFactory;

import java.io.Serializable;
import java.net.URL;

public final class PlaylistSelectHandler implements CategorySelectListener {
    
    public final ConnectFragment fragment;
    
    public PlaylistSelectHandler(ConnectFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Only the action value chooses the branch; the dialog is dismissed before any branch runs,
     * and every path returns null.
     */
    @Override
    public final Object onSelect(final Object itemValue, final Object actionValue, final Serializable flagValue) {
        final SettingItem connectItem = (SettingItem) itemValue;
        final int action = (int) actionValue;
        final Boolean isProtected = (Boolean) flagValue;
        
        // Dismiss the dialog
        this.fragment.dismiss();
        
        // Get the caller's context data
        PlaylistRequestHandler requestHandler = this.fragment.pageState;
        // These casts require pageState.owner to be a ChangePlaylistActivity and pageState.item an
        // AppInfoModel.UrlModel; otherwise they throw ClassCastException.
        ChangePlaylistActivity activity = (ChangePlaylistActivity) requestHandler.owner;
        int index = requestHandler.position;
        AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) requestHandler.item;
        
        switch (action) {
            case 0:
                // Selected the active playlist -> just go to home
                if (activity.loaded && activity.selectedIndex == index) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                    return null;
                }
                
                activity.selectedIndex = index;
                activity.loadPlaylist(urlModel);
                break;
            
            // Check playlist status
            case 1:
                try {
                    
                    activity.infoLayout.setVisibility(View.VISIBLE);
                    activity.errorView.setVisibility(View.GONE);
                    
                    activity.nameText.setText("Name: " + urlModel.getName());
                    activity.expirationText.setText("Expiration date: ");
                    activity.statusText.setText("Status: ");
                    
                    // Spaces are removed, and the query is split by position: for
                    // username=u&password=p the first pair gives the user and the second the
                    // password, whatever their names. A missing query or value throws and is
                    // caught below.
                    String url = urlModel.getUrl().replaceAll(" ", "");
                    URL url2 = new URL(url.trim());
                    String[] split = url2.getQuery().split("&");
                    String username = Uri.decode(split[0].split("=")[1]);
                    String password = Uri.decode(split[1].split("=")[1]);
                    // Keeps only the scheme and the authority (host and optional port), so the
                    // path and query do not reach the API base.
                    String authority = url2.getProtocol() + "://" + url2.getAuthority();
                    RetrofitFactory.createApi(authority)
                            .login(username, password).enqueue(new PlaylistInfoCallback(activity));
                } catch (Exception e) {
                    // Any parse or setup failure shows the error view and hides the info panel as
                    // INVISIBLE, which still keeps its space.
                    activity.errorView.setVisibility(View.VISIBLE);
                    activity.infoLayout.setVisibility(View.INVISIBLE);
                }
                
                break;
            
            // Edit playlist
            case 2:
                // An is_protected value of "1", compared ignoring case, blocks editing with a
                // toast and opens nothing.
                if (urlModel.getIs_protected().equalsIgnoreCase("1")) {
                    Toast.makeText(activity, activity.words.getPlaylist_protected(), Toast.LENGTH_SHORT).show();
                    return null;
                }
                
                // Open the add playlist dialog
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = FragmentHelper.beginTransaction(fragmentManager, fragmentManager);
                // If a fragment tagged "fragment_add" already exists, this choice passes it to
                // removeFragment and opens nothing new.
                androidx.fragment.app.Fragment existing = fragmentManager.findFragmentByTag("fragment_add");
                if (existing != null) {
                    FragmentHelper.removeFragment(transaction, existing, false);
                    return null;
                }
                GenericHolder holder = new GenericHolder(28, activity);
                AddPlaylistFragment addFragment = new AddPlaylistFragment();
                addFragment.context = activity;
                addFragment.presenter = holder;
                // The new fragment gets the activity as context, a GenericHolder presenter and the
                // playlist position; the activity keeps a reference to it in addFragment.
                addFragment.editIndex = index;
                activity.addFragment = addFragment;
                // The tag matches the lookup above, so a later edit request finds this instance.
                addFragment.show(fragmentManager, "fragment_add");
                break;
        }
        
        return null;
    }
}
