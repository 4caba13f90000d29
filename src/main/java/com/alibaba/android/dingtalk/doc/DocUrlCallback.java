/*
 * Turns the raw URL returned by the document service into a page link and delivers each outcome on
 * the main thread. onDataReceived copies the non-empty query parameters of the returned URL onto a
 * fixed base link, then fills in type, edit, new, _dt_no_comment and chInfo only where the
 * returned URL lacks them, using the request's ContentInfo and document type. Progress and
 * exceptions are handed to the main thread through posted runnables.
 */
package com.alibaba.android.dingtalk.doc;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Set;

import unnamed.ContentInfo;
import unnamed.AsyncCallback;
import unnamed.Logger4;
import unnamed.MainThreadPoster;
import unnamed.AppStringUtils;

final class DocUrlCallback implements AsyncCallback {
    final WEDocInterfaceImpl owner;
    final String docType;
    final AsyncCallback callback;
    /**
     * The original request; its enabled, selected and description values supply the defaults for
     * edit, new and chInfo.
     */
    final ContentInfo aliDocUrlParam;

    DocUrlCallback(WEDocInterfaceImpl owner, String docType, AsyncCallback callback, ContentInfo aliDocUrlParam) {
        this.owner = owner;
        this.docType = docType;
        this.callback = callback;
        this.aliDocUrlParam = aliDocUrlParam;
    }

    @Override
    public final void onDataReceived(final Object data) {
        final String url = (String) data;
        Logger4.log("doc", WEDocInterfaceImpl.TAG, "url=" + url + " docType=" + this.docType);
        // An empty result ends handling here, before any link is built.
        if (TextUtils.isEmpty(url)) {
            MainThreadPoster.post(new DocUrlCallback$1(this));
            return;
        }
        final Uri.Builder builder = Uri.parse("https://qr.chat.example/page/doc").buildUpon();
        final Uri uri = Uri.parse(url);
        if (uri != null) {
            try {
                // getQueryParameterNames throws UnsupportedOperationException for a
                // non-hierarchical URI; the catch below then logs, and the base link is still
                // posted with whatever parameters were added so far.
                final Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null) {
                    for (String name : queryParameterNames) {
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        final String queryParameter = uri.getQueryParameter(name);
                        if (TextUtils.isEmpty(queryParameter)) {
                            continue;
                        }
                        builder.appendQueryParameter(name, queryParameter);
                    }
                }
                // A link without dentryKey is rejected after copying and before any defaults are
                // added.
                if (TextUtils.isEmpty(uri.getQueryParameter("dentryKey"))) {
                    MainThreadPoster.post(new DocUrlCallback$2(this));
                    return;
                }
                // docType is non-empty only for adoc requests. Example: returned
                // dentryKey=k&edit=true with docType d gives the base link with dentryKey=k,
                // edit=true, type=d, then new, _dt_no_comment=1 and chInfo from the request.
                if (TextUtils.isEmpty(uri.getQueryParameter("type")) && !TextUtils.isEmpty(this.docType)) {
                    builder.appendQueryParameter("type", this.docType);
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("edit"))) {
                    builder.appendQueryParameter("edit", String.valueOf(this.aliDocUrlParam.enabled));
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("new"))) {
                    builder.appendQueryParameter("new", String.valueOf(this.aliDocUrlParam.selected));
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("_dt_no_comment"))) {
                    builder.appendQueryParameter("_dt_no_comment", "1");
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("chInfo"))) {
                    builder.appendQueryParameter("chInfo", this.aliDocUrlParam.description);
                }
            }
            catch (UnsupportedOperationException ex) {
                Logger4.log("doc", WEDocInterfaceImpl.TAG, AppStringUtils.join(new String[] { "generateAliDocUrl parser error : exception = ", ex.toString(), "\nstack=", Arrays.toString(ex.getStackTrace()) }));
            }
        }
        Logger4.log("doc", WEDocInterfaceImpl.TAG, "resultUrlBuilder=" + builder.toString());
        MainThreadPoster.post(new DocUrlCallback$3(this, builder));
    }

    @Override
    public final void onProgress(final Object id, final int progress) {
        MainThreadPoster.post(new DocUrlCallback$4(this, id, progress));
    }

    @Override
    public final void onException(final String code, final String reason) {
        MainThreadPoster.post(new DocUrlCallback$5(this, code, reason));
    }
}
