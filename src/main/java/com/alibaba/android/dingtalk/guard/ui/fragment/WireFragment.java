/*
 * Wired-network setup screen that starts a wire check when its view is created and shows a loading
 * state while the check runs. After that it shows one of three results: no cable plugged in, cable
 * plugged in without network, or connected. The connecting flag is shared by beginConnect,
 * refreshStatus, the retry buttons and wireCallback: beginConnect sets it and starts a check only
 * if none is running, and wireCallback clears it when a status arrives. refreshStatus reads only
 * that flag, isWirePluggedIn and the presenter's hasNetwork, so it can be called after any change.
 * The status listener lives from onCreate to onDestroy, and a success outside reconfig mode
 * advances after one second.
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
import unnamed.BindContract;
import unnamed.DeviceSetupNavigator;
import unnamed.AppUtils;
import unnamed.AppStringUtils;
import unnamed.MainHandler;

public class WireFragment extends BaseBleFragment {
    /**
     * Views toggled by refreshStatus, all assigned in onViewCreated.
     */
    private View loadingContainer, loadingView, connectedView, wireStatusView;
    private View networkStatusView, pluggedInStatusView;
    private View macView, skipLayout;
    private TextView macText;

    /**
     * True from the moment beginConnect starts a check until wireCallback receives its status; it
     * prevents overlapping checks.
     */
    private boolean connecting = false;

    public static final WireFragment newInstance() {
        return new WireFragment();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_device_config_wire;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addStatusListener(wireCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        removeStatusListener(wireCallback);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingContainer = view.findViewById(R.id.ll_loading_container);
        loadingView = view.findViewById(R.id.ll_loading);
        connectedView = view.findViewById(R.id.ll_connected);
        wireStatusView = view.findViewById(R.id.rl_wire_status);
        pluggedInStatusView = view.findViewById(R.id.ll_wire_pluggedin_status);
        networkStatusView = view.findViewById(R.id.ll_wire_network_status);
        macView = view.findViewById(R.id.ll_wire_mac);
        macText = (TextView) view.findViewById(R.id.tv_wire_mac);
        skipLayout = view.findViewById(R.id.skip_layout);
        // Skip closes the activity in reconfig mode and otherwise advances; no click event is
        // tracked here.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReconfigMode()) {
                    finishActivity();
                } else {
                    goNextStep();
                }
            }
        });
        view.findViewById(R.id.ll_wifi_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("button-set-wifi", false);
                showWifiSetup();
            }
        });

        View staticIpLayout = view.findViewById(R.id.static_ip_layout);
        if (getDataSource() != null && getDataSource().isWireStaticIpSupported()) {
            staticIpLayout.setVisibility(View.VISIBLE);
            staticIpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getDataSource() != null) {
                        // Passing false marks the wired interface as the one the static IP screen
                        // applies to.
                        getDataSource().setStaticIpForWifi(false);
                    }
                    trackClick("button-static-ip", false);
                    showStaticIpSetting();
                }
            });
        } else {
            staticIpLayout.setVisibility(View.GONE);
        }
        // Both retry buttons share one listener, so they behave identically.
        view.findViewById(R.id.bt_wire_retry).setOnClickListener(retryClickListener);
        view.findViewById(R.id.bt_wire_retry2).setOnClickListener(retryClickListener);

        // beginConnect runs before refreshStatus so the first render shows the loading state.
        beginConnect();
        refreshStatus();
    }

    private DeviceSetupNavigator.StatusListener wireCallback = new DeviceSetupNavigator.StatusListener() {
        @Override
        public final void onStatus(boolean success, String reason) {
            // Cleared for every result, even when the activity is gone, so a later retry can start
            // a new check and refreshStatus renders the outcome rather than the loader.
            connecting = false;
            if (AppUtils.isActivityAlive(getActivity())) {
                // In reconfig mode a success only refreshes the status, leaving the user on this
                // screen.
                if (success && !isReconfigMode()) {
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isActivityAlive(getActivity())) {
                                goNextStep();
                            }
                        }
                    }, 1000);
                }

                refreshStatus();
            }
        }
    };

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            trackClick("button-network-retry", false);
            // A tap during a running check starts nothing, because beginConnect ignores it, but
            // refreshStatus still re-renders the loading state.
            beginConnect();
            refreshStatus();
        }
    };

    private void beginConnect() {
        if (!connecting) {
            connecting = true;

            startWireCheck();
        }
    }

    /**
     * For example, with connecting false, a cable plugged in and hasNetwork false, the failure
     * layout shows the network status row, plus the MAC row when a MAC is known.
     */
    private void refreshStatus() {
        if (connecting) {
            loadingContainer.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            connectedView.setVisibility(View.GONE);
            wireStatusView.setVisibility(View.GONE);
        } else {
            // With no cable, skip is made INVISIBLE, keeping its space but not its click, so the
            // user must plug in and retry.
            if (!isWirePluggedIn()) {
                loadingContainer.setVisibility(View.GONE);
                wireStatusView.setVisibility(View.VISIBLE);
                pluggedInStatusView.setVisibility(View.VISIBLE);
                networkStatusView.setVisibility(View.GONE);
                skipLayout.setVisibility(View.INVISIBLE);

                trackClick("bind-rj45-empty", true);
            } else {
                BindContract.BleBindPresenter bleBindPresenter = getBlePresenter();
                // A missing presenter counts as no network, which leads to the failure layout.
                final boolean connected = bleBindPresenter != null ? bleBindPresenter.hasNetwork() : false;
                if (!connected) { // 有线已插入，但无网络，显示失败的布局
                    loadingContainer.setVisibility(View.GONE);
                    wireStatusView.setVisibility(View.VISIBLE);
                    pluggedInStatusView.setVisibility(View.GONE);
                    networkStatusView.setVisibility(View.VISIBLE);

                    String mac = null;
                    // The MAC is read from the data source only when a presenter exists; a null or
                    // empty MAC hides the row.
                    BindContract.BleBindPresenter bleBindPresenter2 = getBlePresenter();
                    if (bleBindPresenter2 != null) {
                        mac = getDataSource() != null ? getDataSource().getWireMac() : null;
                    }
                    if (TextUtils.isEmpty(mac)) {
                        macView.setVisibility(View.GONE);
                    } else {
                        macView.setVisibility(View.VISIBLE);
                        macText.setText(mac);
                    }

                    skipLayout.setVisibility(View.VISIBLE);

                    trackClick("bind-rj45-block", true);
                } else { // 有线已插入，且有网络，显示成功的布局
                    // Success reuses the loading container but swaps the spinner for the connected
                    // view.
                    loadingContainer.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    connectedView.setVisibility(View.VISIBLE);
                    wireStatusView.setVisibility(View.GONE);

                    trackClick("bind-rj45-pass", true);
                }
            }
        }
    }

    @Override
    protected final String getPageCode() {
        return AppStringUtils.concat(new String[]{"a2q1b", ".", "12427739"});
    }

    @Override
    protected final String getPageName() {
        return "Page_SD_set_wire";
    }

    @Override
    protected final Map<String, String> getPageProperties() {
        // Left empty when there is no data source; the access type is stored as returned.
        Map<String, String> properties = new HashMap();
        if (getDataSource() != null) {
            properties.put("sd-dt", String.valueOf(getDataSource().getDeviceType()));
            properties.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            properties.put("sd-at", getDataSource().getAccessType());
        }
        return properties;
    }

    @Override
    public final void onCancel() {
        super.onCancel();

        trackClick("button-cancel", false);
    }
}
