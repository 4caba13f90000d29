package unnamed;

/**
 * A stream of the room as the conference client's subscribe and mix answers name it.
 */
public final class StreamHandle {
}
