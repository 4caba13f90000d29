package com.alibaba.android.dingtalk.userbase.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.user.namecard.create.activity.NameCardShareActivity;

/** Screen jumps of the user module. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Opens the screen that shows the signed-in user's own name card and its QR code. */
    public static void jumpToMyQrCode(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, NameCardShareActivity.class));
        }
    }
}
