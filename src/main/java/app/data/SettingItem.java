package app.data;

/**
 * A row of the settings grid and of the playlist's connect dialog: its label, its action (type)
 * and its icon.
 */
public class SettingItem {
    public String title;
    public int type;
    public int iconRes;

    public SettingItem(String title, int type, int iconRes) {
        this.title = title;
        this.type = type;
        this.iconRes = iconRes;
    }
}
