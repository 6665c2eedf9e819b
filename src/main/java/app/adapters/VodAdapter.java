package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.handlers.MovieHandler;
import app.images.ImageLoader;
import app.listeners.RequestHandler;
import app.utils.Utils;

import c1.c1_2;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanverex.player.R;
import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.SeriesActivity;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.SeriesModel;

import io.realm.OrderedRealmCollection;
import io.realm.RealmCollection;
import io.realm.log.RealmLog;
import io.realm.p0_2;

import java.util.List;

/**
 * Adapter over a Realm ordered collection. viewType 0 binds SeriesModel rows and any other value
 * binds MovieModel rows, so the collection's element type must match viewType or the casts in f
 * throw.
 */
public final class VodAdapter extends c1.e0_2 {
    public e.j_2 activity;
    public Object host;
    public OrderedRealmCollection items;
    public final boolean autoUpdate;
    public final AdapterOwner changeListener;
    public final int viewType;
    public final boolean hasStableIds;
    public int selectedPosition;

    /**
     * autoUpdate and hasStableIds are always true here. The one AdapterOwner made here is reused
     * for every add and remove, so removal finds the same listener instance that was added.
     */
    public VodAdapter(OrderedRealmCollection items, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.hasStableIds = true;
        this.autoUpdate = true;
        this.changeListener = new AdapterOwner(this);
    }

    /**
     * Reports 0 rows while items is null or no longer valid, so no row reads from a dead
     * collection.
     */
    @Override
    public final int a() {
        if (this.isDataValid()) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Paired with h: this registers the change listener and h removes it. Both skip a null or
     * invalid collection, so they stay balanced.
     */
    @Override
    public final void e() {
        if (this.autoUpdate && this.isDataValid()) {
            this.addChangeListener(this.items);
        }

    }

    /**
     * For viewType 0, activity must be a SeriesActivity and host a RequestHandler. For any other
     * value, they must be a MovieActivity and a MovieHandler. Otherwise the casts below throw.
     */
    @Override
    public final void f(c1_2 holder, final int position) {
        // viewType 0 shows series, any other value shows movies
        switch (this.viewType) {
            case 0: {
                PosterViewHolder posterHolder = (PosterViewHolder) holder;
                SeriesModel model = (SeriesModel) this.getItem(position);
                TextView titleText = posterHolder.titleText;
                ImageView badgeImage = posterHolder.badgeImage;
                View itemView = posterHolder.a;
                titleText.setText(model.getName());
                // Visibility 0 is View.VISIBLE. The badge shows only for favourites.
                if (model.isIs_favorite()) {
                    badgeImage.setVisibility(0);
                } else {
                    badgeImage.setVisibility(View.GONE);
                }

                ImageLoader.load((SeriesActivity) this.activity, posterHolder.posterImage, model.getStream_icon(), posterHolder.backdropImage);
                itemView.setOnClickListener(new ItemClickListener2(this, position, model, 10));
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, posterHolder, position, 3));
                itemView.setOnLongClickListener(new ItemLongClickListener(this, model, position, 1));
                // The selected row is drawn at full scale and its index is stored in the
                // activity's seriesPosition. Other rows shrink to 95%. Every bind resets the
                // scale, so recycled views never keep an old size.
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
                e.j_2 movieActivity = (MovieActivity) this.activity;
                MovieModel model = (MovieModel) this.getItem(position);
                TextView titleText = movieHolder.titleText;
                ImageView favIcon = movieHolder.favIcon;
                ProgressBar seekBar = movieHolder.seekBar;
                View itemView = movieHolder.a;
                titleText.setText(model.getName());
                if (model.isIs_favorite()) {
                    favIcon.setVisibility(0);
                } else {
                    favIcon.setVisibility(View.GONE);
                }

                // A progress of 0 hides the bar. Any other value is shown as the bar's progress.
                if (model.getPro() == 0) {
                    seekBar.setVisibility(View.GONE);
                } else {
                    seekBar.setProgress(model.getPro());
                    seekBar.setVisibility(0);
                }

                ImageLoader.load(movieActivity, movieHolder.posterImage, model.getStream_icon(), movieHolder.logoImage);
                itemView.setOnClickListener(new ItemClickListener2(this, position, model, 11));
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, movieHolder, position, 5));
                itemView.setOnLongClickListener(new ItemLongClickListener(this, model, position, 2));
                // The title colour is set in both branches, so a recycled row always ends up
                // white. The selected index is copied into the activity's moviePosition.
                if (this.selectedPosition == position) {
                    itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    titleText.setTextColor(movieActivity.getResources().getColor(R.color.white));
                    titleText.setSelected(true);
                    itemView.setScaleX(1.0F);
                    itemView.setScaleY(1.0F);
                    ((MovieActivity) ((MovieHandler) this.host).activity).moviePosition = position;
                } else {
                    itemView.setBackgroundResource(R.drawable.item_group_bg);
                    titleText.setTextColor(movieActivity.getResources().getColor(R.color.white));
                    itemView.setScaleX(0.95F);
                    itemView.setScaleY(0.95F);
                }

                return;
            }
        }
    }

    /**
     * Both kinds inflate item_vod. The movie holder also needs movie_seekBar in that layout.
     */
    @Override
    public final c1_2 g(ViewGroup group) {
        View view;
        switch (this.viewType) {
            case 0: {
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
    public final void h() {
        if (this.autoUpdate && this.isDataValid()) {
            this.removeChangeListener(this.items);
        }

    }

    /**
     * Only p0_2 collections are accepted; any other collection type throws. The listener is added
     * to results.f only after the realm's thread-capability check passes.
     */
    public final void addChangeListener(OrderedRealmCollection collection) {
        if (collection instanceof p0_2) {
            p0_2 results = (p0_2) collection;
            io.realm.d_2 realm = results.e;
            AdapterOwner listener = this.changeListener;
            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            realm.e();
            ((ba.a_2) realm.i.capabilities).f("Listeners cannot be used on current thread.");
            results.f.a(results, listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + collection.getClass());
        }
    }

    /**
     * A negative index throws. An index past the end, or any index while the data is invalid,
     * returns null. For example, with 5 items, getItem(5) gives null and getItem(-1) throws.
     */
    public final io.realm.k0_2 getItem(int position) {
        if (position >= 0) {
            List list = this.items;
            if (list == null || position < list.size()) {
                boolean valid = this.isDataValid();
                if (valid) {
                    return (io.realm.k0_2) this.items.get(position);
                }
            }

            return null;
        } else {
            throw new IllegalArgumentException(Utils.format(position, "Only indexes >= 0 are allowed. Input was: "));
        }
    }

    /**
     * False when items is null or the collection reports itself invalid.
     */
    public final boolean isDataValid() {
        RealmCollection collection = this.items;
        boolean valid = true;
        if (collection == null || !collection.isValid()) {
            valid = false;
        }

        return valid;
    }

    /**
     * Removing on a closed Realm only logs a warning, then still calls results.f.g with the same
     * listener.
     */
    public final void removeChangeListener(OrderedRealmCollection collection) {
        if (collection instanceof p0_2) {
            p0_2 results = (p0_2) collection;
            io.realm.d_2 realm = results.e;
            AdapterOwner listener = this.changeListener;
            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            if (realm.isClosed()) {
                RealmLog.c("Calling removeChangeListener on a closed Realm %s, make sure to close all listeners before closing the Realm.", realm.g.c);
            }

            results.f.g(results, listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + collection.getClass());
        }
    }

    /**
     * The listener is removed from the old collection before it is added to the new one, so only
     * one collection notifies at a time. A null newItems detaches the adapter and makes the count
     * 0. items is replaced before c() runs.
     */
    public final void updateData(OrderedRealmCollection newItems) {
        if (this.autoUpdate) {
            if (this.isDataValid()) {
                this.removeChangeListener(this.items);
            }

            if (newItems != null) {
                this.addChangeListener(newItems);
            }
        }

        this.items = newItems;
        this.c();
    }
}
