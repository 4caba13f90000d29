/*
 * Holds a numeric status code read from an IdentifyCode and written back to one; conversion in
 * either direction copies the single value field.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.IdentifyCode;
import unnamed.NumberUtils;

public class ChannelInfoResponseObject implements Serializable {

    /**
     * 状态码
     */
    @Expose
    public int statusCode;

    public static ChannelInfoResponseObject fromIDLModel(IdentifyCode from) {
        ChannelInfoResponseObject to = null;
        if (from != null) {
            to = new ChannelInfoResponseObject();
            // The source value goes through NumberUtils.getValue with 0 passed as the fallback it
            // is given.
            to.statusCode = NumberUtils.getValue(from.value, 0);
        }
        return to;
    }

    public IdentifyCode toIDLModel() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        IdentifyCode to = new IdentifyCode();
        to.value = this.statusCode;
        return to;
    }

}
