/*
 * Plain mutable holder of five public string fields, with no behavior.
 */
package unnamed;

public final class DeviceInfoHolder {
    public String type;
    public String name;
    public String url;
    public String path;
    public String hash;
}
