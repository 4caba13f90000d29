package com.taobao.ma.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.taobao.ma.ui.CaptureNewActivity;

/**
 * The scan module: opening a scan starts the QR code scanner with the caller's options.
 */
public class QRCodeInterfaceImpl extends QRCodeInterface {

    @Override
    public void b(Context context, Bundle args) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CaptureNewActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startScan(Activity activity, Bundle args) {
        b(activity, args);
    }
}
