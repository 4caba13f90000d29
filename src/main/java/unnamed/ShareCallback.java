package unnamed;

/**
 * Told of a share through one share target.
 */
public interface ShareCallback {
}
