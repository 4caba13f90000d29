package unnamed;

/** A robot conversation's setting menu entry, as the back end sends it. */
public class BotSettingMenuModel {
    public String bizId;
    public Integer type;
    public String title;
    public String linkUrl;
}
