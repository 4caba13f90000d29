/*
 * Chat entrance tip holding only its text; fromIdl copies that text from the server model and
 * returns null for a null model.
 */
package com.alibaba.android.dingtalkim.chatcontext.object;

import java.io.Serializable;

import unnamed.ChatEntranceTipModel;
import unnamed.AppStringUtils;

public class ChatEntranceTipObject implements Serializable {

    private static final long serialVersionUID = 8616684563003266202L;

    public String text;

    public static ChatEntranceTipObject fromIdl(ChatEntranceTipModel model) {
        if (model == null) {
            return null;
        }

        ChatEntranceTipObject object = new ChatEntranceTipObject();
        object.text = model.text;

        return object;
    }

    @Override
    public String toString() {
        return AppStringUtils.concat("ChatEntranceTipObject{",
                "text='", text, "'",
                "}");
    }
}
