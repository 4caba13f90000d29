package com.alibaba.android.dingtalk.redpackets;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The base of the red packet screens: they may turn the app's skin off for their own colours. */
public class RedPacketsBaseActivity extends DingtalkBaseActivity {
    private boolean supportSkin = true;

    /** Whether the app's skin is applied to this screen (red packet screens keep their own colours). */
    public void setSupportSkin(boolean supportSkin) {
        this.supportSkin = supportSkin;
    }
}
