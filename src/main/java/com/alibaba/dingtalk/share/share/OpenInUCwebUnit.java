/*
 * Opens the link in one named browser package. It checks for a link, then checks that the package
 * is installed, then sends an ACTION_VIEW intent limited to that package.
 */
package com.alibaba.dingtalk.share.share;

import android.content.Context;
import com.alibaba.android.rimet.R;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.AppUtils;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Opens the shared link in the UC browser app. */
public class OpenInUCwebUnit extends BaseShareUnitImpl {
    static final String PACKAGE = "com.UCMobile";

    public OpenInUCwebUnit(Context context) {
        super(context, context.getString(R.string.share_unit_ucweb), null);
    }

    public OpenInUCwebUnit(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected void doShare(ShareInfo info) {
        if (TextUtils.isEmpty(info.getLinkUrl())) {
            failed(info, "no link");
            return;
        }
        // An intent pinned to a missing package would find no activity, so the user gets a toast
        // and the share is reported as failed.
        if (!isInstalled(PACKAGE)) {
            AppUtils.showToast(R.string.share_not_support);
            failed(info, PACKAGE + " is not installed");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getLinkUrl()));
        // setPackage keeps any other browser from taking the link.
        intent.setPackage(PACKAGE);
        start(intent, info);
    }
}
