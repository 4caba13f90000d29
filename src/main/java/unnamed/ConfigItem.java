/*
 * Mutable record of a keyed string value with type, description and enabled flag.
 */
package unnamed;

public final class ConfigItem {

    public boolean enabled;
    public String key;
    public String value;

    public String type;
    public String description;
}
