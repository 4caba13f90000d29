// Stand-in for the IM IDL model FetchJoinGroupValidationModel: a request to join a group.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

public class FetchJoinGroupValidationModel {
    @FieldId(1)
    public String conversationId;
    @FieldId(2)
    public Long applyId;
    @FieldId(3)
    public Long createdAt;
}
