/*
 * Shares content as a text message. It builds a send-to intent for messaging apps, puts the base
 * class's text for the content into the message body, and starts the intent through the base
 * class.
 */
package com.alibaba.dingtalk.share.share;

import android.content.Context;
import com.alibaba.android.rimet.R;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Shares by text message: the messaging app opens with the content as the message. */
public class SmsShareUnit extends BaseShareUnitImpl {

    public SmsShareUnit(Context context) {
        super(context, context.getString(R.string.share_unit_sms), null);
    }

    public SmsShareUnit(Context context, String title) {
        super(context, title, null);
    }

    public SmsShareUnit(Context context, String title, ShareCallback listener) {
        super(context, title, listener);
    }

    @Override
    protected void doShare(ShareInfo info) {
        // The bare "smsto:" URI names no number, so no recipient is filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // "sms_body" is the extra key that messaging apps read as the message text.
        intent.putExtra("sms_body", textOf(info));
        start(intent, info);
    }
}
