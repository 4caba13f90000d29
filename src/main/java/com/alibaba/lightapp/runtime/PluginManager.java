/*
 * Routes a page script's call by plugin name and action name to a public plugin method that takes
 * an ActionRequest, invokes it by reflection, and turns the returned ActionResponse into a script
 * on scriptQueue, or a console line when there is no queue. Plugins live in a concurrent map keyed
 * by their registered name, and the page's lifecycle calls walk that map. The manager also holds
 * page-level state that plugins share: extras, the back-button flag and a context that overrides
 * the host's.
 */
package com.alibaba.lightapp.runtime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.JsStatementQueue;
import unnamed.Logger4;
import unnamed.PageHost;

/**
 * The plugins of one hosted page: calls from the page script go to the named plugin's action
 * (a method marked PluginAction that takes the request), and their answers go back under the
 * call's id. The page's lifecycle reaches every plugin.
 */
public class PluginManager {
    /**
     * One main-looper handler shared by every instance, so runOnUiThread can post from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PageHost pageHost;
    /**
     * ConcurrentHashMap rejects null keys and values, so register needs a non-null name and
     * plugin; a second register under the same name replaces the earlier plugin, which then gets
     * no more lifecycle calls from here.
     */
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private Bundle extras;
    private boolean interceptBackButton;
    public View parentView;
    private Context changedContext;
    /** The page's script queue, which takes the answers back into the page; none: the console shows them. */
    public JsStatementQueue scriptQueue;

    public PluginManager(PageHost pageHost) {
        this.pageHost = pageHost;
    }

    public void register(String name, Plugin plugin) {
        // setup and onCreate run before the put, so execute can only reach a plugin that is
        // already created.
        plugin.setup(this);
        plugin.onCreate();
        plugins.put(name, plugin);
    }

    public Plugin getPlugin(String name) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return name == null ? null : plugins.get(name);
    }

    /** Runs the call; an answer given at once is sent back, a further one is sent by the plugin later. */
    public void execute(ActionRequest request) {
        Plugin plugin = getPlugin(request.plugin);
        Method method = null;
        if (plugin != null && request.action != null) {
            try {
                // getMethod finds only public methods, inherited ones included, whose single
                // parameter is ActionRequest; an overload with other parameters does not match.
                method = plugin.getClass().getMethod(request.action, ActionRequest.class);
            } catch (NoSuchMethodException e) {
                method = null;
            }
        }
        // Every miss ends here with ERR_INVALID_API: unknown plugin, null action, no such method,
        // or a method without PluginAction. For example, the call "Health.foo" with no foo method
        // answers "no api Health.foo".
        if (method == null || !method.isAnnotationPresent(PluginAction.class)) {
            sendResponse(new ActionResponse(ActionResponse.Status.ERROR,
                    Plugin.buildErrorResult(Plugin.ERR_INVALID_API, "no api " + request.plugin + "." + request.action)),
                    request.callbackId);
            return;
        }
        ActionResponse response;
        try {
            // A void action makes invoke return null, so no answer is sent; a return value that is
            // not an ActionResponse fails the cast, and that exception is not caught here.
            response = (ActionResponse) method.invoke(plugin, request);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Unwrapping InvocationTargetException puts the plugin's own exception in the message;
            // String.valueOf turns a null cause into "null".
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            response = new ActionResponse(ActionResponse.Status.ERROR,
                    Plugin.buildErrorResult(Plugin.ERR_UNKNOWN, String.valueOf(cause)));
        }
        // FURTHER means the plugin answers later through sendCallback, so nothing is sent now.
        if (response != null && response.getStatus() != ActionResponse.Status.FURTHER) {
            sendResponse(response, request.callbackId);
        }
    }

    public void sendCallback(ActionResponse response, String callbackId) {
        sendPluginResult(response, callbackId);
    }

    public void sendResponse(ActionResponse response, String callbackId) {
        sendPluginResult(response, callbackId);
    }

    /**
     * Hands the answer to the page: a script that calls the page's
     * JsBridgeCallback(callbackId, status, message, keepCallback); without a script queue the console shows it.
     */
    public void sendPluginResult(ActionResponse response, String callbackId) {
        if (scriptQueue != null) {
            // JSONArray builds the argument list with JSON escaping, so the id and message reach
            // the page as literals; the typeof guard lets a page without JsBridgeCallback ignore
            // the answer.
            scriptQueue.enqueueScript("typeof JsBridgeCallback=='function'&&JsBridgeCallback.apply(null," + new JSONArray().put(callbackId)
                    .put(response.getStatus().name()).put(response.getMessage()).put(response.getKeepCallback()) + ");");
            return;
        }
        // Without a queue the page never gets the answer, and a host whose console() returns null
        // drops it silently.
        PageHost.Console console = getConsole();
        if (console != null) {
            console.info(callbackId, response.getStatus(), response.getMessage());
        }
    }

    /** Tells the page script of an event. */
    public void dispatchEvent(String event, JSONObject params) {
        if (scriptQueue != null) {
            // The array [event, params] is passed into an inline function, which fires a
            // CustomEvent on document with params as detail when CustomEvent exists.
            scriptQueue.enqueueScript("(function(a){typeof CustomEvent=='function'&&document.dispatchEvent(new CustomEvent(a[0],{detail:a[1]}));})("
                    + new JSONArray().put(event).put(params) + ");");
            return;
        }
        PageHost.Console console = getConsole();
        if (console != null) {
            console.info("event", event, params);
        }
    }

    public PageHost getPageHost() {
        return pageHost;
    }

    public Context getContext() {
        // Once onContextChanged sets a context, it wins over the host's; passing null brings the
        // host's context back.
        if (changedContext != null) {
            return changedContext;
        }
        return pageHost != null ? pageHost.getContext() : null;
    }

    /** The plug-ins now work in this context (the page moved to another screen). */
    public void onContextChanged(Context context) {
        changedContext = context;
    }

    public String getCurrentUrl() {
        return pageHost != null ? pageHost.getCurrentUrl() : null;
    }

    public String getOriginalUrl(String url) {
        return pageHost != null ? pageHost.getRealUrl(url) : url;
    }

    public PageHost.Console getConsole() {
        return pageHost != null ? pageHost.console() : null;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setInterceptBackButton(boolean intercept) {
        this.interceptBackButton = intercept;
    }

    public boolean isInterceptBackButton() {
        return interceptBackButton;
    }

    public void onResume() {
        // Iteration over the concurrent map's values is weakly consistent: a plugin registered
        // during the loop may or may not be reached.
        for (Plugin p : plugins.values()) {
            p.onResume();
        }
    }

    public void onPause() {
        for (Plugin p : plugins.values()) {
            p.onPause();
        }
    }

    public void onDestroy() {
        for (Plugin p : plugins.values()) {
            p.onDestroy();
        }
        // After clear, every later execute finds no plugin and answers ERR_INVALID_API.
        plugins.clear();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Plugin p : plugins.values()) {
            p.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once; from any other thread it is queued and
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void reportSuccess(String bizName, String plugin, String url, int authType) {
        Logger4.log("lightapp", bizName, plugin + " ok, url " + url + ", auth " + authType);
    }

    public void reportFail(String bizName, String plugin, String errMsg, String url, int authType) {
        // The null code shows up as "null" in the logged text.
        reportFailWithCode(bizName, plugin, null, errMsg, url, authType);
    }

    public static void reportFailWithCode(String bizName, String plugin, String errCode, String errMsg, String url, int authType) {
        Logger4.log("lightapp", bizName, plugin + " failed " + errCode + ": " + errMsg + ", url " + url + ", auth " + authType);
    }
}
