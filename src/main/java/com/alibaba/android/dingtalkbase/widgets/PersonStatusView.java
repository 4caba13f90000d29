package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;

/** The short status text a person set (busy, on leave, ...) beside a name; hidden when there is none. */
public class PersonStatusView extends TextView {
    public PersonStatusView(Context context) {
        super(context);
    }

    public PersonStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(PersonStatusObject status) {
        if (status == null || TextUtils.isEmpty(status.status)) {
            setText(null);
            setVisibility(View.GONE);
        } else {
            setText(status.status);
            setVisibility(View.VISIBLE);
        }
    }
}
