package com.alibaba.android.user;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The base of the contact and user module's screens. */
public class UserBaseActivity extends DingtalkBaseActivity {
}
