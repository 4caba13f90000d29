/*
 * Shares content to a WhatsApp friend by passing the WhatsApp package name and the content to the
 * base class's sendTo. The title comes from a string resource or from the caller, and no callback
 * is set.
 */
package com.alibaba.dingtalk.share.share;

import android.content.Context;
import com.alibaba.android.rimet.R;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Shares to a WhatsApp friend: the content goes to the WhatsApp app. */
public class WhatsAppFriendShareUnit extends BaseShareUnitImpl {
    static final String PACKAGE = "com.whatsapp";

    public WhatsAppFriendShareUnit(Context context) {
        super(context, context.getString(R.string.share_unit_whatsapp), null);
    }

    public WhatsAppFriendShareUnit(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected void doShare(ShareInfo info) {
        sendTo(PACKAGE, info);
    }
}
