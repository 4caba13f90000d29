/*
 * Shows the progress of binding a device over TCP as one of four layouts: no network, searching,
 * bound, or failed. A connectivity-change broadcast resets the state and, when the phone has Wi-Fi
 * or Ethernet and a logged-in user, asks the TcpBindPresenter to fetch device info. The presenter
 * then reports back through resultListener, which records success or failure and redraws. The
 * receiver and listener are registered in onActivityCreated and removed in onDestroy.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import unnamed.AppUtils;
import unnamed.UserAccountManager;
import com.alibaba.android.rimet.R;
import unnamed.BindContract;
import unnamed.CallbackProxyFactory;
import unnamed.DeviceSetupNavigator;
import unnamed.MainHandler;
import unnamed.TcpBindPresenter;

public class TCPFragment extends BaseFragment {

    private View resetWifiButton;
    private View searchLayout;
    private View connectedLayout;
    private View connectFailLayout;
    private View wifiNotConnectLayout;
    private ImageView wifiIcon;
    /**
     * 1:搜索中；2:绑定成功；3:绑定失败；0:其他状态时，重置为0
     */
    private int state = 0;
    /**
     * Value 0 has no constant; refreshLayout treats it like STATE_SEARCH and shows the search
     * layout.
     */
    private static final int STATE_SEARCH = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAIL = 3;

    public static TCPFragment newInstance() {
        TCPFragment fragment = new TCPFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_config_tcp;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchLayout = findView(R.id.search_layout);
        connectedLayout = findView(R.id.connected_layout);
        connectFailLayout = findView(R.id.connect_fail_layout);
        wifiNotConnectLayout = findView(R.id.wifi_not_connect_layout);
        wifiIcon = (ImageView) findView(R.id.wifi_icon);
        resetWifiButton = findView(R.id.reset_wifi_at_once);

        // The receiver stays registered on the activity for the lifetime of this fragment and is
        // unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(wifiReceiver, intentFilter);

        resetWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings so the user can connect; the next connectivity
                // broadcast then refreshes this page.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        TcpBindPresenter presenter = getWifiPresenter();
        // The listener is added only when the presenter is a TcpBindPresenter; for any other
        // presenter this fragment never receives bind results.
        if (presenter != null && resultListener != null) {
            presenter.listeners.add(resultListener);
        }
    }

    private TcpBindPresenter getWifiPresenter() {
        BindContract.Presenter presenter = this.getPresenter();
        // Returns null both when there is no presenter and when it is of another type, and callers
        // skip their work in either case.
        if (presenter != null && presenter instanceof TcpBindPresenter) {
            return (TcpBindPresenter) presenter;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from onActivityCreated before the base class cleanup runs.
        getActivity().unregisterReceiver(wifiReceiver);
        TcpBindPresenter presenter = getWifiPresenter();
        if (presenter != null && resultListener != null) {
            presenter.listeners.remove(resultListener);
        }
        super.onDestroy();
    }

    private void refreshLayout() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // All four layouts are hidden first so that exactly one is visible afterwards. Lack of
        // network takes priority over the bind state: a recorded success is hidden while neither
        // Wi-Fi nor Ethernet is connected.
        connectedLayout.setVisibility(View.GONE);
        connectFailLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        wifiNotConnectLayout.setVisibility(View.GONE);
        if (!isWifiConnected()) {
            wifiIcon.setImageResource(R.drawable.wifi_not_connect);
            wifiNotConnectLayout.setVisibility(View.VISIBLE);
        } else if (state == STATE_SUCCESS) {
            wifiIcon.setImageResource(R.drawable.wifi_config_successs);
            connectedLayout.setVisibility(View.VISIBLE);
        } else if (state == STATE_FAIL) {
            wifiIcon.setImageResource(R.drawable.wifi_config_fail);
            connectFailLayout.setVisibility(View.VISIBLE);
        } else{
            wifiIcon.setImageResource(R.drawable.search_device);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean isWifiConnected() {
        return AppUtils.isWifiConnected(getActivity()) || AppUtils.isEthernetConnected(getActivity());
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The work is posted to the main handler. Each broadcast resets `state` and redraws,
            // and a new fetch begins only with a live activity, a user id above 0 and a
            // TcpBindPresenter. State becomes STATE_SEARCH before the fetch is requested.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    state = 0;
                    refreshLayout();
                    if (isWifiConnected()) {
                        Activity activity = getActivity();
                        if (activity != null && !activity.isFinishing() && UserAccountManager.getInstance().getCurrentUid() > 0) {
                            TcpBindPresenter presenter = getWifiPresenter();
                            if (presenter != null) {
                                state = STATE_SEARCH;
                                presenter.fetchDeviceInfo();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * `state` is set directly, while redrawing is posted to the main handler. On success the
     * unbind view follows one second later if the activity is still alive; on failure any
     * non-empty reason is shown as a toast.
     */
    DeviceSetupNavigator.StatusListener resultListener = new DeviceSetupNavigator.StatusListener() {
        @Override
        public void onStatus(boolean success, String reason) {
            Activity activity = getActivity();
            if (success) {
                CallbackProxyFactory.getInstance().ctrlClicked("TCPFragment", "oa_bravo_attendance_tcp_success_click", null);
                state = STATE_SUCCESS;
                if (activity != null && !activity.isFinishing()) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout();
                        }
                    });
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isActivityAlive(getActivity())) {
                                showUnbindView();
                            }
                        }
                    }, 1000);
                }
            } else {
                CallbackProxyFactory.getInstance().ctrlClicked("TCPFragment", "oa_bravo_attendance_tcp_fail_click", null);
                state = STATE_FAIL;
                if (activity != null && !activity.isFinishing()) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout();
                        }
                    });
                    if (!TextUtils.isEmpty(reason)) {
                        AppUtils.showToastText(reason);
                    }
                }
            }
        }
    };
}
