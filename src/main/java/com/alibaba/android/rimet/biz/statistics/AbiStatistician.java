package com.alibaba.android.rimet.biz.statistics;

import android.content.Context;

/** Reports the device's processor ABIs once per install; {@code reported} says it was already reported. */
public final class AbiStatistician {
    public final Context context;
    public final boolean reported;

    public AbiStatistician(Context context) {
        this.context = context;
        this.reported = context.getSharedPreferences("abi_statistics", Context.MODE_PRIVATE).getBoolean("reported", false);
    }
}
