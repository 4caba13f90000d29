/*
 * Sends the share to the QQ app's package through the base class's sendTo. The three-argument
 * constructor passes a caller's ShareCallback to the base class.
 */
package com.alibaba.dingtalk.share.share;

import android.content.Context;
import com.alibaba.android.rimet.R;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Shares to a QQ friend: the content goes to the QQ app. */
public class QQFriendShareUnit extends BaseShareUnitImpl {
    /**
     * The package that sendTo is given. No install check is made here.
     */
    static final String PACKAGE = "com.tencent.mobileqq";

    public QQFriendShareUnit(Context context) {
        super(context, context.getString(R.string.share_unit_qq), null);
    }

    public QQFriendShareUnit(Context context, String title) {
        super(context, title, null);
    }

    public QQFriendShareUnit(Context context, String title, ShareCallback listener) {
        super(context, title, listener);
    }

    @Override
    protected void doShare(ShareInfo info) {
        sendTo(PACKAGE, info);
    }
}
