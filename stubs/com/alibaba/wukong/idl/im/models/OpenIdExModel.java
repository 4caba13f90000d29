// Stand-in for the IM IDL model OpenIdExModel: a user's id with its extras.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

public class OpenIdExModel {
    @FieldId(1)
    public Long openId;
}
