package unnamed;

/** A calendar folder row of the drawer: its id, name, colour and whether its events are shown. */
public class ItemSetting extends SettingItem {
    public String id;
    public String name;
    public int color;
    public boolean checked;

    public ItemSetting(String id, String name, int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }
}
