package com.alibaba.android.user;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;

import unnamed.AppUtils;

/** The base of the contact and user module's screens. */
public class UserBaseActivity extends DingtalkBaseActivity {

    /** Tells the user that there is no network connection. */
    protected void showNetworkError() {
        AppUtils.showToast(R.string.network_no_connection);
    }

    /** Called when an action needs the network and there is none. */
    protected void onNetworkUnavailable() {
        showNetworkError();
    }
}
