// Stand-in for the IM IDL model MessageContentModel: the body of a message as the server sends it.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

import java.util.List;

public class MessageContentModel {
    @FieldId(1)
    public Integer contentType;
    @FieldId(2)
    public List<AttachmentModel> attachments;
}
