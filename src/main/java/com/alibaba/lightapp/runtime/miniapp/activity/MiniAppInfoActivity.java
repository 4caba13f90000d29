/*
 * Shows an information page for one mini app whose id, version, share options and SDK type come
 * from the launching intent. Each attach to the window calls loadMiniAppInfo, which shows the
 * shared progress dialog and asks the RPC service for the app's open info. The success callback,
 * run on the main handler, fills the icon, name, description, provider, version label and optional
 * share and feedback entries. The failure callback swaps the content for a retry button. The back
 * key and the back layout both move the task to the background instead of finishing the page.
 */
package com.alibaba.lightapp.runtime.miniapp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.runtime.ResourceContextManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
import com.alibaba.lightapp.runtime.miniapp.rpc.MiniAppIService;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.util.H5Utils;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.Locale;

import unnamed.AbSwitch;
import unnamed.AppUtils;
import unnamed.AppInfoQuery;
import unnamed.GraySwitchManager;
import unnamed.H5Navigator;
import unnamed.H5TraceLog;
import unnamed.LaunchModeChecker;
import unnamed.LoadListener;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.MiniAppEventBridge;
import unnamed.MiniAppOpenInfo;
import unnamed.R;
import unnamed.ResourceContext;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;
import unnamed.TaskMover;

public class MiniAppInfoActivity extends DingtalkBaseActivity {
    String logTag = "MiniAppInfoActivity";
    Button shareButton;
    RoundedImageView iconView;
    TextView titleView;
    TextView descView;
    TextView providerNameView;
    LinearLayout providerInfoContainer;
    private RelativeLayout backLayout;
    LinearLayout miniAppInfoContainer;
    Button retryButton;
    /**
     * Read from the "appId" extra; it is the key for the RPC request, the app-info lookups, the
     * share event and the feedback query string.
     */
    String miniAppId;
    /**
     * Intent flag that must be true, together with a non-empty originUrl, before the share button
     * can appear.
     */
    boolean showSharePopMenu;
    /**
     * Only tested for emptiness when deciding whether to offer sharing; its value is never sent
     * anywhere here.
     */
    String originUrl;
    /**
     * Passed with the app id to the first app-info lookup that finds the "package_nick" version
     * label.
     */
    String appVersion;
    TextView versionView;
    /**
     * Compared with "ariver" to pick the resource-context routes for sharing and for the version
     * label.
     */
    String tinySdkType;
    /**
     * One dialog shared by loading and sharing; every path that shows it dismisses it on the main
     * handler.
     */
    DDProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miniapp_app_info);
        // Any of these extras may be absent; a missing "appId" leaves miniAppId null, so
        // loadMiniAppInfo never sends a request.
        miniAppId = getIntent().getStringExtra("appId");
        appVersion = getIntent().getStringExtra("version");
        showSharePopMenu = getIntent().getBooleanExtra("SHOW_SHARE_POP_MENU", false);
        originUrl = getIntent().getStringExtra("ddOriginUrl");
        tinySdkType = getIntent().getStringExtra("tinySDKType");

        shareButton = (Button) findViewById(R.id.btn_share);

        retryButton = (Button) findViewById(R.id.btn_retry);
        iconView = (RoundedImageView) findViewById(R.id.iv_miniapp_icon);
        // Converts 9 dp to pixels once and uses the same value for all four corners, giving an
        // evenly rounded square icon.
        float dp9 = AppUtils.dp(this, 9.0f);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setCornerRadius(dp9, dp9, dp9, dp9);
        titleView = (TextView) findViewById(R.id.tv_miniapp_title);
        descView = (TextView) findViewById(R.id.tv_miniapp_desc);
        providerNameView = (TextView) findViewById(R.id.tv_provider_name);
        providerInfoContainer = (LinearLayout) findViewById(R.id.ll_provider_info_container);
        miniAppInfoContainer = (LinearLayout) findViewById(R.id.ll_miniapp_info_container);
        versionView = (TextView) findViewById(R.id.tv_version);

        backLayout = (RelativeLayout) findViewById(R.id.back_layout);

        progressDialog = DDProgressDialog.create(this, null, getString(R.string.miniapp_loading), false, true);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the task back rather than finishing, so the page and its loaded state stay
                // alive.
                TaskMover.moveToBack(MiniAppInfoActivity.this);
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the same id; the button is visible only after the failure callback
                // has hidden the info container.
                loadMiniAppInfo(miniAppId);
            }
        });

        // Provider info is only shown for the Chinese locale unless the i18n switch is on
        String language = AppUtils.getLanguageTag();
        // The provider row is hidden only when the switch is off and the language tag is non-empty
        // and differs, ignoring case, from Locale.CHINA.toString() ("zh_CN"). An empty tag keeps
        // the row visible.
        if(!GraySwitchManager.getInstance().getFlag("mini_app_enable_miniapp_i18n_471x", false)) {
            if (!TextUtils.isEmpty(language)) {
                if (!language.equalsIgnoreCase(Locale.CHINA.toString())) {
                    if (providerInfoContainer != null) {
                        providerInfoContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach issues a new request, so a window that is attached again reloads the info.
        loadMiniAppInfo(miniAppId);

    }

    /**
     * Shows the dialog, then requests open info for appId asynchronously; the results are handled
     * only in the two listener callbacks below. Both callbacks post their UI work to the main
     * handler, so views are touched on the main thread whichever thread delivers the result.
     */
    final void loadMiniAppInfo(final String appId) {
        progressDialog.show();
        MiniAppIService miniAppService = ServiceLocator.get(MiniAppIService.class);
        if (!TextUtils.isEmpty(appId)) {
            miniAppService.getMiniAppOpenInfo(appId, new LoadListener() {
                @Override
                public void onLoadSuccess(Object o) {
                    // A null result only dismisses the dialog; the container and retry button keep
                    // whatever visibility they had before.
                    final MiniAppOpenInfo openInfo = (MiniAppOpenInfo) o;
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            if (openInfo != null) {
                                miniAppInfoContainer.setVisibility(View.VISIBLE);
                                retryButton.setVisibility(View.GONE);
                                // With the switch on (its default), the icon is treated as a media
                                // id and converted to an HTTP URL. A conversion error is logged
                                // and leaves the icon unset. With the switch off, the raw icon
                                // value goes straight to the image loader.
                                if(AbSwitch.getInstance().isOpen("f_lightapp_miniapp_info_icon_load", true)) {
                                    if(!TextUtils.isEmpty(openInfo.icon)) {
                                        try {
                                            String url = MediaIdManager.transferToHttpUrl(openInfo.icon);
                                            if (!TextUtils.isEmpty(url)) {
                                                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(iconView, url, null);
                                            }
                                        } catch (MediaIdEncodingException e) {
                                            Logger.logError("lightapp", logTag, "loadIcon failed by MediaIdEncodingException");
                                        }
                                    }
                                } else {
                                    ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(iconView, openInfo.icon, null);
                                }
                                titleView.setText(openInfo.appName);
                                descView.setText(openInfo.appDesc);
                                providerNameView.setText(openInfo.providerName);
                                // Each successful load replaces this listener, so after a retry
                                // the click opens the newest providerUrl in a web page.
                                providerInfoContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle extras = new Bundle();
                                        extras.putString("url", openInfo.providerUrl);

                                        H5Navigator.open(MiniAppInfoActivity.this, extras);
                                    }
                                });
                                // The share button appears only when all three hold: the intent
                                // flag is set, originUrl is non-empty and the share switch is open
                                // (default true).
                                if(showSharePopMenu && !TextUtils.isEmpty(originUrl)) {
                                    if(AbSwitch.getInstance().isOpen("f_lightapp_mini_info_page_share_btn", true)) {
                                        shareButton.setVisibility(View.VISIBLE);
                                        shareButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Disabling clicks until the delayed runnable below
                                                // runs stops repeated taps from sending several
                                                // share events in the one-second window.
                                                shareButton.setClickable(false);
                                                progressDialog.show();
                                                // On the ariver route the event goes through the
                                                // app's resource context. If no context is
                                                // registered for the id, the miss is traced and the
                                                // event falls back to the same bridge used by the
                                                // other route.
                                                if(GraySwitchManager.getInstance().isEnabled("rollback_4717x_android_enable_ariver_share") && "ariver".equals(tinySdkType)) {
                                                    ResourceContext resourceContext = ResourceContextManager.a().b(miniAppId);
                                                    if(resourceContext != null) {
                                                        TheOneAppUtils.sendToAppWrapData(resourceContext.getApp(), "onDDShare", null, null);
                                                    } else {
                                                        H5TraceLog.trace("mini_app", logTag, new Object[]{"ariver share", "onException", "resourceContext is null"});
                                                        MiniAppEventBridge.sendEvent(miniAppId, "onDDShare", null);
                                                    }
                                                } else {
                                                    MiniAppEventBridge.sendEvent(miniAppId, "onDDShare", null);
                                                }

                                                // After 1000 ms the dialog is dismissed, clicks are
                                                // re-enabled and the page finishes if it is not
                                                // finishing already. This happens whether or not the
                                                // mini app handled the share event.
                                                MainHandler.getInstance().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        progressDialog.dismiss();
                                                        shareButton.setClickable(true);
                                                        if (!isFinishing()) {
                                                            finish();
                                                        }
                                                    }
                                                }, 1000L);

                                            }
                                        });
                                    }
                                }
                                // The label comes from "package_nick" in the app info's extend
                                // JSON; for example, "1.2.0" yields "Version 1.2.0". Without it
                                // the version view keeps its hidden state.
                                AppInfo appInfo = AppInfoQuery.getInstance().findAppInfo(miniAppId, appVersion);
                                if(appInfo != null && !TextUtils.isEmpty(appInfo.extend_info_jo)) {
                                    JSONObject extendInfo = H5Utils.parseObject(appInfo.extend_info_jo);
                                    if (extendInfo != null && !TextUtils.isEmpty(extendInfo.getString("package_nick"))) {
                                        versionView.setText(AppStringUtils.join("Version ",extendInfo.getString("package_nick")));
                                        versionView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Runs after the extend-info step, so on the ariver route a
                                // "package_nick" start parameter overrides the label set above. It
                                // needs a context with a non-empty appUrl, a non-null app and
                                // start params that contain the key.
                                if(GraySwitchManager.getInstance().isEnabled("rollback_4717x_android_enable_ariver_share") && "ariver".equals(tinySdkType)) {
                                    ResourceContext resourceContext = ResourceContextManager.a().b(appId);
                                    if(resourceContext != null) {
                                        App app = resourceContext.getApp();
                                        if(!TextUtils.isEmpty(resourceContext.appUrl) && app != null && app.getStartParams() != null && app.getStartParams().containsKey("package_nick")) {
                                            versionView.setText(AppStringUtils.join("Version ",app.getStartParams().getString("package_nick")));
                                            versionView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                if (openInfo != null){
                                    // Feedback counts as enabled if either switch is on; the
                                    // second flag is read only when the first returns false.
                                    boolean feedbackEnable = GraySwitchManager.getInstance().getBoolean("hybrid_enable_show_feedback", false);
                                    if(!feedbackEnable){
                                        feedbackEnable = GraySwitchManager.getInstance().getFlag("enable_show_feedback_v2", false);
                                    }
                                    // The feedback entry appears only when the open info names a
                                    // feedback app id; otherwise the container stays as laid out.
                                    if (!TextUtils.isEmpty(openInfo.feedbackAppId) && feedbackEnable) {
                                        View feedbackLayout = findViewById(R.id.rl_feedback_container);
                                        feedbackLayout.setVisibility(View.VISIBLE);
                                        feedbackLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (openInfo != null && !TextUtils.isEmpty(openInfo.feedbackAppId)) {
                                                    // An empty feedbackPageUrl skips the query-string
                                                    // step and passes that empty value straight to
                                                    // LaunchModeChecker.buildUrl.
                                                    String url = openInfo.feedbackPageUrl;
                                                    if(!TextUtils.isEmpty(url)) {
                                                        try {
                                                            String version = null;
                                                            // Unlike the label lookup above, this lookup passes
                                                            // no version and reads "package_nick" again for the
                                                            // query string.
                                                            AppInfo appInfo = AppInfoQuery.getInstance().findAppInfo(miniAppId);
                                                            if(appInfo != null && !TextUtils.isEmpty(appInfo.extend_info_jo)) {
                                                                JSONObject extendInfo = H5Utils.parseObject(appInfo.extend_info_jo);
                                                                if(extendInfo != null && !TextUtils.isEmpty(extendInfo.getString("package_nick"))) {
                                                                    version = extendInfo.getString("package_nick");
                                                                }
                                                            }
                                                            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                                                            uriBuilder.appendQueryParameter("miniAppId", miniAppId);
                                                            uriBuilder.appendQueryParameter("version", version);
                                                            url = uriBuilder.build().toString();

                                                        }catch (Exception e) {}
                                                    }

                                                    // Builds the launch URL from the feedback app id and
                                                    // the page URL, then appends ddJointNavi=1 and
                                                    // keepAlive=false. If that step throws, the URL from
                                                    // buildUrl is opened without the extra parameters.
                                                    String supportUrl = LaunchModeChecker.buildUrl(openInfo.feedbackAppId, url);
                                                    try {
                                                        Uri.Builder uriBuilder = Uri.parse(supportUrl).buildUpon();
                                                        uriBuilder.appendQueryParameter("ddJointNavi", "1");
                                                        uriBuilder.appendQueryParameter("keepAlive", "false");
                                                        supportUrl = uriBuilder.build().toString();
                                                    }catch (Exception e) {}
                                                    Bundle extras = new Bundle();
                                                    extras.putString("url", supportUrl);
                                                    H5Navigator.open(MiniAppInfoActivity.this, extras);
                                                }
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    });
                }

                @Override
                public void onException(String msgId, String error, Throwable t) {
                    // Only the message id and error text are traced; the throwable is not logged.
                    H5TraceLog.trace("mini_app", logTag, new Object[]{"queryRpc", "getMiniAppOpenInfo", "onException", msgId, error});
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            // Hides the info and shows retry. Data filled in by an earlier
                            // successful load stays in the hidden views.
                            miniAppInfoContainer.setVisibility(View.GONE);
                            retryButton.setVisibility(View.VISIBLE);
                        }
                    });

                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // The back key moves the task to the background, matching the back layout, so this page is
        // never finished from here.
        TaskMover.moveToBack(this);
    }
}
