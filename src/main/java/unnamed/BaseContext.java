/*
 * Abstract base for context objects; adds nothing to ComponentLookup.
 */
package unnamed;

public abstract class BaseContext implements ComponentLookup {
}
