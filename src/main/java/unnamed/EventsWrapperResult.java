package unnamed;

/** The server's answer to created meeting events: their id and info. */
public class EventsWrapperResult {
    public Long id;
    public String info;
}
