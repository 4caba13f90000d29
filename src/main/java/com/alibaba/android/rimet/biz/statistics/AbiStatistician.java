package com.alibaba.android.rimet.biz.statistics;

import android.content.Context;

/** Reports the device's processor ABIs once per install; {@code a} says it was already reported. */
public final class AbiStatistician {
    public final Context context;
    public final boolean a;

    public AbiStatistician(Context context) {
        this.context = context;
        this.a = context.getSharedPreferences("abi_statistics", Context.MODE_PRIVATE).getBoolean("reported", false);
    }
}
