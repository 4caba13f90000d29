/*
 * Copies a four-string message into an advert by position: first is title, second content, third
 * logo media id, fourth link.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

import unnamed.FourStringMessage;

/** An advert on the wallet page: its title, text, logo and link. */
public class DingWalletAdsObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String logoMediaId;
    public String linkUrl;

    public static DingWalletAdsObject fromIDL(FourStringMessage message) {
        // A null message gives null rather than an empty advert.
        if (message == null) {
            return null;
        }
        DingWalletAdsObject object = new DingWalletAdsObject();
        object.title = message.first;
        object.content = message.second;
        object.logoMediaId = message.third;
        object.linkUrl = message.fourth;
        return object;
    }
}
