/*
 * Shows a fixed no-access page and puts the file name from the intent in the action bar when one
 * is given.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.R;

public class SpaceNoAuthActivity extends DingtalkBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_no_auth);
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("file_name");
            // A missing or empty name leaves the action-bar title unchanged.
            if (!TextUtils.isEmpty(title)) {
                mActionBar.setTitle(title);
            }
        }
    }
}
