/*
 * Passes the share's picture, title, content and link to the circle module, but only when the unit
 * was built with an Activity context.
 */
package com.alibaba.dingtalk.share;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;

/** Shares to the circle of the user's connections: the circle posts the content as a link card. */
public class ConnectionCircleUnit extends BaseShareUnitImpl {

    public ConnectionCircleUnit(Context context) {
        super(context, context.getString(R.string.share_unit_connection_circle), null);
    }

    public ConnectionCircleUnit(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected void doShare(ShareInfo info) {
        // shareMiniApp takes an Activity, so any other context is reported as failed instead of
        // being cast.
        if (!(context instanceof Activity)) {
            failed(info, "the circle opens from a screen");
            return;
        }
        // The title is passed twice and the picture URL twice.
        CircleInterface.obtain().shareMiniApp((Activity) context, info.getPictureUrl(), info.getTitle(),
                info.getTitle(), info.getContent(), info.getPictureUrl(), info.getLinkUrl());
    }
}
