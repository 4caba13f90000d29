// Stand-in for the IM IDL model AttachmentModel: one attachment of a message body (its address, size and extras).
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

import java.util.Map;

public class AttachmentModel {
    @FieldId(1)
    public String url;
    @FieldId(2)
    public Long size;
    @FieldId(3)
    public Map<String, String> extension;
}
