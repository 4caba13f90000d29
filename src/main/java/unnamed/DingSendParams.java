package unnamed;

/** The task part of a ding to send: title, description, times, priority, creator, group, visibility, remarks. */
public class DingSendParams {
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
