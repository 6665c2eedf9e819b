/*
 * Drives one of two RecyclerView lists chosen by mode. Mode 0 shows setting item titles from an
 * ArrayList kept in activity, and ItemClickListener kind 0 sends clicks to a PlaylistSelectHandler
 * kept in data. Any other mode shows catch-up EPG entries from the list in data and uses the
 * LiveActivity in activity for formatting and colours. The two Object fields change meaning with
 * mode, so callers must fill them to match the mode before the list is shown.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.SettingItem;

import com.lanverex.player.R;
import com.lanverex.player.activities.LiveActivity;
import com.lanverex.player.models.CatchUpEpg;

import helpers.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import utils.AppUtils;

public final class ConnectEpgAdapter extends Adapter {

   public final int mode;
   public Object activity;
   public Object data;


   public ConnectEpgAdapter(int mode) {
      this.mode = mode;
   }


   @Override
   public final int getItemCount() {
      // In mode 0, activity must already hold an ArrayList, since it is used without a null check;
      // in other modes an unset data list just gives zero rows.
      switch (this.mode) {
         case 0:
            return ((ArrayList)this.activity).size();
         default:
            List items = (List)this.data;
            return items == null?0:items.size();
      }
   }

   @Override
   public final void onBindViewHolder(ViewHolder holder, int position) {
      switch (this.mode) {
         case 0:
            ConnectViewHolder connectHolder = (ConnectViewHolder) holder;
            connectHolder.nameView.setText(((SettingItem) ((ArrayList) this.activity).get(position)).title);
            connectHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
            break;
         default:
            DualTextViewHolder epgHolder = (DualTextViewHolder) holder;
            LiveActivity liveActivity = (LiveActivity) this.activity;
            CatchUpEpg epg = (CatchUpEpg) ((List) this.data).get(position);
            TextView nameText = epgHolder.subtitleText;
            TextView timeText = epgHolder.titleText;
            nameText.setText(AppUtils.cleanTitle(epg.getTitle()));
            try {
               // Start and stop are in seconds and are multiplied by 1000 to get milliseconds, so
               // 90 becomes 90000; any formatting exception is swallowed, which leaves a recycled
               // row showing its old time text.
               timeText.setText(AppUtils.formatTimestamp(epg.getStart_timestamp() * 1000L, liveActivity) + " ~ " + AppUtils.formatTimestamp(epg.getStop_timestamp() * 1000L, liveActivity));
            } catch (Exception e) {
            }

            // Row 0 is painted yellow and takes focus; every other row is set back to white, which
            // also clears yellow left on a recycled view.
            if (position == 0) {
               nameText.setTextColor(liveActivity.getResources().getColor(R.color.yellow));
               timeText.setTextColor(liveActivity.getResources().getColor(R.color.yellow));
               epgHolder.itemView.requestFocus();
            } else {
               nameText.setTextColor(liveActivity.getResources().getColor(R.color.white));
               timeText.setTextColor(liveActivity.getResources().getColor(R.color.white));
            }
            break;
      }
   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (this.mode) {
         case 0: {
            View view = FragmentHelper.inflate(parent, R.layout.item_connect, parent, false);
            ConnectViewHolder connectHolder = new ConnectViewHolder(view);
            connectHolder.nameView = (TextView)view.findViewById(R.id.txt_name);
            return connectHolder;
         }
         default: {
            View view = FragmentHelper.inflate(parent, R.layout.item_epg, parent, false);
            DualTextViewHolder epgHolder = new DualTextViewHolder(view);
            // In the EPG layout titleText holds the time and subtitleText holds the name, so the
            // binding code writes the time into titleText.
            epgHolder.titleText = (TextView)view.findViewById(R.id.txt_time);
            epgHolder.subtitleText = (TextView)view.findViewById(R.id.txt_name);
            return epgHolder;
         }
      }
   }
}
