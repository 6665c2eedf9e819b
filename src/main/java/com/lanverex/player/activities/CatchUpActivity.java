/*
 * Shows the catch-up screen for one live channel: its logo, number and name, a list of dates and a
 * list of programmes, with programme data requested from the server by the channel's stream id.
 * onCreate builds the views, looks the channel up in the Realm store, attaches two adapters backed
 * by lists that start empty, and starts an asynchronous request whose callback is a
 * MultiTypeHandler bound to this activity. dispatchKeyEvent moves focus by hand between the back
 * button, the date list and the programme list. It reads selectedDateIndex, selectedProgramIndex
 * and dayEvents to decide each move.
 */
package com.lanverex.player.activities;

import helpers.FragmentHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.CatchUpDateAdapter;
import app.adapters.ProgramListAdapter;
import app.listeners.AdapterCallback;
import app.listeners.CatchUpClickListener;
import app.listeners.SelectionHighlightListener;
import app.listeners.MultiModeAdapter;
import app.network.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.lanverex.player.R;
import com.lanverex.player.apps.TivimateApp;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.WordModels;
import com.lanverex.player.view.LiveVerticalGridView;

import app.base.BaseActivity;

import app.util.WordProvider;

import io.realm.Realm;

import metadata.library.MultiTypeHandler;

import app.prefs.AppSettings;

import utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CatchUpActivity extends BaseActivity {

    public ImageButton backButton;
    public AppSettings userSession;
    public WordModels words = new WordModels();
    public ImageView channelImage;
    public TextView channelName;
    public LiveVerticalGridView dateList;
    public LiveVerticalGridView epgList;
    public TextView catchUpLabel;
    public ProgressBar progressBar;
    public CatchUpDateAdapter dateAdapter;
    public ProgramListAdapter programAdapter;
    public TextView selectedDateText;
    public static final int DEFAULT_INDEX = 0;
    public EPGChannel channel;
    /**
     * Starts at -1, so the up-key check against 0 in dispatchKeyEvent cannot send focus to the
     * back button until this is set to 0.
     */
    public int selectedDateIndex = -1;
    public List epgEntries;
    public int programIndex = -1;
    /**
     * Declared without a value, so it is null until assigned.
     */
    public ArrayList catchupModels;
    /**
     * Read by dispatchKeyEvent: right from the back button moves into the programme list only when
     * this is non-null and non-empty.
     */
    public List dayEvents;
    /**
     * Both patterns use the device's default locale: this one gives an abbreviated month and day
     * number, and dayFormat gives the full weekday name.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
    /**
     * Same -1 start as selectedDateIndex; only the value 0 makes the up key leave the programme
     * list for the back button.
     */
    public int selectedProgramIndex = -1;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_catch_up);
        AppUtils.prepare(this);
        this.userSession = new AppSettings(this);
        this.words = WordProvider.getWords(this);
        this.channelImage = (ImageView) findViewById(R.id.channel_image);
        this.channelName = (TextView) findViewById(R.id.channel_name);
        this.dateList = (LiveVerticalGridView) findViewById(R.id.date_list);
        this.epgList = (LiveVerticalGridView) findViewById(R.id.epg_list);
        this.catchUpLabel = (TextView) findViewById(R.id.txt_catch);
        this.selectedDateText = (TextView) findViewById(R.id.channel_selected_date);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.fullContainer);
        ProgressBar progressBar2 = (ProgressBar) findViewById(R.id.progress_bar);
        this.progressBar = progressBar2;
        // 8 is View.GONE; the bar is shown only while the programme request runs.
        progressBar2.setVisibility(8);
        ImageButton imageButton = (ImageButton) findViewById(R.id.image_back);
        this.backButton = imageButton;
        // The back button starts unfocusable so initial focus lands in a list; dispatchKeyEvent
        // makes it focusable only when it moves focus there on purpose.
        imageButton.setFocusable(false);
        this.backButton.setOnClickListener(new CatchUpClickListener(this, DEFAULT_INDEX));
        // TV devices use leanback grids, other devices plain linear lists
        if (AppUtils.isTv(this)) {
            this.dateList.setNumColumns(1);
            this.dateList.setLoop(false);
            this.dateList.setPreserveFocusAfterLayout(true);
            View[] viewArr = new View[1];
            viewArr[DEFAULT_INDEX] = null;
            // Each list gets its own one-slot View array, starting empty, and a distinct first
            // argument, 0 for dates and 1 for programmes.
            this.dateList.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(DEFAULT_INDEX, viewArr));
            this.epgList.setNumColumns(1);
            this.epgList.setPreserveFocusAfterLayout(true);
            this.epgList.setLoop(false);
            View[] viewArr2 = new View[1];
            viewArr2[DEFAULT_INDEX] = null;
            this.epgList.setOnChildViewHolderSelectedListener(new SelectionHighlightListener(1, viewArr2));
        } else {
            this.dateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.epgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.dateList.setHasFixedSize(true);
            this.epgList.setHasFixedSize(true);
        }
        this.catchUpLabel.setText(this.words.getCatch_up());
        // The channel is the first stored EPGChannel whose name equals TivimateApp.catchUpChannelName.
        this.channel = (EPGChannel) FragmentHelper.findFirstEqualTo((Realm) MultiModeAdapter.getInstance().target, EPGChannel.class, "name", TivimateApp.catchUpChannelName);
        // Shows number and name joined by one space, e.g. number 7 and name "News" give "7 News".
        this.channelName.setText(this.channel.getNum() + " " + this.channel.getName());
        try {
            Glide.with(this).load(this.channel.getStream_icon()).placeholder(R.drawable.home_logo).into(this.channelImage);
        } catch (Exception e) {
            // If building the icon request throws, the logo drawable is loaded in place of the
            // channel icon.
            Glide.with(this).load(R.drawable.home_logo).placeholder(R.drawable.home_logo).into(this.channelImage);
        }
        final ArrayList arrayList = new ArrayList();
        // The two AdapterCallback instances differ only in their second argument, 0 here and 1 for
        // the programme list, and both point back at this activity.
        AdapterCallback dateCallback = new AdapterCallback(this, 0);
        CatchUpDateAdapter catchUpDateAdapter = new CatchUpDateAdapter();
        catchUpDateAdapter.lastClickedPosition = -1;
        catchUpDateAdapter.pendingSelect = false;
        catchUpDateAdapter.currentPosition = -1;
        catchUpDateAdapter.activity = this;
        // The adapter keeps a reference to this list, which is empty when set.
        catchUpDateAdapter.items = arrayList;
        catchUpDateAdapter.listener = dateCallback;
        this.dateAdapter = catchUpDateAdapter;
        this.dateList.setAdapter(catchUpDateAdapter);
        final ArrayList arrayList2 = new ArrayList();
        AdapterCallback programCallback = new AdapterCallback(this, 1);
        ProgramListAdapter programListAdapter = new ProgramListAdapter(1);
        programListAdapter.selectedPosition = -1;
        programListAdapter.context = this;
        programListAdapter.items = arrayList2;
        programListAdapter.listener = programCallback;
        this.programAdapter = programListAdapter;
        this.epgList.setAdapter(programListAdapter);
        // 0 is View.VISIBLE; the bar stays up until the request's callback or the catch block
        // below hides it.
        this.progressBar.setVisibility(0);
        try {
            // The request carries the stored server URL, credentials and the channel's stream id;
            // enqueue runs it off the main thread and reports to the MultiTypeHandler.
            RetrofitFactory.createApi(this.userSession.getServerUrl()).getSimpleDataTable(this.userSession.getUsername(), this.userSession.getPassword(), this.channel.getStream_id()).enqueue(new MultiTypeHandler(24, this));
        } catch (Exception e) {
            Toast.makeText(this, this.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            this.progressBar.setVisibility(8);
            // On failure the entry list is set to empty rather than left null, and focus goes to
            // the back button since neither list has data.
            this.epgEntries = new ArrayList();
            this.backButton.setFocusable(true);
            this.backButton.requestFocus();
        }
    }

    // D-pad navigation between the back button, the date list and the EPG list
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // 0 is KeyEvent.ACTION_DOWN, so only key presses are handled; releases and other actions
        // go straight to the superclass.
        if (keyEvent.getAction() == 0) {
            int keyCode = keyEvent.getKeyCode();
            // 4 is KEYCODE_BACK: the activity returns RESULT_OK (-1) with an empty "is_changed"
            // extra, then closes.
            if (keyCode == 4) {
                Intent intent = new Intent();
                intent.putExtra("is_changed", "");
                setResult(-1, intent);
                finish();
                return true;
            } else if (keyCode != 22) {
                if (keyCode != 19) {
                    if (keyCode == 20 && this.backButton.hasFocus()) {
                        // Making the back button unfocusable again before leaving it keeps
                        // ordinary D-pad moves inside the lists from landing on it.
                        this.backButton.setFocusable(false);
                        this.dateList.requestFocus();
                        return true;
                    }
                } else if (this.dateList.hasFocus() && this.selectedDateIndex == 0) {
                    this.backButton.setFocusable(true);
                    this.backButton.requestFocus();
                    return true;
                } else if (this.epgList.hasFocus()) {
                    if (this.selectedProgramIndex == 0) {
                        this.backButton.setFocusable(true);
                        this.backButton.requestFocus();
                        return true;
                    }
                }
            } else if (this.backButton.hasFocus()) {
                List list = this.dayEvents;
                if (list != null && list.size() > 0) {
                    this.backButton.setFocusable(false);
                    this.epgList.requestFocus();
                    return true;
                }
            } else if (this.dateList.hasFocus()) {
                // Right from the date list marks the current date as clicked with a pending
                // selection, redraws that row, then moves focus to the programme list.
                CatchUpDateAdapter catchUpDateAdapter = this.dateAdapter;
                int i = this.selectedDateIndex;
                catchUpDateAdapter.lastClickedPosition = i;
                catchUpDateAdapter.pendingSelect = true;
                catchUpDateAdapter.notifyItemChanged(i);
                this.epgList.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
