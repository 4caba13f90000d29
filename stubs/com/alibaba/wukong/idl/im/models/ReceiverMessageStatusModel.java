// Stand-in for the IM IDL model ReceiverMessageStatusModel: whether the user has read a received message.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

public class ReceiverMessageStatusModel {
    @FieldId(1)
    public Integer readStatus;
}
