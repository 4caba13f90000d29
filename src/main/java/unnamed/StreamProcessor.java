package unnamed;

/**
 * A conference media component that works on the local stream's frames between capture and
 * publication; the conference's component registry hands out the first one registered.
 */
public abstract class StreamProcessor extends StreamListener {
}
