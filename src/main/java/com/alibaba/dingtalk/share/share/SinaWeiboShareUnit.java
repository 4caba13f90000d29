/*
 * Shares content to the Weibo app by passing the app's package name and the content to the base
 * class's sendTo. The title comes from a string resource or from the caller, and no callback is
 * set.
 */
package com.alibaba.dingtalk.share.share;

import android.content.Context;
import com.alibaba.android.rimet.R;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Shares to Weibo: the content goes to the Weibo app. */
public class SinaWeiboShareUnit extends BaseShareUnitImpl {
    /**
     * Package name of the Weibo app, the target handed to sendTo.
     */
    static final String PACKAGE = "com.sina.weibo";

    public SinaWeiboShareUnit(Context context) {
        super(context, context.getString(R.string.share_unit_weibo), null);
    }

    public SinaWeiboShareUnit(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected void doShare(ShareInfo info) {
        sendTo(PACKAGE, info);
    }
}
