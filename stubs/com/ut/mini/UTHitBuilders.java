// Stand-in for the user-tracking SDK's UTHitBuilders: builds a hit as a map of properties.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public final class UTHitBuilders {

    private UTHitBuilders() {
    }

    public static class UTHitBuilder {

        protected final Map<String, String> properties = new HashMap<String, String>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                properties.put(key, value);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(properties);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {

        public UTCustomHitBuilder(String eventLabel) {
            properties.put("_field_arg1", eventLabel);
        }
    }
}
