/*
 * Shows one runtime web page as a floating panel, sized by the url's w and h query parameters,
 * with a close area around it. onCreate reads the url extra, sizes the container, adds a timestamp
 * parameter to matching urls, and attaches a RuntimeWebViewFragment for that url. It also listens
 * for a local finish_activity broadcast. The fragment's runtime is refreshed on resume, paused on
 * pause and destroyed after the activity's own teardown. A close=1 url parameter turns off closing
 * with the back button.
 */
package com.alibaba.lightapp.runtime.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment;
import com.alibaba.lightapp.runtime.fragment.RuntimeWebViewFragment;
import com.alibaba.lightapp.runtime.model.WebViewModel;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.AppStringUtils;
import unnamed.WebUrlChecker;

/**
 * 独立的webview Activity。
 * 包含一个由URL指定的runtime实例，一个用于关闭页面的区域
 * 可通过URL的参数 w、h，指定浮层大小
 */
public class WebViewDialogActivity extends WebViewBaseActivity {
    private String url = null;
    private BaseRuntimeFragment webViewFragment;
    private FragmentManager fragmentManager;
    /**
     * A 15dp margin, in pixels, kept on each side of the panel when its size is capped to the
     * screen.
     */
    private static final int dialogPadding = AppUtils.dp2px(AppContextHolder.getInstance().getApplication(), 15f);
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is ignored once the activity is destroyed or finishing.
            if (!isDestroyed() && "finish_activity".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_webview);

        //点击关闭区域关闭页面
        View closeButton = findViewById(R.id.dialog_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //按URL参数设置子页面大小
        fragmentManager = getFragmentManager();
        // Zero means no size was given. An absent or empty w or h, the fallback 0 passed to
        // parseInt, or an exception leaves the layout's own dimension in place.
        int customWidth = 0;
        int customHeight = 0;
        try {
            Uri uri = Uri.parse(url);
            String widthString = uri.getQueryParameter("w");
            String heightString = uri.getQueryParameter("h");

            if (!TextUtils.isEmpty(widthString)) {
                customWidth = NumberUtils.parseInt(widthString, 0);
            }

            if (!TextUtils.isEmpty(heightString)) {
                customHeight = NumberUtils.parseInt(heightString, 0);
            }
        } catch (Exception e) {
            Logger4.log("lightapp", "WebViewDialogActivity", CommonUtils.getStackMsg(e));
        }

        if (customWidth > 0 || customHeight > 0) {
            View whiteContainer = findViewById(R.id.webview_container_size);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)whiteContainer.getLayoutParams();
            // Width is given in dp and capped. For example, w=400 at density 3 gives 1200px, which
            // on a 1080px-wide screen is capped to 1080 - 2*45 = 990px.
            if (customWidth > 0) {
                layoutParams.width = AppUtils.dp2px(this, customWidth);
                int maxWidth = AppUtils.getScreenWidth(this) - dialogPadding * 2;
                if (layoutParams.width > maxWidth) {
                    layoutParams.width = maxWidth;
                }
            }
            if (customHeight > 0) {
                layoutParams.height = AppUtils.dp2px(this, customHeight);
                // The cap on height also subtracts the status bar, so the panel fits below it.
                int maxHeight = AppUtils.getScreenHeight(this) - this.getStatusBarHeight() - dialogPadding * 2;
                if (layoutParams.height > maxHeight) {
                    layoutParams.height = maxHeight;
                }
            }
            whiteContainer.setLayoutParams(layoutParams);
        }

        WebViewModel webViewModel = new WebViewModel();
        // 把时间戳参数添加在URL中
        if (!TextUtils.isEmpty(url) && WebUrlChecker.getInstance().isUrlMatched(url)) {
            int index = url.indexOf("?");
            if (index == -1) {
                url = AppStringUtils.concat(url, "?dd_web_timestamp=", String.valueOf(System.currentTimeMillis()));
            } else if (index < url.length()) {
                url = AppStringUtils.concat(url.substring(0, index + 1), "dd_web_timestamp=", String.valueOf(System.currentTimeMillis()), "&",
                    url.substring(index + 1, url.length()));
            } else {
                url = AppStringUtils.concat(url, "&dd_web_timestamp=", String.valueOf(System.currentTimeMillis()));
            }
        }
        webViewModel.setUrl(url);

        webViewFragment = RuntimeWebViewFragment.newInstance(webViewModel);
        webViewFragment.attachContext(this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.webview_container, webViewFragment);
        fragmentTransaction.commit();
        // Running pending transactions right away attaches the fragment before onCreate returns.
        fragmentManager.executePendingTransactions();

        //finish当前Activity的广播监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_activity");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(finishReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewFragment != null) {
            // Every resume, the first one included, refreshes the page.
            webViewFragment.refreshPage();
        }
    }

    @Override
    public void onPause() {
        if (webViewFragment != null) {
            webViewFragment.pauseRuntime();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewFragment != null) {
            webViewFragment.destroyRuntime();
        }
        if (localBroadcastManager != null && finishReceiver != null) {
            localBroadcastManager.unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.lightapp_alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger4.log("lightapp", "WebViewDialogActivity", CommonUtils.getStackMsg(e));
        }

        // With close=1 in the url, back does nothing, and only the close area or the finish
        // broadcast closes the panel. A url that fails to parse keeps the normal back behaviour.
        if (uri == null || !"1".equals(uri.getQueryParameter("close"))) {
            super.onBackPressed();
        }
    }
}
