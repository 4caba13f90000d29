package com.alibaba.android.dingtalkbase;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/** A context whose resources speak the app's own language rather than the device's. */
public class DingtalkContextWrapper extends ContextWrapper {
    public DingtalkContextWrapper(Context base) {
        super(base);
    }

    /** The context with its configuration set to the locale; a null locale leaves it as it is. */
    public static Context wrap(Context context, Locale locale) {
        if (context == null || locale == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
            return new DingtalkContextWrapper(context.createConfigurationContext(configuration));
        }
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return new DingtalkContextWrapper(context);
    }
}
