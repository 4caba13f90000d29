// Stand-in for the IM IDL model MessageModel: a new message pushed by the server.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

public class MessageModel {
    @FieldId(1)
    public BaseMessageModel baseMessage;
}
