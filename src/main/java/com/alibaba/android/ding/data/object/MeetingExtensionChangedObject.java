package com.alibaba.android.ding.data.object;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.MeetingExtensionChanged;

/** A meeting ding's changed extension values (key to value), as the screens receive them. */
public class MeetingExtensionChangedObject implements Serializable {
    private long dingId;
    private final HashMap<String, String> extension = new HashMap<>();

    /** Null for a push without a ding id. */
    public static MeetingExtensionChangedObject from(MeetingExtensionChanged changed) {
        if (changed == null || changed.dingId == null) {
            return null;
        }
        MeetingExtensionChangedObject object = new MeetingExtensionChangedObject();
        object.dingId = changed.dingId;
        if (changed.extension != null) {
            object.extension.putAll(changed.extension);
        }
        return object;
    }

    public long getDingId() {
        return dingId;
    }

    public Map<String, String> getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "MeetingExtensionChangedObject{dingId=" + dingId + ", extension=" + extension + "}";
    }
}
