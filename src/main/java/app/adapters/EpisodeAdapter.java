/*
 * Binds a season's episodes into rows showing the episode number, title, duration, plot, a
 * thumbnail and a resume progress bar. For each row it builds a key from seriesId, seasonNum and
 * the episode title. It then scans the saved resume list for an entry with that name and shows the
 * bar only when a nonzero progress is found. seriesId, seasonNum, resumeStore and activity must be
 * set before any row is bound. Every bind also overwrites the shared episodeTitle and
 * resumeProgress fields with the values of the row just bound.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.SeasonSelectListener;
import app.prefs.AppSettings;
import app.utils.Utils;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanverex.player.R;
import com.lanverex.player.activities.SeriesInfoActivity;
import com.lanverex.player.models.EpisodeModel;
import com.lanverex.player.models.ResumeModel;

import java.util.List;

public final class EpisodeAdapter extends Adapter {
    /**
     * Title of the most recently bound row, overwritten on every bind; it is part of the resume
     * key.
     */
    public String episodeTitle;
    public List episodes;
    public AppSettings resumeStore;
    public SeriesInfoActivity activity;
    /**
     * Progress found for the most recently bound row, or 0 when that row has no resume entry.
     */
    public int resumeProgress;
    public SeasonSelectListener callback;
    public String seasonNum;
    public String seriesId;

    @Override
    public final int getItemCount() {
        List list = this.episodes;
        int count;
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }

        return count;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        EpgViewHolder episodeHolder = (EpgViewHolder) holder;
        SeriesInfoActivity context = this.activity;
        EpisodeModel model = (EpisodeModel) this.episodes.get(position);
        TextView numberText = episodeHolder.numberText;
        View itemView = episodeHolder.itemView;
        ImageView episodeImage = episodeHolder.episodeImage;
        ProgressBar progressBar = episodeHolder.progressBar;
        numberText.setText(model.getEpisode_num());
        String title = model.getTitle();
        this.episodeTitle = title;
        episodeHolder.titleText.setText(title);
        // Duration and plot are set only when the episode has info.
        if (model.getInfo() != null) {
            episodeHolder.timeText.setText(model.getInfo().getDuration());
            episodeHolder.descriptionText.setText(model.getInfo().getPlot());
        }

        // resume entries are keyed by series, season and episode title
        String resumeKey = this.seriesId + this.seasonNum + this.episodeTitle;
        List resumeList = this.resumeStore.getResumeList();
        int progress = 0;

        // Matching ignores case and stops at the first hit. For example, seriesId 42, season 1 and
        // title Pilot give the key 421Pilot.
        for (int index = 0; index < resumeList.size(); ++index) {
            if (((ResumeModel) resumeList.get(index)).getName().equalsIgnoreCase(resumeKey)) {
                progress = ((ResumeModel) resumeList.get(index)).getPro();
                break;
            }
        }

        this.resumeProgress = progress;
        // Visibility 0 is VISIBLE. A progress of 0 hides the bar, so a resume entry saved at 0
        // looks the same as having no entry.
        if (progress != 0) {
            progressBar.setVisibility(0);
            progressBar.setProgress(this.resumeProgress);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // The movie image is used only when info and its image are both present and the image is
        // non-empty; it is center-cropped, with the episode icon as placeholder. Otherwise the
        // icon itself is loaded through Glide, so the new request replaces any image a recycled
        // view still holds.
        if (model.getInfo() != null && model.getInfo().getMovie_image() != null && !model.getInfo().getMovie_image().isEmpty()) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(model.getInfo().getMovie_image()).placeholder(R.drawable.episode_icon)).centerCrop()).into(episodeImage);
        } else {
            ((RequestBuilder) Glide.with(context).load(R.drawable.episode_icon).placeholder(R.drawable.episode_icon))
                    .into(episodeImage);
        }

        itemView.setOnFocusChangeListener(new ModelFocusListener(this, model, position, episodeHolder, 0));
        itemView.setOnClickListener(new ModelClickListener(this, model, position, 1));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = Utils.inflate(group, R.layout.item_episode, group, false);
        EpgViewHolder episodeHolder = new EpgViewHolder(view);
        episodeHolder.episodeImage = (ImageView) view.findViewById(R.id.image_logo);
        episodeHolder.titleText = (TextView) view.findViewById(R.id.txt_name);
        episodeHolder.numberText = (TextView) view.findViewById(R.id.txt_num);
        episodeHolder.descriptionText = (TextView) view.findViewById(R.id.txt_description);
        episodeHolder.timeText = (TextView) view.findViewById(R.id.txt_episode_time);
        episodeHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBarHorizontal);
        return episodeHolder;
    }
}
