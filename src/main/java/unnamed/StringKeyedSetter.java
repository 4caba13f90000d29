/*
 * Toggleable component that accepts a string key.
 */
package unnamed;

public interface StringKeyedSetter extends Toggleable {
    void setKey(String key);
}
