/*
 * Reads, writes and removes a contact's map location inside the JSON text of
 * OrgEmployeeObject.extension. Each call parses that text afresh. Writers serialize the object
 * back into the field, so other keys survive, and changes reach the contact only through that
 * field.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.fastjson.JSONObject;

/**
 * Where a contact works on the map: kept in the contact's extension (JSON) as "longitude" and
 * "latitude", beside whatever else the extension holds.
 */
public final class EmployeeLocationUtils {
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";

    private EmployeeLocationUtils() {
    }

    /**
     * A missing, empty or unparseable extension, or one that parses to null, yields an empty
     * object instead of an error; setLocation then replaces such text with the location alone.
     */
    private static JSONObject extension(OrgEmployeeObject employee) {
        if (employee == null || TextUtils.isEmpty(employee.extension)) {
            return new JSONObject();
        }
        try {
            JSONObject json = JSONObject.parseObject(employee.extension);
            return json != null ? json : new JSONObject();
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    /** {longitude, latitude}, or null when the contact has no location. */
    public static double[] getLocation(OrgEmployeeObject employee) {
        JSONObject json = extension(employee);
        // Both keys must be present; a contact with only one coordinate counts as having no
        // location.
        if (!json.containsKey(LONGITUDE) || !json.containsKey(LATITUDE)) {
            return null;
        }
        return new double[]{json.getDoubleValue(LONGITUDE), json.getDoubleValue(LATITUDE)};
    }

    public static void setLocation(OrgEmployeeObject employee, double longitude, double latitude) {
        if (employee == null) {
            return;
        }
        JSONObject json = extension(employee);
        json.put(LONGITUDE, longitude);
        json.put(LATITUDE, latitude);
        employee.extension = json.toJSONString();
    }

    public static void clearLocation(OrgEmployeeObject employee) {
        // An empty extension has nothing to clear, so the field is left as is rather than
        // rewritten as "{}".
        if (employee == null || TextUtils.isEmpty(employee.extension)) {
            return;
        }
        JSONObject json = extension(employee);
        json.remove(LONGITUDE);
        json.remove(LATITUDE);
        employee.extension = json.toJSONString();
    }
}
