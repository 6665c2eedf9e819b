package app.settings;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Holder of two objects picked by kind. Kind 1: the review manager and the activity; once the
 * review request completes successfully, the review flow is launched. Kind 2: the settings screen
 * and its language list, read by the language dialog.
 */
public final class SettingsRef implements OnCompleteListener {
    public final int kind;
    public final Object activity;
    public final Object languages;

    public SettingsRef(int kind, Object activity, Object languages) {
        this.kind = kind;
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    public final void onComplete(Task task) {
        if (kind == 1 && task.isSuccessful()) {
            ((ReviewManager) activity).launchReviewFlow((Activity) languages, (ReviewInfo) task.getResult());
        }
    }
}
