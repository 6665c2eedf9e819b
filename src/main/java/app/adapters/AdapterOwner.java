package app.adapters;

/**
 * Holds the VodAdapter given at construction. The reference never changes.
 */
public final class AdapterOwner {
   public final VodAdapter owner;


   public AdapterOwner(VodAdapter owner) {
      this.owner = owner;
   }
}
