package unnamed;

import java.util.List;

/** A ding to send, as the server takes it: its text, receivers, how they are told and its deadline. */
public class DingSendModel {
    public String content;
    public List<Long> receiverIds;
    public Integer notifyType;
    public Long deadline;
}
