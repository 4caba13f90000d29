/*
 * View-spec provider for an activity that keeps the default behavior except that it reports the
 * title bar height as the raw height from getTitleBarRawHeight.
 */
package com.alibaba.lightapp.runtime.ariver.extensions.provider;

import android.app.Activity;

import com.alibaba.ariver.app.ui.DefaultViewSpecProvider;

public class TheOneViewSpecImpl extends DefaultViewSpecProvider {
    public TheOneViewSpecImpl(Activity activity) {
        super(activity);
    }

    @Override
    protected int getTitleBarHeight() {
        int h = getTitleBarRawHeight();
        return h;
    }
}
