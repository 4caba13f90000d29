package unnamed;

/** A live request that names its target: description carries the conversation, name the live's uuid. */
public class LiveRequest {
    public String description;
    public String name;
}
