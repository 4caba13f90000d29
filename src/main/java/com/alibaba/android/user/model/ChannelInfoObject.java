/*
 * Wraps a single channel string that maps to the text field of an IdentifyTicket. The static
 * fromIDLModel turns a null ticket into null, and the instance method toIDLModel always returns a
 * new ticket.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.IdentifyTicket;

public class ChannelInfoObject implements Serializable {

    @Expose
    public String channel;

    public static ChannelInfoObject fromIDLModel(IdentifyTicket from) {
        ChannelInfoObject to = null;
        if (from != null) {
            to = new ChannelInfoObject();
            to.channel = from.text;
        }
        return to;
    }

    public IdentifyTicket toIDLModel() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        IdentifyTicket to = new IdentifyTicket();
        to.text = this.channel;
        return to;
    }
}
