package app.ui;

/**
 * Told that the hidden categories changed. Implementers override refreshContent or onRefresh; the
 * dialog calls onCategoriesChanged.
 */
public interface HiddenCategoriesListener {
    default void refreshContent() {
    }

    default void onRefresh() {
    }

    default void onCategoriesChanged() {
        refreshContent();
        onRefresh();
    }
}
