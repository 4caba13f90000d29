/*
 * Wraps a message-forwarding recipient as a parcelable pair of a kind tag and a serializable
 * payload. The payload is either the group conversation object itself or a contact identity, built
 * from a one-to-one conversation or passed in directly. fromConversation classifies the
 * conversation with getConversationType, which reads the type from the live conversation or else
 * from its map form, and falls back to inspecting the cid. For one-to-one chats, getChatContact
 * and getUidFromCid pick the peer's uid out of the cid. getId repeats the same classification to
 * produce a string key. Parceling writes the enum ordinal and then the payload, and the Parcel
 * constructor reads them back in that order.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIconObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.io.Serializable;

import unnamed.AppContextHolder;

/**
 * 消息转发对象实体类
 *
 */
public class MessageRecipientDataObject implements Parcelable {
    /**
     * Written to parcels by its ordinal, so reordering the MessageDataType constants changes how
     * parcels decode.
     */
    private MessageDataType mType;
    private Serializable mData;

    /**
     * Private, so instances come only from the static factories and the parcel path, which pair
     * each kind with its matching payload class.
     */
    private MessageRecipientDataObject(MessageDataType type, Serializable data) {
        mType = type;
        mData = data;
    }

    protected MessageRecipientDataObject(Parcel in) {
        // Reads the ordinal that writeToParcel writes first; an ordinal outside values() throws
        // ArrayIndexOutOfBoundsException.
        mType = MessageDataType.values()[in.readInt()];
        mData = in.readSerializable();
    }

    public static final Creator<MessageRecipientDataObject> CREATOR = new Creator<MessageRecipientDataObject>() {
        @Override
        public MessageRecipientDataObject createFromParcel(Parcel in) {
            return new MessageRecipientDataObject(in);
        }

        @Override
        public MessageRecipientDataObject[] newArray(int size) {
            return new MessageRecipientDataObject[size];
        }
    };

    /**
     * 根据会话创建消息转发对象
     * @param conv 会话对象
     * @return 消息转发对象
     */
    public static MessageRecipientDataObject fromConversation(DingtalkConversation conv) {
        // Stays null when conv is null or its type resolves to neither 2 nor 1. It also stays null
        // for a one-to-one chat whose peer uid comes out as 0 or less.
        MessageRecipientDataObject object = null;
        if (conv != null) {
            // 2: 群聊, 1: 单聊
            if (getConversationType(conv) == 2) {
                object = new MessageRecipientDataObject(MessageDataType.GROUP_CONVERSATION, conv);
            }
            else if (getConversationType(conv) == 1) {
                UserIdentityObject userIdentityObject = getChatContact(conv);
                // getUidFromCid yields 0 when the cid is empty, does not split into exactly two
                // parts, or is not numeric, so such a contact is rejected here.
                if (userIdentityObject != null && userIdentityObject.uid > 0L) {
                    object = new MessageRecipientDataObject(MessageDataType.CONTACT, userIdentityObject);
                }
            }
        }

        return object;
    }

    /**
     * 根据个人创建消息转发对象
     * @param userIdentityObject 个人对象
     * @return 消息转发对象
     */
    public static MessageRecipientDataObject fromUserIdentitiyObject(UserIdentityObject userIdentityObject) {
        return userIdentityObject == null ? null : new MessageRecipientDataObject(MessageDataType.CONTACT, userIdentityObject);
    }

    /**
     * Prefers the live conversation, then the map form. A map whose "type" is "2" yields 2
     * directly. A map with no "type" key leaves the type at 0 and the cid empty, so 0 is returned.
     * A non-numeric "type" value makes Integer.parseInt throw out of this method.
     */
    private static int getConversationType(DingtalkConversation conv) {
        int conversationType = 0;
        String cid = "";
        if (conv.mConversation != null) {
            conversationType = conv.mConversation.type();
            cid = conv.mConversation.conversationId();
        }
        else if (conv.mConversationMap != null) {
            if (conv.mConversationMap.containsKey("type")) {
                conversationType = Integer.parseInt(conv.mConversationMap.get("type"));
                cid = conv.mConversationMap.get("cid");
            }
        }

        // 单聊的cid形如 "uid1:uid2"
        if (conversationType == 0 && !TextUtils.isEmpty(cid)) {
            if (cid.contains(":")) {
                conversationType = 1;
            }
            else {
                conversationType = 2;
            }
        }

        return conversationType;
    }

    /**
     * Never returns null, and the uid always comes from the cid. A live conversation supplies the
     * icon fields from the first mediaIdList entry. The map form supplies them from the "media_id"
     * and "conversation_title" keys instead. With neither source set, uid stays 0 and
     * fromConversation drops the contact.
     */
    private static UserIdentityObject getChatContact(DingtalkConversation dingtalkConversation) {
        UserIdentityObject userIdentityObject = new UserIdentityObject();
        if (dingtalkConversation.mConversation != null) {
            userIdentityObject.uid = getUidFromCid(dingtalkConversation.mConversation.conversationId());

            {
                // Only the first icon entry is used; a null first entry leaves mediaId, nick and
                // displayName unset.
                if (dingtalkConversation.mediaIdList != null && dingtalkConversation.mediaIdList.size() > 0) {
                    UserIconObject iconObject = dingtalkConversation.mediaIdList.get(0);
                    if (iconObject != null) {
                        userIdentityObject.mediaId = iconObject.mediaId;
                        userIdentityObject.nick = iconObject.nick;
                        userIdentityObject.displayName = iconObject.name;
                    }
                }
            }
        }
        else if (dingtalkConversation.mConversationMap != null) {
            userIdentityObject.uid = getUidFromCid(dingtalkConversation.mConversationMap.get("cid"));
            userIdentityObject.mediaId = dingtalkConversation.mConversationMap.get("media_id");
            userIdentityObject.nick = dingtalkConversation.mConversationMap.get("conversation_title");
        }

        return userIdentityObject;
    }

    /**
     * Example with current uid 100: "100:200" gives 200, and "200:100" also gives 200. If neither
     * part matches the current uid, the first part is returned. "100:200:300" has three parts and
     * gives 0. "abc:100" makes parseLong throw, and the catch turns that into 0.
     */
    private static long getUidFromCid(String cid) {
        long uid = 0L;
        if (!TextUtils.isEmpty(cid)) {
            try {
                String[] uids = cid.split(":");
                if (uids.length ==2) {
                    // 取非当前用户的那个uid
                    if (Long.parseLong(uids[0]) == AppContextHolder.getInstance().userContext.getCurrentUid()) {
                        uid = Long.parseLong(uids[1]);
                    }
                    else {
                        uid = Long.parseLong(uids[0]);
                    }
                }
            }
            catch (Exception e) {
                // 格式不合法时返回0
            }
        }

        return uid;
    }

    /**
     * 获取消息转发对象的id
     *
     * @return
     *      return null if invalid data
     */
    public String getId() {
        // For a conversation payload, type 1 gives the peer uid as text, which can be "0" when the
        // cid does not parse; any other type gives the cid itself. A contact payload gives its
        // uid. The result is null for an empty cid or for a payload of neither class.
        String id = null;
        if (mData instanceof DingtalkConversation) {
            DingtalkConversation dingtalkConversation = (DingtalkConversation) mData;
            String cid = null;
            if (dingtalkConversation.mConversation != null) {
                cid = dingtalkConversation.mConversation.conversationId();
            } else if (dingtalkConversation.mConversationMap != null) {
                cid = dingtalkConversation.mConversationMap.get("cid");
            }

            if (!TextUtils.isEmpty(cid)) {
                if (getConversationType(dingtalkConversation) == 1) {
                    id = String.valueOf(getUidFromCid(cid));
                }
                else {
                    id = cid;
                }
            }
        } else if (mData instanceof UserIdentityObject) {
            id = String.valueOf(((UserIdentityObject) mData).uid);
        }

        return id;
    }

    /**
     * 消息转发对象类型
     */
    public MessageDataType getType() {
        return mType;
    }

    /**
     * 消息转发对象数据
     */
    public Serializable getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: the ordinal first, then the serialized payload.
        dest.writeInt(mType.ordinal());
        dest.writeSerializable(mData);
    }

    /**
     * getValue returns 1 or 3, a code separate from the ordinal (0 or 1) that is used in parcels.
     */
    public static enum MessageDataType {
        GROUP_CONVERSATION(1),
        CONTACT(3);

        int mValue;

        MessageDataType(int type) {
            mValue = type;
        }

        public final int getValue() {
            return mValue;
        }
    }
}
