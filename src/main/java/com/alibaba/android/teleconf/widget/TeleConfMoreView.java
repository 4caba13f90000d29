package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import unnamed.TeleConfHomeContract;

/**
 * The settings button of the call home's title bar. It names the business number the calls go
 * out with, once the host has a valid one.
 */
public class TeleConfMoreView extends TextView {

    public TeleConfMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        refresh();
    }

    /** Shows the host's business number, or the settings word while there is none. */
    public void refresh() {
        TelBizNumInfo info = getContext() instanceof TeleConfHomeContract.Host
                ? ((TeleConfHomeContract.Host) getContext()).getBizNumInfo() : null;
        if (info != null && !TextUtils.isEmpty(info.mNumber)) {
            setText(info.mNumber);
        } else {
            setText(R.string.dt_conference_setting);
        }
    }
}
