package unnamed;

/** An account event that the back end pushes to a signed-in device: its type and its content. */
public class PushEvent {
    public String type;
    public String content;
}
