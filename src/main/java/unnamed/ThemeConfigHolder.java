/*
 * One theme target's name with version, status and config set from its response; config null until
 * enabled.
 */
package unnamed;

import org.json.JSONObject;

public final class ThemeConfigHolder {
    public String targetName;
    public JSONObject config = null;
    public int status;
    public int version;

    public ThemeConfigHolder(String name) {
        this.targetName = name;
    }
}
