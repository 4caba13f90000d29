package com.alibaba.lightapp.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.lightapp.runtime.activity.SettingsWebviewActivity;

import unnamed.H5Navigator;

/**
 * The web module's entry points: a link opens in the common web page (extras "url" and "title", as the
 * runtime's navToCommonWebView takes them; a link that is not a web address goes through the navigator).
 * The third argument of the three-argument forms is the page's title (a String, or null for the page's own).
 * The two boolean arguments are passed on by no screen of this app and change nothing here.
 */
public class WebViewInterfaceImpl extends WebViewInterface {

    @Override
    public void openUrl(Activity activity, String url, Object title) {
        open(activity, url, title);
    }

    @Override
    public void openUrl(Activity activity, String url, String title) {
        open(activity, url, title);
    }

    @Override
    public void openUrl(Context context, String url, Object title) {
        open(context, url, title);
    }

    @Override
    public void openUrl(Activity activity, String url, String title, boolean flag, boolean flag2) {
        open(activity, url, title);
    }

    @Override
    public void openUrl(Context context, String url, String title, boolean flag, boolean flag2) {
        open(context, url, title);
    }

    @Override
    public void openUrlWithOptions(Activity activity, String url, Object title, boolean flag, boolean flag2) {
        open(activity, url, title);
    }

    /**
     * The settings' web page (the service center): the page of the object's address, with the title, in the
     * web page that offers the chat with the service account.
     */
    @Override
    public void openPage(Activity activity, Object url, String title, boolean flag, boolean flag2) {
        if (activity == null || url == null || TextUtils.isEmpty(url.toString())) {
            return;
        }
        activity.startActivity(new Intent(activity, SettingsWebviewActivity.class)
                .putExtra("url", url.toString()).putExtra("title", title));
    }

    private static void open(Context context, String url, Object title) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        if (title instanceof CharSequence) {
            extras.putString("title", title.toString());
        }
        H5Navigator.open(context, extras);
    }
}
