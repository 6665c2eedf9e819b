/*
 * Handles long presses on channel, series and movie rows, with mode choosing the adapter cast and
 * the action. Mode 0 reports the channel to the adapter's ChannelSelectListener. Mode 1 toggles a
 * series favorite, and the default mode toggles a movie favorite. Favorite changes are queued on
 * the shared MultiModeAdapter with a callback that carries the row position. Every branch returns
 * true, which consumes the press so no normal click follows.
 */
package app.adapters;

import android.view.View;

import app.listeners.ChannelSelectListener;
import app.listeners.MultiModeAdapter;
import app.listeners.RefreshCallback;
import app.listeners.RequestHandler;
import app.listeners.SeriesRefreshCallback;

import app.data.AdultCategoryFilter;

import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.SeriesModel;

import io.realm.RealmModel;

import java.util.ArrayList;

import metadata.library.MultiTypeHandler;

import androidx.recyclerview.widget.RecyclerView.Adapter;

public final class ItemLongClickListener implements View.OnLongClickListener {

   public final int mode;
   public final Adapter owner;
   public final RealmModel item;
   public final int position;


   public ItemLongClickListener(Adapter owner, RealmModel item, int position, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.item = item;
      this.position = position;
   }


   @Override
   public final boolean onLongClick(View view) {
      switch (this.mode) {
         case 0: {
            ProgramListAdapter adapter = (ProgramListAdapter)this.owner;
            EPGChannel channel = (EPGChannel)this.item;
            ((ChannelSelectListener)adapter.listener).onChannelChanged(channel, this.position, Boolean.FALSE, Boolean.TRUE);
            return true;
         }
         case 1: {
            VodAdapter adapter = (VodAdapter)this.owner;
            SeriesModel series = (SeriesModel)this.item;
            boolean favorite = series.isIs_favorite();
            int position = this.position;
            // The current favorite flag picks the request: an existing favorite is removed with
            // false and callback kind 0, otherwise it is added with true and kind 1.
            if(favorite) {
               RequestHandler handler = (RequestHandler)adapter.host;
               MultiModeAdapter.getInstance().enqueueSeriesFavorite(series.getName(), false, new SeriesRefreshCallback(handler, position, 0));
            } else {
               RequestHandler handler = (RequestHandler)adapter.host;
               MultiModeAdapter.getInstance().enqueueSeriesFavorite(series.getName(), true, new SeriesRefreshCallback(handler, position, 1));
            }
            return true;
         }
         default: {
            VodAdapter adapter = (VodAdapter)this.owner;
            MovieModel movie = (MovieModel)this.item;
            boolean favorite = movie.isIs_favorite();
            int position = this.position;
            // For movies the callback kinds are swapped: removing uses kind 1 and adding uses kind
            // 0.
            if(favorite) {
               MultiTypeHandler handler = (MultiTypeHandler)adapter.host;
               MultiModeAdapter.getInstance().enqueueMovieFavorite(movie.getName(), false, new RefreshCallback(handler, position, 1));
            } else {
               MultiTypeHandler handler = (MultiTypeHandler)adapter.host;
               ArrayList blockedIds = AdultCategoryFilter.blockedIds;
               MovieActivity activity = (MovieActivity)handler.target;
               // Adding is skipped with no feedback when the movie activity's selected category id
               // is in AdultCategoryFilter.blockedIds; removing a favorite has no such check.
               if(!blockedIds.contains(((CategoryModel)activity.categoryList.get(activity.selectedCategory)).getId())) {
                  MultiModeAdapter.getInstance().enqueueMovieFavorite(movie.getName(), true, new RefreshCallback(handler, position, 0));
               }
            }
            return true;
         }
      }
   }
}
