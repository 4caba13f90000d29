// Stand-in for the phone vendor's push SDK callback: what the app hears from the vendor's push service (that service can't be had, so nothing calls it).
package com.vivo.push.sdk;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;

public interface PushMessageCallback {
    void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    void onPublish(Context context, int code, String alias);
}
