package com.alibaba.android.mozisdk.conf;

/** Kind of a conference: video conference, video talk, or one of the appointment kinds. */
public enum ConfType {
    VideoConf,
    VideoTalk,
    APMT_CALL,
    APMT_VIDEO_EXTRA,
    APMT_VOIP_CONF;

    /** The type named {@code name}, or null when the name is empty or unknown. */
    public static ConfType parse(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        for (ConfType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
