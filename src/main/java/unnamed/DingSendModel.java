package unnamed;

import java.util.List;

/**
 * A ding to send, as the server takes it: its text, receivers, how they are told, its deadline and
 * when it goes out (null: now).
 */
public class DingSendModel {
    public String content;
    public List<Long> receiverIds;
    public Integer notifyType;
    public Long deadline;
    public Long sendTime;
}
