/*
 * Builds its screen in code: a multiple-choice list with a confirm button under it. onCreate reads
 * the extras and starts loadMembers, which asks ConversationService for the members and fills the
 * list when the answer arrives. confirm reads the checked rows, enforces the count limit and
 * announces the picks by local broadcast before closing. The members list and the list rows share
 * positions, and confirm depends on that.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks members of a conversation ("conversation_id"); the members in "unchecked_users" are not
 * offered, those in "seleced_members" start picked, at most "count_limit" (when above 0) may be
 * picked ("count_limit_tips" tells it). Confirming sends the local broadcast
 * "com.workapp.choose.people.from.group.member" with the picks ("choose_user_identities"), the
 * conversation id, the caller's "activity_identify" and its @ seed ("intent_key_at_seed").
 */
public class GroupMemberChooseActivity extends Activity {
    public static final String ACTION_CHOSEN = "com.workapp.choose.people.from.group.member";

    /**
     * Holds the offered members in row order, so row i and members.get(i) are the same person. It
     * is filled only by the member lookup's success.
     */
    private final List<UserIdentityObject> members = new ArrayList<>();
    private ListView list;
    private String conversationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read once here, and reused both by the member lookup and in the result broadcast.
        conversationId = intent.getStringExtra("conversation_id");
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // A height of 0 with weight 1 lets the list take whatever space the button leaves, which
        // keeps the button at the bottom.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button confirm = new Button(this);
        String btnText = intent.getStringExtra("btn_text");
        confirm.setText(TextUtils.isEmpty(btnText) ? getString(android.R.string.ok) : btnText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirm);
        setContentView(root);
        // Either extra may be absent; loadMembers treats a null list as empty.
        loadMembers(intent.<UserIdentityObject>getParcelableArrayListExtra("unchecked_users"),
                intent.<UserIdentityObject>getParcelableArrayListExtra("seleced_members"));
    }

    private void loadMembers(List<UserIdentityObject> unchecked, List<UserIdentityObject> selected) {
        // Only uids are kept, so matching is by uid alone and null entries are skipped. For
        // example, a selected entry with uid 7 checks the row whose member has uid 7.
        final Set<Long> preselected = new HashSet<>();
        if (selected != null) {
            for (UserIdentityObject user : selected) {
                if (user != null) {
                    preselected.add(user.uid);
                }
            }
        }
        final Set<Long> skipped = new HashSet<>();
        if (unchecked != null) {
            for (UserIdentityObject user : unchecked) {
                if (user != null) {
                    skipped.add(user.uid);
                }
            }
        }
        // Rows appear only once the service answers. Until then the list is empty, and confirm
        // finds nothing picked.
        IMEngine.getIMService(ConversationService.class).listMembers(new Callback<List<Member>>() {
            @Override
            public void onSuccess(List<Member> result) {
                List<String> names = new ArrayList<>();
                for (Member member : result) {
                    // The user's openId serves as the uid that is compared against the skipped and
                    // preselected sets.
                    long uid = member.user().openId();
                    if (skipped.contains(uid)) {
                        continue;
                    }
                    UserIdentityObject user = new UserIdentityObject();
                    user.uid = uid;
                    // Only an already cached profile is used. Without one, displayName stays empty
                    // and the row shows the bare uid, such as 12345.
                    UserProfileObject profile = ContactInterface.getInstance().getCachedUserProfile(uid);
                    if (profile != null) {
                        UserIdentityObject.copyFromUserProfileObject(profile, user);
                    }
                    members.add(user);
                    names.add(TextUtils.isEmpty(user.displayName) ? String.valueOf(uid) : user.displayName);
                }
                // names and members grow together in the loop above, so their positions line up.
                list.setAdapter(new ArrayAdapter<>(GroupMemberChooseActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, names));
                // Checks are applied after the adapter is set, because the list keeps checks by
                // position.
                for (int i = 0; i < members.size(); i++) {
                    if (preselected.contains(members.get(i).uid)) {
                        list.setItemChecked(i, true);
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
                // Any failure of the lookup closes the screen without sending a broadcast.
                finish();
            }
        }, conversationId, 0, 0);
    }

    private void confirm() {
        ArrayList<UserIdentityObject> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < members.size(); i++) {
            // A null array counts as nothing checked.
            if (checked != null && checked.get(i)) {
                picked.add(members.get(i));
            }
        }
        int limit = getIntent().getIntExtra("count_limit", 0);
        // An empty pick is ignored: nothing is sent and the screen stays open.
        if (picked.isEmpty()) {
            return;
        }
        // A limit of 0 or below means no cap. With a limit of 5 and 6 picked, the tip string (if
        // one was given) is formatted with 5, and the screen stays open.
        if (limit > 0 && picked.size() > limit) {
            int tips = getIntent().getIntExtra("count_limit_tips", 0);
            if (tips != 0) {
                Toast.makeText(this, getString(tips, limit), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The caller's activity_identify and at seed are echoed back unchanged; the seed defaults
        // to 0.
        Intent result = new Intent(ACTION_CHOSEN)
                .putParcelableArrayListExtra("choose_user_identities", picked)
                .putExtra("conversation_id", conversationId)
                .putExtra("activity_identify", getIntent().getStringExtra("activity_identify"))
                .putExtra("intent_key_at_seed", getIntent().getLongExtra("intent_key_at_seed", 0L));
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        // The screen closes only after the broadcast has been sent.
        finish();
    }
}
