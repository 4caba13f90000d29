package com.alibaba.android.dingtalk.userbase.model.ownness;

/** How a working status (ownness) entry shows in the status list. */
public final class OwnnessType {
    /** An ordinary status the user can pick. */
    public static final int SHOW_TYPE_NORMAL = 0;
    /** The entry that clears the current status. */
    public static final int SHOW_TYPE_NONE = 1;
    /** The entry that adds a custom status. */
    public static final int SHOW_TYPE_ADD = 2;
    /** The entry that opens the smart secretary. */
    public static final int SHOW_SMART_SECRETARY = 3;
    /** The "in focus" status. */
    public static final int TYPE_IN_FOCUS = 4;

    private OwnnessType() {
    }
}
