/*
 * Keeps the latest result of contact and group pickers reported through local broadcasts. A
 * broadcast counts only when its activity_identify extra equals identityFlag. A contact result
 * replaces users and departments and clears conversations. A group result replaces conversations
 * and clears the other two, so only one kind of selection is held at a time. Contact results also
 * go to userCallback and selectionListener. unregister removes the receiver registered in the
 * constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.doraemon.utils.Preconditions;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人组件管理器
 */
public final class ContactSelectionManager {
    private BroadcastReceiver receiver;

    public final Activity activity;
    public String identityFlag;
    public long orgId;

    public List<Conversation> conversations;
    public ArrayList<OrgDeptObject> departments;
    public ArrayList<UserIdentityObject> users;
    public boolean selectedFlag;
    public SelectionListener selectionListener;
    public ValueCallback2<List<UserIdentityObject>> userCallback;

    /**
     * Failed argument checks are only logged, so construction goes on with the values given.
     */
    public ContactSelectionManager(Activity activity, long orgId, String identityFlag) {
        try {
            Preconditions.checkArgument(AppUtils.isActive(activity), "activity is inactive");
            Preconditions.checkArgument(!TextUtils.isEmpty(identityFlag), "identityFlag = null");
            Preconditions.checkArgument(orgId > 0, "orgId <= 0");
        } catch (Throwable e) {
            CircleLog.fail(Log.getStackTraceString(e));
        }
        this.orgId = orgId;
        this.activity = activity;
        this.identityFlag = identityFlag;
        // The receiver is always null here, so each instance registers exactly one receiver, using
        // the activity as context.
        if (this.receiver == null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    String flag = ContactSelectionManager.this.identityFlag;
                    // Both contact actions are handled the same way.
                    if ("action_selected_contacts_result".equals(action) ||
                            "com.workapp.choose.people.from.contact".equals(action)) {
                        String identity = IntentUtils.getStringExtra(intent, "activity_identify");
                        // A null identityFlag makes every broadcast be ignored.
                        if (flag == null || !flag.equals(identity)) {
                            return;
                        }

                        List<OrgDeptObject> departmentList =
                                intent.getParcelableArrayListExtra("choose_department_array");
                        List<UserIdentityObject> userIdentityList =
                                intent.getParcelableArrayListExtra("choose_user_identities");

                        // The same list objects are cleared and refilled, so code holding a
                        // reference to users or departments sees the new selection.
                        if (users == null) {
                            users = new ArrayList<>();
                        }
                        users.clear();
                        if (userIdentityList != null && userIdentityList.size() > 0) {
                            users.addAll(userIdentityList);
                        }


                        if (departments == null) {
                            departments = new ArrayList<>();
                        }
                        departments.clear();
                        if (departmentList != null && departmentList.size() > 0) {
                            departments.addAll(departmentList);
                        }


                        // Clearing conversations keeps the selection to one kind.
                        if (conversations != null) {
                            conversations.clear();
                        }

                        if (userCallback != null) {
                            // The callback gets the raw list from the intent, which can be null,
                            // not the copy stored in users.
                            userCallback.onResult(userIdentityList);
                        }

                        if (ContactSelectionManager.this.selectionListener != null) {
                            // The receiver never changes selectedFlag, so the listener gets
                            // whatever value the caller last set.
                            ContactSelectionManager.this.selectionListener.onSelectionChanged(
                                    ContactSelectionManager.this.selectedFlag);
                        }
                    } else if ("choose_enterprise_group_conversation".equals(action)) {
                        String identity = IntentUtils.getStringExtra(intent, "activity_identify");
                        if (flag == null || !flag.equals(identity)) {
                            return;
                        }

                        List<MessageRecipientDataObject> list =
                                intent.getParcelableArrayListExtra("conversation");
                        // An empty group result is ignored and the earlier selection is kept.
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        if (conversations == null) {
                            conversations = new ArrayList<Conversation>();
                        }
                        conversations.clear();

                        // Only GROUP_CONVERSATION entries that wrap a DingtalkConversation with a
                        // non-null mConversation are kept.
                        for (MessageRecipientDataObject recipientObject : list) {
                            if (recipientObject != null) {
                                if (recipientObject.getType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION &&
                                        recipientObject.getData() instanceof DingtalkConversation) {
                                    Conversation conversation =
                                            ((DingtalkConversation) recipientObject.getData()).mConversation;
                                    if (conversation != null) {
                                        conversations.add(conversation);
                                    }
                                }
                            }
                        }

                        // This branch clears users and departments but calls neither userCallback
                        // nor selectionListener.
                        if (users != null) {
                            users.clear();
                        }
                        if (departments != null) {
                            departments.clear();
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_selected_contacts_result");
            intentFilter.addAction("com.workapp.choose.people.from.contact");
            intentFilter.addAction("choose_enterprise_group_conversation");
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.receiver, intentFilter);
        }
    }

    /**
     * Sets receiver to null so a second call does nothing more; it clears conversations but leaves
     * users and departments as they were.
     */
    public final void unregister() {
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        if (this.conversations != null) {
            this.conversations.clear();
        }
    }

    /**
     * Receives selectedFlag after each contact result.
     */
    public interface SelectionListener {
        void onSelectionChanged(boolean selected);
    }
}
