package unnamed;

/** One item of a space menu: its id (what it does), its icon (0 for none) and its title. */
public class MenuItemModel {
    public final int id;
    public final int iconRes;
    public String title;

    public MenuItemModel(int id, int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }
}
