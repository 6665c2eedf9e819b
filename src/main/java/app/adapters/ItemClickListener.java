/*
 * Handles item clicks for several adapters, with kind choosing how the stored target adapter is
 * cast and what happens. Most kinds pass the clicked item to a selection callback, for the
 * connect, portal, season and settings lists. Kind 1 instead toggles a hidden-category checkbox,
 * and the default kind sets a player's playback speed. The adapter passes the row position when it
 * creates the listener, but item lists and selection are read from the adapter at click time. A
 * kind that does not match the adapter's type makes the cast throw.
 */
package app.adapters;

import android.view.View;

import app.listeners.PlaylistActionCallback;
import app.listeners.SeasonSelectListener;
import app.ui.ListenerAdapter;
import app.ui.PlaylistSelectHandler;

import app.data.SettingItem;

import com.lanverex.player.models.AppInfoModel;
import com.lanverex.player.models.Season;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView.Adapter;

import kotlin.jvm.functions.Function2;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class ItemClickListener implements View.OnClickListener {

   public final int kind;
   public final Adapter target;
   public final int position;


   public ItemClickListener(Adapter target, int position, int kind) {
      this.kind = kind;
      this.target = target;
      this.position = position;
   }


   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            ConnectEpgAdapter adapter = (ConnectEpgAdapter)this.target;
            PlaylistSelectHandler handler = (PlaylistSelectHandler)adapter.data;
            ArrayList items = (ArrayList)adapter.activity;
            int position = this.position;
            handler.onItemSelected((SettingItem)items.get(position), position, Boolean.TRUE);
            return;
         }
         case 1: {
            HideCategoryAdapter adapter = (HideCategoryAdapter)this.target;
            boolean[] states = adapter.checkedStates;
            int position = this.position;
            // XOR with true flips the stored checkbox state before the row is redrawn, and the
            // listener then receives the new value.
            states[position] ^= true;
            adapter.notifyItemChanged(position);
            adapter.listener.invoke(position, states[position]);
            return;
         }
         case 2: {
            SettingsAdapter adapter = (SettingsAdapter)this.target;
            // The old selection is kept so both rows get redrawn to move the highlight; going from
            // row 2 to row 5 refreshes rows 2 and 5.
            int previous = adapter.selectedPosition;
            int selected = adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            ((ListenerAdapter)adapter.listener).invoke(selected, Boolean.TRUE);
            return;
         }
         case 3: {
            SettingsAdapter adapter = (SettingsAdapter)this.target;
            // Same steps as kind 2, but the listener is called as a Kotlin Function2 instead of a
            // ListenerAdapter.
            int previous = adapter.selectedPosition;
            int selected = adapter.selectedPosition = this.position;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            ((Function2)adapter.listener).invoke(selected, Boolean.TRUE);
            return;
         }
         case 4: {
            PortalAdapter adapter = (PortalAdapter)this.target;
            PlaylistActionCallback listener = adapter.listener;
            List urls = adapter.items;
            int position = this.position;
            listener.onItemSelected((AppInfoModel.UrlModel)urls.get(position), position, Boolean.TRUE);
            return;
         }
         case 5: {
            ProgramListAdapter adapter = (ProgramListAdapter)this.target;
            int position = this.position;
            // The selection is stored on the adapter before the listener receives the Season at
            // that position.
            adapter.setSelectedPosition(position);
            ((SeasonSelectListener)adapter.listener).onItemSelected((Season)((List)adapter.items).get(position), position, Boolean.TRUE);
            return;
         }
         case 6: {
            SettingsAdapter adapter = (SettingsAdapter)this.target;
            PlaylistActionCallback listener = (PlaylistActionCallback)adapter.listener;
            ArrayList items = (ArrayList)adapter.items;
            int position = this.position;
            // TRUE marks a real click; ItemFocusListener mode 4 reports the same callback with
            // FALSE when a row only gains focus.
            listener.onItemSelected((SettingItem)items.get(position), position, Boolean.TRUE);
            return;
         }
         default: {
            ProgramListAdapter adapter = (ProgramListAdapter)this.target;
            StyledPlayerControlView parent = (StyledPlayerControlView)adapter.listener;
            // The default kind treats items as a float array of speeds, so row 1 with speeds {0.5,
            // 1.0, 1.5} sets 1.0; clicking the current selection skips the change, and the control
            // view hides in both cases.
            int selected = adapter.selectedPosition;
            int position = this.position;
            if(position != selected) {
               parent.getPlayer().setPlaybackSpeed(((float[])adapter.items)[position]);
            }

            parent.hide();
            return;
         }
      }
   }
}
