/*
 * Bundles four image views and two text views for one row; the constructor assigns none of them,
 * so each stays null until its creator sets it.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class DetailViewHolder extends ViewHolder {

   public ImageView iconView;
   public ImageView badgeView;
   public TextView titleView;
   public TextView subtitleView;
   public ImageView posterView;
   public ImageView overlayView;


   public DetailViewHolder(View view) {
      super(view);
   }
}
