/*
 * Shows a Wi-Fi connection failure screen during device setup. From it the user can retry the
 * Wi-Fi connection with the stored SSID and password, skip, open static IP settings or switch to a
 * wired network. A three-value connectionState drives the loading indicator and status text
 * through setState, and a retry only starts from the failed state. Connection results arrive
 * through wifiCallback, which is registered once the view is built and removed in onDestroy. On
 * success the screen either advances after one second or, in reconfig mode, shows a toast; page
 * code, name and properties feed the base class's tracking.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.rimet.R;
import unnamed.DeviceSetupNavigator;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AppStringUtils;
import unnamed.ResourceUtils;
import unnamed.MainHandler;

public class WifiUnavailableFragment extends BaseBleFragment {
    /**
     * FAILED is the starting value and the only state in which the retry button acts.
     */
    private static final int CONNECTION_STATE_FAILED = 0;
    private static final int CONNECTION_STATE_CONNECTED = 2;
    private static final int CONNECTION_STATE_CONNECTING = 1;

    private View containerView;
    private View loadingView;
    private TextView stateText;

    private int connectionState = CONNECTION_STATE_FAILED;

    /**
     * Both branches log a statistics event first, then touch the UI only while the activity is
     * alive, because a result can arrive after the screen is gone.
     */
    private DeviceSetupNavigator.ConnectResultListener wifiCallback = new DeviceSetupNavigator.ConnectResultListener() {
        @Override
        public final void onResult(boolean success, String code, final String reason) {
            if (success) {
                CallbackProxyFactory.getStatistics().ctrlClicked("WifiUnavailableFragment", "oa_bravo_attendance_wifi_success_click",
                        null);

                if (AppUtils.isActivityAlive(getActivity())) {
                    setState(CONNECTION_STATE_CONNECTED);
                    if (!isReconfigMode()) {
                        // The one-second delay keeps the connected text visible before moving on;
                        // the liveness check is repeated inside the runnable because the activity
                        // may finish during the wait.
                        MainHandler.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (AppUtils.isActivityAlive(getActivity())) {
                                    goNextStep();
                                }
                            }
                        }, 1000);
                    } else {
                        AppUtils.showToast(R.string.dt_smart_device_config_wire_net_connect_success);
                    }
                }
            } else {
                CallbackProxyFactory.getStatistics().ctrlClicked("WifiUnavailableFragment", "oa_bravo_attendance_wifi_fail_click", null);

                if (AppUtils.isActivityAlive(getActivity())) {
                    // A null or empty reason shows no toast, and the screen just returns to the
                    // retry state.
                    if (!TextUtils.isEmpty(reason)) {
                        AppUtils.showToast(reason);
                    }
                    setState(CONNECTION_STATE_FAILED);
                }
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_device_config_wifi_unavailiable;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        containerView = findView(R.id.rl_container);
        containerView.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_bg_z1_color));

        loadingView = findView(R.id.state_loading);
        stateText = (TextView) findView(R.id.state_text);

        View retryLayout = view.findViewById(R.id.retry_layout);
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap is ignored while connecting or after success; the state is set to
                // CONNECTING before connectWifi runs, so the button is already locked, and the
                // password is null when there is no data source.
                if (connectionState == CONNECTION_STATE_FAILED) {
                    trackClick("button-network-retry", false);
                    setState(CONNECTION_STATE_CONNECTING);
                    connectWifi(getSsid(), getDataSource() != null ? getDataSource().getPassword() : null);
                }
            }
        });

        View skipLayout = view.findViewById(R.id.skip_layout);
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In reconfig mode skip closes the activity instead of advancing, and the skip
                // event is tracked in both cases.
                if (isReconfigMode()) {
                    finishActivity();
                } else {
                    goNextStep();
                }
                trackClick("button-network-skip", false);
            }
        });

        View staticIpLayout = view.findViewById(R.id.static_ip_layout);
        // The static IP entry shows only when a data source exists and reports Wi-Fi static IP
        // support; setStaticIpForWifi(true) marks Wi-Fi as the interface the settings apply to.
        if (getDataSource() != null && getDataSource().isWifiStaticIpSupported()) {
            staticIpLayout.setVisibility(View.VISIBLE);
            staticIpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackClick("button-static-ip", false);
                    if (getDataSource() != null) {
                        getDataSource().setStaticIpForWifi(true);
                    }
                    showStaticIpSetting();
                }
            });
        } else {
            staticIpLayout.setVisibility(View.GONE);
        }

        View switchWireLayout = view.findViewById(R.id.ll_switch_wire_network);
        if (isWireSupported()) {
            switchWireLayout.setVisibility(View.VISIBLE);
            switchWireLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToWireNetwork();
                }
            });
        } else {
            switchWireLayout.setVisibility(View.GONE);
        }

        TextView ssidTextView = (TextView) view.findViewById(R.id.ssid_tv);
        String ssid = getSsid();
        if (!TextUtils.isEmpty(ssid)) {
            ssidTextView.setText(ssid);
        }

        // Sets the initial FAILED presentation, hiding the loader and showing the retry text,
        // before any result arrives.
        setState(CONNECTION_STATE_FAILED);

        // Registered only after the views are bound, because the callback calls setState, which
        // uses loadingView and stateText.
        addConnectResultListener(wifiCallback);
    }

    private String getSsid() {
        return getDataSource() != null ? getDataSource().getSsid() : null;
    }

    /**
     * Any value other than CONNECTING or CONNECTED falls through to the retry presentation.
     */
    private void setState(int state) {
        this.connectionState = state;
        if (state == CONNECTION_STATE_CONNECTING) {
            loadingView.setVisibility(View.VISIBLE);
            stateText.setText(R.string.dt_device_config_wifi_connecting);
        } else if (state == CONNECTION_STATE_CONNECTED) {
            loadingView.setVisibility(View.GONE);
            stateText.setText(R.string.dt_door_guard_connected_wifi);
        } else {
            loadingView.setVisibility(View.GONE);
            stateText.setText(R.string.dt_smart_device_config_wire_net_retry);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        removeConnectResultListener(wifiCallback);
    }

    @Override
    protected final String getPageCode() {
        return AppStringUtils.concat(new String[]{"a2q1b", ".", "12373381"});
    }

    @Override
    protected final String getPageName() {
        return "Page_SD_network_block";
    }

    @Override
    protected final Map<String, String> getPageProperties() {
        // Stays empty when there is no data source; the access type is stored as returned, even if
        // null.
        Map<String, String> properties = new HashMap();
        if (getDataSource() != null) {
            properties.put("sd-dt",
                    String.valueOf(getDataSource().getDeviceType()));
            properties.put("sd-ds",
                    String.valueOf(getDataSource().getDevServId()));
            properties.put("sd-at",
                    getDataSource().getAccessType());
        }
        return properties;
    }

    @Override
    public final void onCancel() {
        super.onCancel();

        trackClick("button-cancel", false);
    }
}
