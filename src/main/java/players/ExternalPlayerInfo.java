package players;

/**
 * An installed app that can play a stream or a trailer (AppUtils' player look-ups).
 */
public class ExternalPlayerInfo {
    public final String packageName;

    public ExternalPlayerInfo(String packageName) {
        this.packageName = packageName;
    }
}
