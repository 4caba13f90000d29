/*
 * Shows an author's circle page: start packs a uid, an organisation id and two flags into the
 * intent, and onCreate lists whichever of those four extras arrived as "key: value" lines in a
 * TextView built in code.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

/** The work-circle page of one author, a user or an organisation. */
public class CircleProfileActivity extends BaseUIActivity {

    public static void start(Activity activity, long uid, String orgId, boolean fromFeed, boolean isOrg) {
        Intent intent = new Intent(activity, CircleProfileActivity.class);
        intent.putExtra("extra_circle_profile_uid", uid);
        intent.putExtra("org_id", orgId);
        intent.putExtra("extra_circle_profile_from_feed", fromFeed);
        intent.putExtra("extra_circle_profile_is_org", isOrg);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder();
        // No intent or no extras leaves the text empty, giving a blank page instead of a crash.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            // Keys print in this fixed order and absent ones are skipped, so an intent holding
            // only uid 7 shows one line.
            for (String key : new String[]{"extra_circle_profile_uid", "org_id", "extra_circle_profile_from_feed", "extra_circle_profile_is_org"}) {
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
