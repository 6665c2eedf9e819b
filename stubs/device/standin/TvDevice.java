// Stand-in for the Android TV device that runs the app: the app runs under Robolectric, its host here.
// It starts the stand-in servers (Xtream Codes on 18080, vendor backend on 18081, QR codes on 18082),
// launches the launcher activity, prints the texts of the screen shown and writes a PNG of it, then takes a
// command a line from standard input: up, down, left, right, ok, back, menu, a digit, "text WORDS" (typed
// into the focused field) or quit; after each it prints the next screen. Start: bash build/start
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lanverex.player.MainActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class TvDevice {
    private static final String SCREEN = "target/screen.png";

    public static void main(String[] args) throws Exception {
        try {
            XtreamServer.start(18080);
            VendorServer.start(18081);
            QrCodeServer.start(18082);
        } catch (java.net.BindException e) {
            System.out.println("(a stand-in server's port is taken; the one listening there is used)");
        }
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w960dp-h540dp-land-television")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        private final List<Activity> stack = new ArrayList<>();

        @Test
        public void run() throws Exception {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
            // A TV is driven by keys, not touch: views take the focus.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
            // Unlike a device, where the system launches and resumes activities, only the launcher
            // screen is built here, and settle builds the rest from the intents they start; a
            // screen left beneath another is never paused, stopped or resumed.
            stack.add(Robolectric.buildActivity(MainActivity.class).setup().get());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line = "";
            do {
                if (!line.isEmpty() && !command(line.trim())) {
                    System.out.println("? commands: up down left right ok back menu 0-9, text WORDS, quit");
                }
                settle();
                if (stack.isEmpty()) {
                    System.out.println("(the app has closed)");
                    return;
                }
                show();
            } while ((line = in.readLine()) != null && !line.trim().equals("quit"));
        }

        /** Runs the app for a few seconds of its clock, following the screens it starts and closes. */
        private void settle() throws InterruptedException {
            // Each step moves the main Looper's clock on by 100 ms but waits only 10 ms of real
            // time, so the 40 steps give the app 4 s of its own time while background threads,
            // such as server replies, get about 0.4 s.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                if (stack.isEmpty()) {
                    return;
                }
                Activity top = stack.get(stack.size() - 1);
                Intent next = shadowOf(top).getNextStartedActivity();
                // A device would hand an intent with no component, or one naming a class outside
                // this program, to another app; here such an intent is only printed.
                if (next != null && next.getComponent() == null) {
                    System.out.println("(opens " + next + " outside the app)");
                } else if (next != null) {
                    try {
                        stack.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                                .asSubclass(Activity.class), next).setup().get());
                    } catch (ClassNotFoundException e) {
                        System.out.println("(opens " + next + " outside the app)");
                    }
                }
                stack.removeIf(Activity::isFinishing);
                if (!stack.isEmpty()) {
                    Activity shown = stack.get(stack.size() - 1);
                    Dialog dialog = dialog(shown);
                    View root = dialog != null ? dialog.getWindow().getDecorView() : shown.getWindow().getDecorView();
                    if (root.findFocus() == null) {
                        root.requestFocus();
                    }
                }
            }
        }

        private Dialog dialog(Activity activity) {
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                            && ((DialogFragment) f).getDialog().isShowing()) {
                        return ((DialogFragment) f).getDialog();
                    }
                }
            }
            return null;
        }

        private boolean command(String line) {
            Activity top = stack.get(stack.size() - 1);
            Dialog dialog = dialog(top);
            if (line.startsWith("text ")) {
                View focused = dialog != null ? dialog.getCurrentFocus() : top.getCurrentFocus();
                if (!(focused instanceof EditText)) {
                    System.out.println("(no text field has the focus)");
                    return true;
                }
                ((EditText) focused).append(line.substring(5));
                return true;
            }
            int code;
            switch (line) {
                case "up": code = KeyEvent.KEYCODE_DPAD_UP; break;
                case "down": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
                case "left": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
                case "right": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
                case "ok": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
                case "back": code = KeyEvent.KEYCODE_BACK; break;
                case "menu": code = KeyEvent.KEYCODE_MENU; break;
                default:
                    if (line.length() != 1 || !Character.isDigit(line.charAt(0))) {
                        return false;
                    }
                    code = KeyEvent.KEYCODE_0 + (line.charAt(0) - '0');
            }
            boolean handled = false;
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent event = new KeyEvent(action, code);
                handled |= dialog != null ? dialog.dispatchKeyEvent(event) : top.dispatchKeyEvent(event);
            }
            // What the window does with an arrow key no view took: the focus moves that way.
            View focused = dialog != null ? dialog.getCurrentFocus() : top.getCurrentFocus();
            int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN
                    ? View.FOCUS_DOWN : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            if (!handled && direction != 0 && focused != null) {
                View next = focused.focusSearch(direction);
                if (next != null) {
                    next.requestFocus(direction);
                }
            }
            return true;
        }

        /** Prints the screen's texts (the focused view marked with >) and writes its picture. */
        private void show() throws Exception {
            Activity top = stack.get(stack.size() - 1);
            System.out.println("==== " + top.getClass().getSimpleName());
            View root = top.getWindow().getDecorView();
            print(root, top.getCurrentFocus());
            Dialog dialog = dialog(top);
            if (dialog != null) {
                System.out.println("---- dialog");
                print(dialog.getWindow().getDecorView(), dialog.getCurrentFocus());
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null) {
                View decor = dialog.getWindow().getDecorView();
                // The dialog is drawn centred over the activity whatever gravity its window asks
                // for, whereas a device places it by its window's layout.
                canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
                decor.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(SCREEN)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(picture: " + SCREEN + ")");
        }

        private void print(View view, View focused) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println((view == focused ? "> " : "  ") + ((TextView) view).getText());
            } else if (view == focused) {
                System.out.println("> [" + view.getClass().getSimpleName() + "]");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), focused);
                }
            }
        }
    }
}
