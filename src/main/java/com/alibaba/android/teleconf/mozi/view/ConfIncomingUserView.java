/*
 * A TextView showing an incoming conference's caller, set from a MemberInfo.
 */
package com.alibaba.android.teleconf.mozi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.MemberInfo;

/** Who calls on an incoming conference: the caller's name and organisation. */
public class ConfIncomingUserView extends TextView {
    public ConfIncomingUserView(Context context) {
        super(context);
    }

    public ConfIncomingUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null clears the text; name "Wang" with org "Sales" shows as two lines, with an empty org
     * only "Wang".
     */
    public void setUser(MemberInfo member) {
        if (member == null) {
            setText(null);
            return;
        }
        String org = member.getOrgName();
        setText(TextUtils.isEmpty(org) ? member.getName() : member.getName() + "\n" + org);
    }
}
