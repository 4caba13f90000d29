package com.alibaba.android.user.devset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

/** Developer settings: the test environment that sign-in and the password pages use. */
public class DevSettingActivity extends BaseUIActivity {

    /** A test value set on this page; empty when none is set. */
    public static String debugEnv = "";
    /** A developer flag set on this page; empty when none is set. */
    public static String devFlag = "";
    /** The page that shows an organisation's data; the organisation id is appended. */
    public static final String ORG_DATA_URL = "/org/data?orgId=";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DevSettingActivity.class));
    }

    public static void launch(Activity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder();
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            for (String key : new String[]{}) {
                if (extras.containsKey(key)) {
                    text.append(key).append(": ").append(extras.get(key)).append('\n');
                }
            }
        }
        TextView content = new TextView(this);
        content.setText(text);
        setContentView(content);
    }
}
