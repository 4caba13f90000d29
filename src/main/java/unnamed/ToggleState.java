/*
 * Mutable holder for a single boolean flag, false until set.
 */
package unnamed;

public final class ToggleState {
    public boolean enabled;
}
