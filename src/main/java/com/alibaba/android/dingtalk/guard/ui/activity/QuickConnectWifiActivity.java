/*
 * Shows a one-tap screen for joining an organization's Wi-Fi, along with rows to view or reset the
 * pre-shared key and to open the list of authorized client devices. onCreate reads corpId and from
 * from the launch Uri, looks up the employee record for that corp, wires the views and then starts
 * three independent async loads: the SSID list (followed by the PSK), the terminal count, and the
 * station-auth setting. Those callbacks fill the shared fields ssids, psk and staAuthOn, which
 * later click handlers read, and a push listener registered in onCreate and removed in onDestroy
 * can also overwrite psk. A connect tap turns the current corpId, last SSID and psk into a
 * QuickConnectConfig and hands it to QuickConnectWifiManager.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.alpha.common.VipAlarm;
import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.alpha.rpc.idl.service.ApDeviceIService;
import com.alibaba.android.dingtalk.alpha.rpc.push.AlphaPushManager;
import com.alibaba.android.dingtalk.guard.idl.services.OpenDeviceIService;
import com.alibaba.android.dingtalk.guard.ui.widget.DDShareDialog;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlphaHelper;
import unnamed.ApTerminalInfoListener;
import unnamed.KeyAndSsidsCallback;
import unnamed.ResetPassListener;
import unnamed.SimpleOrgNetSettingsListener;
import unnamed.AlphaLogger;
import unnamed.AlphaStorage;
import unnamed.UserAccountManager;
import unnamed.ApDeviceManager;
import unnamed.ApDeviceService;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.DeviceUuid;
import unnamed.FloatConnectWifiManager;
import unnamed.MainHandler;
import unnamed.NamedFlagModel;
import unnamed.QuickConnectConfig;
import unnamed.QuickConnectWifiManager;
import unnamed.ResetPassResultModel;
import unnamed.ResultCallback3;
import unnamed.ServiceLocator;
import unnamed.StatusResult;
import unnamed.AppStringUtils;
import unnamed.TrackUtil;
import unnamed.UriUtils;

/**
 * Activity for the one-tap connect page; connection progress is reported through the wifiHelper
 * callback set up here and the connectState and currentMode members it inherits from
 * BaseConnectWifiActivity.
 */
@SuppressWarnings("ALL")
public class QuickConnectWifiActivity extends BaseConnectWifiActivity {

    private static final String TAG = "QuickConnectWifiActivity";

    /**
     * Package-private so the anonymous callbacks below can show connected, unconnected and failure
     * states on it.
     */
    OneKeyWifiLayout oneKeyWifiLayout;
    private View quickConnectLayout;
    private View emptyLayout;
    private TextView emptyText;
    /**
     * Stays 0 when no employee record is found, which skips the terminal count request and is
     * passed as-is to the org switch lookup.
     */
    private long orgId;
    private String orgName;
    /**
     * Needed by the client list URL and required to be non-empty before a real device count is
     * displayed.
     */
    String orgStaffId;
    private TextView dynamicPwdText;
    private View bottomLayoutV1;
    TextView clientAuthText;
    private View dynamicPwdLayout;
    private View clientAuthLayout;
    private View pskLayout;
    private View resetPskLayout;
    private View clientListLayout;
    /**
     * Shared by the dynamic password row of the first bottom layout and the PSK row of the second,
     * so both rows behave the same.
     */
    private View.OnClickListener dynamicPskListener;
    private View.OnClickListener clientListListener;
    private TextView pskText;
    private TextView resetPskText;
    TextView clientListText;
    private View bottomLayoutV2;
    private final int version = 1;
    /**
     * Null means the station-auth setting has not been loaded yet, or the load returned no result;
     * wherever the PSK dialog is shown, null is treated as false.
     */
    Boolean staAuthOn = null;
    /**
     * Writes every pushed string into psk; it is kept in a field so onDestroy can remove exactly
     * this instance from the push manager.
     */
    private ResultCallback3<String> ssidPushListener;
    /**
     * Set only from a non-empty SSID list, so a non-null value always has at least one element;
     * its last element is the one connected to.
     */
    List<String> ssids;
    /**
     * Filled by the push listener, the getPsk callbacks and a successful reset; it is read when
     * connecting and when showing the PSK dialog.
     */
    String psk;
    /**
     * Built once in onCreate from corpId and opened by the help menu item.
     */
    private String shareUrl;
    String corpId;
    /**
     * Ensures the share prompt appears at most once per activity instance, even if several
     * connections succeed.
     */
    boolean shareDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must finish its own setup before the title and layout are applied here.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.dt_alpha_connect_wifi_title));
        setContentView(R.layout.activity_device_quick_connect_wifi);

        // The field is null on a fresh instance, so the listener is registered once per activity
        // and matched by the removal in onDestroy.
        if (ssidPushListener == null) {
            ssidPushListener = new ResultCallback3<String>() {
                @Override
                public void onResult(String content) {
                    psk = content;
                }
            };
            AlphaPushManager pushManager = AlphaPushManager.getInstance();
            ResultCallback3<String> listener = ssidPushListener;
            if (listener != null) {
                // The push manager's list is created lazily, so the first registration has to
                // create it.
                if (pushManager.pushListeners == null) {
                    pushManager.pushListeners = new ArrayList<>();
                }
                pushManager.pushListeners.add(listener);
            }
        }

        // Raised for the lifetime of this screen and cleared again in onDestroy.
        FloatConnectWifiManager.getInstance().floatViewShowing = true;

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // corpId may be null or empty; later steps check for that before calling remote services.
        corpId = UriUtils.getQueryParam(uri, "corpId");
        from = UriUtils.getQueryParam(uri, "from");
        // String.format writes the text "null" when corpId is null, so the help URL is always
        // built.
        shareUrl = String.format("https://tms.example/markets/app/onKeyConnectShare?wh_ttid=phone&&corpId=%s", corpId);
        AlphaLogger.logMessage(TAG, AppStringUtils.concat("corpId = ", corpId, ", from = ", from));

        String spmPre = UriUtils.getQueryParam(uri, "spm-pre");
        String spm = UriUtils.getQueryParam(uri, "spm");
        // Analytics page properties are forwarded only when the caller supplied an spm value;
        // spm-pre is cached only alongside it.
        if (!TextUtils.isEmpty(spm)) {
            Map<String, String> params = new HashMap<>();
            params.put("spm-url", spm);
            if (!TextUtils.isEmpty(spmPre)) {
                UTPageHitHelper.getInstance().setLastCacheKeySpmUrl(spmPre);
            }
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
        }

        // 获取企业名和是否是管理员
        boolean isAdmin = false;
        // When no record comes back, orgId stays 0, orgName and orgStaffId stay null, and the
        // enter event is tracked with role "employee".
        OrgEmployeeExtensionObject obj = AlphaHelper.findAdminEmployee(corpId);
        if (obj != null) {
            orgId = obj.orgId;
            orgName = obj.orgName;
            orgStaffId = obj.orgStaffId;
            isAdmin = obj.mIsAdmin;
        }
        Map<String, String> params = new HashMap<>();
        // A null from is tracked as an empty string so the map never holds a null value.
        params.put("from", TextUtils.isEmpty(from) ? "" : from);
        params.put("role", isAdmin ? "employer" : "employee");
        TrackUtil.track(TAG, "alpha_quick_connect_wifi_enter", params);

        emptyLayout = findViewById(R.id.layout_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        quickConnectLayout = findViewById(R.id.layout_quick_connect);
        oneKeyWifiLayout = (OneKeyWifiLayout) findViewById(R.id.layout_one_key_wifi);
        bottomLayoutV1 = findViewById(R.id.bottom_layout_v1);
        dynamicPwdLayout = findViewById(R.id.layout_get_dynamic_pwd);
        dynamicPwdText = (TextView) findViewById(R.id.tv_get_dynamic_pwd);
        clientAuthLayout = findViewById(R.id.layout_client_auth);
        clientAuthText = (TextView) findViewById(R.id.tv_client_auth);
        bottomLayoutV2 = findViewById(R.id.bottom_layout_v2);
        pskLayout = findViewById(R.id.layout_get_psk);
        pskText = (TextView) findViewById(R.id.tv_get_psk);
        resetPskLayout = findViewById(R.id.layout_reset_psk);
        resetPskText = (TextView) findViewById(R.id.tv_reset_psk);
        clientListLayout = findViewById(R.id.layout_client_list);
        clientListText = (TextView) findViewById(R.id.tv_client_list);

        // The base class wraps the layout's own callback; this override keeps the default success
        // handling and adds a share prompt when the page was opened with from equal to "guide".
        wifiHelper = createConnectCallback(oneKeyWifiLayout, new OneKeyWifiLayout.OneKeyWifiCallback(oneKeyWifiLayout) {
            @Override
            public void onConnectSuccess(String ssid) {
                super.onConnectSuccess(ssid);
                if ("guide".equals(from)) {
                    // The prompt is posted 3000 ms after success, so by then the activity may be
                    // gone or the prompt already shown; run checks both.
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isActivityAlive(activity) && !shareDialogShown) {
                                final DDShareDialog shareDialog = new DDShareDialog(activity);
                                String message = getString(R.string.dt_alpha_onekeywifi_share_alert);
                                View.OnClickListener confirmListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is dismissed before sharing starts, so the
                                        // share flow opens without the dialog still on screen.
                                        shareDialog.dismiss();
                                        ShareInfo shareInfo = new ShareInfo();
                                        shareInfo.setTitle(getString(R.string.dt_alpha_onekeywifi_share_title));
                                        shareInfo.setContent(getString(R.string.dt_alpha_onekeywifi_share_content));
                                        // The {corpId} placeholder in this fixed link is replaced
                                        // with the current corpId, so the shared page reopens the
                                        // quick connect screen for the same corp.
                                        String url = "app://appclient/page/link?url=https%3a%2f%2fnetmanager.example%2fap%2fwifiConnect%3fshowmenu%3dfalse%26dd_progress%3dfalse%26from%3dimShare&alphaUrl=app%3a%2f%2fappclient%2fpage%2fquickConnectWifi%3fcorpId%3d{corpId}%26from%3dimShare%26slide_panel_option%3d%7b%22width%22%3anull%2c%22showAppPage%22%3afalse%7d%26title%3d%e6%99%ba%e8%83%bd%e5%8a%9e%e5%85%ac%e7%bd%91%e7%bb%9c"
                                                .replace("{corpId}", corpId);
                                        shareInfo.setLinkUrl(url);
                                        shareInfo.setPictureUrl("https://cdn.example/tfs/TB1OpLltCzqK1RjSZFjXXblCFXa-120-120.png");
                                        ShareReverseInterface.getInterfaceImpl().doShare(context, ShareReverseInterface.getInterfaceImpl().newDingDingFriendShareUnit(context), shareInfo);
                                        TrackUtil.track(TAG, "alpha_share_dialog_confirm", null);
                                    }
                                };
                                shareDialog.message = message;
                                shareDialog.confirmListener = confirmListener;
                                // Closing only tracks the event and dismisses; shareDialogShown is
                                // already true by then, so the prompt does not return.
                                shareDialog.closeListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TrackUtil.track(TAG, "alpha_share_dialog_close", null);
                                        shareDialog.dismiss();
                                    }
                                };
                                // Touching outside does not dismiss the dialog, so the user has to
                                // pick confirm or close, and each choice is tracked.
                                shareDialog.setCanceledOnTouchOutside(false);
                                shareDialog.show();
                                shareDialogShown = true;
                                TrackUtil.track(TAG, "alpha_show_share_dialog", null);
                            }
                        }
                    }, 3000L);
                }
            }
        });
        // Without an org name the layout keeps its default title.
        if (!TextUtils.isEmpty(orgName)) {
            oneKeyWifiLayout.setTitle(String.format(getString(R.string.and_alpha_org_wifi_title), orgName));
        }
        oneKeyWifiLayout.setOneKeyWifiListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long uid = UserAccountManager.getInstance().getUid();
                // A fresh uuid is generated on every tap, so each attempt is tracked under its own
                // uid_uuid pair.
                String uuid = DeviceUuid.refreshUuid();
                AlphaLogger.logMessage(TAG, "uuid = " + uuid);
                Map<String, String> params = new HashMap<>();
                params.put("uid_uuid", uid + "_" + uuid);
                params.put("timestamp", String.valueOf(System.currentTimeMillis()));
                TrackUtil.track(TAG, "alpha_quick_connect_wifi_begin", params);
                TrackUtil.track(TAG, "alpha_quick_connect_wifi_click", null);
                AlphaLogger.logMessage(TAG, CommonUtils.getAppendString("tryToConnectWifi scanWifi:", true, ", scanTimeout:", 0,
                        ", connectDirectly:", true));
                // A tap made before the SSID list has loaded does nothing except write a log line.
                if (ssids == null || ssids.isEmpty()) {
                    AlphaLogger.logMessage(TAG, "ssids is empty, return");
                    return;
                }
                // The SSID is captured before any PSK request, and that captured value is the one
                // connected to after the PSK arrives.
                final String ssid = getLastSsid();
                AlphaLogger.logMessage(TAG, AppStringUtils.concat("tryToConnectWifi ssid = ", ssid));
                if (TextUtils.isEmpty(ssid)) {
                    return;
                }
                // When no PSK is cached, it is fetched first; an empty result shows the
                // unconnected state with a failure reason instead of connecting.
                if (TextUtils.isEmpty(psk)) {
                    AsyncCallback<String> pskCallback = new AsyncCallback<String>() {
                        @Override
                        public void onDataReceived(String result) {
                            psk = result;
                            String lastSsid = getLastSsid();
                            if (!TextUtils.isEmpty(psk)) {
                                connectWifi(ssid, true, 0, true);
                            } else {
                                oneKeyWifiLayout.showUnconnectedWithReason(lastSsid, getString(R.string.dt_alpha_get_psk_fail));
                            }
                        }

                        @Override
                        public void onProgress(String result, int progress) {
                        }

                        @Override
                        public void onException(String errorCode, String reason) {
                            AlphaLogger.logMessage(TAG, CommonUtils.getAppendString("connect to getPsk exp code = ", errorCode, ", reason = ", reason));
                            // Codes that are not numeric stay 0 and fall to the generic error; for
                            // example "8000001" becomes 8000001 and shows the empty-SSID state,
                            // while "abc" shows showError.
                            int code = 0;
                            try {
                                code = Integer.parseInt(errorCode);
                            } catch (Exception e) {
                                // non-numeric codes are shown as a generic error
                            }
                            if (8000001 == code) { //ssid为空
                                showSsidEmpty(reason);
                            } else {
                                AppUtils.showError(errorCode, reason);
                            }
                        }
                    };
                    // The callback is wrapped by CallbackProxyFactory with this activity before
                    // being handed to getPsk, as every remote callback on this screen is.
                    ApDeviceManager.getPsk(corpId, CallbackProxyFactory.create(pskCallback, AsyncCallback.class, activity));
                } else {
                    connectWifi(ssid, true, 0, true);
                }
            }
        });
        dynamicPskListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.track(TAG, "alpha_get_dynamic_psk_click", null);
                // When the station-auth flag is already known, the PSK is shown directly;
                // otherwise the flag is loaded first.
                if (staAuthOn != null) {
                    showPskOrRequest();
                } else {
                    showLoadingDialog();
                    loadStaAuthOn(new AsyncCallback<Boolean>() {
                        @Override
                        public void onDataReceived(Boolean result) {
                            dismissLoadingDialog();
                            showPskOrRequest();
                        }

                        @Override
                        public void onProgress(Boolean result, int progress) {
                        }

                        @Override
                        public void onException(String errorCode, String reason) {
                            // A failed settings load still continues to showPskOrRequest, so the
                            // dialog is shown with station auth treated as off.
                            dismissLoadingDialog();
                            showPskOrRequest();
                        }

                        // Shows the cached PSK, or fetches it under a loading dialog and shows it
                        // once it arrives; error codes are handled the same way as for the connect
                        // tap.
                        private void showPskOrRequest() {
                            if (!TextUtils.isEmpty(psk)) {
                                // staAuthOn is still null when the settings load failed or
                                // returned nothing, and false is passed in that case.
                                ApDeviceManager.showPskDialog(activity, psk, staAuthOn != null ? staAuthOn : false);
                            } else {
                                showLoadingDialog();
                                AsyncCallback<String> pskCallback = new AsyncCallback<String>() {
                                    @Override
                                    public void onDataReceived(String result) {
                                        dismissLoadingDialog();
                                        psk = result;
                                        ApDeviceManager.showPskDialog(activity, psk, staAuthOn != null ? staAuthOn : false);
                                    }

                                    @Override
                                    public void onProgress(String result, int progress) {
                                    }

                                    @Override
                                    public void onException(String errorCode, String reason) {
                                        AlphaLogger.logMessage(TAG, AppStringUtils.concat("click to getPsk exp code = ", errorCode, ", reason = ", reason));
                                        dismissLoadingDialog();
                                        int code = 0;
                                        try {
                                            code = Integer.parseInt(errorCode);
                                        } catch (Exception e) {
                                            // non-numeric codes are shown as a generic error
                                        }
                                        if (8000001 == code) { //ssid为空
                                            showSsidEmpty(reason);
                                        } else {
                                            AppUtils.showError(errorCode, reason);
                                        }
                                    }
                                };
                                ApDeviceManager.getPsk(corpId, CallbackProxyFactory.create(pskCallback, AsyncCallback.class, activity));
                            }
                        }
                    });
                }
                // Sent on every tap, whether or not the PSK was already cached or the setting
                // already loaded.
                ApDeviceManager.noticeOneKeyConnect(corpId, null, 2, 0L, null);
            }

            // Reached when staAuthOn is already known; it follows the same logic as the copy
            // inside the settings callback.
            private void showPskOrRequest() {
                if (!TextUtils.isEmpty(psk)) {
                    ApDeviceManager.showPskDialog(activity, psk, staAuthOn != null ? staAuthOn : false);
                } else {
                    showLoadingDialog();
                    AsyncCallback<String> pskCallback = new AsyncCallback<String>() {
                        @Override
                        public void onDataReceived(String result) {
                            dismissLoadingDialog();
                            // The fetched PSK is cached, so a later tap shows it without another
                            // request.
                            psk = result;
                            ApDeviceManager.showPskDialog(activity, psk, staAuthOn != null ? staAuthOn : false);
                        }

                        @Override
                        public void onProgress(String result, int progress) {
                        }

                        @Override
                        public void onException(String errorCode, String reason) {
                            AlphaLogger.logMessage(TAG, AppStringUtils.concat("click to getPsk exp code = ", errorCode, ", reason = ", reason));
                            dismissLoadingDialog();
                            int code = 0;
                            try {
                                code = Integer.parseInt(errorCode);
                            } catch (Exception e) {
                                // non-numeric codes are shown as a generic error
                            }
                            // Code 8000001 switches the page to the empty-SSID state using the
                            // server's reason; any other code is shown as an error.
                            if (8000001 == code) { //ssid为空
                                showSsidEmpty(reason);
                            } else {
                                AppUtils.showError(errorCode, reason);
                            }
                        }
                    };
                    ApDeviceManager.getPsk(corpId, CallbackProxyFactory.create(pskCallback, AsyncCallback.class, activity));
                }
            }
        };
        clientListListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If corpId or orgStaffId is null, the text "null" is written into the URL.
                String url = String.format("https://netmanager.example/ap/clientList?corpId=%s&staffId=%s&showmenu=false&dd_progress=false&from=nm", corpId, orgStaffId);
                WebViewInterface.getInstance().openUrl(context, url, null);
                TrackUtil.track(TAG, "alpha_get_auth_client_list_click", null);
            }
        };
        // Only one of the two bottom layouts is visible, chosen further down, so each listener is
        // attached to a row in both.
        dynamicPwdLayout.setOnClickListener(dynamicPskListener);
        clientAuthLayout.setOnClickListener(clientListListener);
        pskLayout.setOnClickListener(dynamicPskListener);
        clientListLayout.setOnClickListener(clientListListener);
        resetPskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset runs only after the user confirms this alert; the click itself is
                // tracked either way.
                showAlertDialog(R.string.dt_alpha_reset_exclusive_psk_alert_title,
                        R.string.dt_alpha_reset_exclusive_psk_alert_content,
                        R.string.dt_alpha_reset_exclusive_psk_alert_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingDialog(R.string.dt_alpha_reset_exclusive_psk_loading);
                                ApDeviceService apDeviceService = ApDeviceService.getInstance();
                                AsyncCallback<ResetPassResultModel> resetCallback = new AsyncCallback<ResetPassResultModel>() {
                                    @Override
                                    public void onDataReceived(ResetPassResultModel result) {
                                        dismissLoadingDialog();
                                        // A null result only closes the loading dialog, and the
                                        // old psk stays in place.
                                        if (result != null) {
                                            psk = result.newPsk;
                                            // The new key is saved both in memory and in
                                            // AlphaStorage under corpId, so later connects use it.
                                            AlphaStorage.getInstance().savePsk(corpId, psk);
                                            AppUtils.showToast(getString(R.string.dt_alpha_reset_exclusive_psk_sucess));
                                        }
                                    }

                                    @Override
                                    public void onProgress(ResetPassResultModel result, int progress) {
                                    }

                                    @Override
                                    public void onException(String errorCode, String reason) {
                                        AlphaLogger.logMessage(TAG, AppStringUtils.concat("resetPass exp code = ", errorCode, ", reason = ", reason));
                                        dismissLoadingDialog();
                                        AppUtils.showError(errorCode, reason);
                                    }
                                };
                                AlphaLogger.logMessage("ApDeviceService", "resetPass");
                                // With an empty corpId no request is sent, and only a log line is
                                // written.
                                if (TextUtils.isEmpty(corpId)) {
                                    AlphaLogger.logMessage("ApDeviceService", "resetPass corpId is null");
                                } else {
                                    ApDeviceIService service = ServiceLocator.getService(ApDeviceIService.class);
                                    if (service != null) {
                                        service.resetPass(corpId, new ResetPassListener(apDeviceService, resetCallback));
                                    }
                                }
                            }
                        });
                TrackUtil.track(TAG, "alpha_reset_psk_click", null);
            }
        });

        // The per-org switch chooses the layout: when it is on, the second bottom layout with the
        // reset row is shown; otherwise the first one is shown.
        boolean pskResetEnabled = ContactInterface.getInstance().isOrgSwitchOn("alpha_psk_reset_enabled", orgId);
        AlphaLogger.logMessage(TAG, CommonUtils.getAppendString("pskResetEnabled = ", pskResetEnabled));
        bottomLayoutV1.setVisibility(pskResetEnabled ? View.GONE : View.VISIBLE);
        bottomLayoutV2.setVisibility(pskResetEnabled ? View.VISIBLE : View.GONE);


        //ssid
        AsyncCallback ssidsCallback = new AsyncCallback<List<String>>() {
            @Override
            public void onDataReceived(List<String> ssids) {
                // The list is stored only when non-empty; a null or empty list switches to the
                // empty-SSID state with the default text.
                if (ssids != null && !ssids.isEmpty()) {
                    QuickConnectWifiActivity.this.ssids = ssids;
                    // If the device is already on one of the corp's SSIDs, it is marked connected
                    // and the PSK fetch and readiness checks are skipped.
                    if (WifiUtil.isWifiConnected()) {
                        WifiInfo wifiInfo = WifiUtil.getWifiInfo();
                        for (String ssid : ssids) {
                            // Each SSID is compared with the current connection through
                            // WifiUtil.isSameSsid rather than plain equals.
                            if (wifiInfo != null && WifiUtil.isSameSsid(ssid, wifiInfo.getSSID())) {
                                oneKeyWifiLayout.showConnected(ssid);
                                return;
                            }
                        }
                    }
                    AsyncCallback<String> pskCallback = new AsyncCallback<String>() {
                        @Override
                        public void onDataReceived(String result) {
                            // After the initial PSK fetch, the unconnected state and the Wi-Fi
                            // readiness checks are shown even when the result is empty.
                            psk = result;
                            showConnectOrInit();
                        }

                        @Override
                        public void onProgress(String result, int progress) {
                        }

                        @Override
                        public void onException(String errorCode, String reason) {
                            AlphaLogger.logMessage(TAG, CommonUtils.getAppendString("init to getPsk exp code = ", errorCode, ", reason = ", reason));
                            int code = 0;
                            try {
                                code = Integer.parseInt(errorCode);
                            } catch (Exception e) {
                                // non-numeric codes are shown as a generic error
                            }
                            if (8000001 == code) { //ssid为空
                                showSsidEmpty(reason);
                            } else {
                                AppUtils.showError(errorCode, reason);
                            }
                            // Besides the on-screen error, every initial PSK failure raises a
                            // quick-connect-fail alarm tagged with action getPsk and corpId.
                            Map<String, String> params = new HashMap<>();
                            params.put("code", errorCode);
                            params.put("reason", reason);
                            params.put("action", "getPsk");
                            params.put("corpId", corpId);
                            VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_QUICK_CONNECT_FAIL, params);
                        }
                    };
                    ApDeviceManager.getPsk(corpId, CallbackProxyFactory.create(pskCallback, AsyncCallback.class, activity));
                } else {
                    AlphaLogger.logMessage(TAG, "ssids is null");
                    showSsidEmpty(null);
                }
            }

            @Override
            public void onProgress(List<String> ssids, int progress) {
            }

            @Override
            public void onException(String errorCode, String reason) {
                AlphaLogger.logMessage(TAG, CommonUtils.getAppendString("getPsk exp code = ", errorCode, ", reason = ", reason));
                AppUtils.showError(errorCode, reason);
                // Without the SSID data the page has nothing to show, so it closes after showing
                // the error and raising the alarm.
                finish();//找不到数据不展示页面
                Map<String, String> params = new HashMap<>();
                params.put("code", errorCode);
                params.put("reason", reason);
                params.put("action", "getCorpSsids");
                params.put("corpId", corpId);
                VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_QUICK_CONNECT_FAIL, params);
            }
        };
        AsyncCallback ssidsCallbackProxy = CallbackProxyFactory.create(ssidsCallback, AsyncCallback.class, activity);
        // A missing corpId is reported through the same proxy as a failure with an empty code,
        // which shows the error and finishes the activity.
        if (TextUtils.isEmpty(corpId)) {
            if (ssidsCallbackProxy != null) {
                ssidsCallbackProxy.onException("", "corpId is null");
            }
        } else {
            // The corp's SSID list is requested through KeyAndSsidsCallback, which delivers to the
            // proxied ssidsCallback.
            ApDeviceService.getInstance().getKeyAndSsids(3000L, new KeyAndSsidsCallback(corpId, ssidsCallbackProxy));
        }

        //终端接入数量
        final AsyncCallback clientCountCallback = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<StatusResult>() {
            @Override
            public void onDataReceived(StatusResult result) {
                // A null result or null deviceCount leaves both count texts unchanged.
                if (result != null && result.deviceCount != null) {
                    // The real count is displayed only when success is true, the count is positive
                    // and orgStaffId is known; for example, success true with a count of 3 but an
                    // empty orgStaffId shows "0".
                    if (result.success != null && result.success && result.deviceCount > 0 && !TextUtils.isEmpty(orgStaffId)) {
                        clientAuthText.setText(String.format(getString(R.string.and_alpha_get_terminate), String.valueOf(result.deviceCount)));
                        clientListText.setText(String.format(getString(R.string.and_alpha_get_terminate_v2), String.valueOf(result.deviceCount)));
                    } else {
                        clientAuthText.setText(String.format(getString(R.string.and_alpha_get_terminate), "0"));
                        clientListText.setText(String.format(getString(R.string.and_alpha_get_terminate_v2), "0"));
                    }
                    // The empty-list event is tracked only when the server count itself is zero or
                    // negative, not when "0" is shown for another reason.
                    if (result.deviceCount <= 0) {
                        TrackUtil.track(TAG, "alpha_auth_client_list_empty", null);
                    }
                }
            }

            @Override
            public void onProgress(StatusResult result, int progress) {
            }

            @Override
            public void onException(String errorCode, String reason) {
                AlphaLogger.logMessage(TAG, AppStringUtils.concat("getOrgIdByCorpId exp code = ", errorCode, ", reason = ", reason));
            }
        }, AsyncCallback.class, activity);
        ApDeviceService apDeviceService = ApDeviceService.getInstance();
        long uid = UserAccountManager.getInstance().getUid();
        AlphaLogger.logMessage("ApDeviceService", "getApTerminalInfo");
        // The terminal info request needs both a positive orgId and a positive uid; otherwise a
        // null result is delivered, which leaves the count texts untouched.
        if (orgId > 0L && uid > 0L) {
            OpenDeviceIService service = ServiceLocator.getService(OpenDeviceIService.class);
            if (service != null) {
                service.getApTerminalInfo(orgId, uid, new ApTerminalInfoListener(apDeviceService, clientCountCallback));
            }
        } else {
            AlphaLogger.logMessage("ApDeviceService", "orgId <= 0 or targetUid <= 0");
            if (clientCountCallback != null) {
                clientCountCallback.onDataReceived(null);
            }
        }
        // Loads the station-auth flag ahead of time, so the first PSK tap can usually skip the
        // loading step.
        loadStaAuthOn(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the help entry, always shown in the action bar; onOptionsItemSelected
        // matches on that same id.
        menu.add(Menu.NONE, 1, Menu.NONE, context.getResources().getString(R.string.dt_sdevice_alpha_onestep_connect_help)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                TrackUtil.track(TAG, "alpha_share_help_detail", null);
                // Opens the help page URL built in onCreate.
                WebViewInterface.getInstance().openUrl(context, shareUrl, null);
                break;
            default:
                break;
        }
        // The base class still receives every selection, including item 1.
        return super.onOptionsItemSelected(item);
    }

    /**
     * staAuthOn is updated only from a non-null result; a null result keeps the previous value,
     * which is also what callback receives. A missing corpId or missing service is reported to the
     * callback as an exception with an empty code.
     */
    private void loadStaAuthOn(final AsyncCallback<Boolean> callback) {
        AsyncCallback<NamedFlagModel> settingsCallback = new AsyncCallback<NamedFlagModel>() {
            @Override
            public void onDataReceived(NamedFlagModel result) {
                if (result != null) {
                    staAuthOn = result.enabled;
                }
                AlphaLogger.logMessage(TAG, CommonUtils.getAppendString("getOrgNetSetting success, staAuthOn = ", staAuthOn));
                // callback may be null, as in the preload from onCreate, where only the field
                // update matters.
                if (callback != null) {
                    callback.onDataReceived(staAuthOn);
                }
            }

            @Override
            public void onProgress(NamedFlagModel result, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                AlphaLogger.logMessage(TAG, CommonUtils.getAppendString("getOrgNetSetting exp code = ", code, ", reason = ", reason));
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        };
        ApDeviceService apDeviceService = ApDeviceService.getInstance();
        // Errors found here are sent through the proxy too, so they follow the same delivery path
        // as server responses.
        AsyncCallback settingsCallbackProxy = CallbackProxyFactory.create(settingsCallback, AsyncCallback.class, activity);
        AlphaLogger.logMessage("ApDeviceService", "querySimpleOrgNetSettings");
        if (TextUtils.isEmpty(corpId)) {
            AlphaLogger.logMessage("ApDeviceService", "querySimpleOrgNetSettings corpId is null");
            if (settingsCallbackProxy != null) {
                settingsCallbackProxy.onException("", "corpId is null");
            }
        } else {
            ApDeviceIService service = ServiceLocator.getService(ApDeviceIService.class);
            if (service == null) {
                if (settingsCallbackProxy != null) {
                    settingsCallbackProxy.onException("", "service is null");
                }
            } else {
                service.querySimpleOrgNetSettings(corpId, new SimpleOrgNetSettingsListener(apDeviceService, settingsCallbackProxy));
            }
        }
    }

    /**
     * Hides the connect UI and shows the empty layout, using the server's reason when given and
     * the default SSID-failure text when it is empty.
     */
    final void showSsidEmpty(String reason) {
        quickConnectLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(TextUtils.isEmpty(reason) ? getString(R.string.dt_alpha_get_ssid_fail) : reason);
        TrackUtil.track(TAG, "alpha_ssid_empty", null);
    }


    private void connectWifi(String ssid, boolean needScanWifi, int scanTimeout, boolean connectDirectly) {
        // Each attempt is built from the current corpId and psk; station auth is always requested
        // and from is passed along for tracking.
        QuickConnectConfig.Builder builder = connectState.setCorpId(corpId).setSsid(ssid).setPsk(psk).setNeedScanWifi(needScanWifi);
        // scanTimeout is set directly on the builder's config, because no builder setter is used
        // for it here.
        builder.config.scanTimeout = scanTimeout;
        QuickConnectConfig quickConnectConfig = builder.setConnectDirectly(connectDirectly).setNeedStaAuth(true).setFrom(from).setCallback(wifiHelper).config;
        // currentMode is post-incremented, so each attempt passes a new value; for example, if it
        // is 4, this call passes 4 and leaves 5 for the next attempt.
        QuickConnectWifiManager.getInstance().startQuickConnect(quickConnectConfig, currentMode++);
    }

    final String getLastSsid() {
        // Returns the last element, so for ["A", "B"] it returns "B"; a null or empty list yields
        // "".
        return ssids == null || ssids.isEmpty() ? "" : ssids.get(ssids.size() - 1);
    }

    private void showConnectOrInit() {
        boolean wifiReady = false;
        // The unconnected state with the target SSID is always shown first, whatever the outcome
        // of the checks that follow.
        oneKeyWifiLayout.showUnconnected(getLastSsid());
        if (!WifiUtil.isWifiEnabled()) {
            AlphaLogger.logMessage(TAG, "wifiEnabled is false");
        } else if (!WifiUtil.checkLocationService()) {
            AlphaLogger.logMessage(TAG, "checkLocationService is false");
        } else if (!WifiUtil.hasLocationPermission()) {
            AlphaLogger.logMessage(TAG, "hasLocationPermission is false");
        } else {
            wifiReady = true;
        }
        // ask the user to turn on what is missing before connecting
        if (!wifiReady || !WifiUtil.isWifiReady()) {
            if (!WifiUtil.checkLocationService()) {
                showLocationServiceDialog();
            } else {
                requestLocationPermission(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The push manager is a singleton, and the anonymous listener holds this activity, so it
        // is removed here to stop later pushes from reaching a destroyed screen.
        if (ssidPushListener != null) {
            AlphaPushManager pushManager = AlphaPushManager.getInstance();
            ResultCallback3<String> listener = ssidPushListener;
            if (listener != null && pushManager.pushListeners != null && pushManager.pushListeners.contains(listener)) {
                pushManager.pushListeners.remove(listener);
            }
            ssidPushListener = null;
        }
        // Clears the flag that onCreate raised.
        FloatConnectWifiManager.getInstance().floatViewShowing = false;
    }

    @Override
    protected String getPageSpmCnt() {
        return AppStringUtils.concat("a2q1b", ".", "12371074");
    }

    @Override
    protected String getPageName() {
        return "Page_SD_onekey_connect";
    }

    @Nullable
    @Override
    protected Map<String, String> getPageArgs() {
        Map<String, String> args = new HashMap<>();
        args.put("from", from);
        return args;
    }
}
