/*
 * Plain data holder for one selectable media item: link, cover link, label, description, enabled
 * flag and media id.
 */
package unnamed;

public final class ContentInfo {
    public boolean selected;
    public String url;
    /**
     * 封面连接
     */
    public String coverUrl;
    public String label;
    public String description;
    public boolean enabled;
    public String mediaId;
}
