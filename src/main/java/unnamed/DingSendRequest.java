package unnamed;

import java.util.List;

/** A task to create: its settings, receivers, text, deadline, origin and task group. */
public class DingSendRequest {
    public DingSendParams params;
    public List<Long> receiverIds;
    public String content;
    public long deadline;
    public SendTrackInfo trackInfo;
    public GroupParams groupParams;

    /** The task group that the task joins. */
    public static class GroupParams {
        public Long groupId;
        public String groupName;
        public Integer taskType;
    }
}
