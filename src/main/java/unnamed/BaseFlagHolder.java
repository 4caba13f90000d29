/*
 * Base class holding a single protected enabled flag for subclasses.
 */
package unnamed;

public class BaseFlagHolder {
    protected boolean enabled;
}
