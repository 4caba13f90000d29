package unnamed;

import java.io.Serializable;

/** An organisation's (or department's) invitation as the back end sends it. */
public class InviteIdlModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orgName;
    public String title;
    public String msg;
    public String url;
    public String notice;
    public String conversationId;
    public Boolean toggle;
}
