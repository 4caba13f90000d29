package com.alibaba.android.dingtalk.circle.idl.object;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/** One row of a dynamic rank-list attachment: who and their value, as the attachment's JSON gives it. */
public class DynamicRankListItem implements Serializable {
    @JSONField(name = "employeeId")
    private String mEmployeeId;
    @JSONField(name = "name")
    private String mName;
    @JSONField(name = "value")
    private String mValue;

    public String getEmployeeId() {
        return mEmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        mEmployeeId = employeeId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
