/*
 * Shares content to a WeChat friend by passing the WeChat package name and the content to the base
 * class's sendTo. The title comes from a string resource or from the caller, and only the
 * three-argument constructor sets a callback.
 */
package com.alibaba.dingtalk.share.share;

import android.content.Context;
import com.alibaba.android.rimet.R;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Shares to a WeChat friend: the content goes to the WeChat app. */
public class WeixinFriendShareUnit extends BaseShareUnitImpl {
    /**
     * Package name of the WeChat app, handed to sendTo.
     */
    static final String PACKAGE = "com.tencent.mm";

    public WeixinFriendShareUnit(Context context) {
        super(context, context.getString(R.string.share_unit_weixin_friend), null);
    }

    public WeixinFriendShareUnit(Context context, String title) {
        super(context, title, null);
    }

    public WeixinFriendShareUnit(Context context, String title, ShareCallback listener) {
        super(context, title, listener);
    }

    @Override
    protected void doShare(ShareInfo info) {
        sendTo(PACKAGE, info);
    }
}
