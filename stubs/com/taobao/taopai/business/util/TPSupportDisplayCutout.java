// Stand-in for the recorder's display cutout helper: reads the cutout from the window insets (Android 9 and later).
package com.taobao.taopai.business.util;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class TPSupportDisplayCutout {
    private TPSupportDisplayCutout() {
    }

    private static DisplayCutout cutout(WindowInsets insets) {
        if (insets == null || Build.VERSION.SDK_INT < 28) {
            return null;
        }
        return insets.getDisplayCutout();
    }

    public static boolean isCutoutScreen(Context context, WindowInsets insets) {
        return cutout(insets) != null;
    }

    public static int getCutoutHeight(Context context, WindowInsets insets) {
        DisplayCutout c = cutout(insets);
        return c == null ? 0 : c.getSafeInsetTop();
    }
}
