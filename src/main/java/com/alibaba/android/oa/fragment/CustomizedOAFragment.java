package com.alibaba.android.oa.fragment;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

/** A customised work page (an organisation's own web page in the work tab). */
public class CustomizedOAFragment extends Fragment {
    public WebView webView;

    /** Goes back in the page's history; false when there is none (the screen handles Back). */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void releaseMemory() {
        if (webView != null) {
            webView.clearCache(false);
        }
    }
}
