package unnamed;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class TopicModel {
    public String icon;
    public String name;
    public String desc;
    public String sourceId;
    public String sourceType;
    public Long rank;
}
