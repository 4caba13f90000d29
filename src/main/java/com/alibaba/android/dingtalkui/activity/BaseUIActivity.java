package com.alibaba.android.dingtalkui.activity;

public class BaseUIActivity extends android.support.v7.app.AppCompatActivity {

    public Object setImmersiveStatusBarBackgroundColor(int value) {
        return null;
    }

    public void setImmersiveStatusBarBackgroundColor(int value, boolean flag) {
    }
}
