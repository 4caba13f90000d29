package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The base of the chat screens: the loading dialog and the rest of the app's screen frame. */
public class ChatMsgBaseActivity extends DingtalkBaseActivity {
}
