package com.alibaba.android.dingtalkbase.uidic.forms;

import android.app.Activity;

public class Item {

    public void setOnClickListener(Activity activity) {
    }

    public void setVisibility(int value) {
    }
}
