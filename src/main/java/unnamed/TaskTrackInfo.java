package unnamed;

/** Where a task was created from, as the server takes it: an id and its type. */
public class TaskTrackInfo {
    public String trackId;
    public Integer trackType;
}
