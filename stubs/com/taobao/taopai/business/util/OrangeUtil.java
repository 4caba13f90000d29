// Stand-in for the recorder SDK's online switches (the config server can't be had): the host's custom
// configuration, else the defaults.
package com.taobao.taopai.business.util;

import java.util.HashMap;
import java.util.Map;

public final class OrangeUtil {
    private static final Map<String, String> config = new HashMap<>();

    private OrangeUtil() {
    }

    public static void setCustomConfiguration(Map<String, String> custom) {
        config.clear();
        if (custom != null) {
            config.putAll(custom);
        }
    }

    public static boolean getUpdateArchRoundOneDowngrade() {
        return Boolean.parseBoolean(config.get("updateArchRoundOneDowngrade"));
    }
}
