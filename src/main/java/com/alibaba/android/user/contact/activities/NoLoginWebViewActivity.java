/*
 * Shows a web page inside this screen, loading the URL and title passed as intent extras. onCreate
 * gets a runtime entry from the service locator, places its view in the holder layout and attaches
 * a client whose page start and finish callbacks switch a swipe-refresh spinner on and off. The
 * lifecycle overrides pass pause, resume and destroy on to that entry. The activity finishes at
 * once when there is no intent or the URL is empty.
 */
package com.alibaba.android.user.contact.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.uc.webview.export.WebView;

import com.alibaba.android.rimet.R;
import unnamed.ServiceLocator;
import unnamed.WebPage;

public class NoLoginWebViewActivity extends UserBaseActivity {

    private SwipeRefreshLayout refreshLayout = null;
    private WebPage runtimeEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_login_webview);
        Intent data = getIntent();
        if (data != null) {
            String url = data.getStringExtra("url");
            String title = data.getStringExtra("title");
            mActionBar.setTitle(title);
            LightAppRuntimeReverseInterface runtime = ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class);
            runtimeEntry = runtime.createRuntimeEntry(this);
            LinearLayout webViewHolder = (LinearLayout) findViewById(R.id.wv_privacy);
            webViewHolder.addView(runtimeEntry.getView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.progress_indicator_privacy);
            // Pull-to-refresh is turned off, so the layout serves only as a loading indicator,
            // driven by the page client below.
            refreshLayout.setEnabled(false);
            refreshLayout.setColorScheme(
                    R.color.swipe_refresh_color1,
                    R.color.swipe_refresh_color2,
                    R.color.swipe_refresh_color1,
                    R.color.swipe_refresh_color2);

            runtimeEntry.setClient(new WebPage.Client() {
                @Override
                public boolean shouldInterceptUrl(String url) {
                    // Returning false for every URL leaves each navigation to the page itself.
                    return false;
                }

                @Override
                public void onPageStarted(WebView webView, String url) {
                   refreshLayout.setRefreshing(true);
                }

                @Override
                public void onPageFinished(String url) {
                    refreshLayout.setRefreshing(false);
                }
            });
            // The entry and its client are already built at this point, so even when the activity
            // finishes here, onDestroy still releases the entry.
            if(!TextUtils.isEmpty(url)) {
                runtimeEntry.loadUrl(url);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        // The null checks cover the case where onCreate found no intent and never built the entry.
        if(runtimeEntry != null) {
            runtimeEntry.handlePause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(runtimeEntry != null) {
            runtimeEntry.handleResume();
        }
    }

    @Override
    protected void onDestroy() {
        if(runtimeEntry != null) {
            runtimeEntry.handleDestroy();
            // Clearing the field makes any later lifecycle call skip the entry once it has been
            // destroyed.
            runtimeEntry = null;
        }
        super.onDestroy();
    }

    @Override
    protected long getNecessaryPermissionsDelayMillis() {
        return -1;
    }
}
