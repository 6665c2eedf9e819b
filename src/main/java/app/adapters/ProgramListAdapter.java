/*
 * Drives one RecyclerView list whose row kind is fixed per instance by viewType; getItemCount,
 * onCreateViewHolder and onBindViewHolder switch on that field, not on the viewType argument that
 * RecyclerView passes. The untyped fields context, items and listener hold different objects per
 * kind and are cast at each use: list kinds need items to be a List, while the settings kind needs
 * context as a String array and listener as a StyledPlayerControlView. Binding fills the cached
 * views, marks the row at selectedPosition and attaches listener objects carrying the row's model
 * and position. The selection and update methods change that state and ask RecyclerView to rebind
 * the affected rows.
 */
package app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import helpers.FragmentHelper;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanverex.player.R;
import com.lanverex.player.activities.CatchUpActivity;
import com.lanverex.player.activities.LiveCatchActivity;
import com.lanverex.player.activities.SeriesInfoActivity;
import com.lanverex.player.activities.SeriesPlayerActivity;
import com.lanverex.player.models.CatchUpEpg;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.EpisodeModel;
import com.lanverex.player.models.Season;

import app.base.BaseActivity;

import app.listeners.ChannelSelectListener;
import app.listeners.SeasonSelectListener;

import images.ImageLoader;

import utils.AppUtils;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import playerui.SubSettingsHolder;

import java.util.List;

/**
 * Adapter shared by several lists; viewType picks the list: 0 live programs, 1 catch-up programs,
 * 2 channels, 3 seasons, 4 episodes, any other value the player's sub-settings.
 */
public final class ProgramListAdapter extends Adapter {
    /**
     * Final and set in a constructor, so one instance always inflates and binds the same row kind.
     */
    public final int viewType;
    /**
     * For list kinds, the activity, cast to the matching activity class when formatting times,
     * loading images or reading colours; for the settings kind, the label array that also sets the
     * row count.
     */
    public Object context;
    /**
     * Index of the highlighted row; setSelectedPosition treats -1 as no row highlighted.
     */
    public int selectedPosition;
    /**
     * A List of row models for kinds 0 to 4; a float array of values for the settings kind.
     */
    public Object items;
    /**
     * The channel or season select listener for list kinds; for the settings kind, the parent
     * StyledPlayerControlView, whose Context inflates settings rows.
     */
    public Object listener;

    /**
     * Leaves context, items and listener null for the caller to assign; until items is set, list
     * kinds report zero rows.
     */
    public ProgramListAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Builds the channel list, kind 2, with its activity, channel models, highlighted index and
     * select listener in one step.
     */
    public ProgramListAdapter(BaseActivity baseActivity, List list, int selectedPosition, ChannelSelectListener channelSelectListener) {
        this.viewType = 2;
        this.context = baseActivity;
        this.items = list;
        this.selectedPosition = selectedPosition;
        this.listener = channelSelectListener;
    }

    /**
     * Builds the settings kind, 5: labels go into context and decide the row count, values go into
     * items, and the control view serves as listener.
     */
    public ProgramListAdapter(StyledPlayerControlView parentView, String[] labels, float[] values) {
        this.viewType = 5;
        this.listener = parentView;
        this.context = labels;
        this.items = values;
    }

    @Override
    public final int getItemCount() {
        // List kinds return zero when items is null; any other kind counts the labels in context,
        // so context must hold them before RecyclerView asks.
        switch (this.viewType) {
            case 0:
                List livePrograms = (List) this.items;
                return livePrograms == null ? 0 : livePrograms.size();
            case 1:
                List programs = (List) this.items;
                return programs == null ? 0 : programs.size();
            case 2:
                List channels = (List) this.items;
                return channels == null ? 0 : channels.size();
            case 3:
                List seasons = (List) this.items;
                return seasons == null ? 0 : seasons.size();
            case 4:
                List episodes = (List) this.items;
                return episodes == null ? 0 : episodes.size();
            default:
                return ((String[]) this.context).length;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Each case casts the holder to the class built by the matching onCreateViewHolder case,
        // so the create and bind cases must stay paired.
        switch (this.viewType) {
            case 0:
                final LiveViewHolder liveViewHolder = (LiveViewHolder) viewHolder;
                final CatchUpEpg liveEpg = (CatchUpEpg) ((List) this.items).get(position);
                TextView liveProgramText = liveViewHolder.descriptionText;
                View liveItemView = liveViewHolder.itemView;
                TextView liveIndicator = liveViewHolder.timeText;
                ImageView liveCatchImage = liveViewHolder.iconView;
                TextView liveDescriptionText = liveViewHolder.numberText;
                liveProgramText.setText(AppUtils.formatText(liveEpg.getTitle()));
                // The start timestamp is multiplied by 1000, turning seconds into milliseconds (90
                // becomes 90000), before it is formatted with the live activity.
                liveViewHolder.titleText.setText(AppUtils.formatTime(liveEpg.getStart_timestamp() * 1000L, (LiveCatchActivity) this.context));
                // On compact screens the description is neither filled nor made visible; on wider
                // screens it is shown.
                if (!AppUtils.isCompactScreen((LiveCatchActivity) this.context)) {
                    liveDescriptionText.setText(AppUtils.formatText(liveEpg.getDescription()));
                    liveDescriptionText.setVisibility(0);
                }
                // An archive flag of 1 shows the catch-up icon; any other value sets it to GONE.
                if (liveEpg.getHas_archive() == 1) {
                    liveCatchImage.setVisibility(0);
                } else {
                    liveCatchImage.setVisibility(8);
                }
                if (this.selectedPosition == position) {
                    liveIndicator.setVisibility(0);
                } else {
                    liveIndicator.setVisibility(8);
                }
                // Focus and click listeners are replaced on each bind, so a recycled view carries
                // the current program, position and holder.
                liveItemView.setOnFocusChangeListener(new ModelFocusListener(this, liveEpg, position, liveViewHolder, 2));
                liveItemView.setOnClickListener(new ModelClickListener(this, liveEpg, position, 4));
                return;
            case 1:
                final ProgramViewHolder programViewHolder = (ProgramViewHolder) viewHolder;
                final CatchUpEpg catchUpEpg = (CatchUpEpg) ((List) this.items).get(position);
                TextView programText = programViewHolder.programText;
                View liveText = programViewHolder.liveText;
                ImageView catchImage = programViewHolder.catchImage;
                final TextView descriptionText = programViewHolder.descriptionText;
                View programItemView = programViewHolder.itemView;
                programText.setText(AppUtils.formatText(catchUpEpg.getTitle()));
                programViewHolder.timeText.setText(AppUtils.formatTime(catchUpEpg.getStart_timestamp() * 1000L, (CatchUpActivity) this.context));
                // Wider screens also get the description and a rounded background.
                if (!AppUtils.isCompactScreen((CatchUpActivity) this.context)) {
                    descriptionText.setText(AppUtils.formatText(catchUpEpg.getDescription()));
                    descriptionText.setVisibility(0);
                    programItemView.setBackgroundResource(R.drawable.round_epg_bg);
                }
                if (catchUpEpg.getHas_archive() == 1) {
                    catchImage.setVisibility(0);
                } else {
                    catchImage.setVisibility(8);
                }
                // Only the selected program shows the live marker; the others set it to GONE.
                if (this.selectedPosition == position) {
                    liveText.setVisibility(0);
                } else {
                    liveText.setVisibility(8);
                }
                programItemView.setOnFocusChangeListener(new ModelFocusListener(this, catchUpEpg, position, programViewHolder, 3));
                programItemView.setOnClickListener(new ModelClickListener(this, catchUpEpg, position, 5));
                programItemView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                return;
            case 2:
                DetailViewHolder detailViewHolder = (DetailViewHolder) viewHolder;
                final EPGChannel channel = (EPGChannel) ((List) this.items).get(position);
                TextView channelNameText = detailViewHolder.titleView;
                final ImageView archiveIcon = detailViewHolder.overlayView;
                final ImageView favoriteIcon = detailViewHolder.badgeView;
                final View channelItemView = detailViewHolder.itemView;
                channelNameText.setText(channel.getName());
                detailViewHolder.subtitleView.setText(String.valueOf(channel.getNum()));
                // In this holder, badgeView carries the favorite mark and overlayView the archive
                // mark.
                if (channel.is_favorite()) {
                    favoriteIcon.setVisibility(0);
                } else {
                    favoriteIcon.setVisibility(8);
                }
                // tv_archive is a string flag; "1", in any letter case, shows the archive icon.
                if (channel.getTv_archive().equalsIgnoreCase("1")) {
                    archiveIcon.setVisibility(0);
                } else {
                    archiveIcon.setVisibility(8);
                }
                ImageLoader.loadIcon((BaseActivity) this.context, detailViewHolder.posterView, channel.getStream_icon(), detailViewHolder.iconView);
                channelItemView.setOnClickListener(new ModelClickListener(this, position, channel, 7));
                channelItemView.setOnFocusChangeListener(new ModelFocusListener(this, channel, position, detailViewHolder, 5));
                // Channel rows also take a long-press listener holding the channel and its
                // position.
                channelItemView.setOnLongClickListener(new ItemLongClickListener(this, channel, position, 0));
                // The background is chosen from the view's focus state at bind time, so a recycled
                // row that still holds focus keeps the focused style.
                applyChannelFocus(detailViewHolder, position, channelItemView.isFocused());
                return;
            case 3:
                TextViewHolder textViewHolder = (TextViewHolder) viewHolder;
                final SeriesInfoActivity seriesInfoActivity = (SeriesInfoActivity) this.context;
                final Season season = (Season) ((List) this.items).get(position);
                TextView seasonNameText = textViewHolder.titleText;
                // The label appends the episode count: a season named S1 with 8 episodes reads "S1
                // (8)".
                StringBuilder seasonLabel = new StringBuilder();
                seasonLabel.append(season.getName());
                seasonLabel.append(" (");
                seasonLabel.append(season.getEpisodeModels().size());
                seasonLabel.append(")");
                seasonNameText.setText(seasonLabel.toString());
                View seasonItemView = textViewHolder.itemView;
                seasonItemView.setOnFocusChangeListener(new ItemFocusListener(this, textViewHolder, position, 2));
                // This runs with the live focus state, so binding a view that already has focus
                // also reports its season to the listener.
                applySeasonFocus(textViewHolder, position, seasonItemView.isFocused());
                seasonItemView.setOnClickListener(new ItemClickListener(this, position, 5));
                // The chosen season is drawn blue and all others white, apart from the focus
                // background.
                if (this.selectedPosition == position) {
                    textViewHolder.titleText.setTextColor(seriesInfoActivity.getResources().getColor(R.color.color_blue));
                } else {
                    textViewHolder.titleText.setTextColor(seriesInfoActivity.getResources().getColor(R.color.white));
                }
                return;
            case 4:
                ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) viewHolder;
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.context;
                EpisodeModel episodeModel = (EpisodeModel) ((List) this.items).get(position);
                TextView episodeNumText = imageTextViewHolder.subtitleText;
                View episodeItemView = imageTextViewHolder.itemView;
                ImageView episodeImage = imageTextViewHolder.leftImage;
                ImageView currentPlayIcon = imageTextViewHolder.rightImage;
                episodeNumText.setText(episodeModel.getEpisode_num());
                imageTextViewHolder.titleText.setText(episodeModel.getTitle());
                episodeModel.getInfo();
                // Only the episode at selectedPosition shows the now-playing icon.
                if (this.selectedPosition == position) {
                    currentPlayIcon.setVisibility(0);
                } else {
                    currentPlayIcon.setVisibility(8);
                }
                // Falls back to the bundled episode icon when info, its image URL or the URL text
                // is missing or empty; otherwise the image loads center-cropped, with that icon as
                // placeholder.
                if (episodeModel.getInfo() == null || episodeModel.getInfo().getMovie_image() == null || episodeModel.getInfo().getMovie_image().isEmpty()) {
                    ((RequestBuilder) Glide.with(seriesPlayerActivity).load(Integer.valueOf(R.drawable.episode_icon)).placeholder(R.drawable.episode_icon)).into(episodeImage);
                } else {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(seriesPlayerActivity).load(episodeModel.getInfo().getMovie_image()).placeholder(R.drawable.episode_icon)).centerCrop()).into(episodeImage);
                }
                episodeItemView.setOnFocusChangeListener(new ModelFocusListener(this, episodeModel, position, imageTextViewHolder, 7));
                episodeItemView.setOnClickListener(new ModelClickListener(this, position, episodeModel, 9));
                return;
            default:
                // Settings rows take their label from context and their highlight from
                // selectedPosition.
                SubSettingsHolder subSettingsHolder = (SubSettingsHolder) viewHolder;
                View indicatorView = subSettingsHolder.indicatorView;
                View settingsItemView = subSettingsHolder.itemView;
                String[] labels = (String[]) this.context;
                // Positions past the end of the label array leave the title text as it was.
                if (position < labels.length) {
                    subSettingsHolder.titleText.setText(labels[position]);
                }
                // The selected row sets the view's selected state and shows the indicator; other
                // rows make it INVISIBLE, which keeps its layout space.
                if (position == this.selectedPosition) {
                    settingsItemView.setSelected(true);
                    indicatorView.setVisibility(0);
                } else {
                    settingsItemView.setSelected(false);
                    indicatorView.setVisibility(4);
                }
                settingsItemView.setOnClickListener(new ItemClickListener(this, position, 7));
                return;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Switches on the field and ignores the argument, so every holder of one instance has the
        // same class.
        switch (this.viewType) {
            case 0:
                // Live program rows use these ids: txt_time goes into titleText, txt_live into
                // timeText, txt_program into descriptionText and the description view into
                // numberText, and binding reads them that way.
                View liveView = FragmentHelper.inflate(viewGroup, R.layout.item_live_program, viewGroup, false);
                LiveViewHolder liveViewHolder = new LiveViewHolder(liveView);
                liveViewHolder.titleText = (TextView) liveView.findViewById(R.id.txt_time);
                liveViewHolder.timeText = (TextView) liveView.findViewById(R.id.txt_live);
                liveViewHolder.descriptionText = (TextView) liveView.findViewById(R.id.txt_program);
                liveViewHolder.iconView = (ImageView) liveView.findViewById(R.id.catch_image);
                liveViewHolder.numberText = (TextView) liveView.findViewById(R.id.txt_program_description);
                return liveViewHolder;
            case 1:
                View programView = FragmentHelper.inflate(viewGroup, R.layout.item_program, viewGroup, false);
                ProgramViewHolder programViewHolder = new ProgramViewHolder(programView);
                programViewHolder.timeText = (TextView) programView.findViewById(R.id.txt_time);
                programViewHolder.liveText = (TextView) programView.findViewById(R.id.txt_live);
                programViewHolder.programText = (TextView) programView.findViewById(R.id.txt_program);
                programViewHolder.descriptionText = (TextView) programView.findViewById(R.id.txt_program_description);
                programViewHolder.catchImage = (ImageView) programView.findViewById(R.id.catch_image);
                return programViewHolder;
            case 2:
                View channelView = FragmentHelper.inflate(viewGroup, R.layout.item_live_channel, viewGroup, false);
                DetailViewHolder detailViewHolder = new DetailViewHolder(channelView);
                detailViewHolder.titleView = (TextView) channelView.findViewById(R.id.txt_name);
                detailViewHolder.subtitleView = (TextView) channelView.findViewById(R.id.txt_num);
                detailViewHolder.posterView = (ImageView) channelView.findViewById(R.id.image_channel);
                detailViewHolder.iconView = (ImageView) channelView.findViewById(R.id.image_logo);
                detailViewHolder.badgeView = (ImageView) channelView.findViewById(R.id.image_fav);
                detailViewHolder.overlayView = (ImageView) channelView.findViewById(R.id.image_catch);
                return detailViewHolder;
            case 3:
                View seasonView = FragmentHelper.inflate(viewGroup, R.layout.item_season, viewGroup, false);
                TextViewHolder textViewHolder = new TextViewHolder(seasonView);
                textViewHolder.titleText = (TextView) seasonView.findViewById(R.id.txt_name);
                return textViewHolder;
            case 4:
                View episodeView = FragmentHelper.inflate(viewGroup, R.layout.item_episode_player, viewGroup, false);
                ImageTextViewHolder imageTextViewHolder = new ImageTextViewHolder(episodeView);
                imageTextViewHolder.leftImage = (ImageView) episodeView.findViewById(R.id.image_logo);
                imageTextViewHolder.subtitleText = (TextView) episodeView.findViewById(R.id.txt_num);
                imageTextViewHolder.rightImage = (ImageView) episodeView.findViewById(R.id.image_current_play);
                imageTextViewHolder.titleText = (TextView) episodeView.findViewById(R.id.txt_name);
                return imageTextViewHolder;
            default:
                // Settings rows are inflated with the control view's Context instead of the
                // parent's; SubSettingsHolder receives the inflated view.
                View settingsView = LayoutInflater.from(((StyledPlayerControlView) this.listener).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false);
                return new SubSettingsHolder(settingsView);
        }
    }

    /**
     * Picks one of four backgrounds from two facts, selected and focused. With selectedPosition 3,
     * binding row 3 while focused gives item_focused_selected_bg, and row 4 unfocused gives
     * item_group_bg. The name text is marked selected only when the row is focused.
     */
    public void applyChannelFocus(DetailViewHolder detailViewHolder, int position, boolean focused) {
        TextView nameText = detailViewHolder.titleView;
        View itemView = detailViewHolder.itemView;
        int selected = this.selectedPosition;
        if (selected == position) {
            if (focused) {
                itemView.setBackgroundResource(R.drawable.item_focused_selected_bg);
                nameText.setSelected(true);
                return;
            }
            itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
            nameText.setSelected(false);
        } else if (focused) {
            itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            nameText.setSelected(true);
        } else {
            itemView.setBackgroundResource(R.drawable.item_group_bg);
            nameText.setSelected(false);
        }
    }

    /**
     * On focus gain it reports the season at this position to the listener with FALSE, then
     * restyles the row; on focus loss it only restores the plain background. listener must be a
     * SeasonSelectListener and position must lie inside items.
     */
    public void applySeasonFocus(TextViewHolder textViewHolder, int position, boolean focused) {
        TextView nameText = textViewHolder.titleText;
        View itemView = textViewHolder.itemView;
        if (focused) {
            Season season = (Season) ((List) this.items).get(position);
            ((SeasonSelectListener) this.listener).onSeasonSelected(season, position, Boolean.FALSE);
            itemView.setBackgroundResource(R.drawable.round_season_focued_bg);
            nameText.setSelected(true);
            return;
        }
        itemView.setBackgroundResource(R.drawable.round_season_item_bg);
        nameText.setSelected(false);
    }

    /**
     * Moves the now-playing marker by rebinding only the old and new rows: going from 2 to 6
     * redraws rows 2 and 6. The get call makes an out-of-range position throw before any state
     * changes.
     */
    public void setSelectedEpisode(int position) {
        EpisodeModel episodeModel = (EpisodeModel) ((List) this.items).get(position);
        int previous = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(this.selectedPosition);
    }

    /**
     * Unlike setSelectedEpisode, skips the notify when the previous value is -1, meaning no row
     * was highlighted; going from -1 to 4 rebinds only row 4.
     */
    public void setSelectedPosition(int position) {
        int previous = this.selectedPosition;
        this.selectedPosition = position;
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces the whole list and the highlight together and rebinds every row, since the count
     * and positions may both change.
     */
    public void updateItems(int position, List list) {
        this.items = list;
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
