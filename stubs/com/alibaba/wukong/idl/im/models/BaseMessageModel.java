// Stand-in for the IM IDL model BaseMessageModel: a message as the server sends it.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

import java.util.Map;

public class BaseMessageModel {
    @FieldId(1)
    public String conversationId;
    @FieldId(2)
    public Long messageId;
    @FieldId(3)
    public OpenIdExModel openIdEx;
    @FieldId(4)
    public Long createdAt;
    @FieldId(5)
    public Integer type;
    @FieldId(6)
    public Integer creatorType;
    @FieldId(7)
    public Integer groupNickTag;
    @FieldId(8)
    public MessageContentModel content;
    @FieldId(9)
    public Map<String, String> extension;
    @FieldId(10)
    public Map<Long, String> atOpenIds;
}
