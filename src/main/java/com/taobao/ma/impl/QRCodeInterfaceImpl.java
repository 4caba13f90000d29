package com.taobao.ma.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.taobao.ma.ui.CaptureNewActivity;
import com.taobao.ma.ui.ScanCombineActivity;

/**
 * The scan module: opening a scan starts the QR code scanner with the caller's options.
 */
public class QRCodeInterfaceImpl extends QRCodeInterface {

    @Override
    public void startQRCodeScan(Context context, Bundle args) {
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

    /**
     * The scan that reads QR codes and business cards alike: the combined scan screen, whose card
     * tab broadcasts the recognized card to the caller named in the args' "activity_identify".
     */
    @Override
    public void startScan(Activity activity, Bundle args) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScanCombineActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }
}
