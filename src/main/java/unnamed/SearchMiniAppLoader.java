/*
 * Builds a mini app page through the runtime in load(), then passes the host activity's lifecycle
 * and results on to it, while keeping the search box's state in public fields. load() has to run
 * first: until its callback's onPrepare stores the page, the lifecycle methods do nothing, and
 * onActivityResult needs appInstance to be set. A failure at either step (no app instance, or
 * onFail) ends in listener.onRequestFinish(). On success the page is launched, started and resumed
 * before the listener receives it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/**
 * Loads a mini app page into a search screen through the mini app runtime, hands it the screen's
 * lifecycle and keeps the search box's state (query, submitted query, focus) that the page reads
 * through its bridge calls.
 */
public class SearchMiniAppLoader {
    private final Activity activity;
    private final String appId;
    private final String appVersion;
    private final String fullPage;
    private final SearchMiniAppContainer.Listener listener;
    private MiniAppInstance appInstance;
    /**
     * Set only by onPrepare, and cleared by onDestroy so that later lifecycle calls are ignored.
     */
    MiniPageInstance page;
    /**
     * query follows every change and every submit, but submittedQuery changes only on submit, so
     * the two differ while the user edits after submitting.
     */
    public String query;
    public String submittedQuery;
    public boolean inputFocused;

    public SearchMiniAppLoader(Activity activity, String appId, String appVersion, String fullPage, SearchMiniAppContainer.Listener listener) {
        this.activity = activity;
        this.appId = appId;
        this.appVersion = appVersion;
        this.fullPage = fullPage;
        this.listener = listener;
    }

    /** Without a runtime for the app, or when the page fails to start, the host is asked to close. */
    public void load() {
        // The same bundle naming the app and its version goes to both the runtime lookup and the
        // page init.
        Bundle params = new Bundle();
        params.putString("appId", appId);
        params.putString("appVersion", appVersion);
        appInstance = LightAppRuntimeReverseInterface.getInterfaceImpl().getMiniAppInstance(activity, params);
        if (appInstance == null) {
            SearchLogger.log("search", "no mini app runtime for %s", appId);
            listener.onRequestFinish();
            return;
        }
        // onSuccess uses the page stored by onPrepare. If none was stored, it returns without
        // telling the listener anything, neither created nor finish.
        appInstance.initPageInstance(activity, fullPage, params, new InitCallback() {
            @Override
            public void onPrepare(MiniPageInstance instance) {
                page = instance;
            }

            @Override
            public void onSuccess() {
                if (page == null) {
                    return;
                }
                // The page is launched, then started and resumed like an activity coming to the
                // front, before the host receives it.
                page.launchPage();
                page.onStart();
                page.onResume();
                listener.onPageCreated(page);
            }

            @Override
            public void onFail(String code, String text) {
                SearchLogger.log("search", "mini app page failed %s %s", code, text);
                listener.onRequestFinish();
            }
        });
    }

    public void onQueryChange(String text) {
        query = text;
    }

    public void onQuerySubmit(String text) {
        query = text;
        submittedQuery = text;
    }

    public void onInputFocus() {
        inputFocused = true;
    }

    public void onInputBlur() {
        inputFocused = false;
    }

    /**
     * Results go to the app instance rather than the page, so they are delivered even before any
     * page has been prepared.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (appInstance != null) {
            appInstance.sendActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        if (page != null) {
            page.onStart();
        }
    }

    public void onResume() {
        if (page != null) {
            page.onResume();
        }
    }

    public void onPause() {
        if (page != null) {
            page.onPause();
        }
    }

    public void onStop() {
        if (page != null) {
            page.onStop();
        }
    }

    public void onDestroy() {
        if (page != null) {
            // Clearing the field makes a repeated onDestroy, and any later lifecycle call, a
            // no-op.
            page.onDestroy();
            page = null;
        }
    }
}
