package com.alibaba.dingtalk.share.share;

import android.content.Context;

import com.alibaba.android.rimet.R;
import com.alibaba.laiwang.tide.share.business.excutor.common.Constants;

/** The app's settings for the share kit: the ids the app is known by to the outside apps. */
public class ShareConstants extends Constants {
    public final String weixinAppId;
    public final String qqAppId;
    public final String weiboAppId;

    public ShareConstants(Context context) {
        weixinAppId = context.getString(R.string.wx_appid);
        qqAppId = context.getString(R.string.qq_appid);
        weiboAppId = context.getString(R.string.sina_appid);
    }
}
