package unnamed;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class ConvModel {
    public String cid;
    public String name;
    public String icon;
    public Integer memberCount;
}
