// Stand-in for the IM IDL model MessageChangeModel: a change to a message pushed by the server.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

import java.util.List;
import java.util.Map;

public class MessageChangeModel {
    @FieldId(1)
    public String conversationId;
    @FieldId(2)
    public Long messageId;
    @FieldId(3)
    public String uuid;
    @FieldId(4)
    public MessageModel messageModel;
    @FieldId(5)
    public SenderMessageStatusModel senderMessageStatus;
    @FieldId(6)
    public ReceiverMessageStatusModel receiverMessageStatus;
    @FieldId(7)
    public Integer recallStatus;
    @FieldId(8)
    public Integer shieldStatus;
    @FieldId(9)
    public Integer viewStatus;
    @FieldId(10)
    public Integer privateTag;
    @FieldId(11)
    public Map<String, String> extension;
    @FieldId(12)
    public Map<String, String> privateExtension;
    @FieldId(13)
    public List<AtMeStatusModel> atMeStatus;
}
