/*
 * Copies a five-string message into a wallet entry by position: first is title, then comment, logo
 * media id, link, and fifth is the business type.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

import unnamed.FiveStringMessage;

/** One entry of the wallet page: its title, note, logo, link and business kind. */
public class DingWalletEntryObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String comment;
    public String logoMediaId;
    public String linkUrl;
    public String bizType;

    public static DingWalletEntryObject fromIDL(FiveStringMessage message) {
        // A null message gives null rather than an empty entry.
        if (message == null) {
            return null;
        }
        DingWalletEntryObject object = new DingWalletEntryObject();
        object.title = message.first;
        object.comment = message.second;
        object.logoMediaId = message.third;
        object.linkUrl = message.fourth;
        object.bizType = message.fifth;
        return object;
    }
}
