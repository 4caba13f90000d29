/*
 * Base for components that can be switched on or off.
 */
package unnamed;

public interface Toggleable {
    void setEnabled(boolean enable);
}
