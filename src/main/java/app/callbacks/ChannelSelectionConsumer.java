package app.callbacks;

/**
 * Channel row events: the channel, its position, a click flag and a long-press flag.
 */
public interface ChannelSelectionConsumer {
    void onChannelChanged(Object item, Integer position, Boolean selected, Boolean longPressed);
}
