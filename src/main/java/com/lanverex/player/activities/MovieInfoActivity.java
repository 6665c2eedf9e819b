/*
 * Shows one movie's details and lets the user play it, mark or unmark it as a favorite, or open
 * its trailer. onCreate finds the movie in MultiModeAdapter's store, by name for M3U playlists or
 * when the intent carries an empty stream id and by stream id otherwise, and fills the title,
 * poster and favorite state. Non-M3U playlists then request extra info from the server through
 * Retrofit, while M3U playlists get placeholder values from showEmptyInfo. bindMovieInfo fills the
 * detail fields from movieInfo once it is set. onClick dispatches on the view id, and the play
 * branch chooses a player from the "external_player" preference.
 */
package com.lanverex.player.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanverex.player.R;
import com.lanverex.player.models.MovieInfoResponse;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.WordModels;

import app.util.WordProvider;

import app.base.BaseActivity;
import androidx.appcompat.app.AlertDialog;

import helpers.FragmentHelper;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;


import app.listeners.DialogCancelListener;
import listeners.ExternalPlayerListener;
import app.listeners.MovieInfoRefreshCallback;
import app.listeners.MultiModeAdapter;

import app.network.RetrofitFactory;

import players.ExternalPlayerInfo;

import app.prefs.AppSettings;

import utils.AppUtils;

public class MovieInfoActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleText;
    public TextView yearText;
    public TextView durationText;
    public TextView ratingText;
    public TextView descriptionText;
    public TextView genreText;
    public TextView directorText;
    public TextView favText;
    public TextView playText;
    public TextView trailerText;
    public TextView ageText;
    public ImageView logoImg;
    public ImageView favImg;
    public RelativeLayout playButton;
    public RelativeLayout favButton;
    public RelativeLayout trailerButton;
    public SimpleRatingBar ratingBar;
    public ImageButton btnBack;
    /**
     * Server info for the movie; bindMovieInfo reads it without a null check, so it must be set
     * before that call, while the trailer click does check it for null.
     */
    public MovieInfoResponse movieInfo;
    public AppSettings settings;
    /**
     * Comes from the intent's "category_name" extra; it decides whether the movie may become a
     * favorite and is passed on to the built-in player.
     */
    public String categoryName = "";
    /**
     * Starts as the intent's stream id and is then replaced by the stored movie's own id before
     * the server request.
     */
    public String streamId = "";
    public String streamUrl = "";
    /**
     * Tracks the favorite state shown on screen; onClick flips it and the icon at once, then
     * enqueues the store update.
     */
    public boolean isFavorite = false;
    public MovieModel movie;
    /**
     * A placeholder instance that onCreate replaces with WordProvider.getWords, before any text is
     * set.
     */
    public WordModels words = new WordModels();
    public static final int DEFAULT_VALUE = 0;

    /**
     * Static and handed the activity, so it can be called from outside with an activity whose
     * movieInfo and movie are already set.
     */
    public static void bindMovieInfo(MovieInfoActivity activity) {
        String year = "";
        activity.ageText.setText(activity.movieInfo.getInfo().getAge());
        activity.directorText.setText(activity.movieInfo.getInfo().getDirector());
        activity.descriptionText.setText(activity.movieInfo.getInfo().getDescription());
        try {
            // The rating string is parsed as a ten-point float and halved for the bar: "7.4" shows
            // "7.4/10" and 3.7 on the bar. A non-numeric or null rating throws, and the catch
            // shows "N/A" and an empty bar.
            activity.ratingText.setText(Float.parseFloat(activity.movie.getRating()) + "/10");
            activity.ratingBar.setRating(Float.parseFloat(activity.movie.getRating()) / 2.0f);
        } catch (Exception e) {
            activity.ratingText.setText("N/A");
            activity.ratingBar.setRating(0.0f);
        }
        TextView yearView = activity.yearText;
        String releasedate = activity.movieInfo.getInfo().getReleasedate();
        // The release date is expected as yyyy-MM-dd and only the year is kept, so "2019-05-12"
        // shows "2019"; a null or unparsable date leaves the year blank.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        try {
            year = yearFormat.format(dateFormat.parse(releasedate));
        } catch (ParseException | NullPointerException e) {
            // an unparsable or missing release date leaves the year empty
        }
        yearView.setText(year);
        activity.durationText.setText(activity.movieInfo.getInfo().getDuration());
        activity.genreText.setText(activity.movieInfo.getInfo().getGenre());
        String youtube_trailer = activity.movieInfo.getInfo().getYoutube_trailer();
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. When the trailer button is hidden, play
        // and favorite point their left and right focus at each other so the D-pad skips the
        // missing button.
        if (youtube_trailer != null && !youtube_trailer.isEmpty()) {
            activity.trailerButton.setVisibility(0);
        } else {
            activity.trailerButton.setVisibility(8);
            activity.favButton.setNextFocusLeftId(R.id.btn_play);
            activity.playButton.setNextFocusRightId(R.id.btn_fav);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // 0 is KeyEvent.ACTION_DOWN; key codes 19, 20, 21 and 22 are D-pad up, down, left and
        // right.
        if (keyEvent.getAction() == 0) {
            int keyCode = keyEvent.getKeyCode();
            if (keyCode != 19) {
                // Down or right from the back button moves to play and makes back unfocusable
                // again, so ordinary D-pad moves in the action row cannot reach it.
                if (keyCode == 20 || keyCode == 22) {
                    if (this.btnBack.hasFocus()) {
                        this.btnBack.setFocusable(false);
                        this.playButton.requestFocus();
                        return true;
                    }
                } else if (keyCode == 21) {
                    // Left from play is the only sideways way to the back button, which is made
                    // focusable just before it is focused.
                    if (this.playButton.hasFocus()) {
                        this.btnBack.setFocusable(true);
                        this.btnBack.requestFocus();
                        return true;
                    }
                }
            } else if (this.playButton.hasFocus() || this.trailerButton.hasFocus() || this.favButton.hasFocus()) {
                // Up from any of the three action buttons goes to the back button.
                this.btnBack.setFocusable(true);
                this.btnBack.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
            return;
        }
        if (id == R.id.btn_fav) {
            // Lowercased with the default locale; a category name containing any of the three
            // words shows a toast and leaves the favorite state untouched.
            String category = this.categoryName.toLowerCase();
            // The adult-category check is a case-insensitive substring match on the category name
            // passed in the intent.
            if (category.contains("xxx") || category.contains("porn") || category.contains("adult")) {
                Toast.makeText(this, this.words.getCant_add_this_movie(), 0).show();
                return;
            }
            // The screen state changes first, and then the change is enqueued under the movie's
            // name with the new flag; the callback is built with 0 for a removal and 1 for an
            // addition.
            if (this.isFavorite) {
                this.isFavorite = false;
                this.favText.setText(this.words.getAdd_to_favorite());
                this.favImg.setImageResource(R.drawable.ic_star);
                this.favImg.setColorFilter(getResources().getColor(R.color.white));
                MultiModeAdapter.getInstance().enqueueMovieFavorite(this.movie.getName(), false, new MovieInfoRefreshCallback(this, 0));
                return;
            } else {
                this.isFavorite = true;
                this.favText.setText(this.words.getRemove_favorites());
                this.favImg.setImageResource(R.drawable.ic_star_selected);
                this.favImg.setColorFilter(getResources().getColor(R.color.yellow));
                MultiModeAdapter.getInstance().enqueueMovieFavorite(this.movie.getName(), true, new MovieInfoRefreshCallback(this, 1));
                return;
            }
        }
        // Clicks from any other view id fall through and do nothing.
        if (id != R.id.btn_play) {
            if (id == R.id.btn_trailer) {
                MovieInfoResponse movieInfoResponse = this.movieInfo;
                // A missing response or an empty trailer id shows the no-trailer toast; for M3U
                // playlists movieInfo stays null because no request is made.
                if (movieInfoResponse == null || movieInfoResponse.getInfo().getYoutube_trailer() == null || this.movieInfo.getInfo().getYoutube_trailer().isEmpty()) {
                    Toast.makeText(this, this.words.getNo_trailer(), 0).show();
                    return;
                }
                String youtube_trailer = this.movieInfo.getInfo().getYoutube_trailer();
                // Off a TV box the trailer id goes into a vnd.youtube: URI and any failure to
                // start it, such as no app handling it, is swallowed without a message.
                if (!WordProvider.isTvBox(this)) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + youtube_trailer));
                        intent.addFlags(276856832);
                        startActivity(intent);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                // On a TV box a watch URL is sent to the package found by AppUtils.getYoutubeApp,
                // and a toast is shown when none is found.
                ExternalPlayerInfo youtubeApp = AppUtils.getYoutubeApp(this);
                if (youtubeApp != null) {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + youtube_trailer));
                    intent2.setPackage(youtubeApp.packageName);
                    startActivity(intent2);
                    return;
                }
                Toast.makeText(this, "Please install youtube App.", 0).show();
                return;
            }
            return;
        }
        // 0 means the built-in player and 1 or 2 an external one; if the preference cannot be read
        // it stays 0, and any other value only rebuilds streamUrl.
        int i = 0;
        try {
            i = this.settings.preferences.getInt("external_player", 0);
        } catch (Exception unused2) {
        }
        // M3U movies carry their own URL; otherwise the URL is built from the server address,
        // credentials, stream id and file extension.
        if (this.settings.isM3uPlaylist()) {
            this.streamUrl = this.movie.getUrl();
        } else {
            this.streamUrl = WordProvider.buildMovieUrl(this.settings.getServerUrl(), this.settings.getUsername(), this.settings.getPassword(), this.movie.getStream_id(), this.movie.getExtension());
        }
        if (i == 0) {
            // The built-in player gets name, stream id, description text and category name, not
            // streamUrl.
            Intent intent3 = new Intent(this, MoviePlayerActivity.class);
            intent3.putExtra("name", this.movie.getName());
            intent3.putExtra("stream_id", this.movie.getStream_id());
            intent3.putExtra("description", this.descriptionText.getText().toString());
            intent3.putExtra("category_name", this.categoryName);
            startActivity(intent3);
            return;
        }
        if (i == 1) {
            // Runs only when AppUtils.getVlcPlayer finds the app; the intent targets a fixed
            // package, normalizes the URI and adds title and start-position extras, and any
            // exception is just logged. Without the app the install dialog opens with 1.
            if (AppUtils.getVlcPlayer(this) != null) {
                try {
                    Uri parse = Uri.parse(this.streamUrl);
                    Intent intent4 = new Intent("android.intent.action.VIEW");
                    intent4.setPackage("org.videolan.vlc");
                    intent4.setDataAndTypeAndNormalize(parse, "video/*");
                    intent4.putExtra("title", this.movie.getName());
                    intent4.putExtra("from_start", true);
                    intent4.putExtra("position", 0L);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent4);
                    return;
                } catch (Exception e) {
                    Log.d("playerError:", String.valueOf(e));
                    return;
                }
            }
            showExternalPlayerDialog(1);
            return;
        }
        if (i != 2) {
            return;
        }
        // Targets the package from AppUtils.getMxPlayer with an HLS MIME type; only
        // ActivityNotFoundException is caught, and a missing app opens the install dialog with 2.
        ExternalPlayerInfo mxPlayer = AppUtils.getMxPlayer(this);
        if (mxPlayer != null) {
            try {
                Uri parse2 = Uri.parse(this.streamUrl);
                Intent intent5 = new Intent("android.intent.action.VIEW");
                intent5.setPackage(mxPlayer.packageName);
                intent5.setDataAndType(parse2, "application/x-mpegURL");
                startActivity(intent5);
                return;
            } catch (ActivityNotFoundException e) {
                Log.d("MxplayerError:", String.valueOf(e));
                return;
            }
        }
        showExternalPlayerDialog(2);
    }

    /**
     * Same prompt as in MovieActivity, but the listeners are built with mode 1 instead of 0.
     */
    public final void showExternalPlayerDialog(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.words.getInstall_external_player());
        String want_external_player = this.words.getWant_external_player();
        builder.setMessage(want_external_player);
        builder.setCancelable(false);
        String ok = this.words.getOk();
        ExternalPlayerListener externalPlayerListener = new ExternalPlayerListener(this, i, 1);
        builder.setPositiveButton(ok, externalPlayerListener);
        String cancel = this.words.getCancel();
        DialogCancelListener dialogCancelListener = new DialogCancelListener(1);
        builder.setNegativeButton(cancel, dialogCancelListener);
        builder.create().show();
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_movie_info);
        AppUtils.setupActivity(this);
        this.settings = new AppSettings(this);
        this.words = WordProvider.getWords(this);
        ConstraintLayout fullContainer = (ConstraintLayout) findViewById(R.id.fullContainer);
        this.logoImg = (ImageView) findViewById(R.id.image_logo);
        this.favImg = (ImageView) findViewById(R.id.image_fav);
        TextView textView = (TextView) findViewById(R.id.txt_name);
        this.yearText = (TextView) findViewById(R.id.txt_year);
        this.ratingText = (TextView) findViewById(R.id.txt_rating);
        this.durationText = (TextView) findViewById(R.id.txt_duration);
        this.directorText = (TextView) findViewById(R.id.txt_director);
        this.favText = (TextView) findViewById(R.id.txt_fav);
        TextView textView2 = (TextView) findViewById(R.id.str_age);
        this.ageText = (TextView) findViewById(R.id.txt_age);
        this.titleText = (TextView) findViewById(R.id.txt_top_name);
        this.descriptionText = (TextView) findViewById(R.id.txt_description);
        this.playText = (TextView) findViewById(R.id.txt_play);
        this.trailerText = (TextView) findViewById(R.id.txt_trailer);
        this.playButton = (RelativeLayout) findViewById(R.id.btn_play);
        this.favButton = (RelativeLayout) findViewById(R.id.btn_fav);
        this.trailerButton = (RelativeLayout) findViewById(R.id.btn_trailer);
        this.btnBack = (ImageButton) findViewById(R.id.btn_back);
        this.btnBack.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.favButton.setOnClickListener(this);
        this.trailerButton.setOnClickListener(this);
        this.ratingBar = (SimpleRatingBar) findViewById(R.id.rating_bar);
        this.genreText = (TextView) findViewById(R.id.txt_genre);
        TextView textView3 = (TextView) findViewById(R.id.str_director);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.playText.setText(this.words.getPlay());
        this.trailerText.setText(this.words.getTrailer());
        this.favText.setText(this.words.getAdd_to_favorite());
        // The back button starts unfocusable so that initial focus and D-pad moves stay in the
        // action row; dispatchKeyEvent turns it on for Up or Left.
        this.btnBack.setFocusable(false);
        this.streamId = getIntent().getStringExtra("stream_id");
        // The lookup is by name for M3U playlists or an empty intent stream id, and otherwise by
        // the "stream_id" field in the Realm held by the adapter.
        if (this.settings.isM3uPlaylist()) {
            this.movie = MultiModeAdapter.getInstance().findMovieByName(getIntent().getStringExtra("name"));
        } else if (this.streamId.isEmpty()) {
            this.movie = MultiModeAdapter.getInstance().findMovieByName(getIntent().getStringExtra("name"));
        } else {
            MultiModeAdapter adapter = MultiModeAdapter.getInstance();
            String str = this.streamId;
            this.movie = (MovieModel) FragmentHelper.findFirst((Realm) adapter.target, MovieModel.class, "stream_id", str);
        }
        this.categoryName = getIntent().getStringExtra("category_name");
        // Uses the stored movie's id, so the server request below uses the stored value even when
        // the movie was found by name.
        this.streamId = this.movie.getStream_id();
        // The starting favorite look mirrors the stored flag, using the same text, icon and color
        // as onClick.
        boolean isIs_favorite = this.movie.isIs_favorite();
        this.isFavorite = isIs_favorite;
        if (isIs_favorite) {
            this.favText.setText(this.words.getRemove_favorites());
            this.favImg.setImageResource(R.drawable.ic_star_selected);
            this.favImg.setColorFilter(getResources().getColor(R.color.yellow));
        } else {
            this.favText.setText(this.words.getAdd_to_favorite());
            this.favImg.setImageResource(R.drawable.ic_star);
            this.favImg.setColorFilter(getResources().getColor(R.color.white));
        }
        this.titleText.setText(this.movie.getName());
        // Glide shows default_bg while the poster loads; if setting up the load throws, default_bg
        // itself is loaded through the application context.
        try {
            Glide.with(this).load(this.movie.getStream_icon()).placeholder(R.drawable.default_bg).into(this.logoImg);
        } catch (Exception e) {
            Glide.with(getApplicationContext()).load(R.drawable.default_bg).placeholder(R.drawable.default_bg).into(this.logoImg);
        }
        // The info request runs asynchronously with a MultiModeAdapter built around this activity
        // as its callback; M3U playlists skip the request and show placeholders at once.
        if (!this.settings.isM3uPlaylist()) {
            RetrofitFactory.createApi(this.settings.getServerUrl()).getVodInfo(this.settings.getUsername(), this.settings.getPassword(), this.streamId).enqueue(new MultiModeAdapter(DEFAULT_VALUE, this));
        } else {
            showEmptyInfo();
        }
        this.playButton.requestFocus();
    }
    /**
     * Fills every detail field with "N/A" or the no-information text, hides the trailer button and
     * wires play and favorite to each other the same way bindMovieInfo does when there is no
     * trailer.
     */
    public final void showEmptyInfo() {
        this.ratingText.setText("N/A");
        this.genreText.setText("N/A");
        this.ratingBar.setRating(0.0f);
        this.yearText.setText("N/A");
        this.durationText.setText("N/A");
        this.descriptionText.setText(this.words.getNo_information());
        this.directorText.setText("N/A");
        this.ageText.setText("N/A");
        this.trailerButton.setVisibility(8);
        this.playButton.setNextFocusRightId(R.id.btn_fav);
        this.favButton.setNextFocusLeftId(R.id.btn_play);
    }
}
