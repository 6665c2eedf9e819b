/*
 * Reports a portal row gaining focus to the owning adapter's listener, as onItemSelected with no
 * item, the row position and FALSE; losing focus does nothing.
 */
package app.adapters;

import android.view.View;

public final class PortalFocusListener implements View.OnFocusChangeListener {
    public final PortalAdapter owner;
    public final int position;

    public PortalFocusListener(PortalAdapter portalAdapter, int position) {
        this.owner = portalAdapter;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.owner.listener.onItemSelected(null, this.position, Boolean.FALSE);
        }
    }
}
