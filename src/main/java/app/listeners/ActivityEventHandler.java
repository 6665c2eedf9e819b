/*
 * Routes three kinds of UI callbacks to the activity passed as host, casting it to the class each
 * callback needs. refreshContent picks MovieActivity when kind is 1 and SeriesActivity for any
 * other kind. onActivityResult always treats the host as HomeActivity, and onAspectRatioChanged
 * always treats it as SeriesPlayerActivity. A handler must therefore only be registered for
 * callbacks that match its host's class, or the cast throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;

import androidx.activity.result.ActivityResultCallback;

import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;

import app.base.BaseActivity;
import app.ui.HiddenCategoriesListener;
import app.ui.AspectRatioListener;

public final class ActivityEventHandler implements ActivityResultCallback, HiddenCategoriesListener, AspectRatioListener {
    /**
     * Read only by refreshContent; the other two callbacks ignore it.
     */
    public final int kind;
    public final BaseActivity host;

    public ActivityEventHandler(BaseActivity host,int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void refreshContent() {
        int mode=this.kind;
        switch(mode){
            case 1:
                int defaultPosition = MovieActivity.DEFAULT_POSITION;
                ((MovieActivity) this.host).filterCategories();
                // Without this return, control would fall into the default branch and cast a
                // MovieActivity to SeriesActivity.
                return;
            default:int noPosition = SeriesActivity.NO_POSITION;
                ((SeriesActivity) this.host).filterCategories();
        }
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        int zero = HomeActivity.ZERO_CONST;
        HomeActivity homeActivity = (HomeActivity) this.host;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) activityResult;
        // Labels are rebound only for Activity.RESULT_OK and when getData() is
        // non-null.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            homeActivity.bindLabels();
        }
    }
    @Override
    public void onAspectRatioChanged(int ratioIndex) {
        // maps the chosen index to a fixed aspect ratio and a resize mode
        SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.host;
        float ratio = 0.0f;
        int resizeMode = 3;
        // The index is stored on the activity before it is applied, so the activity keeps the last
        // choice even for unmapped values.
        seriesPlayerActivity.resolutionIndex = ratioIndex;
        // Index 0 keeps ratio 0 and resize mode 3; for example, index 4 ends with ratio 1.3333334
        // and resize mode 2.
        if (ratioIndex != 0) {
            if (ratioIndex == 2) {
                ratio = 1.7777778f;
                resizeMode = 2;
            } else if (ratioIndex != 3) {
                if (ratioIndex != 4) {
                    if (ratioIndex != 5) {
                        // Any index other than 0, 2, 3, 4 or 5 (for example 1) ends here with
                        // ratio 0 and resize mode 0.
                        resizeMode = 0;
                    } else {
                        ratio = 1.5f;
                        resizeMode = 2;
                    }
                } else {
                    ratio = 1.3333334f;
                    resizeMode = 2;
                }
            } else {
                ratio = 1.6f;
                resizeMode = 2;
            }
        }
        seriesPlayerActivity.videoFrame.setAspectRatio(ratio);
        seriesPlayerActivity.playerView.setResizeMode(resizeMode);
    }
}
