package com.alibaba.android.rimet.biz;

import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;

import unnamed.UserAccountManager;

/**
 * The launcher activity named in the manifest (and the page of https://.../ding/home.html): the home
 * screen with its tabs. A user who is not signed in skips the home screen's work and goes to sign-in.
 */
public class LaunchHomeActivity extends HomeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (UserAccountManager.getInstance().getUserProfile() == null) {
            skipHomeLogic = true;
            super.onCreate(savedInstanceState);
            AccountInterface.getInstance().openAccount(this, true);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }
}
