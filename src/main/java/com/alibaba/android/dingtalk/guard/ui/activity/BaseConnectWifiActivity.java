/*
 * Serves as the base for screens that connect the phone to Wi-Fi. It checks and requests location
 * permission, and it builds a QuickConnectWifiCallback that extends a OneKeyWifiLayout callback.
 * Each error hook first runs the layout's own handling. It then may show a guidance dialog leading
 * to Wi-Fi, permission or location settings, tracks an event, and in most hooks forwards to the
 * caller's callback. Dialogs go through one shared builder, so at most one is open at a time, and
 * their button clicks are tracked by matching the message text. Every reportEvent carries the
 * "from" value, and onDestroy closes any dialog and calls stopConnect on QuickConnectWifiManager.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AlphaLogger;
import com.alibaba.android.rimet.R;
import unnamed.DeviceInfoUtils;
import unnamed.DeviceUuid;
import unnamed.PermissionResultCallback;
import unnamed.ToastPermissionCallback;
import unnamed.PermissionUtils;
import unnamed.QuickConnectConfig;
import unnamed.QuickConnectWifiCallback;
import unnamed.QuickConnectWifiManager;
import unnamed.SettingsLauncher;
import unnamed.TrackUtil;

/**
 * Connect wifi base activity
 *
 */
public abstract class BaseConnectWifiActivity extends DingtalkBaseActivity {

    /**
     * TAG
     */
    protected static final String TAG = "BaseConnectWifiActivity";

    /**
     * Context
     */
    protected Context context = this;

    /**
     * Activity
     */
    protected Activity activity = this;

    /**
     * Wifi helper
     */
    protected QuickConnectWifiCallback wifiHelper;

    /**
     * Connect state
     */
    protected QuickConnectConfig.Builder connectState = new QuickConnectConfig.Builder();

    /**
     * Current mode
     */
    protected int currentMode = 1;

    /**
     * Alert dialog builder
     */
    private DDAppCompatAlertDialog.Builder alertDialogBuilder;

    /**
     * From
     */
    protected String from;

    /**
     * Wlan plus alert shown flag
     */
    private boolean wlanPlusAlertShown = false;

    /**
     * Open wifi listener
     */
    private DialogInterface.OnClickListener openWifiListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Positive action of the unconnected, connect-fail and WLAN+ dialogs: opens the Wi-Fi
            // settings for this activity.
            WifiUtil.openWifiSettings(activity);
        }
    };

    /**
     * Open permission listener
     */
    private DialogInterface.OnClickListener openPermissionListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Positive action of the Wi-Fi permission dialog.
            SettingsLauncher.open(context, null);
        }
    };

    /**
     * Open location listener
     */
    private DialogInterface.OnClickListener openLocationListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Positive action of the dialog built by showLocationServiceDialog.
            WifiUtil.openLocationSettings(activity);
        }
    };

    /**
     * Request location permission, always with the default permission alerts
     */
    public final void requestLocationPermission(boolean isAlert) {
        // No caller callback is passed, so the outcome is only logged and tracked here.
        ensureLocationPermission(true, null);
    }

    /**
     * Ensure location permission
     *
     * @param isAlert whether the default permission alerts are shown
     * @param permissionCallback callback notified of the result
     */
    public final void ensureLocationPermission(final boolean isAlert, final PermissionResultCallback permissionCallback) {

        // When permission is already held, no request is made and a non-null permissionCallback
        // gets grant() at once, on the calling thread. With a null callback, nothing further
        // happens.
        boolean hasPermission = WifiUtil.hasLocationPermission();
        if (!hasPermission) {
            // Coarse and fine location are requested together in one prompt.
            String[] permissions = new String[] {
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            };
            // Each override logs the outcome and, except showRation, tracks an event before
            // forwarding to permissionCallback when it is non-null.
            PermissionResultCallback locationCallback = new ToastPermissionCallback() {
                @Override
                public final void grant() {
                    // Granting has no default handling to suppress, so isAlert plays no part here.
                    AlphaLogger.logMessage("BaseConnectWifiActivity", CommonUtils.getAppendString("grant location permission"));
                    BaseConnectWifiActivity.this.reportEvent("alpha_connect_wifi_permission_grant");
                    if (permissionCallback != null) {
                        permissionCallback.grant();
                    }
                }

                @Override
                public final void onDenied() {
                    // Default denial handling from ToastPermissionCallback is opt-in. Logging,
                    // tracking and forwarding happen regardless of isAlert.
                    if (isAlert) {
                        super.onDenied();
                    }
                    AlphaLogger.logMessage("BaseConnectWifiActivity", CommonUtils.getAppendString("deny location permission"));
                    BaseConnectWifiActivity.this.reportEvent("alpha_connect_wifi_permission_denied");
                    if (permissionCallback != null) {
                        permissionCallback.onDenied();
                    }
                }

                @Override
                public final void onNeverAsk() {
                    if (isAlert) {
                        super.onNeverAsk();
                    }
                    AlphaLogger.logMessage("BaseConnectWifiActivity", CommonUtils.getAppendString("never ask location permission"));
                    BaseConnectWifiActivity.this.reportEvent("alpha_connect_wifi_permission_never_ask");
                    if (permissionCallback != null) {
                        permissionCallback.onNeverAsk();
                    }
                }

                @Override
                public final void showRation() {
                    // Unlike the other outcomes, the rationale case is logged but not tracked.
                    if (isAlert) {
                        super.showRation();
                    }
                    AlphaLogger.logMessage("BaseConnectWifiActivity", CommonUtils.getAppendString("showRation location permission"));
                    if (permissionCallback != null) {
                        permissionCallback.showRation();
                    }
                }
            };

            // The request is keyed by the activity and request code 1000, and its outcome arrives
            // through locationCallback.
            PermissionUtils.requestPermissions(activity, 1000, permissions, locationCallback);
        } else if (permissionCallback != null) {
            permissionCallback.grant();
        }

    }

    /**
     * Create connect wifi callback
     *
     * @param onebtnWifiLayout layout the callback belongs to
     * @param wifiCallback callback notified after the default handling
     * @return the connect callback
     */
    public final QuickConnectWifiCallback createConnectCallback(OneKeyWifiLayout onebtnWifiLayout, final OneKeyWifiLayout.OneKeyWifiCallback wifiCallback) {
        // Each override calls super first so the layout's own handling runs. It then adds dialogs
        // and tracking, and most then forward to wifiCallback when it is non-null.
        return new OneKeyWifiLayout.OneKeyWifiCallback(onebtnWifiLayout){
            @Override
            public void onConnectSuccess(String ssid) {
                super.onConnectSuccess(ssid);
                // The uid and device uuid are combined with "_" by getAppendString into the
                // "uid_uuid" parameter of the success event.
                long uid = UserAccountManager.getInstance().getCurrentUid();
                String uuid = DeviceUuid.getUuid();
                AlphaLogger.logMessage(TAG, CommonUtils.getAppendString("uuid = ", uuid));
                // Starting from buildParams keeps "from" in the success event alongside the extra
                // keys.
                HashMap params = buildParams();
                params.put("uid_uuid", CommonUtils.getAppendString(uid, "_", uuid));
                params.put("timestamp", CommonUtils.getAppendString(System.currentTimeMillis()));
                // The static variant is used because this event needs the custom params map rather
                // than the one buildParams gives reportEvent.
                reportEventWithParams("alpha_quick_connect_wifi_end", params);
                if (wifiCallback != null) {
                    wifiCallback.onConnectSuccess(ssid);
                }
            }

            @Override
            public void showUnconnectedError(String ssid) {
                super.showUnconnectedError(ssid);
                // Dialogs are shown only while AppUtils.isAlive reports the activity alive.
                // The caller's callback is forwarded either way.
                if (AppUtils.isAlive(activity)) {
                    showAlertDialog(R.string.dt_alpha_open_wifi,
                        R.string.dt_alpha_cannot_open_wifi,
                        R.string.dt_alpha_goto_open,
                        openWifiListener);
                    // Tracked even when showDialog drops this dialog because another is already
                    // showing.
                    reportEvent("alpha_open_wifi_dialog_enter");
                }
                if (wifiCallback != null) {
                    wifiCallback.showUnconnectedError(ssid);
                }
            }

            @Override
            public void showPermissionError(String ssid) {
                super.showPermissionError(ssid);
                // A title id of 0 makes showAlertDialog pass a null title, so this dialog has only
                // message and buttons.
                if (AppUtils.isAlive(activity)) {
                    showAlertDialog(0,
                        R.string.dt_alpha_no_wifi_permission_alert,
                        R.string.dt_alpha_goto_open,
                        openPermissionListener);
                    reportEvent("alpha_open_wifi_permission_dialog_enter");
                }
                if (wifiCallback != null) {
                    wifiCallback.showPermissionError(ssid);
                }
            }

            @Override
            public void showLocationServiceError(String ssid) {
                super.showLocationServiceError(ssid);
                // wifiCallback is not notified of this error; only the layout's handling and the
                // location dialog run.
                if (AppUtils.isAlive(activity)) {
                    showLocationServiceDialog();
                }
            }

            @Override
            public void showLocationPermissionError(String ssid) {
                super.showLocationPermissionError(ssid);
                // Asks again for location permission with the default alerts. This error is not
                // forwarded to wifiCallback.
                requestLocationPermission(true);
            }

            @Override
            public void showScanTimeoutError(String ssid) {
                super.showScanTimeoutError(ssid);
                reportEvent("alpha_scan_timeout");
                if (wifiCallback != null) {
                    wifiCallback.showScanTimeoutError(ssid);
                }
            }

            @Override
            public void showConnectFailError(String ssid, boolean connectWifiValid) {
                super.showConnectFailError(ssid, connectWifiValid);
                if (AppUtils.isAlive(activity)) {
                    // An invalid connection gets the fail dialog. A valid one gets the WLAN+
                    // dialog only on a device with WLAN+ and only once per activity instance,
                    // because wlanPlusAlertShown is never reset. For example, the first valid
                    // failure shows it, and a second valid failure shows nothing.
                    if (!connectWifiValid) {
                        showAlertDialog(0,
                            R.string.dt_alpha_connect_wifi_fail_alert,
                            R.string.dt_alpha_connect_wifi_list,
                            openWifiListener);
                        reportEvent("alpha_connect_wifi_fail_dialog_enter");
                    } else if (DeviceInfoUtils.hasWlanPlus() && !wlanPlusAlertShown) {
                        showDialog(null,
                            getString(R.string.dt_alpha_wlan_plus_alert), getString(R.string.dt_alpha_goto_close),
                            openWifiListener,
                            null);
                        reportEvent("alpha_wlan_plus_dialog_enter");
                        wlanPlusAlertShown = true;
                    }
                }
                // Tracked on every failure, whether or not a dialog was shown.
                reportEvent("alpha_connect_wifi_fail");
                if (wifiCallback != null) {
                    wifiCallback.showConnectFailError(ssid, connectWifiValid);
                }
            }

            @Override
            public void showConnectTimeoutError(String ssid, boolean connectWifiValid) {
                super.showConnectTimeoutError(ssid, connectWifiValid);
                // Timeouts share the fail dialog for invalid connections, but there is no WLAN+
                // branch here.
                if (!connectWifiValid && AppUtils.isAlive(activity)) {
                    showAlertDialog(0,
                        R.string.dt_alpha_connect_wifi_fail_alert,
                        R.string.dt_alpha_connect_wifi_list,
                        openWifiListener);
                    reportEvent("alpha_connect_wifi_fail_dialog_enter");
                }
                reportEvent("alpha_connect_wifi_timeout");
                if (wifiCallback != null) {
                    wifiCallback.showConnectTimeoutError(ssid, connectWifiValid);
                }
            }
        };
    }

    /**
     * Show location service dialog
     */
    protected final void showLocationServiceDialog() {
        // Passing a null title leaves the location dialog untitled, since showDialog sets a title
        // only when one is non-empty.
        showDialog(null,
            getString(R.string.dt_alpha_location_service_closed_alert), getString(R.string.dt_alpha_goto_open),
            openLocationListener,
            null);
        reportEvent("alpha_open_location_service_dialog_enter");
    }

    /**
     * Show alert dialog; ids that are not positive leave the text empty
     *
     * @param titleId title resource id
     * @param msg message resource id
     * @param positiveBtnId positive button text resource id
     * @param positiveBtnListener positive button listener
     */
    protected final void showAlertDialog(int titleId, int msg, int positiveBtnId, DialogInterface.OnClickListener positiveBtnListener) {
        // Any id that is not positive becomes null. For example, showAlertDialog(0, msgId, btnId,
        // l) shows no title and still shows the message and button.
        String positiveStr = null;
        String titleStr = titleId > 0 ? getString(titleId) : null;
        String msgStr = msg > 0 ? getString(msg) : null;
        if (positiveBtnId > 0) {
            positiveStr = getString(positiveBtnId);
        }
        showDialog(titleStr, msgStr, positiveStr, positiveBtnListener, null);
    }

    /**
     * Show dialog
     *
     * @param title 标题
     * @param msg 内容
     * @param positiveBtn 确认按钮文字
     * @param onPositiveClickListener 确认按钮监听
     * @param onNegativeClickListener 取消按钮监听
     */
    private void showDialog(String title, final String msg, String positiveBtn,
                            final DialogInterface.OnClickListener onPositiveClickListener,
                            final DialogInterface.OnClickListener onNegativeClickListener) {
        // If a dialog is open, the new one is dropped entirely, so the first pending error wins.
        // Callers still track their "dialog_enter" events.
        if (alertDialogBuilder != null && alertDialogBuilder.isShowing()) {
            AlphaLogger.logMessage(TAG, "alertDialog is showing, return");
            return;
        }
        // The builder is recreated for each dialog, so no text carries over from a dismissed one.
        if (alertDialogBuilder == null || !alertDialogBuilder.isShowing()) {
            this.alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this.activity);
        }
        // An empty or null title leaves the dialog untitled.
        if (!TextUtils.isEmpty(title)) {
            this.alertDialogBuilder.setTitle(title);
        }
        this.alertDialogBuilder.setMessage(msg);
        // Clicking first dismisses and clears the builder, then runs the caller's listener, then
        // tracks an event chosen by comparing the message text.
        this.alertDialogBuilder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                BaseConnectWifiActivity.this.dismissDialog();
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClick(dialogInterface, which);
                }
                // The click event is picked by comparing msg with known string resources. A
                // message matching none of them, or a null msg, produces no click event, so a new
                // dialog text needs its own branch here and in the cancel handler.
                if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_cannot_open_wifi).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_open_wifi_dialog_click");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_connect_wifi_fail_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_connect_wifi_fail_dialog_click");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_reset_exclusive_psk_alert_content).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_reset_psk_alert_confirm");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_location_service_closed_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_open_location_service_dialog_confirm");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_no_wifi_permission_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_open_wifi_permission_dialog_confirm");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_no_location_permission_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_open_location_permission_dialog_confirm");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_wlan_plus_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_wlan_plus_dialog_confirm");
                }
            }
        });
        // A cancel button is always added, even when no negative listener is given. Its tracking
        // mirrors the positive branches with "_cancel" events.
        this.alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                BaseConnectWifiActivity.this.dismissDialog();
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onClick(dialogInterface, which);
                }
                if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_cannot_open_wifi).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_open_wifi_dialog_cancel");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_connect_wifi_fail_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_connect_wifi_fail_dialog_cancel");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_reset_exclusive_psk_alert_content).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_reset_psk_alert_cancel");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_location_service_closed_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_open_location_service_dialog_cancel");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_no_wifi_permission_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_open_wifi_permission_dialog_cancel");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_no_location_permission_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_open_location_permission_dialog_cancel");
                } else if (BaseConnectWifiActivity.this.context.getString(R.string.dt_alpha_wlan_plus_alert).equals(msg)) {
                    BaseConnectWifiActivity.this.reportEvent("alpha_wlan_plus_dialog_cancel");
                }
            }
        });
        // showDialog and dismissDialog later check isShowing and call dismiss on the builder
        // itself.
        this.alertDialogBuilder.create().show();
    }

    /**
     * On destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes an open dialog before the activity goes away, then stops any connection attempt
        // still under way.
        dismissDialog();
        QuickConnectWifiManager.getInstance().stopConnect();
    }

    /**
     * Dismiss dialog
     */
    private void dismissDialog() {
        // The builder is nulled after dismissing, so repeat calls do nothing and the next
        // showDialog starts fresh.
        if (alertDialogBuilder != null) {
            alertDialogBuilder.dismiss();
            this.alertDialogBuilder = null;
        }
    }

    /**
     * Build params
     *
     * @return params holding the "from" value
     */
    private HashMap buildParams() {
        HashMap params = new HashMap();
        // from is stored as is, including null when a subclass never set it.
        params.put("from", this.from);
        return params;
    }

    /**
     * Report event
     *
     * @param monitor event name
     */
    protected final void reportEvent(String monitor) {
        // Every call sends a new map containing only "from".
        TrackUtil.track(TAG, monitor, buildParams());
    }

    /**
     * Report event with params
     *
     * @param monitor event name
     * @param params event params
     */
    protected static void reportEventWithParams(String monitor, Map<String, String> params) {
        // The caller's map is sent unchanged, so "from" is present only if the caller put it
        // there, as buildParams does.
        TrackUtil.track(TAG, monitor, params);
    }

}
