package com.alibaba.android.oa.fragment;

import android.view.View;

/** A tap on the tip bar opens the app it points at and closes the tip. */
public final class CommonOAFragment$8 implements View.OnClickListener {
    final CommonOAFragment fragment;

    public CommonOAFragment$8(CommonOAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        long appId = this.fragment.tipAppId;
        this.fragment.hideTip();
        if (appId != 0L && this.fragment.getParentFragment() instanceof OAFragment) {
            ((OAFragment) this.fragment.getParentFragment()).openApp(String.valueOf(appId));
        }
    }
}
