package com.alibaba.lightapp.runtime;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NuvaWebViewClient;

/**
 * The runtime's web view: its page's script calls (through JsBridge's exec) go to the plug-ins of
 * the page that hosts it; scripts for the page run as "javascript:" URLs.
 */
public class NuvaWebView extends WebView {
    private PluginManager pluginManager;

    public NuvaWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle);
    }

    public NuvaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NuvaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NuvaWebView(Context context) {
        super(context);
    }

    public NuvaWebView(Context context, boolean isSystemCore) {
        super(context, isSystemCore);
    }

    /** The host page's plug-ins, which the page's calls reach. */
    public void setPluginManager(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public void setNuvaWebViewClient(NuvaWebViewClient client) {
        setWebViewClient(client);
    }

    /**
     * Runs the page's call of service.action with its JSON arguments; the answer goes back under
     * callbackId through the plug-in, so nothing is returned here.
     */
    public String exec(String serviceName, String actionName, String argsJson, String callbackId, boolean async) throws JSONException {
        if (pluginManager == null) {
            throw new IllegalStateException("no plug-ins for " + serviceName + "." + actionName);
        }
        ActionRequest request = new ActionRequest(serviceName, actionName,
                TextUtils.isEmpty(argsJson) ? new JSONObject() : new JSONObject(argsJson), callbackId);
        request.url = getUrl();
        pluginManager.execute(request);
        return null;
    }

    /** Runs a "javascript:" URL in the page. */
    public void loadScriptUrl(String url) {
        loadUrl(url);
    }
}
