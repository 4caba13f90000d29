package unnamed;

import java.util.HashMap;

/**
 * The unsent input of a chat: its text, the text of a reply being written, and the users that the
 * text mentions (uid to name). Type 0 is a plain draft; a reply draft (type 1) is a subclass.
 */
public class DraftModel {
    private final int type;
    private String text;
    private String replyText;
    private boolean markdown;
    private HashMap<Long, String> atUidMap;

    public DraftModel() {
        this(0);
    }

    protected DraftModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setContent(String text, String replyText, boolean markdown) {
        this.text = text;
        this.replyText = replyText;
        this.markdown = markdown;
    }

    /** The draft's text: the reply's text when a reply is being written, else the input's. */
    public String getText() {
        return replyText != null && replyText.length() > 0 ? replyText : text;
    }

    public void setAtUidMap(HashMap<Long, String> atUidMap) {
        this.atUidMap = atUidMap;
    }

    public HashMap<Long, String> getAtUidMap() {
        return atUidMap;
    }
}
