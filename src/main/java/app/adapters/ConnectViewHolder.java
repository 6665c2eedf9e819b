package app.adapters;

import android.view.View;
import android.widget.TextView;

import recycler.ItemHolder;

/**
 * nameView is assigned by the adapter after construction.
 */
public final class ConnectViewHolder extends ItemHolder {

   public TextView nameView;


   public ConnectViewHolder(View view) {
      super(view);
   }
}
