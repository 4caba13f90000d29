package com.alibaba.android.dingtalk.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

/** The work-circle page of one topic: the topic and the organisation it belongs to. */
public class CircleTopicProfileActivity extends BaseUIActivity {

    public static void start(Activity activity, long topicId, String orgId) {
        Intent intent = new Intent(activity, CircleTopicProfileActivity.class);
        intent.putExtra("extra_circle_profile_topic_id", topicId);
        intent.putExtra("org_id", orgId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder();
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            for (String key : new String[]{"extra_circle_profile_topic_id", "org_id"}) {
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
