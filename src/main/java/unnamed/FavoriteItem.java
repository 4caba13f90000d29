package unnamed;

/** A favorite as the back end keeps it: its id, kind, content, who sent it and when, and for a file its space entry. */
public class FavoriteItem {
    public Long favId;
    public Integer type;
    public String text;
    public String url;
    public String senderName;
    public Long createdAt;
    public String spaceId;
    public String fileId;
    public String fileName;
}
