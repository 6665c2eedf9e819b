/*
 * Forwards every Realm change on a watched result set to its VodAdapter, which then redraws all of
 * its rows.
 */
package app.adapters;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public final class AdapterOwner implements RealmChangeListener<RealmResults> {
   public final VodAdapter owner;


   public AdapterOwner(VodAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onChange(RealmResults results) {
      this.owner.notifyDataSetChanged();
   }
}
