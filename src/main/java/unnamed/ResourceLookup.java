/*
 * Resolves string resources by string id through getString.
 */
package unnamed;

public interface ResourceLookup {
    String getString(String id);
}
