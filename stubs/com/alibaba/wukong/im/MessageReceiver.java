// Stand-in for the IM SDK's MessageReceiver: one receiver of a sent message and whether they read it.
package com.alibaba.wukong.im;

public class MessageReceiver {
    private final User mUser;
    private final Message.ReadStatus mReadStatus;

    public MessageReceiver(User user, Message.ReadStatus readStatus) {
        mUser = user;
        mReadStatus = readStatus;
    }

    public User user() {
        return mUser;
    }

    public Message.ReadStatus readStatus() {
        return mReadStatus;
    }
}
