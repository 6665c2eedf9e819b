/*
 * Builds a two-button exit dialog whose title and message come from public fields. Those fields
 * must be set before the view is created, because they are copied into the text views only then.
 * Clicks go to ExitButtonListener, with kind 0 for Play Next and kind 1 for Exit, and
 * alternateMode hides Play Next.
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

public class ExitDialogFragment extends DialogFragment {

    public String title;
    public String message;
    public Button exitButton;
    public Button playNextButton;
    /**
     * Callback kept for the button listeners; nothing in this class calls it directly.
     */
    public ExitCallback listener;
    public TextView quitText;
    public TextView descriptionText;
    public boolean alternateMode = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit, container, false);
        quitText = (TextView) view.findViewById(R.id.txt_quit);
        descriptionText = (TextView) view.findViewById(R.id.txt_description);
        quitText.setText(title);
        descriptionText.setText(message);
        this.exitButton = (Button) view.findViewById(R.id.btn_ok);
        // The button with the cancel id becomes Play Next and the one with the ok id becomes Exit,
        // both with fixed English text.
        this.playNextButton = (Button) view.findViewById(R.id.btn_cancel);
        this.exitButton.setText("Exit");
        this.playNextButton.setText("Play Next");
        quitText.setAllCaps(true);
        // With alternateMode the Play Next button is gone, so Exit has to take focus. Otherwise Play
        // Next gets initial focus.
        if (this.alternateMode) {
            playNextButton.setVisibility(View.GONE);
            this.exitButton.requestFocus();
        } else {
            playNextButton.requestFocus();
        }

        this.playNextButton.setOnClickListener(new ExitButtonListener(this, 0));
        this.exitButton.setOnClickListener(new ExitButtonListener(this, 1));
        return view;
    }

}
