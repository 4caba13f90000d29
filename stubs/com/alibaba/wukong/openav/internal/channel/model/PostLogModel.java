// Stand-in for the media channel's PostLogModel: a log record sent to the back end.
package com.alibaba.wukong.openav.internal.channel.model;

import com.laiwang.idl.FieldId;

public class PostLogModel {
    @FieldId(1)
    public String domain;
    @FieldId(2)
    public String data;
}
