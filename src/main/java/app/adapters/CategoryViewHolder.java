/*
 * Row holder for the category list; LiveCategoryAdapter sets both text views right after inflating
 * each row.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CategoryViewHolder extends ViewHolder {

   public TextView nameView;
   public TextView countView;


   public CategoryViewHolder(View view) {
      super(view);
   }
}
