package unnamed;

/** Created meeting events: their id and info, and the ding they belong to. */
public class EventsWrapperCreationObject {
    public Long id;
    public String info;
    public long dingId;
}
