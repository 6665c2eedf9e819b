/*
 * Lets the user add a new playlist, or edit a stored one when editIndex is not -1, either as a
 * plain M3U link or as Xtream-style server, username and password fields. onCreateView loads the
 * stored playlist list and fills the form. A click on the submit button validates the input,
 * builds a JSON payload, wraps it in Base64 with an inserted key and posts it to the playlists
 * endpoint. onResult then writes the server's reply into the shared list, saves it and shows a
 * confirmation dialog. updateFields switches the visible fields and D-pad focus order between the
 * two modes.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lanverex.player.R;
import com.lanverex.player.models.AppInfoModel;
import com.lanverex.player.models.AppInfoModel.UrlModel;
import com.lanverex.player.models.WordModels;

import app.util.WordProvider;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import app.network.GenericHolder;
import app.network.JsonRequestSender;
import app.network.ResultCallback;
import app.listeners.RequestHandler;
import app.data.AdultCategoryFilter;
import app.dialogs.DialogButtonListener;
import app.dialogs.ThemedDialog;
import app.prefs.AppSettings;
import utils.AppUtils;
import app.utils.JsonUtils;

public class AddPlaylistFragment extends DialogFragment implements
        View.OnClickListener, ResultCallback {

    /**
     * Not assigned anywhere in this class.
     */
    public GenericHolder presenter;
    public WordModels words = new WordModels();
    public AppSettings storage;
    public AppInfoModel appInfo;
    /**
     * Stored playlist entries, each cast to UrlModel. It starts empty and is replaced by the saved
     * list in onCreateView when app info exists.
     */
    public List urls = new ArrayList<>();
    public Context context;

    /**
     * -1 means add mode; any other value is the position in urls being edited. It is read in
     * onCreateView, so it must be set before the view is created.
     */
    public int editIndex = -1;

    public ImageButton backButton;
    public Button addXtreamButton;
    public Button addM3uButton;
    public Button submitButton;
    public TextView titleText;
    public TextView listNameLabel;
    public TextView urlLabel;
    public TextView usernameLabel;
    public TextView passwordLabel;
    public EditText nameInput;
    public EditText urlInput;
    public EditText usernameInput;
    public EditText passwordInput;

    public String playlistName = "";
    public String username = "";
    /**
     * Sent as playlist_id; stays empty for new playlists and holds the existing entry's id when
     * editing.
     */
    public String playlistId = "";
    public String playlistUrl = "";
    /**
     * Chooses between the Xtream form (server, username, password) and the plain M3U form;
     * updateFields reads it.
     */
    public boolean xtreamMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                              ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_add_playlist, viewGroup, false);
        // Settings and localized words are loaded before any label text or stored playlist is used
        // below.
        storage  = new AppSettings(requireContext());
        words = WordProvider.getWords(requireContext());

        appInfo = storage.getAppInfo();
        if (appInfo != null ){
            urls = appInfo.getResult();
        }

        backButton = root.findViewById(R.id.btn_back);
        titleText = root.findViewById(R.id.txt_name);
        addXtreamButton = root.findViewById(R.id.txt_add_xc);
        addM3uButton = root.findViewById(R.id.txt_add_m3u);
        listNameLabel = root.findViewById(R.id.str_list_name);
        urlLabel = root.findViewById(R.id.str_url);
        usernameLabel = root.findViewById(R.id.str_username);
        passwordLabel = root.findViewById(R.id.str_password);
        nameInput = root.findViewById(R.id.et_name);
        urlInput = root.findViewById(R.id.et_url);
        usernameInput = root.findViewById(R.id.et_username);
        passwordInput = root.findViewById(R.id.et_password);
        submitButton = root.findViewById(R.id.btn_add);

        backButton.setOnClickListener(this);
        addXtreamButton.setOnClickListener(this);
        addM3uButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        titleText.setText(words.getAdd_playlist());
        addXtreamButton.setText(words.getXtreme_codes());
        addM3uButton.setText(words.getAdd_m3u());
        submitButton.setText(words.getAdd_playlist());
        listNameLabel.setText(words.getPlaylist_name());

        // An entry counts as Xtream only when its URL contains both "username" and "password". Its
        // parts are then split back into the three inputs.
        if (editIndex != -1){
            if (((UrlModel) (urls.get(editIndex))).getUrl().contains("username")
                    && ((UrlModel) (urls.get(editIndex))).getUrl().contains("password")) {
                xtreamMode = true;
                String baseUrl = "";
                try {
                    URL playlistUrl = new URL(((UrlModel) (urls.get(editIndex))).getUrl().replaceAll(" ", "").trim());
                    baseUrl = playlistUrl.getProtocol() + "://" + playlistUrl.getAuthority();
                } catch (Exception ignored) {
                }
                urlInput.setText(baseUrl);
                String username = "";
                try {
                    URL playlistUrl = new URL(((UrlModel) (urls.get(editIndex))).getUrl().replaceAll(" ", "").trim());
                    // Takes the value of the first query pair, so this assumes username comes
                    // first: "username=a&password=b" gives "a". It is URI-decoded to undo the
                    // encoding applied on submit.
                    username = Uri.decode(playlistUrl.getQuery().split("&")[0].split("=")[1]);
                } catch (Exception ignored) {
                }
                usernameInput.setText(username);
                String string = "";
                try {
                    URL playlistUrl = new URL(((UrlModel) (urls.get(editIndex))).getUrl().replaceAll(" ", "").trim());
                    // The second query pair is read as the password, "b" in the example above; a
                    // missing pair throws and leaves an empty field.
                    string = Uri.decode(playlistUrl.getQuery().split("&")[1].split("=")[1]);
                } catch (Exception ignored) {
                }
                passwordInput.setText(string);
            } else {
                xtreamMode = false;
                urlInput.setText(((UrlModel) (urls.get(editIndex))).getUrl());
            }
            nameInput.setText(((UrlModel) (urls.get(editIndex))).getName());
            playlistId = ((UrlModel) (urls.get(editIndex))).getId();
            submitButton.setText(words.getStr_update_playlist());
            titleText.setText(words.getStr_edit_playlist());
        }

        // Applies the mode chosen above to labels, visibility and focus; the key listener on the
        // dialog handles key events.
        updateFields();
        getDialog().setOnKeyListener(new KeyDispatchListener(this, 0));
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                String strID = playlistId;
                username = "";
                // An empty name defaults to the next ordinal, e.g. 3 stored playlists give
                // "Playlist4". It is written back into the field and then read from it.
                if (nameInput.getText().toString().isEmpty()) {
                    playlistName = "Playlist" + (urls.size() + 1);
                    nameInput.setText(playlistName);
                }
                playlistName = nameInput.getText().toString();
                // The URL is the only field checked in both modes; submission stops here with a
                // toast.
                if (urlInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, words.getPut_m3u_link(), 0).show();
                    return;
                }
                playlistUrl = urlInput.getText().toString().trim();
                if (xtreamMode) {
                    if (usernameInput.getText().toString().isEmpty()) {
                        Toast.makeText(context, words.getPut_username(), 0).show();
                        return;
                    } else if (passwordInput.getText().toString().isEmpty()) {
                        Toast.makeText(context, words.getPut_password(), 0).show();
                        return;
                    } else {
                        username = usernameInput.getText().toString().trim();
                        playlistUrl = (playlistUrl + "/get.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(passwordInput.getText().toString().trim()) + "&output=ts&type=m3u_plus").trim();
                    }
                }

                // The device MAC is sent in lower case along with the playlist fields.
                String mac = storage.getMacAddress().toLowerCase();
                String strName = playlistName;
                String strUrl = playlistUrl;

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mac_address", mac);
                    jsonObject.put("playlist_id", strID);
                    jsonObject.put("playlist_name", strName);
                    jsonObject.put("playlist_url", strUrl);
                } catch (Exception ignored) {

                }


                // trim drops the trailing line break that Base64's DEFAULT flag adds.
                String base64 = new String(android.util.Base64.encode(jsonObject.toString().getBytes(StandardCharsets.UTF_8),
                        android.util.Base64.DEFAULT)).trim();
                // A random key is inserted at a random offset; both indices are appended at the end
                int indexOfFirstKey = new Random().nextInt(20);
                // The insertion offset is capped at 42. With a 200-character string and a draw of
                // 150, the key goes at 42; with a 30-character string and a draw of 10, it goes at
                // 10.
                int indexLocation = new Random().nextInt(base64.length());
                if (indexLocation > 42) {
                    indexLocation = 42;
                }
                String firstKey = JsonUtils.keyAt(indexOfFirstKey);
                String orderString = base64.substring(0, indexLocation);
                orderString += firstKey;
                orderString += base64.substring(indexLocation);
                StringBuilder withCategoryKeys = new StringBuilder(orderString);
                withCategoryKeys.append(JsonUtils.encodeNumber(indexLocation));
                withCategoryKeys.append(JsonUtils.encodeNumber(indexOfFirstKey));

                // The reply arrives through onResult because this fragment is set as the callback.
                JsonRequestSender sender = new JsonRequestSender(requireContext(), 1000);

                JSONObject postData = JsonUtils.toRequestBody(withCategoryKeys.toString());
                sender.callback = this;
                // The endpoint is the base URL picked by the stored server index plus
                // "api/playlists".
                sender.sendRequest(postData, AdultCategoryFilter.baseUrls.get(storage.getServerIndex()) + "api/playlists");
                break;
            case R.id.txt_add_m3u:
                xtreamMode = false;
                updateFields();
                break;
            case R.id.txt_add_xc:
                xtreamMode = true;
                updateFields();
                break;
            case R.id.btn_back:
                dismiss();
                break;
        }
    }

    @Override
    public void onResult(JSONObject result, int i) {
        // A null result and a reply lacking id, name or url both end in the no-connection toast.
        if (result != null){
            try {
                UrlModel urlModel = new UrlModel();
                urlModel.setId(result.getString("id"));
                urlModel.setName(result.getString("name").trim());
                urlModel.setUrl(result.getString("url").trim());
                // In edit mode the entry is replaced in place, keeping its position; otherwise the
                // new entry is appended.
                if (editIndex != -1){
                    urls.set(editIndex, urlModel);
                }else {
                    urls.add(urlModel);
                }
                // The updated list is saved to storage and also pushed to AppUtils, so both hold
                // the new playlist.
                appInfo.setResult(urls);
                storage.saveAppInfo(appInfo);
                AppUtils.updateAppInfo(appInfo);
                showSuccessDialog();
            }catch (Exception e){
                Toast.makeText(requireContext(), words.getNo_connection(), Toast.LENGTH_LONG).show();
            }
        }else
            Toast.makeText(requireContext(), words.getNo_connection(), Toast.LENGTH_LONG).show();
    }


    /**
     * Shows the success dialog. Both buttons go to one RequestHandler, with index 0 for OK and 1
     * for Cancel.
     */
    public final void showSuccessDialog(){
        Context mContext = requireContext();
        String string = words.getStr_playlist_uploaded_successfully();
        String ok = words.getOk();
        String cancel = words.getCancel();
        RequestHandler listener = new RequestHandler(13, this);
        ThemedDialog dialog = new ThemedDialog(mContext);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, and
        // the transparent background lets the layout draw its own frame.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dlg_success);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView txtTitle = dialog.findViewById(R.id.txt_name);
        TextView txtContent = dialog.findViewById(R.id.txt_description);
        btnOk.setText(ok);
        btnCancel.setText(cancel);
        txtContent.setText(string);
        btnOk.setOnClickListener(new DialogButtonListener(dialog, listener, 0));
        btnCancel.setOnClickListener(new DialogButtonListener(dialog, listener, 1));
        // OK gets initial focus so a remote's select key confirms.
        btnOk.requestFocus();
        dialog.show();
    }

    /**
     * Relabels the URL field, shows or hides the credential rows and rewires D-pad focus for the
     * current mode. It also moves focus to that mode's tab button.
     */
    public final void updateFields() {
        if (xtreamMode) {
            urlLabel.setText(words.getPort());
            usernameLabel.setText(words.getUsername());
            passwordLabel.setText(words.getPassword());

            usernameLabel.setVisibility(View.VISIBLE);
            usernameInput.setVisibility(View.VISIBLE);
            passwordLabel.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);

            // In Xtream mode the focus chain runs through the username and password fields.
            nameInput.setNextFocusDownId(R.id.et_username);
            urlInput.setNextFocusDownId(R.id.et_password);
            submitButton.setNextFocusUpId(R.id.et_username);

            addXtreamButton.requestFocus();

        } else {
            urlLabel.setText(words.getEnter_m3u());

            usernameLabel.setVisibility(View.GONE);
            usernameInput.setVisibility(View.GONE);
            passwordLabel.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);

            // In M3U mode the hidden credential fields are skipped, so focus moves from the inputs
            // straight to the submit button and back up to the name.
            nameInput.setNextFocusDownId(R.id.btn_add);
            urlInput.setNextFocusDownId(R.id.btn_add);
            submitButton.setNextFocusUpId(R.id.et_name);

            addM3uButton.requestFocus();
        }
    }
}
