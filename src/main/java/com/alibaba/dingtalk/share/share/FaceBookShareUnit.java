/*
 * Hands the whole share to the Facebook app's package through the base class's sendTo.
 */
package com.alibaba.dingtalk.share.share;

import android.content.Context;
import com.alibaba.android.rimet.R;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Shares to Facebook: the content goes to the Facebook app. */
public class FaceBookShareUnit extends BaseShareUnitImpl {
    /**
     * The package that sendTo is given. doShare checks neither the link nor the install itself.
     */
    static final String PACKAGE = "com.facebook.katana";

    public FaceBookShareUnit(Context context) {
        super(context, context.getString(R.string.share_unit_facebook), null);
    }

    public FaceBookShareUnit(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected void doShare(ShareInfo info) {
        sendTo(PACKAGE, info);
    }
}
