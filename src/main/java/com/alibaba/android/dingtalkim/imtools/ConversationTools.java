package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import java.util.List;

/** Helpers for making conversations: the first message a new conversation starts with. */
public class ConversationTools {
    private static final ConversationTools INSTANCE = new ConversationTools();

    /** Why a conversation is made. */
    public enum BuildPurpose {
        createGroup,
        createEnterprise,
        removeMembers
    }

    public static ConversationTools getInstance() {
        return INSTANCE;
    }

    /** The first message: the names of the members the conversation is made with, comma-separated. */
    public Message buildMessage(List users, BuildPurpose purpose) {
        StringBuilder names = new StringBuilder();
        if (users != null) {
            for (Object user : users) {
                if (!(user instanceof UserProfileObject)) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(((UserProfileObject) user).nick);
            }
        }
        return IMEngine.getIMService(MessageBuilder.class).buildTextMessage(names.toString());
    }
}
