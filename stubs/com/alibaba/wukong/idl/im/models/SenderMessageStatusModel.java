// Stand-in for the IM IDL model SenderMessageStatusModel: how many receivers of a sent message have not read it.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

public class SenderMessageStatusModel {
    @FieldId(1)
    public Integer unReadCount;
    @FieldId(2)
    public Integer totalCount;
}
