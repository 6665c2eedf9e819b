/*
 * Reacts to focus changes on rows of several adapters, with mode choosing the adapter and holder
 * casts. Modes 0 to 2 hand off to styling methods on the adapter. Mode 3 styles series posters,
 * mode 4 styles settings rows and reports the focused item, and the default styles movie rows.
 * Focus on a series or movie row also records its position on the owning activity, so that
 * activity knows which item is current. The second constructor always sets mode 4 for settings
 * rows.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import app.listeners.PlaylistActionCallback;
import app.listeners.RequestHandler;

import app.data.SettingItem;

import com.lanverex.player.R;
import com.lanverex.player.activities.MovieActivity;
import com.lanverex.player.activities.SeriesActivity;

import java.util.ArrayList;

import metadata.library.MultiTypeHandler;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

public final class ItemFocusListener implements View.OnFocusChangeListener {

   public final int mode;
   public final Adapter owner;
   public final ViewHolder holder;
   public final int position;


   public ItemFocusListener(Adapter owner, ViewHolder holder, int position, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.holder = holder;
      this.position = position;
   }

   public ItemFocusListener(SettingsAdapter owner, int position, SettingViewHolder holder) {
      this.mode = 4;
      this.owner = owner;
      this.position = position;
      this.holder = holder;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {

      switch (this.mode) {

         case 0:
            ((CatchUpDateAdapter)this.owner).updateDateItem((DateViewHolder)this.holder, this.position, hasFocus);
            return;

         case 1:
            ((SettingsAdapter)this.owner).applyItemBackground((LiveDateViewHolder)this.holder, this.position, hasFocus);
            return;

         case 2:
            ((ProgramListAdapter)this.owner).applySeasonFocus((TextViewHolder)this.holder, this.position, hasFocus);
            return;

         case 3: {
            VodAdapter adapter = (VodAdapter)this.owner;
            PosterViewHolder posterHolder = (PosterViewHolder) this.holder;
            View itemView = posterHolder.itemView;
            TextView titleText = posterHolder.titleText;

            SeriesActivity activity = (SeriesActivity) adapter.activity;
            // A focused poster is shown at full size with the selected background, and an
            // unfocused one shrinks to 0.95 scale, so focus appears as a 5% enlargement.
            if(hasFocus) {
               titleText.setTextColor(activity.getResources().getColor(R.color.white));
               itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
               titleText.setSelected(true);
               itemView.setScaleX(1.0F);
               itemView.setScaleY(1.0F);
               ((SeriesActivity)((RequestHandler)adapter.host).activity).seriesPosition = this.position;
            } else {
               titleText.setTextColor(activity.getResources().getColor(R.color.white));
               itemView.setBackgroundResource(R.drawable.item_group_bg);
               itemView.setScaleX(0.95F);
               itemView.setScaleY(0.95F);
               titleText.setSelected(false);
            }
            return;
         }

         case 4: {
            SettingsAdapter adapter = (SettingsAdapter)this.owner;
            View itemView = ((SettingViewHolder)this.holder).itemView;
            // Gaining focus reports the item with FALSE, where a click through ItemClickListener
            // kind 6 passes TRUE, so the callback can tell focus from a click; losing focus only
            // restores the plain background.
            if (hasFocus) {
               PlaylistActionCallback listener = (PlaylistActionCallback)adapter.listener;
               ArrayList items = (ArrayList)adapter.items;
               int position = this.position;
               listener.onItemSelected((SettingItem)items.get(position), position, Boolean.FALSE);
               itemView.setBackgroundResource(R.drawable.home_item_bg_focused);
            } else {
               itemView.setBackgroundResource(R.drawable.home_item_bg);
            }
            return;
         }

         default: {
            VodAdapter adapter = (VodAdapter)this.owner;
            MovieViewHolder movieHolder = (MovieViewHolder)this.holder;
            if(hasFocus) {
               View itemView = movieHolder.itemView;
               itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
               movieHolder.titleText.setSelected(true);
               itemView.setScaleX(1.0F);
               itemView.setScaleY(1.0F);
               ((MovieActivity)((MultiTypeHandler)adapter.host).target).movieIndex = this.position;
            } else {
               View itemView = movieHolder.itemView;
               itemView.setBackgroundResource(R.drawable.item_group_bg);
               itemView.setScaleX(0.95F);
               itemView.setScaleY(0.95F);
               movieHolder.titleText.setSelected(false);
            }
            return;
         }
      }
   }
}
