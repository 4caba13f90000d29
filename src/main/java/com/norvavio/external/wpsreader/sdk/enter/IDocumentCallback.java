/*
 * Receives either the created reader view or a numeric status code from the loader and the plugin.
 */
package com.norvavio.external.wpsreader.sdk.enter;

import android.view.View;

public interface IDocumentCallback {
    void success(View view);
    void onMessage(int type);
}
