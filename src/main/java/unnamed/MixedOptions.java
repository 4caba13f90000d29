package unnamed;

/**
 * The conference client's options of mixing a stream into the room's mixed view; the client's mix
 * answer carries them back.
 */
public final class MixedOptions {
}
