package com.alibaba.dingtalk.share.share;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/** Shares through the system's chooser: any app that takes text or pictures. */
public class SystemShareUnit extends BaseShareUnitImpl {

    public SystemShareUnit(Context context, String title) {
        super(context, title, null);
    }

    @Override
    protected void doShare(ShareInfo info) {
        sendTo(null, info);
    }
}
