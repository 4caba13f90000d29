package unnamed;

/** A ding's formatted text as the server takes it: the text and its markup (JSON). */
public class DingRichContentModel {
    public String text;
    public String markup;
}
