// Stand-in for the recorder SDK's toast helper.
package com.taobao.taopai.business.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShow(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toastShow(Context context, int resId, Object... args) {
        if (context != null) {
            toastShow(context, context.getString(resId, args));
        }
    }
}
