// Stand-in for the IM IDL model ConversationChangeModel: a change to a conversation pushed by the server.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

import java.util.Map;

public class ConversationChangeModel {
    @FieldId(1)
    public String conversationId;
    @FieldId(2)
    public Integer status;
    @FieldId(3)
    public Long modifyTime;
    @FieldId(4)
    public Map<String, String> bizExtension;
}
