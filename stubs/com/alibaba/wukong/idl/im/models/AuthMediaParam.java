// Stand-in for the IM IDL model AuthMediaParam: a media id with the code that grants access to it.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

public class AuthMediaParam {
    @FieldId(1)
    public String authMediaId;
    @FieldId(2)
    public String authCode;
}
