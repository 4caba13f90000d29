/*
 * Hosts a transparent screen that, depending on the `action` extra, either requests location
 * permission or shows a floating quick-connect Wi-Fi bubble. The permission path finishes the
 * activity whatever the outcome; on grant it also restarts `FloatConnectWifiManager` 500 ms later.
 * The bubble path titles itself with the admin employee's organisation name when one is found. A
 * tap starts a quick connect through the inherited `wifiHelper`, `connectState` and `currentMode`,
 * and the screen closes 3 s after a successful connection. The first back press shows a one-time
 * guide instead of leaving.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import unnamed.AppUtils;
import unnamed.AlphaHelper;
import com.alibaba.android.rimet.R;
import unnamed.FloatConnectWifiManager;
import unnamed.MainHandler;
import unnamed.PermissionResultCallback;
import unnamed.QuickConnectConfig;
import unnamed.QuickConnectWifiManager;
import unnamed.TrackUtil;

/**
 * 快捷连接wifi弹窗挂载界面
 */
public class FloatConnectWifiActivity extends BaseConnectWifiActivity {

    /**
     * Intent extras, left null when the intent or the extra is missing.
     */
    private String action;
    private String corpId;
    private String ssid;
    private String psk;

    private ViewStub connectWifiStub;
    private ViewStub guideStub;
    private View floatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening has no window transition; `finish` overrides the closing transition the same
        // way.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_device_float_connect_wifi);

        connectWifiStub = (ViewStub) findViewById(R.id.vs_float_connect_wifi);
        guideStub = (ViewStub) findViewById(R.id.vs_guide);

        Intent intent = getIntent();
        if (null != intent) {
            action = intent.getStringExtra("action");
            corpId = intent.getStringExtra("corpId");
            ssid = intent.getStringExtra("ssid");
            psk = intent.getStringExtra("psk");
        }
        // Set before either branch, so every connect request below is tagged with this source.
        from = "floatConnectWifi";

        // The two action checks are independent, and only one can match. Any other action leaves
        // the empty layout showing.
        if ("requestLocationPermission".equals(action)) {
            ensureLocationPermission(false, new PermissionResultCallback() {
                @Override
                public void grant() {
                    // The screen closes first, then the manager is stopped and started again after
                    // 500 ms.
                    finish();
                    //关闭弹窗后延时重启FloatConnectWifiManager
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FloatConnectWifiManager floatConnectWifiManager = FloatConnectWifiManager.getInstance();
                            floatConnectWifiManager.stop();
                            floatConnectWifiManager.start();
                        }
                    }, 500);
                }

                @Override
                public void showRation() {
                    finish();
                }

                @Override
                public void onDenied() {
                    finish();
                }

                @Override
                public void onNeverAsk() {
                    finish();
                }
            });
        }

        if ("floatConnectWifi".equals(action)) {
            // Local finals capture the extras so the click listener below can use them.
            final String corpId = this.corpId;
            final String ssid = this.ssid;
            final String psk = this.psk;
            TrackUtil.track("FloatConnectWifiActivity", "alpha_float_connect_wifi_enter", null);
            //加载一次气泡布局
            floatView = connectWifiStub.inflate();
            //设置气泡入场动画
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.device_alpha_top_enter);
            floatView.setAnimation(animation);
            OneKeyWifiLayout wifiLayout = (OneKeyWifiLayout) findViewById(R.id.layout_one_key_wifi);
            View closeLayout = findViewById(R.id.layout_close);

            // The organisation name stays null when no admin employee is found, which keeps the
            // generic title.
            OrgEmployeeExtensionObject employee = AlphaHelper.findAdminEmployee(corpId);

            String orgName = null;
            if (null != employee) {
                orgName = employee.orgName;
            }
            // 注册wifi状态监听
            wifiHelper = createConnectCallback(wifiLayout, new OneKeyWifiLayout.OneKeyWifiCallback(wifiLayout) {
                @Override
                public void onConnectSuccess(String ssid) {
                    // The base handling runs first. The 3000 ms close only happens if the activity
                    // is still alive by then.
                    super.onConnectSuccess(ssid);
                    //3s后关闭自己
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isActivityAlive(activity)) {
                                finish();
                            }
                        }
                    }, 3000L);

                }
            });
            wifiLayout.setStyle(OneKeyWifiLayout.Style.SMALL);
            // The generic title is set first and replaced by the formatted one only when an
            // organisation name exists.
            wifiLayout.setTitle(getResources().getString(R.string.dt_alpha_wifi_found));
            if (!TextUtils.isEmpty(orgName)) {
                wifiLayout.setTitle(String.format(getResources().getString(R.string.and_alpha_wifi_found), orgName));
            }
            wifiLayout.showUnconnected(ssid);
            wifiLayout.setOneKeyWifiListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtil.track("FloatConnectWifiActivity", "alpha_float_connect_wifi_click", null);
                    //发起连接
                    QuickConnectConfig request = connectState.setCorpId(corpId).setSsid(ssid).setPsk(psk).setConnectDirectly(true)
                            .setFrom(from).setCallback(wifiHelper).config;
                    // Post-increment passes the current mode and then advances it, so successive
                    // taps use successive values, for example 0 and then 1.
                    QuickConnectWifiManager.getInstance().startQuickConnect(request, currentMode++);
                }
            });
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtil.track("FloatConnectWifiActivity", "alpha_float_connect_wifi_close", null);
                    finish();
                }
            });
        }
    }

    /**
     * Returns true only when the guide has not been shown yet. In that case it hides the bubble,
     * inflates the guide and records that the guide was shown, so later back presses close
     * normally.
     */
    final boolean dismissDialog() {
        boolean showed = false;
        FloatConnectWifiManager.getInstance();
        if (!FloatConnectWifiManager.hasShowedFloatGuideView()) {
            TrackUtil.track("FloatConnectWifiActivity", "alpha_float_connect_wifi_guide_enter", null);
            showed = true;
            connectWifiStub.setVisibility(View.GONE);
            //帮助弹窗
            View guideView = guideStub.inflate();
            // The guide's single button closes the whole screen.
            if (null != guideView) {
                View single = guideView.findViewById(R.id.tv_single);
                single.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackUtil.track("FloatConnectWifiActivity", "alpha_float_connect_wifi_guide_click", null);
                        finish();
                    }
                });
            }
            FloatConnectWifiManager.getInstance();
            FloatConnectWifiManager.setShowedFloatGuideView();
        }
        return showed;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);

        // The exit animation is attached only while the bubble is still visible, not after the
        // guide has replaced it.
        if (null != floatView && floatView.getVisibility() == View.VISIBLE) {
            //设置气泡的退场动画
            Animation animation =
                    AnimationUtils.loadAnimation(this, R.anim.device_alpha_top_exit);
            floatView.setAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press that brings up the guide is consumed; otherwise the default back handling
        // runs.
        boolean showed = dismissDialog();
        if (!showed) {
            super.onBackPressed();
        }
    }
}
