package unnamed;

/**
 * The conference client's options of one subscription to a remote stream; the client's subscribe
 * answer carries them back.
 */
public final class SubscribeOptions {
}
