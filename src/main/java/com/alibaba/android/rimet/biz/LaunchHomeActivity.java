package com.alibaba.android.rimet.biz;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.AccountInterface;

import unnamed.AccountManager3;

/**
 * The launcher activity named in the manifest (and the page of https://.../ding/home.html). Like the
 * home screen, it sends a user who is not signed in to sign-in first and closes.
 */
public class LaunchHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AccountManager3.getInstance().getUserProfile() == null) {
            AccountInterface.getInstance().openAccount(this, true);
            finish();
        }
    }
}
