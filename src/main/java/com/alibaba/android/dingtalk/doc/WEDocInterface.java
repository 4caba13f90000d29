package com.alibaba.android.dingtalk.doc;

import android.content.Context;
import android.os.Bundle;

import unnamed.ContentInfo;
import unnamed.AsyncCallback;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

/**
 * The WEDocInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class WEDocInterface extends BaseInterface {

    public static WEDocInterface getInstance() {
        return getRegistered();
    }

    private static WEDocInterface getRegistered() {
        return ServiceLocator.get(WEDocInterface.class);
    }

    public boolean isDocEnabled() {
        return false;
    }

    public void onHomeResume() {
    }

    public boolean isEnabled() {
        return false;
    }

    public void preloadIfEnabled() {
    }

    /** Opens the document web page with the bundle's extras. */
    public void navToDocWebView(Context context, Bundle bundle) {
    }

    /** Makes the URL of the online document of a file (ContentInfo: label the space id, url the file id, coverUrl the extension). */
    public void generateAliDocUrl(ContentInfo aliDocUrlParam, AsyncCallback<String> callback) {
    }
}
