package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * The back end's state of a face-to-face group: the conversation made for the code and place,
 * the wait in milliseconds before the next sync (as text), and the uids of the users who entered
 * the same code nearby.
 */
public class ConversationStatusModel implements Serializable {
    public String conversationId;
    public String interval;
    public List<Long> members;
}
