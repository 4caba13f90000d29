package unnamed;

/** A space link's title, address and description, as a link card shows them. */
public class SpaceLinkInfo {
    public String title;
    public String url;
    public String desc;
}
