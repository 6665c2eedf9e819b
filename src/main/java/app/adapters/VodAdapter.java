/*
 * Shows series or movie posters from a Realm collection and keeps the grid in step with it. When
 * attached to a RecyclerView it registers changeListener on the RealmResults and removes it on
 * detach, and updateData moves the listener from the old collection to the new one. Every read
 * goes through isDataValid, so a null collection, or one whose Realm is closed, counts as empty.
 * The selected position gets the selected background, full scale and a selected title, and it is
 * written back to the hosting activity through host. All other rows are drawn at 95% scale.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import metadata.library.MultiTypeHandler;
import images.ImageLoader;
import app.listeners.RequestHandler;
import app.utils.Utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanverex.player.R;
import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.SeriesModel;

import io.realm.OrderedRealmCollection;
import io.realm.RealmCollection;
import io.realm.log.RealmLog;
import io.realm.RealmResults;

import java.util.List;

/**
 * Adapter over a Realm ordered collection. viewType 0 binds SeriesModel rows and any other value
 * binds MovieModel rows, so the collection's element type must match viewType or the binding casts
 * throw.
 */
public final class VodAdapter extends Adapter {
    /**
     * Cast to SeriesActivity or MovieActivity depending on viewType, for image loading and
     * resources.
     */
    public AppCompatActivity activity;
    /**
     * Its runtime type depends on viewType: a RequestHandler for series and a MultiTypeHandler for
     * movies. Binding the selected row writes its position into that object's activity or target.
     */
    public Object host;
    public OrderedRealmCollection items;
    /**
     * Always true from the constructor; it gates every listener registration.
     */
    public final boolean autoUpdate;
    /**
     * Created once per adapter, so the same instance is added to and removed from each collection
     * in turn.
     */
    public final AdapterOwner changeListener;
    public final int viewType;
    public final boolean hasStableIds;
    /**
     * Read only during binding, so a change shows only after the rows are rebound.
     */
    public int selectedPosition;

    public VodAdapter(OrderedRealmCollection items, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.hasStableIds = true;
        this.autoUpdate = true;
        this.changeListener = new AdapterOwner(this);
    }

    @Override
    public final int getItemCount() {
        // A closed Realm or a null collection yields 0 rows instead of throwing.
        if (this.isDataValid()) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Registers the change listener; onDetachedFromRecyclerView removes it. Both skip a null or
     * invalid collection, so they stay balanced.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (this.autoUpdate && this.isDataValid()) {
            this.addChangeListener(this.items);
        }

    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {
        // viewType 0 shows series, any other value shows movies
        switch (this.viewType) {
            case 0: {
                // Series rows use PosterViewHolder, whose backdrop image slot holds the logo view.
                PosterViewHolder posterHolder = (PosterViewHolder) holder;
                SeriesModel model = (SeriesModel) this.getItem(position);
                TextView titleText = posterHolder.titleText;
                ImageView badgeImage = posterHolder.badgeImage;
                View itemView = posterHolder.itemView;
                titleText.setText(model.getName());
                // Visibility 0 is VISIBLE; the badge marks favourites.
                if (model.isIs_favorite()) {
                    badgeImage.setVisibility(0);
                } else {
                    badgeImage.setVisibility(View.GONE);
                }

                // The poster and backdrop image views are both passed to the loader, together with
                // the icon URL.
                ImageLoader.load((SeriesActivity) this.activity, posterHolder.posterImage, model.getStream_icon(), posterHolder.backdropImage);
                itemView.setOnClickListener(new ModelClickListener(this, position, model, 10));
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, posterHolder, position, 3));
                itemView.setOnLongClickListener(new ItemLongClickListener(this, model, position, 1));
                // A selected row is shown at full size, with the selected background and a
                // selected title, and its position is stored on the series screen through host.
                // Unselected rows shrink to 95%. Both branches set scale and background, so a
                // recycled view never keeps another row's look.
                if (this.selectedPosition == position) {
                    itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    titleText.setSelected(true);
                    itemView.setScaleX(1.0F);
                    itemView.setScaleY(1.0F);
                    ((SeriesActivity) ((RequestHandler) this.host).activity).seriesPosition = position;
                } else {
                    itemView.setBackgroundResource(R.drawable.item_group_bg);
                    itemView.setScaleX(0.95F);
                    itemView.setScaleY(0.95F);
                    titleText.setSelected(false);
                }

                return;
            }
            default: {
                MovieViewHolder movieHolder = (MovieViewHolder) holder;
                // Casts to MovieActivity, so a movie list must be created with a MovieActivity as
                // activity.
                AppCompatActivity movieActivity = (MovieActivity) this.activity;
                MovieModel model = (MovieModel) this.getItem(position);
                TextView titleText = movieHolder.titleText;
                ImageView favIcon = movieHolder.favIcon;
                ProgressBar seekBar = movieHolder.seekBar;
                View itemView = movieHolder.itemView;
                titleText.setText(model.getName());
                if (model.isIs_favorite()) {
                    favIcon.setVisibility(0);
                } else {
                    favIcon.setVisibility(View.GONE);
                }

                // A progress of 0 hides the bar; any other value is shown as the bar's progress.
                if (model.getPro() == 0) {
                    seekBar.setVisibility(View.GONE);
                } else {
                    seekBar.setProgress(model.getPro());
                    seekBar.setVisibility(0);
                }

                ImageLoader.load(movieActivity, movieHolder.posterImage, model.getStream_icon(), movieHolder.logoImage);
                itemView.setOnClickListener(new ModelClickListener(this, position, model, 11));
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, movieHolder, position, 5));
                itemView.setOnLongClickListener(new ItemLongClickListener(this, model, position, 2));
                if (this.selectedPosition == position) {
                    itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    // Both branches set the title text to white, so only the background, scale and
                    // selection differ.
                    titleText.setTextColor(movieActivity.getResources().getColor(R.color.white));
                    titleText.setSelected(true);
                    itemView.setScaleX(1.0F);
                    itemView.setScaleY(1.0F);
                    ((MovieActivity) ((MultiTypeHandler) this.host).target).movieIndex = position;
                } else {
                    itemView.setBackgroundResource(R.drawable.item_group_bg);
                    titleText.setTextColor(movieActivity.getResources().getColor(R.color.white));
                    titleText.setSelected(false);
                    itemView.setScaleX(0.95F);
                    itemView.setScaleY(0.95F);
                }

                return;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view;
        switch (this.viewType) {
            case 0: {
                // Both types inflate item_vod; they differ only in the holder class and in whether
                // the progress bar is looked up.
                view = Utils.inflate(group, R.layout.item_vod, group, false);
                PosterViewHolder posterHolder = new PosterViewHolder(view);
                posterHolder.posterImage = (RoundedImageView) view.findViewById(R.id.image_vod);
                posterHolder.backdropImage = (RoundedImageView) view.findViewById(R.id.image_logo);
                posterHolder.titleText = (TextView) view.findViewById(R.id.txt_name);
                posterHolder.badgeImage = (ImageView) view.findViewById(R.id.image_fav);
                return posterHolder;
            }
            default: {
                view = Utils.inflate(group, R.layout.item_vod, group, false);
                MovieViewHolder movieHolder = new MovieViewHolder(view);
                movieHolder.posterImage = (RoundedImageView) view.findViewById(R.id.image_vod);
                movieHolder.logoImage = (RoundedImageView) view.findViewById(R.id.image_logo);
                movieHolder.titleText = (TextView) view.findViewById(R.id.txt_name);
                movieHolder.favIcon = (ImageView) view.findViewById(R.id.image_fav);
                movieHolder.seekBar = (ProgressBar) view.findViewById(R.id.movie_seekBar);
                return movieHolder;
            }
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.autoUpdate && this.isDataValid()) {
            this.removeChangeListener(this.items);
        }

    }

    /**
     * Only RealmResults collections are accepted; any other collection type throws.
     */
    public final void addChangeListener(OrderedRealmCollection collection) {
        if (collection instanceof RealmResults) {
            RealmResults results = (RealmResults) collection;
            AdapterOwner listener = this.changeListener;
            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            results.addChangeListener(listener);
        } else {
            // A RealmList, which is also an OrderedRealmCollection, is rejected here, and its
            // class is named in the message.
            throw new IllegalArgumentException("RealmCollection not supported: " + collection.getClass());
        }
    }

    /**
     * Returns null rather than throwing for an index at or past the end, or for an invalid
     * collection. For example, with 3 items, position 3 gives null and position -1 throws.
     */
    public final io.realm.RealmModel getItem(int position) {
        if (position >= 0) {
            List list = this.items;
            // A null list passes this test but then fails isDataValid, so it also yields null.
            if (list == null || position < list.size()) {
                boolean valid = this.isDataValid();
                if (valid) {
                    return (io.realm.RealmModel) this.items.get(position);
                }
            }

            return null;
        } else {
            throw new IllegalArgumentException("Only indexes >= 0 are allowed. Input was: " + position);
        }
    }

    public final boolean isDataValid() {
        RealmCollection collection = this.items;
        boolean valid = true;
        // isValid becomes false once the Realm that owns the collection has been closed.
        if (collection == null || !collection.isValid()) {
            valid = false;
        }

        return valid;
    }

    /**
     * Removing on a closed Realm only logs a warning, then still removes the same listener.
     */
    public final void removeChangeListener(OrderedRealmCollection collection) {
        if (collection instanceof RealmResults) {
            RealmResults results = (RealmResults) collection;
            io.realm.Realm realm = results.getRealm();
            AdapterOwner listener = this.changeListener;
            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            if (realm.isClosed()) {
                RealmLog.warn("Calling removeChangeListener on a closed Realm %s, make sure to close all listeners before closing the Realm.", realm.getPath());
            }

            results.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + collection.getClass());
        }
    }

    /**
     * The listener is removed from the old collection before it is added to the new one, so only
     * one collection notifies at a time. A null newItems detaches the adapter and makes the count
     * 0. items is replaced before notifyDataSetChanged() runs.
     */
    public final void updateData(OrderedRealmCollection newItems) {
        // With autoUpdate off, the data is swapped without touching any listener.
        if (this.autoUpdate) {
            // Only a valid old collection is detached; a collection whose Realm is already closed
            // is not touched.
            if (this.isDataValid()) {
                this.removeChangeListener(this.items);
            }

            if (newItems != null) {
                this.addChangeListener(newItems);
            }
        }

        this.items = newItems;
        this.notifyDataSetChanged();
    }
}
