/*
 * Lists live TV categories, each with a channel count from a MultiModeAdapter query made at bind
 * time using the playlist type and sort mode from settings. Each bound row gets focus and click
 * listeners that carry its category and position. applyItemStyle picks one of four backgrounds
 * from two facts: whether the row is the selected index and whether it has focus. settings must be
 * set before any row binds, while a null items list simply shows no rows.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listeners.MultiModeAdapter;
import app.listeners.PlaylistActionCallback;

import com.lanverex.player.R;
import com.lanverex.player.models.CategoryModel;

import helpers.FragmentHelper;

import io.realm.RealmResults;

import java.util.List;

import app.prefs.AppSettings;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

public final class LiveCategoryAdapter extends Adapter {

   public boolean keepFocus;
   /**
    * Compared with each row's position in applyItemStyle; changing it affects a row's look only
    * after that row is styled again.
    */
   public int selectedIndex;
   public List items;
   public RealmResults results;
   public PlaylistActionCallback callback;
   public AppSettings settings;


   @Override
   public final int getItemCount() {
      List items = this.items;
      return items == null?0:items.size();
   }

   @Override
   public final void onBindViewHolder(ViewHolder holder, int position) {
      CategoryViewHolder categoryHolder = (CategoryViewHolder)holder;
      CategoryModel theCategory = (CategoryModel)this.items.get(position);
      categoryHolder.nameView.setText(theCategory.getName());
      MultiModeAdapter modeAdapter = MultiModeAdapter.getInstance();
      AppSettings settings = this.settings;
      // The count is read right after the query, and results keeps only the query for the most
      // recently bound row.
      this.results = modeAdapter.queryEpgChannels(theCategory, "", settings.isM3uPlaylist(), settings.getSortMode());
      categoryHolder.countView.setText("(" + this.results.size() + ")");

      View itemView = categoryHolder.itemView;
      itemView.setOnFocusChangeListener(new ModelFocusListener(this, theCategory, position, categoryHolder, 4));
      itemView.setOnClickListener(new ModelClickListener(this, position, theCategory, 6));
      // Styling uses the view's current focus, so a rebound row that already has focus keeps its
      // focused look.
      this.applyItemStyle(categoryHolder, position, itemView.isFocused());
   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = FragmentHelper.inflate(parent, R.layout.item_live_category, parent, false);
      CategoryViewHolder holder = new CategoryViewHolder(view);
      holder.nameView = (TextView)view.findViewById(R.id.txt_name);
      holder.countView = (TextView)view.findViewById(R.id.txt_count);
      return holder;
   }

   public final void applyItemStyle(CategoryViewHolder holder, int position, boolean hasFocus) {
      TextView nameView = holder.nameView;
      View itemView = holder.itemView;

      if (this.selectedIndex == position) {
         // This is the selected category
         if (hasFocus) {
            // Selected AND focused
            itemView.setBackgroundResource(R.drawable.item_focused_selected_bg);
            nameView.setSelected(true);
         } else {
            // Selected but NOT focused
            itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
            nameView.setSelected(false);
         }
      } else {
         // Not the selected category
         if (hasFocus) {
            // Just focused
            itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            nameView.setSelected(true);
         } else {
            // Neither selected nor focused
            itemView.setBackgroundResource(R.drawable.item_group_bg);
            nameView.setSelected(false);
         }
      }
   }
}
