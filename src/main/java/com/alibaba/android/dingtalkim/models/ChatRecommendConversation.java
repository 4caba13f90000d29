package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** A row of the conversation list that recommends starting a chat with someone. */
public class ChatRecommendConversation extends DingtalkConversation {
    private ChatRecommendObject chatRecommendObject;

    public ChatRecommendObject getChatRecommendObject() {
        return chatRecommendObject;
    }

    public void setChatRecommendObject(ChatRecommendObject chatRecommendObject) {
        this.chatRecommendObject = chatRecommendObject;
    }
}
