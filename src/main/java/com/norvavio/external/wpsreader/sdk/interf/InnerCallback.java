/*
 * Listener that receives a single integer message code.
 */
package com.norvavio.external.wpsreader.sdk.interf;

public interface InnerCallback {
    void onMessage(int what);
}
