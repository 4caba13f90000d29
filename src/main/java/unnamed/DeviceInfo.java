package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The device a sign-in comes from: its name, model, OS version and id, as the login calls send
 * them (a map of parameters, or the same as one text).
 */
public class DeviceInfo {
    public final String name;
    public final String model;
    public final String deviceModel;
    public final String osVersion;
    public final String deviceId;

    public DeviceInfo(String name, String model, String osVersion, String deviceId) {
        this.name = name;
        this.model = model;
        this.deviceModel = model;
        this.osVersion = osVersion;
        this.deviceId = deviceId;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        if (name != null) {
            map.put("name", name);
        }
        map.put("model", model);
        map.put("osVersion", osVersion);
        map.put("deviceId", deviceId);
        map.put("os", "Android");
        return map;
    }

    public Map<String, String> getParams() {
        return toMap();
    }

    /** The parameters as "key=value" pairs joined by '&', in a fixed order. */
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new java.util.TreeMap<String, String>(toMap()).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    public String encode() {
        return serialize();
    }

    public String toInfoString() {
        return serialize();
    }
}
