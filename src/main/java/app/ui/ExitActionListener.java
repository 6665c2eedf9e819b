/*
 * Handles the two DescriptionFragment buttons by action code. Code 0 either restarts the app or
 * continues the MainActivity launch, depending on the holder's state, then dismisses the dialog.
 * Any other code closes the task and ends the process. Both paths cast
 * owner.activityHolder.activity to MainActivity, so the holder must carry a MainActivity.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanverex.player.MainActivity;

import app.common.ActivityHolder;
import app.util.WordProvider;

import java.util.List;

public final class ExitActionListener implements View.OnClickListener {
    
    public final int action;
    public final DescriptionFragment owner;
    
    public ExitActionListener(DescriptionFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        switch (action) {
            // Button reload/continue
            case 0:
                ActivityHolder holder = this.owner.activityHolder;
                MainActivity activity = (MainActivity) holder.activity;
                // A holder state of -1 selects the restart path; any other state lets MainActivity
                // continue its launch before the dialog is dismissed.
                if (holder.state == -1) {
                    // When WordProvider.isConnected reports a connection, a fresh MainActivity is
                    // started and the current process ends; otherwise a VIEW intent is tried and a
                    // failure to start it is ignored.
                    if (WordProvider.isConnected(activity)) {
                        // Restart the app in a new task
                        Intent restartIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
                        restartIntent.addFlags(268468224);
                        activity.startActivity(restartIntent);
                        System.exit(0);
                    } else {
                        try {
                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(""));
                            viewIntent.addFlags(276856832);
                            activity.startActivity(viewIntent);
                        } catch (Exception ignored) {}
                    }
                } else {
                    activity.continueLaunch();
                }
                
                this.owner.dismiss();
                break;
            
            // Button exit
            default:
                MainActivity host = (MainActivity) this.owner.activityHolder.activity;
                ActivityManager activityManager = (ActivityManager) host.getSystemService("activity");
                if (activityManager != null) {
                    // Hide the task from recents before closing it
                    List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                    // The null and size checks keep get(0) from running on a missing or empty task
                    // list; only the first task is marked.
                    if (appTasks != null && appTasks.size() > 0) {
                        appTasks.get(0).setExcludeFromRecents(true);
                    }
                }
                // The task is marked first, then finished and removed, and then the process ends.
                host.finishAndRemoveTask();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
                
                this.owner.dismiss();
                break;
        }
    }
}
