package unnamed;

/** A task's settings as the server takes them: title, description, times, priority, creator, group, visibility, remarks. */
public class TaskParams {
    public String title;
    public String description;
    public Long startTime;
    public Long endTime;
    public Integer priority;
    public Long creatorId;
    public Long groupId;
    public Boolean isPublic;
    public String remarks;
}
