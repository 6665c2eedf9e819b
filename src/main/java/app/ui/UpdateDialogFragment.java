/*
 * Shows the update prompt using texts the caller puts in titleValue, descriptionValue, okLabel and
 * cancelLabel before showing it. onCreateView copies them into the views, wires Cancel to close
 * the dialog, and wires OK to close it and open the store page.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanverex.player.R;

public class UpdateDialogFragment extends DialogFragment {

    public String titleValue;
    public String descriptionValue;
    public String okLabel;
    public String cancelLabel;
    public TextView titleText;
    public TextView descriptionText;
    public Button okButton;
    public Button cancelButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 0);
    }

    public View onCreateView(LayoutInflater layoutInflater,
                              ViewGroup viewGroup, Bundle savedInstanceState) {
        // Reuses the exit dialog's layout; only the texts differ.
        View root = layoutInflater.inflate(R.layout.fragment_exit, viewGroup, false);
        titleText = root.findViewById(R.id.txt_quit);
        descriptionText = root.findViewById(R.id.txt_description);
        titleText.setText(titleValue);
        descriptionText.setText(descriptionValue);
        okButton = root.findViewById(R.id.btn_ok);
        cancelButton = root.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new UpdateButtonListener(this, 0));
        okButton.setOnClickListener(new UpdateButtonListener(this, 1));
        okButton.setText(okLabel);
        cancelButton.setText(cancelLabel);
        // Key presses on the dialog window go to a KeyDispatchListener for this fragment.
        getDialog().setOnKeyListener(new KeyDispatchListener(this, 6));
        // Focus starts on Cancel, so a confirm press right after the prompt appears closes it
        // instead of leaving for the store.
        cancelButton.requestFocus();
        return root;
    }
}
