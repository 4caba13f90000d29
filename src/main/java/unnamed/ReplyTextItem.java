package unnamed;

import java.util.Map;

/** An auto-reply text of a working status, with the users it @-mentions (uid to name). */
public class ReplyTextItem {
    public String id;
    public CharSequence text;
    public boolean custom;
    public Map<Long, String> atUidMap;
}
