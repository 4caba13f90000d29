package com.alibaba.android.rimet.biz.fastconfig.engine.framework;

import android.text.TextUtils;

/**
 * What a fast-config rule looks at, by its config name: the OS, the OS version, the app version, the
 * user id or the current org id. compare gives -1, 0 or 1 for the local value against the rule's,
 * or -2 when the two cannot be compared.
 */
public enum KeyEnum {
    OS("os"),
    OSVER("osver"),
    VER("ver"),
    UID("uid"),
    ORG("org");

    final String name;

    KeyEnum(String name) {
        this.name = name;
    }

    /** Null for an empty or unknown name; names are case-sensitive. */
    public static KeyEnum getValidKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            for (KeyEnum keyEnum : values()) {
                if (keyEnum.name.equals(key)) {
                    return keyEnum;
                }
            }
        }
        return null;
    }

    public final int compare(String localVal, String remoteVal) {
        if (TextUtils.isEmpty(localVal) || TextUtils.isEmpty(remoteVal)) {
            return -2;
        }
        switch (this) {
            case OS:
                return Integer.signum(localVal.compareToIgnoreCase(remoteVal));
            case OSVER:
            case VER:
                return compareVersions(localVal, remoteVal);
            default:
                long local = RuleEnum.convertToLong(localVal, Long.MIN_VALUE);
                long remote = RuleEnum.convertToLong(remoteVal, Long.MIN_VALUE);
                if (local == Long.MIN_VALUE || remote == Long.MIN_VALUE) {
                    return -2;
                }
                return Long.signum(Long.compare(local, remote));
        }
    }

    /** Dotted versions, part by part as numbers; a missing part counts as 0 ("4.5" equals "4.5.0"). */
    private static int compareVersions(String localVal, String remoteVal) {
        String[] local = localVal.trim().split("\\.");
        String[] remote = remoteVal.trim().split("\\.");
        for (int i = 0; i < Math.max(local.length, remote.length); i++) {
            int l = i < local.length ? RuleEnum.convertToInt(local[i], -1) : 0;
            int r = i < remote.length ? RuleEnum.convertToInt(remote[i], -1) : 0;
            if (l < 0 || r < 0) {
                return -2;
            }
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }
}
