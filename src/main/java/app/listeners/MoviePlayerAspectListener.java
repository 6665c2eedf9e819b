/*
 * Applies aspect-ratio choices to a MoviePlayerActivity's player. As a DataLoader, it also
 * refreshes the activity's resume list from the shared adapter's recent resumes.
 * onAspectRatioChanged stores the mode on the activity, then sets the frame ratio and the view's
 * resize mode together.
 */
package app.listeners;

import com.lanverex.player.activities.MoviePlayerActivity;

import app.data.DataLoader;
import app.ui.AspectRatioListener;

public final class MoviePlayerAspectListener implements AspectRatioListener, DataLoader {

    public final MoviePlayerActivity activity;
    public final int kind;

    public MoviePlayerAspectListener(MoviePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAspectRatioChanged(int mode) {
        MoviePlayerActivity player = this.activity;
        player.aspectMode = mode;
        // These defaults apply to mode 0. Any mode other than 0 and 2 to 5, such as 1, keeps ratio
        // 0 but sets resizeMode to 0.
        int resizeMode = 3;
        float aspectRatio = 0.0f;
        // Modes 2 to 5 force a fixed aspect ratio.
        if (mode != 0) {
            if (mode == 2) {
                // This is 16:9. Mode 3 gives 16:10, mode 4 gives 4:3 and mode 5 gives 3:2.
                aspectRatio = 1.7777778f;
                resizeMode = 2;
            } else if (mode == 3) {
                aspectRatio = 1.6f;
                resizeMode = 2;
            } else if (mode == 4) {
                aspectRatio = 1.3333334f;
                resizeMode = 2;
            } else if (mode != 5) {
                resizeMode = 0;
            } else {
                aspectRatio = 1.5f;
                resizeMode = 2;
            }
        }
        player.aspectFrame.setAspectRatio(aspectRatio);
        player.playerView.setResizeMode(resizeMode);
    }

    @Override
    public void load() {
        // Both branches make the same call, so kind does not change what load does.
        switch (kind) {
            case 1: {
                activity.resumeList.updateResumes(MultiModeAdapter.getInstance().getRecentResumes());
                break;
            }
            default: {
                activity.resumeList.updateResumes(MultiModeAdapter.getInstance().getRecentResumes());
                break;
            }
        }
    }
}
