/*
 * Flattened view of one IM message for chat detail lists. The constructor pulls sender, id,
 * creation time and, for text messages, the text out of a Message, then formats the time for
 * display. The class is Parcelable and writes the Message itself as a Serializable. toMessageList
 * goes back from models to the wrapped messages.
 */
package com.alibaba.android.dingtalkim.chatlistdetail.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;

public class ChatDetailModel implements Parcelable {

    public long senderId;//发送者id
    public String content;
    public String title; //标题
    public long msgId; // 消息id
    public long time; // 消息创建时间
    public String timeSpan; // 对话显示时间间隔
    public String extension; //扩展属性
    public String linkUrl; //url地址
    public String mediaId;
    public int type; //消息类型
    public int defaultRes; // 默认icon
    public Message message;


    /**
     * A null message leaves every field at its default, including a null timeSpan, since initTime
     * is never reached.
     */
    public ChatDetailModel(Message msg) {
        if (msg == null) {
            return;
        }
        this.message = msg;
        this.senderId = msg.senderId();
        // type and content are only set when the message has content; otherwise type stays 0 and
        // content stays null.
        if (this.message.messageContent() != null) {
            //解析出消息类型
            this.type = this.message.messageContent().type();
            initContent(this.message.messageContent());
        }
        this.msgId = msg.messageId();
        this.time = this.message.createdAt();
        initTime();
    }

    private void initTime() {
        this.timeSpan = DateFormatter.formatTime(this.time);
    }

    /**
     * Only text content fills content; other content types leave it null. title, linkUrl, mediaId,
     * extension and defaultRes are never set by the message constructor.
     */
    private void initContent(MessageContent content) {
        if (content instanceof MessageContentImpl.TextContentImpl) {
            this.content = ((MessageContentImpl.TextContentImpl) content).text();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because values are read back by
     * position; a new field must go at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.msgId);
        dest.writeSerializable(this.message);
        dest.writeLong(this.senderId);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.mediaId);
        dest.writeString(this.linkUrl);
        dest.writeLong(this.time);
        dest.writeString(this.timeSpan);
        dest.writeString(this.extension);
        dest.writeInt(this.defaultRes);
    }

    public ChatDetailModel(Parcel in) {
        this.msgId = in.readLong();
        this.message = (Message) in.readSerializable();
        this.senderId = in.readLong();
        this.type = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.mediaId = in.readString();
        this.linkUrl = in.readString();
        this.time = in.readLong();
        this.timeSpan = in.readString();
        this.extension = in.readString();
        this.defaultRes = in.readInt();
    }

    public static final Parcelable.Creator<ChatDetailModel> CREATOR = new Parcelable.Creator() {
        @Override
        public final ChatDetailModel createFromParcel(Parcel in) {
            return new ChatDetailModel(in);
        }

        @Override
        public final ChatDetailModel[] newArray(int size) {
            return new ChatDetailModel[size];
        }
    };

    /**
     * Returns null, not an empty list, for null or empty input; null models and models without a
     * message are skipped, so the list may be shorter than the input.
     */
    public static List<Message> toMessageList(List<ChatDetailModel> chatDetailModelList) {
        List<Message> list = null;
        if (chatDetailModelList != null && !chatDetailModelList.isEmpty()) {
            list = new ArrayList<Message>(chatDetailModelList.size());
            for (ChatDetailModel chatDetailModel : chatDetailModelList) {
                if (chatDetailModel != null && chatDetailModel.message != null) {
                    list.add(chatDetailModel.message);
                }
            }

        }
        return list;
    }


}
