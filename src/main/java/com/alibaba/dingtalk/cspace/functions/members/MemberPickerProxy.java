/*
 * Turns picker results that arrive as broadcasts into calls on a PickListener. Each receiver
 * accepts an intent only when its action matches and its activity_identify extra equals the
 * identity the ActivityIdentityProvider reports, or a fixed fallback string when there is no
 * provider, so results meant for another screen are dropped. The contact receiver forwards picked
 * users and departments, and the group receiver unwraps group conversations from a recipient list.
 * getDataService returns the app-wide LocalBroadcastManager, whose broadcasts stay inside this
 * process.
 */
package com.alibaba.dingtalk.cspace.functions.members;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContextHolder;
import android.support.v4.content.LocalBroadcastManager;

public final class MemberPickerProxy {
    /**
     * Supplies the tag an incoming result must carry in its activity_identify extra to be
     * accepted.
     */
    public interface ActivityIdentityProvider {
        String getActivityIdentify();
    }

    public interface PickListener {
        /**
         * Called when at least one of the two lists has entries; the other may be null or empty.
         */
        void onUsersPicked(List<UserIdentityObject> users, List<OrgDeptObject> depts);

        void onConversationsPicked(List<Conversation> conversations);
    }

    public class ContactPickerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // Both action and identity must match; with no provider, an intent that lacks the
            // extra fails the fallback comparison and is ignored.
            if (intent != null && TextUtils.equals("com.workapp.choose.people.from.contact", intent.getAction()) && TextUtils.equals(MemberPickerProxy.this.identifyProvider != null?MemberPickerProxy.this.identifyProvider.getActivityIdentify():"20170712", intent.getStringExtra("activity_identify"))) {
                List<UserIdentityObject> userObjects = intent.getParcelableArrayListExtra("choose_user_identities");
                List<OrgDeptObject> orgObjects = intent.getParcelableArrayListExtra("choose_department_array");
                // Forwards only when either list has entries and a listener exists, e.g. two users
                // with no department extra still reach onUsersPicked, with null as the second
                // argument.
                if ((userObjects != null && !userObjects.isEmpty() || orgObjects != null && !orgObjects.isEmpty()) && MemberPickerProxy.this.listener != null) {
                    MemberPickerProxy.this.listener.onUsersPicked(userObjects, orgObjects);
                }
            }

        }
    }

    public final class GroupConversationReceiver extends BroadcastReceiver {
        private GroupConversationReceiver() {
        }

        /**
         * The byte argument is ignored; it only exposes the private no-argument constructor.
         */
        public GroupConversationReceiver(byte ignored) {
            this();
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (intent != null && TextUtils.equals("choose_enterprise_group_conversation", intent.getAction()) && TextUtils.equals(MemberPickerProxy.this.identifyProvider != null?MemberPickerProxy.this.identifyProvider.getActivityIdentify():"20170712", intent.getStringExtra("activity_identify"))) {
                ArrayList<MessageRecipientDataObject> cicList = intent.getParcelableArrayListExtra("conversation");
                if (cicList != null && !cicList.isEmpty()) {
                    ArrayList<Conversation> conversations = new ArrayList<>();
                    Iterator<MessageRecipientDataObject> iterator = cicList.iterator();

                    while(iterator.hasNext()) {
                        MessageRecipientDataObject cic = iterator.next();
                        // Keeps only non-null entries typed as group conversations whose data is a
                        // DingtalkConversation; a null wrapped Conversation is skipped below.
                        if (cic != null && cic.getType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION && cic.getData() instanceof DingtalkConversation) {
                            DingtalkConversation dingtalkConversation = (DingtalkConversation)cic.getData();
                            Conversation conversation = dingtalkConversation.mConversation;
                            if (conversation != null) {
                                conversations.add(conversation);
                            }
                        }
                    }

                    // If every entry was filtered out, no callback is made.
                    if (!conversations.isEmpty() && MemberPickerProxy.this.listener != null) {
                        MemberPickerProxy.this.listener.onConversationsPicked(conversations);
                    }
                }

            }
        }
    }
    public BroadcastReceiver contactPickerReceiver;
    public BroadcastReceiver groupConversationReceiver;
    /**
     * Read by both receivers when a broadcast arrives; when it is null, matching results are
     * dropped.
     */
    PickListener listener;
    private ActivityIdentityProvider identifyProvider;

    public MemberPickerProxy(PickListener listener, ActivityIdentityProvider identifyProvider) {
        this.listener = listener;
        this.identifyProvider = identifyProvider;
    }

    public static LocalBroadcastManager getDataService() {
        return LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext());
    }
}
