package unnamed;

import java.io.Serializable;

/** A conversation that a live is shared to: its id, the nickname the live shows under there, and the conversation's data. */
public class ShareTarget implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cid;
    public String nickname;
    public Object conversationData;
}
