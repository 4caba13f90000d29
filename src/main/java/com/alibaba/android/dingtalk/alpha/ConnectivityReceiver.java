/*
 * Watches connectivity broadcasts while a session runs and ends it when the phone leaves the wifi
 * network recorded in the manager's ssid. It reports a wifi-disconnected error through the
 * manager's handler, resets the manager and clears the ssid.
 */
package com.alibaba.android.dingtalk.alpha;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.pnf.dex2jar1;

import unnamed.AlphaLogger;

final class ConnectivityReceiver extends BroadcastReceiver {
    final AlphaManager manager;

    ConnectivityReceiver(AlphaManager alphaManager) {
        this.manager = alphaManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        if (intent != null) {
            String action = intent.getAction();
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                boolean disconnected;
                if (NetworkUtils.isNetWorkAvailable(this.manager.context) && NetworkUtils.isWifi(this.manager.context)) {
                    WifiInfo wifiInfo = WifiUtil.getWifiInfo();
                    // Disconnected when wifi info is missing, no ssid was recorded, or the SSID
                    // differs; recorded "Office" with current "Guest" gives true.
                    disconnected = wifiInfo == null || TextUtils.isEmpty(this.manager.ssid) || !this.manager.ssid.equals(wifiInfo.getSSID());
                } else {
                    disconnected = true;
                }
                if (disconnected && !TextUtils.isEmpty(this.manager.ssid)) {
                    AlphaLogger.logMessage("AlphaManager", "wifi disconnected");
                    this.manager.handler.onError(AlphaInterface.ErrorCode.ERROR_CODE_WIFI_DISCONNECTED.mCode, AlphaInterface.ErrorCode.ERROR_CODE_WIFI_DISCONNECTED.mMsg);
                    this.manager.reset();
                    // Clearing ssid after reset turns later broadcasts into no-ops until
                    // startAlpha records a new one, because the check above needs a non-empty
                    // ssid.
                    this.manager.ssid = null;
                }
            }
        }
    }
}
