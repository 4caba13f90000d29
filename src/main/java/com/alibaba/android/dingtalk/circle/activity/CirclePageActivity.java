/*
 * Hosts one web page full screen: a WebView with a centred spinner on top, both built in code
 * instead of from a layout. The activity listens on the local broadcast bus only between onCreate
 * and onDestroy. A missing or empty url closes it at once, and then onDestroy skips all teardown,
 * since nothing was registered or created.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;


/**
 * A work-circle guide page: shows the page at extra_circle_page_url until the page reports it has
 * loaded ("load_finish_activity") or asks to close ("finish_activity"). When it goes away it sends
 * "destroy_activity" with its url, so CirclePageManager tells the page's close listener.
 */
public class CirclePageActivity extends BaseUIActivity {
    private String url;
    ProgressBar progressBar;
    private WebView webView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("load_finish_activity".equals(intent.getAction())) {
                progressBar.setVisibility(View.GONE);
            } else if ("finish_activity".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onDestroy uses its emptiness to tell whether setup ran.
        url = getIntent() != null ? getIntent().getStringExtra("extra_circle_page_url") : null;
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView);
        progressBar = new ProgressBar(this);
        // With centre gravity the spinner sits over the middle of the web view until the
        // load-finished broadcast hides it.
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        IntentFilter filter = new IntentFilter();
        filter.addAction("load_finish_activity");
        filter.addAction("finish_activity");
        // Registered before loading starts, so a load-finished broadcast that arrives early still
        // reaches the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An early finish in onCreate left the receiver unregistered and webView null, so there is
        // nothing to tear down.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        webView.destroy();
        Intent intent = new Intent("destroy_activity");
        intent.putExtra("extra_circle_page_url", url);
        // Sent last, after the receiver is gone and the WebView destroyed.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
