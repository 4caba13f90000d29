package com.alibaba.android.dingtalkbase;

import android.content.Context;
import java.util.Locale;

public class DingtalkContextWrapper extends android.content.ContextWrapper {
    public DingtalkContextWrapper(android.content.Context base) {
        super(base);
    }

    public static Context wrap(Context context, Locale locale) {
        return null;
    }
}
