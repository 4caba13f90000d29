package unnamed;

/** Back-end model of a circle config instance. */
public class CircleConfigInstanceModel implements java.io.Serializable {
    public Long contentId;
    public Long parentId;
    public Integer contentType;
    public String title;
    public String summary;
    public String coverUrl;
    public Integer sortOrder;
    public String source;
}
