package com.alibaba.android.dingtalkbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process at a started service's priority while another app (such as the camera)
 * is in front on its behalf; it runs until it is stopped.
 */
public class DDBabysitterService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
