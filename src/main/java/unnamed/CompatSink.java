package unnamed;

/** The compatibility hook that CompatMarker fills with nothing. */
public interface CompatSink {
}
