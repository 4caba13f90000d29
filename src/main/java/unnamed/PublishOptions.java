package unnamed;

/**
 * The conference client's options of a publication (what a local stream is published with); the
 * client's publish answer carries them back.
 */
public final class PublishOptions {
}
