/*
 * Builds the same conversation bundle as the friend share unit, marks it as a mini-app share and
 * gives it to the IM module. A static helper shares a mini app by its name alone.
 */
package com.alibaba.dingtalk.share.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.MiniAppDo;
import com.alibaba.android.rimet.R;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;

/** Shares a mini app's page into one of the user's conversations, as a mini-app card. */
public class DingDingMiniAppFriendShareUnit extends BaseShareUnitImpl {

    public DingDingMiniAppFriendShareUnit(Context context) {
        super(context, context.getString(R.string.share_unit_dingtalk), null);
    }

    public DingDingMiniAppFriendShareUnit(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected void doShare(ShareInfo info) {
        Bundle args = DingDingFriendShareUnit.argsOf(info);
        // Unlike the friend unit, this adds the mini-app flag and sets no image flag.
        args.putBoolean("share_mini_app", true);
        IMInterface.getInstance().shareToConversation(context, info.getShareKey(), args);
    }

    /** Shares the mini app itself (its card) into a conversation. */
    public static void shareMiniApp(Activity activity, MiniAppDo miniAppDo) {
        // A null activity or mini app returns quietly, with no failure reported.
        if (activity == null || miniAppDo == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("share_mini_app", true);
        args.putString("share_title", miniAppDo.miniAppName);
        // Only the name goes in and the share key is null, so no picture, link or content reaches
        // the bundle.
        IMInterface.getInstance().shareToConversation(activity, null, args);
    }
}
