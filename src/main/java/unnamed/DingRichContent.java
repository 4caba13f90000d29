package unnamed;

/** A ding's formatted text on the client: the text and its markup (JSON). */
public class DingRichContent {
    public String text;
    public String markup;

    public DingRichContentModel toIdlModel() {
        DingRichContentModel model = new DingRichContentModel();
        model.text = text;
        model.markup = markup;
        return model;
    }
}
