package unnamed;

/**
 * A link as a share shows it: its title, text, address and picture.
 */
public class ShareModel {
    public String title;
    public String text;
    public String shareUrl;
    public String mediaId;
}
