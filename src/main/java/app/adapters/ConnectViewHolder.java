/*
 * Row holder with one name text view, which ConnectEpgAdapter fills in its mode 0 list.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ConnectViewHolder extends ViewHolder {

   public TextView nameView;


   public ConnectViewHolder(View view) {
      super(view);
   }
}
