package com.alibaba.alimei.mail.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Base of the mail screens: the app's base activity (action bar, loading dialog, toasts).
 */
public class MailBaseActivity extends DingtalkBaseActivity {
}
