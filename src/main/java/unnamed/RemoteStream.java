package unnamed;

/**
 * A stream published by another participant of the conference: its stream id and the id of the
 * participant it comes from.
 */
public class RemoteStream {
    private final String id;
    private final String origin;

    public RemoteStream(String id, String origin) {
        this.id = id;
        this.origin = origin;
    }

    public String id() {
        return id;
    }

    public String origin() {
        return origin;
    }
}
