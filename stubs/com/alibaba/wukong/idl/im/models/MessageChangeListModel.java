// Stand-in for the IM IDL model MessageChangeListModel: several message changes pushed together.
package com.alibaba.wukong.idl.im.models;

import com.laiwang.idl.FieldId;

import java.util.List;

public class MessageChangeListModel {
    @FieldId(1)
    public List<MessageChangeModel> messageChangeList;
}
