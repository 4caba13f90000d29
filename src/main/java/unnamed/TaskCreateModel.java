package unnamed;

import java.util.List;

/** A task to create, as the server takes it. */
public class TaskCreateModel {
    public TaskParams params;
    public List<Long> receiverIds;
    public String content;
    public Long deadline;
    public TaskTrackInfo trackInfo;
    public Long groupId;
    public String groupName;
    public Long parentId;
    public String parentName;
    public Integer taskType;
}
