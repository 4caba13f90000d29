package com.alibaba.android.user.label;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;

/** A label as a choice on the label page: the label and whether it is checked. */
public class LabelExtensionObject {
    public final LabelObject label;
    private boolean checked;

    public LabelExtensionObject(LabelObject label) {
        this.label = label;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
