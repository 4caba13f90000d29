package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** A conversation with its members, as identities to call or pick. */
public class ConversationMembersInfo {
    public Conversation mConversation;
    public List<UserIdentityObject> mUserIdentityObjectList;
}
