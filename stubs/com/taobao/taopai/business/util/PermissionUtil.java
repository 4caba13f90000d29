// Stand-in for the recorder SDK's permission helper: it keeps which permissions the last answer granted.
package com.taobao.taopai.business.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

public final class PermissionUtil {
    private static final Set<String> granted = new HashSet<>();

    private PermissionUtil() {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                granted.remove(permissions[i]);
            }
        }
    }

    public static boolean isGranted(String permission) {
        return granted.contains(permission);
    }
}
