package app.common;

/**
 * What the activation screen (DescriptionFragment) needs of the screen that shows it: the
 * activity (a MainActivity) and the state, -1 when the first button reloads the app, any other
 * value when it continues the launch.
 */
public final class ActivityHolder {
    public final Object activity;
    public final int state;

    public ActivityHolder(Object activity, int state) {
        this.activity = activity;
        this.state = state;
    }
}
