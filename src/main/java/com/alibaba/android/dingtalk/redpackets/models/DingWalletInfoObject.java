/*
 * Builds the wallet page from a nested message, with the label as its title. Each item becomes an
 * entry and each detail becomes an advert, through the single-item fromIDL methods.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.FiveStringMessage;
import unnamed.FourStringMessage;
import unnamed.NestedListMessage;

/** The wallet page as the server describes it: its title, its entries and its adverts. */
public class DingWalletInfoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public List<DingWalletEntryObject> entries;
    public List<DingWalletAdsObject> ads;

    public static DingWalletInfoObject fromIDL(NestedListMessage message) {
        // A null message gives null, but a message whose lists are absent gives empty lists.
        if (message == null) {
            return null;
        }
        DingWalletInfoObject object = new DingWalletInfoObject();
        object.title = message.label;
        // Both lists always exist on a built object, so readers need no null check on them.
        object.entries = new ArrayList<DingWalletEntryObject>();
        if (message.items != null) {
            for (FiveStringMessage item : message.items) {
                // Null items are skipped, so a list of three with one null yields two entries.
                if (item != null) {
                    object.entries.add(DingWalletEntryObject.fromIDL(item));
                }
            }
        }
        object.ads = new ArrayList<DingWalletAdsObject>();
        if (message.details != null) {
            for (FourStringMessage detail : message.details) {
                if (detail != null) {
                    object.ads.add(DingWalletAdsObject.fromIDL(detail));
                }
            }
        }
        return object;
    }
}
