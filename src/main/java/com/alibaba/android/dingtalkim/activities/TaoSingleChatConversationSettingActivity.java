/*
 * Shows a settings screen for a one-to-one chat that displays the other user's nickname, or the
 * numeric id as a fallback, and opens that user's profile when the name is tapped. Callers launch
 * it through start, which passes the uid as an intent extra that onCreate reads back.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.IMBaseActivity;

/**
 * The settings of a single chat with a shop member (user type 10): who the chat is with; a tap on the name
 * opens that user's profile.
 */
public class TaoSingleChatConversationSettingActivity extends IMBaseActivity {
    static final String EXTRA_UID = "uid";

    /**
     * Returns without launching when activity is null, so callers need not check first.
     */
    public static void start(Activity activity, long uid) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TaoSingleChatConversationSettingActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        activity.startActivity(intent);
    }

    TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which is then looked up like any other id.
        final long uid = getIntent().getLongExtra(EXTRA_UID, 0L);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        root.addView(nameView);
        setContentView(root);
        // The cache is tried first; getUserProfile is called only on a cache miss.
        UserProfileObject user = ContactInterface.getInstance().getCachedUserProfile(uid);
        if (user == null) {
            user = ContactInterface.getInstance().getUserProfile(uid);
        }
        // Example: no profile, or one with a null nick, for uid 42 shows "42".
        nameView.setText(user != null && user.nick != null ? user.nick : String.valueOf(uid));
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInterface.getInstance().showUserProfile(TaoSingleChatConversationSettingActivity.this, uid);
            }
        });
    }
}
