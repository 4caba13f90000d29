/*
 * Carries a conversation id, a burn-after-reading flag, a tag value to apply and a flag to force
 * that tag, as one serializable object whose getters just return the public fields.
 */
package com.alibaba.android.dingtalkim.base.util;

import java.io.Serializable;

public class NavConversationParam implements Serializable {

    private static final long serialVersionUID = 8670688431754336181L;

    /**
     * conversationId
     */
    public String cid;

    /**
     * 是否是阅后即焚
     */
    public boolean isBurnChat;

    /**
     * 待设置标示
     */
    public int tag;

    /**
     * 强制设置标示
     */
    public boolean forceUpdateTag;

    public String getCid() {
        return cid;
    }

    public boolean isBurnChat() {
        return isBurnChat;
    }

    public int getTag() {
        return tag;
    }

    public boolean isForceUpdateTag() {
        return forceUpdateTag;
    }

    public static final class ParamHolder {

        /**
         * Each holder builds its own fresh instance, starting with a null cid, false flags and tag
         * 0.
         */
        public NavConversationParam param = new NavConversationParam();
    }
}
