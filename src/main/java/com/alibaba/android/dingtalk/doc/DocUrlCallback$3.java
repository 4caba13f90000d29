/*
 * When run, builds the document page URL from the prepared Uri.Builder and passes its string form
 * to the outer callback's onDataReceived.
 */
package com.alibaba.android.dingtalk.doc;

import android.net.Uri;

/** Hands the document page's URL to the caller. */
final class DocUrlCallback$3 implements Runnable {
    final DocUrlCallback outer;
    final Uri.Builder builder;

    DocUrlCallback$3(DocUrlCallback outer, Uri.Builder builder) {
        this.outer = outer;
        this.builder = builder;
    }

    @Override
    public void run() {
        outer.callback.onDataReceived(builder.build().toString());
    }
}
