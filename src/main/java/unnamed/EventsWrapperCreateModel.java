package unnamed;

/** A meeting's events to create, as the server takes them. */
public class EventsWrapperCreateModel {
    public Long dingId;
    public String info;
}
