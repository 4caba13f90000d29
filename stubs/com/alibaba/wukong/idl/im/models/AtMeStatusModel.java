// Stand-in for the IM IDL model AtMeStatusModel: whether a user was mentioned in a message and has seen it.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

public class AtMeStatusModel {
    @FieldId(1)
    public Long openId;
    @FieldId(2)
    public Integer status;
}
