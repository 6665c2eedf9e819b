/*
 * Runs the home menu. onCreate binds the menu tiles and their labels, compares the server-reported
 * version with the built-in one, may post the parent-control PIN, and may ask for a rating or
 * start an in-app review. It then starts the clock task on the main-thread handler. Taps on the
 * tiles arrive in onClick, which either starts another activity or toggles a dialog fragment by
 * tag; while the loader image is visible, the live, movie, series, reload and settings tiles show
 * a toast instead. The back key is intercepted to show the exit dialog, and onPortalLoaded hides
 * the loader when a portal load ends. The words model and the prefs wrapper are shared across
 * these paths, so onCreate must create prefs and find the views before bindLabels or any click
 * uses them.
 */
package com.lanverex.player.activities;

import app.settings.SettingsRef;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.UiTickTask;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.api.Status;
import com.lanverex.player.R;
import com.lanverex.player.apps.TivimateApp;
import com.lanverex.player.models.AppInfoModel;
import com.lanverex.player.models.WordModels;

import helpers.FragmentHelper;

import app.util.WordProvider;

import app.listeners.ActivityEventHandler;
import app.listeners.ExitOrRateListener;

import metadata.library.MultiTypeHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.data.AdultCategoryFilter;
import app.core.SecureActivity;

/*
import kotlinx.coroutines.internal.s_2;
*/

import app.ui.ExitFragment;
import app.ui.AccountFragment;

import app.prefs.AppSettings;

/*
import playreview.ReviewService;
import playreview.ReviewRequestCall;

import playclient.ReviewHolder;

import playerrors.ReviewErrors;

import tasks.Task;
import tasks.TaskSource;

import taskutils.TaskUtils;

import apierrors.StatusException;
*/
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.json.JSONObject;

/*
import playservice.ServiceConnector;
import playservice.ServiceTask;
*/

import app.network.ResultCallback;
import app.network.JsonRequestSender;

import utils.AppUtils;
import app.utils.JsonUtils;

/**
 * Serves as the click listener for every tile, the focus listener for the playlists tile only, and
 * the callback for the parent-control request sent from onCreate.
 */
public class HomeActivity extends SecureActivity implements View.OnFocusChangeListener, View.OnClickListener,
        ResultCallback {

    /**
     * Glide plays an animated GIF in this view, and its visibility also serves as the "portal is
     * loading" flag that onClick checks.
     */
    public ImageView progressBar;
    public ConstraintLayout liveLayout;
    public ConstraintLayout movieLayout;
    public ConstraintLayout seriesLayout;
    public ConstraintLayout accountLayout;
    public ConstraintLayout settingLayout;
    public ConstraintLayout reloadLayout;
    public ConstraintLayout exitLayout;
    public ConstraintLayout playlistsLayout;
    public ConstraintLayout catchLayout;
    public TextView timeText;
    public TextView dateText;
    public TextView liveText;
    public TextView movieText;
    public TextView seriesText;
    public TextView accountText;
    public TextView settingText;
    public TextView reloadText;
    public TextView exitText;
    public TextView playlistsText;
    public TextView catchText;
    /**
     * bindLabels fills this with the MAC address label followed by the stored MAC address.
     */
    public TextView expireText;
    /**
     * Starts as an empty model and is replaced by bindLabels; the dialogs and toasts take their
     * text from it.
     */
    public WordModels words = new WordModels();
    public AppInfoModel appInfo;
    public ImageView alertImage;
    public TextView versionText;
    /**
     * Holds the built-in version with its dots removed, so "3.4.2" is stored as 342.0 for
     * comparison with the server's version code.
     */
    public double appVersionNumber;
    public AppSettings prefs;
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so posted tasks run on that thread; here it only runs clockRunnable.
     */
    public final Handler handler = new Handler();
    public final UiTickTask clockRunnable = new UiTickTask(17, this);
    /**
     * Reloads the words model and copies each label onto its tile text, so it must run after the
     * TextViews are found and after prefs exists. The MAC line sits in a try because it reads
     * prefs; an exception there is printed and leaves that text unchanged.
     */
    public final void bindLabels() {
        words = WordProvider.getWords(this);

        liveText.setText(words.getLive_tv());
        movieText.setText(words.getMovies());
        seriesText.setText(words.getSeries());
        accountText.setText(words.getAccount());
        playlistsText.setText(words.getChange_playlist());
        settingText.setText(words.getSettings());
        reloadText.setText(words.getReload_portal());
        exitText.setText(words.getExit());
        catchText.setText(words.getCatch_up());

        try {

            expireText.setText(words.getMac_address() + ": " +
                    prefs.getMacAddress());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the exit dialog. If a fragment tagged fragment_exit is present, it is removed
     * through the transaction; otherwise a new ExitFragment is shown with the exit texts and an
     * ExitOrRateListener in mode 0. The reload dialog uses the same tag, so calling this while the
     * reload dialog is open closes it instead of opening the exit dialog.
     */
    public final void showExitDialog(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = FragmentHelper.beginTransaction(fragmentManager, fragmentManager);
        Fragment existing = fragmentManager.findFragmentByTag("fragment_exit");
        if (existing != null) {
            FragmentHelper.removeAndCommit(transaction, existing, false);
        } else {
            ExitFragment dialog = ExitFragment.newInstance(words.getExit(), words.getExit_description(), words.getStr_yes(), words.getNo());
            dialog.callback = new ExitOrRateListener(this, 0);
            dialog.show(fragmentManager, "fragment_exit");
        }
    }
    /**
     * Shown in place of navigation while the loader is visible.
     */
    public final void showLoadingToast(){
        Toast.makeText(this, words.getPlaylist_is_loading(), Toast.LENGTH_SHORT).show();
    }
    /**
     * Only the BACK key-down is consumed, so the key-up and all other keys reach the default
     * dispatch. Returning true stops the activity from finishing on back.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Dispatches on the id of the tapped tile. Live, movies, series, reload and settings check
     * progressBar first: visibility 0 is View.VISIBLE, so while the loader shows they only toast.
     * Account, catch-up, exit and playlists respond at any time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Uses the same remove-or-show toggle as showExitDialog, under its own tag, and hands
            // this activity to the fragment directly.
            case R.id.ly_account: {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = FragmentHelper.beginTransaction(fragmentManager, fragmentManager);
                Fragment existing = fragmentManager.findFragmentByTag("fragment_account");
                if (existing != null) {
                    FragmentHelper.removeAndCommit(transaction, existing, false);
                } else {
                    AccountFragment accountFragment = new AccountFragment();
                    accountFragment.activity = this;
                    accountFragment.show(fragmentManager, "fragment_account");
                }
                return;
            }
            case R.id.ly_catch: {
                // isNavigating is set before starting the catch-up and playlist screens, but not
                // before live, movies or series.
                isNavigating = true;
                Intent intent = new Intent(this, LiveCatchActivity.class);

                startActivity(intent);
                return;
            }
            case R.id.ly_exit: {
                showExitDialog();
                return;
            }
            case R.id.ly_live: {
                if (progressBar.getVisibility() == 0) {
                    showLoadingToast();
                    return;
                }
                Intent intent = new Intent(this, LiveActivity.class);
                startActivity(intent);
                return;
            }
            case R.id.ly_movie: {
                if (progressBar.getVisibility() == 0) {
                    showLoadingToast();
                    return;
                }
                Intent intent = new Intent(this, MovieActivity.class);
                startActivity(intent);
                return;
            }
            case R.id.ly_playlists: {
                isNavigating = true;
                Intent intent = new Intent(this, ChangePlaylistActivity.class);
                // CLEAR_TOP together with finish() leaves the playlist screen without this
                // activity beneath it; the is_home extra is passed as true.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("is_home", true);
                startActivity(intent);
                finish();
                return;
            }
            case R.id.ly_reload: {
                if (progressBar.getVisibility() == 0) {
                    showLoadingToast();
                    return;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = FragmentHelper.beginTransaction(fragmentManager, fragmentManager);
                // Shares the fragment_exit tag with the exit dialog, so only one of the two can be
                // open, and pressing reload while either is open just removes it.
                Fragment existing = fragmentManager.findFragmentByTag("fragment_exit");
                if (existing != null) {
                    FragmentHelper.removeAndCommit(transaction, existing, false);
                } else {
                    ExitFragment dialog = ExitFragment.newInstance(words.getReload_portal(), words.getReload_portal_des(), words.getStr_yes(), words.getNo());
                    dialog.callback = new MultiTypeHandler(27, this);
                    dialog.show(fragmentManager, "fragment_exit");
                }
                return;
            }
            case R.id.ly_series: {
                if (progressBar.getVisibility() == 0) {
                    showLoadingToast();
                    return;
                }
                Intent intent = new Intent(this, SeriesActivity.class);
                startActivity(intent);
                return;
            }
            case R.id.ly_setting: {
                try {
                    if (progressBar.getVisibility() == 0) {
                        showLoadingToast();
                        return;
                    }
                    Intent intent = new Intent(this, SettingActivity.class);
                    // Started through intentLauncher rather than startActivity, so the result goes
                    // to the ActivityEventHandler registered in the constructor.
                    intentLauncher.launch(intent);
                    return;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            default:
        }
    }
    public final ActivityResultLauncher intentLauncher;

    /**
     * AndroidX requires registerForActivityResult to be called before the activity is started;
     * registering in the constructor always meets that rule.
     */
    public HomeActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ActivityEventHandler callback = new ActivityEventHandler(this, 0);

        ActivityResultLauncher launcher = registerForActivityResult(contract, callback);
        this.intentLauncher = launcher;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must exist before bindLabels and before the version, sync and rating checks below,
        // all of which read it.
        prefs = new AppSettings(this);
        setContentView(R.layout.activity_home);
        AppUtils.setup(this);
        appInfo = prefs.getAppInfo();
        prefs.loadSettings();
        timeText = findViewById(R.id.txt_time);
        dateText = findViewById(R.id.txt_date);
        liveLayout = findViewById(R.id.ly_live);
        movieLayout = findViewById(R.id.ly_movie);
        seriesLayout = findViewById(R.id.ly_series);
        accountLayout = findViewById(R.id.ly_account);
        settingLayout = findViewById(R.id.ly_setting);
        reloadLayout = findViewById(R.id.ly_reload);
        exitLayout = findViewById(R.id.ly_exit);
        playlistsLayout = findViewById(R.id.ly_playlists);
        catchLayout = findViewById(R.id.ly_catch);
        liveText = findViewById(R.id.txt_live);
        movieText = findViewById(R.id.txt_movie);
        seriesText = findViewById(R.id.txt_series);
        accountText = findViewById(R.id.txt_account);
        playlistsText = findViewById(R.id.txt_playlists);
        settingText = findViewById(R.id.txt_setting);
        reloadText = findViewById(R.id.txt_reload);
        catchText = findViewById(R.id.txt_catch);
        exitText = findViewById(R.id.txt_exit);
        versionText = findViewById(R.id.txt_version);
        progressBar = findViewById(R.id.progress_bar);
        // Glide plays the loader GIF inside progressBar; onClick treats this same view's
        // visibility as the loading state.
        com.bumptech.glide.Glide.with(this)
                .asGif()
                .load(R.drawable.loader_round)
                .into(progressBar);
        expireText = findViewById(R.id.txt_current_playlist_expire);
        liveLayout.setOnClickListener(this);
        movieLayout.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        playlistsLayout.setOnClickListener(this);
        catchLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        // Only the playlists tile gets a focus listener; onFocusChange sets its label's selected
        // state.
        playlistsLayout.setOnFocusChangeListener(this);
        alertImage = findViewById(R.id.image_alert);
        // Runs only after every TextView is found, since it writes to them.
        bindLabels();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        TivimateApp.instance.loadVersionName();
        versionText.setText("v3.4.2");
        // Removing the dots turns "3.4.2" into "342", which parses to 342. An appInfo version code
        // above 342 shows the alert image; an equal or lower one hides it.
        appVersionNumber = Long.parseLong("3.4.2".replaceAll("\\.",""));
        if (appInfo.getVersionCode() > appVersionNumber) {
            alertImage.setVisibility(View.VISIBLE);
        } else {
            alertImage.setVisibility(View.GONE);
        }


        // When the parent-control state is not yet synced (0), the MAC address and PIN are built
        // into a JSON payload. It is posted to the parent-control endpoint of the server picked by
        // the saved server index.
        if (appInfo.getParent_synced() == 0) {
            String message=JsonUtils.buildPayload(prefs.getMacAddress(),prefs.getParentControlPin());
            JsonRequestSender sender = new JsonRequestSender(this, 3000);
            sender.sendRequest(JsonUtils.parseJson(message), AdultCategoryFilter.urls.get(prefs.getServerIndex()) + "api/parent-control/update");
            sender.callback = this;
        }


        // Initial focus goes to the live tile, so remote navigation starts there.
        liveLayout.requestFocus();

        // Licensed installs skip the rating and review block entirely.
        if (!AppUtils.isLicensed()) {
            long endTime = 0;
            Date date = new Date();
            try {
                // The expiry is parsed as yyyy-MM-dd in the default locale. 604800000 ms is 7
                // days, so an expiry ten days away passes the check below and one three days away
                // does not. If parsing fails, endTime stays 0, the difference is negative, and
                // only an is_trial value of 2 can pass.
                endTime = new SimpleDateFormat("yyyy-MM-dd").parse(appInfo.getExpiredDate()).getTime();
            } catch (Exception ignored) {

            }
            // Established users are asked for a rating (TV) or an in-app review
            if (appInfo.getIs_trial()==2||(endTime - date.getTime()) > 604800000L) {

                // TV devices get a one-time Yes/No dialog; other devices go to the Play in-app
                // review flow.
                if (WordProvider.isTvDevice(this)) {
                    AppSettings settings = prefs;
                    Boolean submitted;
                    try {
                        // A missing key reads as false, and a read that throws is also treated as
                        // "not yet asked".
                        submitted = settings.preferences.getBoolean("IS_SUBMITTED_RATING", false);
                    } catch (Exception e) {
                        submitted = Boolean.FALSE;
                    }
                    if (!submitted) {
                        // The flag is written before the dialog appears, so the prompt is offered
                        // only once, even if the user dismisses it or the app closes.
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        editor.putBoolean("IS_SUBMITTED_RATING", true);
                        editor.apply();
                        FragmentManager fragmentManager = getSupportFragmentManager();

                        // Unlike the other dialogs, this opens a plain transaction; removing and
                        // showing follow the same tag toggle.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();

                        Fragment existing = fragmentManager.findFragmentByTag("fragment_Rating");
                        if (existing != null) {
                            FragmentHelper.removeAndCommit(transaction, existing, false);
                        } else {
                            ExitFragment dialog = ExitFragment.newInstance("Enjoying the App? \u2b50", "If our app has helped you, please support us by leaving a review!", words.getStr_yes(), words.getNo());
                            dialog.callback = new ExitOrRateListener(this, 1);
                            dialog.show(fragmentManager, "fragment_Rating");
                        }
                    }
                } else {
                    // Falls back to the activity when there is no application context.
                    Context context = getApplicationContext();
                    if (context == null) {
                        context = this;
                    }
                    /*
                    ReviewService reviewManager = new ReviewService(context);
                    ReviewHolder reviewHolder = new ReviewHolder(reviewManager);
                    ReviewService service = (ReviewService) reviewHolder.service;
                    String packageName = service.packageName;
                    s_2 logger = ReviewService.logger;
                    logger.b("requestInAppReview (%s)", packageName);
                    ServiceConnector connector = service.connector;
                    Task request;
                    // With no connection to the Play Store service, a task that has already failed
                    // is built, with error code -1. The completion listener then runs on both
                    // paths.
                    if (connector == null) {
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore",
                                    s_2.d(logger.b, "Play Store app is either not installed or not the official version",
                                            new Object[0]));
                        }
                        HashMap messages = ReviewErrors.messages;
                        Integer errorCode = -1;
                        String errorMessage = String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode,
                                messages.containsKey(errorCode)
                                        ? (String) messages.get(errorCode)
                                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                        + (String) ReviewErrors.names.get(errorCode) + ")" : "");
                        Status status = new Status(-1, errorMessage, null, null);
                        request = TaskUtils.forException(new StatusException(status));
                    } else {
                        TaskSource source = new TaskSource();
                        ReviewRequestCall call = new ReviewRequestCall(service, source, source);
                        ServiceTask serviceTask = new ServiceTask(connector, source, source, call);
                        connector.getHandler().post(serviceTask);
                        request = source.task;
                    }
                    */
                    ReviewManager reviewHolder = ReviewManagerFactory.create(context);
                    // requestReviewFlow runs asynchronously; SettingsRef in mode 1 receives the
                    // finished task together with the manager and this activity.
                    Task request = reviewHolder.requestReviewFlow();
                    request.addOnCompleteListener(new SettingsRef(1,reviewHolder,this));
                }
            }
        }
        // The clock task starts last, after every view has been bound.
        handler.post(clockRunnable);
    }

    /**
     * Mirrors the playlists tile's focus onto its label's selected state; other views pass through
     * untouched.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.ly_playlists:
                if (hasFocus) {
                    playlistsText.setSelected(true);
                    return;
                } else {
                    playlistsText.setSelected(false);
                    return;
                }
            default:
        }
    }

    @Override
    public final void onResult(JSONObject result, int statusCode) {

    }

    /**
     * Both outcomes hide the loader, which re-enables the gated tiles in onClick. Only success
     * records the reload time, in whole seconds (milliseconds divided by 1000); failure shows a
     * long toast.
     */
    @Override
    public final void onPortalLoaded(boolean success) {
        if (success) {
            prefs.setLastReloadTime(System.currentTimeMillis() / 1000);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, words.getPortal_loaded_successfully(), Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, words.getNo_connection(), Toast.LENGTH_LONG).show();
    }
}
