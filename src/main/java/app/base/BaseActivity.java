package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. The listeners and adapters that several screens share take a
 * BaseActivity and cast it to the screen their kind names.
 */
public class BaseActivity extends AppCompatActivity {
    public static final int ZERO_CONST = 0;

    /**
     * Hook for a screen that checks the connection. Nothing is done here.
     */
    public void onConnectionChecked(boolean isConnected) {
    }
}
