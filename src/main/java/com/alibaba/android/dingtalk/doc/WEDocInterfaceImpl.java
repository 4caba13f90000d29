/*
 * Implements the document module: opening the document web page, preloading gated by remote
 * switches, and building a document link for a file. generateAliDocUrl validates the request, maps
 * its file extension to a service type, packs ids and flags into a request object and calls the
 * document service. The service answer flows through a SingletonHolder$1 adapter into
 * DocUrlCallback, which builds the final link. Errors found before the service call are posted to
 * the callback on the main thread with code 700.
 */
package com.alibaba.android.dingtalk.doc;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.doc.idl.objects.DentryUrlParamObject;
import com.alibaba.android.dingtalk.doc.idl.services.DingTalkDocIService;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.HashMap;

import unnamed.CallbackAdapter;
import unnamed.ContentInfo;
import unnamed.AsyncCallback;
import unnamed.DocPreloader;
import unnamed.Logger4;
import unnamed.MainThreadPoster;
import unnamed.NumberUtils;
import unnamed.ServiceLocator;
import unnamed.SingletonHolder;
import unnamed.SingletonHolder$1;
import unnamed.AppStringUtils;

/**
 * DingTalk doc implement
 */
public class WEDocInterfaceImpl extends WEDocInterface {
    /**
     * Also used by DocUrlCallback as its log tag.
     */
    static final String TAG = WEDocInterfaceImpl.class.getSimpleName();
    @Override
    public void init(Application application) {

    }

    @Override
    public final void navToDocWebView(Context context, final Bundle bundle) {
        // Without a context nothing is opened and no error is reported.
        if (context == null) {
            return;
        }
        Logger4.log("Doc", "WEDocInterfaceImpl", "navToDocWebViewActivity");
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.chat.example/page/doc_webview.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(final Intent intent) {
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                // setFlags replaces any flags the intent already had rather than adding to them.
                intent.setFlags(268435456);
                return intent;
            }
        });
    }

    @Override
    public final void preloadIfEnabled() {
        boolean docEnabled = ContactInterface.getInstance().getBoolean("general_dtdoc_enabled", false);
        // Preload needs both the general document flag and the preload switch; each is false when
        // unset.
        if (docEnabled && ContactInterface.getInstance().getSwitch("dtdoc_cache_preload_enabled", false)) {
            DocPreloader.preload();
        }
    }

    @Override
    public final boolean isDocEnabled() {
        final boolean docEnabled = ContactInterface.getInstance().getBoolean("general_dtdoc_enabled", false);
        return docEnabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.isDocEnabled();
    }

    /**
     * generate a alidoc url
     */
    @Override
    public final void generateAliDocUrl(final ContentInfo aliDocUrlParam, final AsyncCallback<String> callback) {
        // With no callback there is nowhere to report, so the request is dropped silently.
        if (callback == null) {
            return;
        }
        if (aliDocUrlParam == null) {
            MainThreadPoster.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onException("700", "generateAliDocUrl: null param");
                }
            });
            return;
        }
        // label, url and coverUrl carry the space id, file id and file extension, as the log below
        // shows; all three must be non-empty.
        if (TextUtils.isEmpty(aliDocUrlParam.label) || TextUtils.isEmpty(aliDocUrlParam.url) || TextUtils.isEmpty(aliDocUrlParam.coverUrl)) {
            MainThreadPoster.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onException("700", "generateAliDocUrl: null param");
                }
            });
            Logger4.log("doc", TAG, "generateAliDocUrl: null param");
            return;
        }
        Logger4.log("doc", TAG, "spaceId=" + aliDocUrlParam.label + "  fileId=" + aliDocUrlParam.url + "  fileExtension=" + aliDocUrlParam.coverUrl);
        int type = -1;
        String docType = null;
        // Only two extensions are accepted: adoc maps to type 0 with doc type d, axls to type 1
        // with no doc type, so DocUrlCallback adds no type parameter for spreadsheets unless the
        // service returns one.
        if (TextUtils.equals(aliDocUrlParam.coverUrl, "adoc")) {
            type = 0;
            docType = "d";
        }
        else if (TextUtils.equals(aliDocUrlParam.coverUrl, "axls")) {
            type = 1;
        }
        if (type == -1) {
            MainThreadPoster.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onException("700", AppStringUtils.join(new String[] { "generateAliDocUrl: invalid fileExtension: ", aliDocUrlParam.coverUrl }));
                }
            });
            Logger4.log("doc", TAG, AppStringUtils.join(new String[] { "generateAliDocUrl: invalid fileExtension: ", aliDocUrlParam.coverUrl }));
            return;
        }
        final DentryUrlParamObject dentryUrlParamObject = new DentryUrlParamObject();
        // 0L is passed as the fallback for ids that fail to parse; e.g. label 12 and url 34 give
        // spaceId 12 and dentryId 34.
        dentryUrlParamObject.dentryId = NumberUtils.parseLong(aliDocUrlParam.url, 0L);
        dentryUrlParamObject.spaceId = NumberUtils.parseLong(aliDocUrlParam.label, 0L);
        dentryUrlParamObject.type = type;
        dentryUrlParamObject.platform = 1;
        // The same four values DocUrlCallback uses as defaults are sent to the service, so the
        // returned URL may already carry them.
        final HashMap<String, String> extensions = new HashMap<String, String>();
        extensions.put("edit", String.valueOf(aliDocUrlParam.enabled));
        extensions.put("new", String.valueOf(aliDocUrlParam.selected));
        extensions.put("_dt_no_comment", "1");
        extensions.put("chInfo", aliDocUrlParam.description);
        dentryUrlParamObject.extensions = extensions;

        final SingletonHolder holder = SingletonHolder.getInstance();
        final DocUrlCallback docUrlCallback = new DocUrlCallback(this, docType, callback, aliDocUrlParam);
        // The adapter wraps DocUrlCallback, so the service's reply, progress and errors reach the
        // caller through it.
        final CallbackAdapter adapter = new SingletonHolder$1(holder, docUrlCallback);
        final DingTalkDocIService service = ServiceLocator.getService(DingTalkDocIService.class);
        // A missing service is reported through the adapter's onException, the same path a service
        // error takes.
        if (service == null) {
            adapter.onException("err_parameter", "request is null or service is null", null);
            return;
        }
        service.generateDentryUrl(dentryUrlParamObject.toIdl(), adapter);
    }
}
