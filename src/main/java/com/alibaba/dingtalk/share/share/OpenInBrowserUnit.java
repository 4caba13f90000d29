/*
 * Opens the link with a plain ACTION_VIEW intent, leaving the choice of app to the system.
 */
package com.alibaba.dingtalk.share.share;

import android.content.Context;
import com.alibaba.android.rimet.R;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Opens the shared link in the device's browser. */
public class OpenInBrowserUnit extends BaseShareUnitImpl {

    public OpenInBrowserUnit(Context context) {
        super(context, context.getString(R.string.share_unit_browser), null);
    }

    public OpenInBrowserUnit(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected void doShare(ShareInfo info) {
        // A null or empty link is reported as failed before any intent is made, so Uri.parse never
        // sees it.
        if (TextUtils.isEmpty(info.getLinkUrl())) {
            failed(info, "no link");
            return;
        }
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getLinkUrl())), info);
    }
}
