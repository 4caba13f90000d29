/*
 * Mutable widget record; extras starts as an empty JSONObject rather than null.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public final class WidgetInfo2 {
    public String name;
    public String title;
    public String type;
    public boolean visible;
    public JSONObject extras = new JSONObject();
}
