package app.callbacks;

import java.io.Serializable;

/**
 * Selection callback of the lists: item, its position and a flag (TRUE for a click, FALSE for a
 * focus change). Callers and implementers use different names for the one method, so every name
 * is a default method and each implementer overrides exactly one of onSelect and handle.
 */
public interface CategorySelectListener {
    default Object handle(Object item, Object position, Serializable flag) {
        return null;
    }

    default Object onSelect(Object item, Object position, Serializable flag) {
        return handle(item, position, flag);
    }

    default Object onItemSelected(Object item, Object position, Serializable flag) {
        return onSelect(item, position, flag);
    }

    default Object onCatchupSelected(Object item, Object position, Serializable flag) {
        return onSelect(item, position, flag);
    }

    default Object onSeasonSelected(Object item, Object position, Serializable flag) {
        return onSelect(item, position, flag);
    }
}
