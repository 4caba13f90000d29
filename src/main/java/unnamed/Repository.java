package unnamed;

/**
 * Memberless class whose one shared instance the callback adapters keep a reference to.
 */
final class Repository {
}
