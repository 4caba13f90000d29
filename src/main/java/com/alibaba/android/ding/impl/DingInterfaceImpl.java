package com.alibaba.android.ding.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.ding.activity.DingDetailActivity;
import com.alibaba.android.ding.base.interfaces.DingInterface;

import unnamed.ServiceLocator3;

/** The ding module's entry points that other modules call. */
public class DingInterfaceImpl extends DingInterface {

    /** The registered ding module (a new one when none is registered). */
    public static DingInterfaceImpl getInstance() {
        DingInterface registered = ServiceLocator3.get(DingInterface.class);
        return registered instanceof DingInterfaceImpl ? (DingInterfaceImpl) registered : new DingInterfaceImpl();
    }

    /** Opens the ding's detail page. */
    @Override
    public void openDingDetail(Activity activity, String dingId) {
        if (activity == null || TextUtils.isEmpty(dingId)) {
            return;
        }
        Intent intent = new Intent(activity, DingDetailActivity.class);
        intent.putExtra("ding_id", dingId);
        activity.startActivity(intent);
    }
}
