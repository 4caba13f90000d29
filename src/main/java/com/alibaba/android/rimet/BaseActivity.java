package com.alibaba.android.rimet;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The base of the launcher module's screens (home, editor, device status, file download). */
public class BaseActivity extends DingtalkBaseActivity {
}
