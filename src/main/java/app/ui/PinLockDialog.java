package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanverex.player.R;
import com.lanverex.player.models.WordModels;

import app.util.WordProvider;

/**
 * Asks for the parental PIN before a locked category or movie opens. The caller sets pin (the
 * stored PIN) and callback; OK (MultiClickListener kind 2) compares the typed PIN with pin and
 * reports onEmpty, onMatch (after closing) or onMismatch.
 */
public class PinLockDialog extends DialogFragment {

    /**
     * What the PIN dialog reports.
     */
    public interface Listener {
        void onEmpty();

        void onMatch();

        void onMismatch();
    }

    public String pin;
    public Listener callback;
    public EditText pinInput;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_pin_lock, container, false);
        WordModels words = WordProvider.getWords(requireContext());
        ((TextView) view.findViewById(R.id.txt_name)).setText(words.getParent_control());
        pinInput = view.findViewById(R.id.et_password);
        pinInput.setHint(words.getPassword());
        Button okButton = view.findViewById(R.id.btn_ok);
        okButton.setText(words.getOk());
        okButton.setOnClickListener(new MultiClickListener(2, this));
        return view;
    }
}
