/*
 * Carries a key/value pair between the app and a TokenPair model, copying both strings in each
 * direction; fromIDLModel returns null for a null source, while toIDLModel always builds a new
 * TokenPair from the current fields.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.TokenPair;

public class CardInfoObject implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 2998676467368014785L;

    @Expose
    public String key;

    @Expose
    public String value;

    public static CardInfoObject fromIDLModel(TokenPair from) {
        CardInfoObject to = null;
        if (from != null) {
            to = new CardInfoObject();
            to.key = from.key;
            to.value = from.value;
        }
        return to;
    }

    public TokenPair toIDLModel() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        TokenPair to = new TokenPair();
        to.key = this.key;
        to.value = this.value;
        return to;
    }
}
