package unnamed;

/** One entry of a menu dialog: its id, an optional icon, and its title (text or a string resource). */
public class DingtalkMenuItem {
    public final int id;
    public final int icon;
    public final int titleRes;
    public final String title;

    public DingtalkMenuItem(int id, int titleRes) {
        this.id = id;
        this.icon = 0;
        this.titleRes = titleRes;
        this.title = null;
    }

    public DingtalkMenuItem(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.titleRes = 0;
        this.title = title;
    }

    /** Whether the row shows as the one chosen. */
    public boolean isSelected() {
        return false;
    }

    /** Whether the row shows a mark for something new. */
    public boolean hasNew() {
        return false;
    }
}
