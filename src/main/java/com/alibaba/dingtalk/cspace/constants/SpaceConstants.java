package com.alibaba.dingtalk.cspace.constants;

/** Where a cloud-space screen was opened from, as its statistics record it, and the kinds of access they count. */
public final class SpaceConstants {
    public static final String FROM_PROFILE_SYSTEM = "profile_system";
    public static final String FROM_ENTERPRISE_FILES = "enterprise_files";
    /** The kinds of a file's access that its statistics count: opened, downloaded. */
    public static final int ACCESS_TYPE_VIEW = 1;
    public static final int ACCESS_TYPE_DOWNLOAD = 2;

    private SpaceConstants() {
    }
}
