/*
 * Shares content to WeChat moments by passing the WeChat package name and the content to the base
 * class's sendTo. The title comes from a string resource or from the caller, and no callback is
 * set.
 */
package com.alibaba.dingtalk.share.share;

import android.content.Context;
import com.alibaba.android.rimet.R;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Shares to WeChat moments: the content goes to the WeChat app. */
public class WeixinGroupShareUnit extends BaseShareUnitImpl {
    static final String PACKAGE = "com.tencent.mm";

    public WeixinGroupShareUnit(Context context) {
        super(context, context.getString(R.string.share_unit_weixin_group), null);
    }

    public WeixinGroupShareUnit(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected void doShare(ShareInfo info) {
        sendTo(PACKAGE, info);
    }
}
