package unnamed;

/** One link-mic slot of a live as the live server sends it: its index, size and duration. */
public class ProgressSampleResponse {
    public Integer index;
    public Integer size;
    public Long durationMs;
}
