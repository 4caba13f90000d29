package unnamed;

/**
 * An event of a conference session: its code and the data that goes with it.
 */
public class EventMessage {
    public int code;
    public Object data;
}
