package unnamed;

/**
 * An animated emoji: its tag name, its code, and the address of its picture.
 */
public class EmojiInfo {
    public String name;
    public String code;
    public String url;
}
