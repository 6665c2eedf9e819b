/*
 * Shows caller-supplied texts and reports the button choice through callback, which newInstance
 * does not set and which must be assigned before a button is pressed. onCreateView fills the texts
 * and attaches ExitDialogListener with code 0 to cancel and 1 to OK. It also routes the dialog's
 * key events to KeyDispatchListener with code 2. Cancel gets initial focus, so the default choice
 * is to decline.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanverex.player.R;

// Confirmation dialog with a title, a message and two buttons
public class ExitFragment extends androidx.fragment.app.DialogFragment {
    
    // Data
    public String title;
    public String message;
    public String okLabel;
    public String cancelLabel;
    
    // Widgets
    public TextView titleText;
    public TextView messageText;
    public Button okButton;
    public Button cancelButton;
    
    // Action callback
    public ExitCallback callback;
    
    /**
     * Fills only the four texts; callback stays null until the caller assigns it, and
     * ExitDialogListener calls it from either button.
     */
    public static ExitFragment newInstance(String title, String message, String okLabel, String cancelLabel) {
        ExitFragment fragment = new ExitFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.okLabel = okLabel;
        fragment.cancelLabel = cancelLabel;
        
        return fragment;
    }
    
    
    // Fragment view initialization
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A theme of 0 lets DialogFragment choose its default theme for STYLE_NORMAL.
        this.setStyle(STYLE_NORMAL, 0);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_exit, container, false);
        
        this.titleText = root.findViewById(R.id.txt_quit);
        this.messageText = root.findViewById(R.id.txt_description);
        
        this.titleText.setText(this.title);
        this.messageText.setText(this.message);
        this.okButton = root.findViewById(R.id.btn_ok);
        this.cancelButton = root.findViewById(R.id.btn_cancel);
        
        // Set listeners
        this.cancelButton.setOnClickListener(new ExitDialogListener(this, 0));
        this.okButton.setOnClickListener(new ExitDialogListener(this, 1));
        
        this.okButton.setText(this.okLabel);
        this.cancelButton.setText(this.cancelLabel);
        
        this.getDialog().setOnKeyListener(new KeyDispatchListener(this, 2));
        this.cancelButton.requestFocus();
        
        return root;
    }
}
