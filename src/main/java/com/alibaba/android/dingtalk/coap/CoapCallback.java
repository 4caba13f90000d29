package com.alibaba.android.dingtalk.coap;

/**
 * Hears the replies that the CoAP client receives; the native side calls it with each reply's
 * text.
 */
public class CoapCallback {

    public void onCoapResponseReceived(String receive) {
    }
}
