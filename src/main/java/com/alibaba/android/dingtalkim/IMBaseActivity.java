package com.alibaba.android.dingtalkim;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Base of the IM screens: the app's base activity, shared by the chat, group and emotion screens.
 */
public class IMBaseActivity extends DingtalkBaseActivity {
}
