package com.alibaba.dingtalk.cspace.constants;

/** Where a cloud-space screen was opened from, as its statistics record it. */
public final class SpaceConstants {
    public static final String FROM_PROFILE_SYSTEM = "profile_system";
    public static final String FROM_ENTERPRISE_FILES = "enterprise_files";

    private SpaceConstants() {
    }
}
