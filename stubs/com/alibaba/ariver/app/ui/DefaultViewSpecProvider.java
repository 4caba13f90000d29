// Stand-in for the mini-app engine's DefaultViewSpecProvider: view sizes of an activity, the title bar's from its theme.
package com.alibaba.ariver.app.ui;

import android.app.Activity;
import android.util.TypedValue;

import com.alibaba.ariver.app.api.ui.ViewSpecProvider;

public class DefaultViewSpecProvider implements ViewSpecProvider {
    protected final Activity activity;

    public DefaultViewSpecProvider(Activity activity) {
        this.activity = activity;
    }

    /** The title bar's height in pixels: the theme's action bar size, else 48dp. */
    protected int getTitleBarRawHeight() {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return (int) (48 * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int getTitleBarHeight() {
        return getTitleBarRawHeight();
    }
}
