/*
 * Routes picker result broadcasts to the post screen. Contact-selection results, under two action
 * names, and group-conversation results are each accepted only when their activity_identify extra
 * matches the flag this screen uses, so results meant for other screens are skipped. A public-org
 * selection is forwarded without that check.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.IntentUtils;

final class CirclePostActivity$11 extends BroadcastReceiver {
    final CirclePostActivity activity;

    CirclePostActivity$11(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String action = intent.getAction();
        if ("action_selected_contacts_result".equals(action) || "com.workapp.choose.people.from.contact".equals(action)) {
            // Both contact actions return after this block whether or not the flag matched, so
            // they never reach the conversation checks below.
            if ("Circle_Post_Activity_Reminder_Identity_flag".equals(IntentUtils.getStringExtra(intent, "activity_identify"))) {
                List<OrgDeptObject> deptList = IntentUtils.getListExtra(intent, "choose_department_array");
                List<UserIdentityObject> profiles = IntentUtils.getListExtra(intent, "choose_user_identities");
                // Departments and user identities are read from separate extras and handed over
                // together, user identities first.
                this.activity.handleReminderSelected(profiles, deptList);
            }
            return;
        }
        if ("choose_enterprise_group_conversation".equals(action)) {
            if ("Circle_Post_Activity_Conversation_Identity_flag".equals(IntentUtils.getStringExtra(intent, "activity_identify"))) {
                List<MessageRecipientDataObject> conversations = intent.getParcelableArrayListExtra("conversation");
                this.activity.handleConversationsSelected(conversations);
            }
        } else if ("circle_on_public_org_select".equals(action)) {
            this.activity.onPublicOrgSelected();
        }
    }
}
