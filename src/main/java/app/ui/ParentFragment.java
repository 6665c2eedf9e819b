/*
 * Lets the user set a new parental PIN in a dialog. OK sends the typed PIN to the backend of the
 * saved server index. The reply comes to onResult, which saves the PIN in the preferences and
 * closes the dialog only when the status is true. Cancel closes without sending. An empty PIN gets
 * a prompt and the dialog stays open.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lanverex.player.R;
import com.lanverex.player.models.WordModels;

import org.json.JSONObject;

import app.data.AdultCategoryFilter;
import app.network.JsonRequestSender;
import app.network.ResultCallback;
import app.prefs.AppSettings;
import app.util.WordProvider;
import app.utils.JsonUtils;

/**
 * Changes the parental PIN. The new one is sent with the MAC address to the vendor backend
 * (api/parent-control/update) and stored once the backend answers {"status":true}.
 */
public class ParentFragment extends DialogFragment implements View.OnClickListener, ResultCallback {
    public AppSettings settings;
    public WordModels words;
    public EditText newPinInput;
    /**
     * Kept from the OK press so that onResult saves the PIN that was sent, even if the field is
     * edited while the request runs.
     */
    public String newPin;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_parent, container, false);
        settings = new AppSettings(requireContext());
        words = WordProvider.getWords(requireContext());
        ((TextView) view.findViewById(R.id.txt_name)).setText(words.getParent_control());
        newPinInput = view.findViewById(R.id.et_password);
        Button okButton = view.findViewById(R.id.btn_ok);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Every view other than OK is treated as Cancel and closes the dialog.
        if (view.getId() != R.id.btn_ok) {
            dismiss();
            return;
        }
        newPin = newPinInput.getText().toString();
        if (newPin.isEmpty()) {
            Toast.makeText(requireContext(), words.getPut_password(), Toast.LENGTH_SHORT).show();
        } else {
            JsonRequestSender sender = new JsonRequestSender(requireContext(), 2000);
            sender.callback = this;
            // The body is built as JSON text and parsed back into an object for the sender. The
            // URL is the backend base of the saved server index.
            sender.sendRequest(JsonUtils.parseJson(JsonUtils.buildPayload(settings.getMacAddress(), newPin)),
                    AdultCategoryFilter.urls.get(settings.getServerIndex()) + "api/parent-control/update");
        }
    }

    @Override
    public void onResult(JSONObject response, int id) {
        // The reply can arrive after the dialog is gone, and without a context there is nothing to
        // show or save.
        if (getContext() == null) {
            return;
        }
        // A null reply, or one whose status is missing or false, shows the no-connection message
        // and leaves the stored PIN unchanged.
        if (response != null && response.optBoolean("status")) {
            settings.preferences.edit().putString("parent_control", newPin).apply();
            Toast.makeText(getContext(), words.getParent_pass_changed(), Toast.LENGTH_LONG).show();
            dismiss();
        } else {
            Toast.makeText(getContext(), words.getNo_connection(), Toast.LENGTH_SHORT).show();
        }
    }
}
