/*
 * Builds a plain text view that lists, one per line as "key: value", whichever of two guide extras
 * the launching intent carries, and makes it the whole screen.
 */
package com.alibaba.android.user.phonecontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

/** Asks the user to let the phone contacts be used for friend recommendations. */
public class OpenRecommendGuideActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder();
        // A missing intent, or one without extras, gives an empty screen instead of a crash.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            for (String key : new String[]{"intent_key_guide_open_phone_contact_recommend_seed", "intent_key_guide_open_recommend_auto_jump"}) {
                if (extras.containsKey(key)) {
                    // Bundle.get returns the raw value, so an extra of any type is shown through
                    // its string form.
                    text.append(key).append(": ").append(extras.get(key)).append('\n');
                }
            }
        }
        TextView content = new TextView(this);
        content.setText(text);
        setContentView(content);
    }
}
