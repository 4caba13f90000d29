package unnamed;

/**
 * One saved draft: the text typed for a business object (bizType, bizId) and when it was saved.
 */
public class DraftInfo {
    public String bizId;
    public String bizType;
    public String content;
    public long time;
    public String ext;
}
