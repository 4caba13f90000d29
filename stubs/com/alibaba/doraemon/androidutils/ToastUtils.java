// Stand-in for the app framework Doraemon's toast helper.
package com.alibaba.doraemon.androidutils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** Shows {@code text} in a short toast; nothing for a null context. */
    public static void show(Context context, CharSequence text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
