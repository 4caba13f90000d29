package unnamed;

/**
 * The conference client's options of a subscription to all of a remote stream's tracks; the
 * client's answer carries them back.
 */
public final class SubscriptionOptions {
}
