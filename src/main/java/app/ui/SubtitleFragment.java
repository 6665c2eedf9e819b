/*
 * Hosts the subtitle settings dialog. onCreateView loads the stored size, text colour and
 * background colour from AppSettings and shows them on a preview text. It wires every button to a
 * SubtitleClickListener kind that edits fontSize, subtitleColor and subtitleBgColor; the listener,
 * not this class, saves those fields and dismisses. The Back key goes through KeyDispatchListener
 * kind 5. onResult, a network callback, separately writes the parent control value and shows a
 * toast when the response reports success.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lanverex.player.R;
import com.lanverex.player.models.WordModels;

import app.util.WordProvider;
import app.network.ResultCallback;
import app.prefs.AppSettings;

import org.json.JSONObject;

public class SubtitleFragment extends DialogFragment implements ResultCallback {

    public final String parentControl = "";
    public TextView nameText;
    /**
     * Current size in the unit passed to setTextSize (3, points). It starts at 16, is replaced by
     * the stored size in onCreateView, and then changes in steps of 2.
     */
    public int fontSize = 16;
    public Button fontSizeDownButton;
    public Button fontSizeUpButton;
    public TextView previewText;
    public TextView fontSizeText;
    public TextView fontSizeValue;
    public TextView fontBackgroundText;
    public TextView fontColorText;
    public WordModels strings = new WordModels();
    public AppSettings settings;
    public Button cancelAltButton;
    public Button okAltButton;
    /**
     * Pending colours as strings that Color.parseColor accepts; they are written back only when
     * the OK button (kind 3) is clicked.
     */
    public String subtitleColor;
    public String subtitleBgColor;

    @Override
    public final void onResult(JSONObject response, int i) {
        try {
            // Success needs a non-null response with a status key whose value is true; anything
            // else does nothing. A status that cannot be read as a boolean makes getBoolean throw
            // JSONException, which the catch below only logs.
            if (response != null && response.has("status") && response.getBoolean("status")) {
                SharedPreferences.Editor editor = this.settings.preferences.edit();
                editor.putString("parent_control", this.parentControl);
                editor.apply();
                Toast.makeText(requireContext(), this.strings.getParent_pass_changed(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("response_error", "response_error");
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, 0);
        // Lets Back and outside touches cancel the dialog.
        setCancelable(true);
        Dialog dialog = this.getDialog();
        // The dialog can still be null at this point, so cancelability is set only when the dialog exists.
        if (dialog != null) {
            dialog.setCancelable(true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_subtitle, viewGroup, false);
        this.nameText = (TextView) inflate.findViewById(R.id.txt_name);
        // The size-down button uses the btn_ok id and size-up uses btn_cancel; the real OK and
        // Cancel actions sit on btn_ok_button and btn_cancel_button.
        this.fontSizeDownButton = inflate.findViewById(R.id.btn_ok);
        this.fontSizeUpButton = inflate.findViewById(R.id.btn_cancel);
        this.cancelAltButton = (Button) inflate.findViewById(R.id.btn_cancel_button);
        this.okAltButton = (Button) inflate.findViewById(R.id.btn_ok_button);
        this.fontSizeText = (TextView) inflate.findViewById(R.id.txt_font_size);
        this.fontColorText = (TextView) inflate.findViewById(R.id.txt_font_color);
        this.fontColorText = (TextView) inflate.findViewById(R.id.txt_font_color);
        this.fontBackgroundText = (TextView) inflate.findViewById(R.id.txt_font_background);
        this.fontSizeValue = (TextView) inflate.findViewById(R.id.txt_font_size_value);
        this.previewText = (TextView) inflate.findViewById(R.id.preview_txt);
        this.fontSizeDownButton.setOnClickListener(new SubtitleClickListener(this, 2));
        this.fontSizeUpButton.setOnClickListener(new SubtitleClickListener(this, 4));
        ((ImageView) inflate.findViewById(R.id.view_font_color_cyan)).setOnClickListener(new SubtitleClickListener(this, 5));
        ((ImageView) inflate.findViewById(R.id.view_font_color_yellow)).setOnClickListener(new SubtitleClickListener(this, 6));
        ((ImageView) inflate.findViewById(R.id.view_font_color_white)).setOnClickListener(new SubtitleClickListener(this, 7));
        ((ImageView) inflate.findViewById(R.id.view_background_trans)).setOnClickListener(new SubtitleClickListener(this, 8));
        ((ImageView) inflate.findViewById(R.id.view_background_Charcoal)).setOnClickListener(new SubtitleClickListener(this, 9));
        ((ImageView) inflate.findViewById(R.id.view_background_gray)).setOnClickListener(new SubtitleClickListener(this, 10));
        ((ImageView) inflate.findViewById(R.id.view_background_black)).setOnClickListener(new SubtitleClickListener(this, 0));
        // The swatch kinds above are 5 to 7 for text colours and 8, 9, 10 and 0 (black) for
        // backgrounds. This line and the next give cancel kind 1 and save kind 3.
        this.cancelAltButton.setOnClickListener(new SubtitleClickListener(this, 1));
        this.okAltButton.setOnClickListener(new SubtitleClickListener(this, 3));
        this.settings = new AppSettings(requireContext());
        this.settings.loadAppInfo();
        this.strings = WordProvider.load(requireContext());
        this.nameText.setText(this.strings.getSubtitle_settings());
        this.fontSizeText.setText(this.strings.getSubtitel_size());
        this.fontColorText.setText(this.strings.getSubtitel_color());
        this.fontBackgroundText.setText(this.strings.getSubtitel_background());
        // The loaded values overwrite the field defaults before any click can happen, so the
        // listeners start from the stored settings.
        this.fontSize = this.settings.getSubtitleSize();
        this.fontSizeValue.setText(this.fontSize + "px");
        this.subtitleColor = this.settings.getSubtitleColor();
        this.previewText.setTextSize(3, this.fontSize);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // stored colour stops view creation here.
        this.previewText.setTextColor(Color.parseColor(this.subtitleColor));
        this.subtitleBgColor = this.settings.getSubtitleBgColor();
        Log.d("subtitle bg color", this.subtitleBgColor);
        this.previewText.setBackgroundColor(Color.parseColor(this.subtitleBgColor));
        this.okAltButton.setText(this.strings.getOk());
        this.cancelAltButton.setText(this.strings.getCancel());
        // Kind 5 makes the Back key dismiss the dialog and consume the event.
        this.getDialog().setOnKeyListener(new KeyDispatchListener(this, 5));
        return inflate;
    }
}
