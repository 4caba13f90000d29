/*
 * Drives the members screen for one access kind of one folder. The constructor gives the picker
 * proxy its two receivers, and start() registers them, records this presenter with
 * AclMembersManager and calls load(). A finished pick arrives through onUsersPicked or
 * onConversationsPicked and becomes a list of id strings. change() sends those ids to
 * CSpaceAclService and reloads the list when the call succeeds. Removal goes through change() in
 * the same way. aclId is shared state: each load sets it and each change sends it.
 * AclMembersManager.release() calls release(), which unregisters the receivers.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspace.functions.acl.SpaceAclMembersFragment;
import com.alibaba.dingtalk.cspace.functions.members.MemberPickerProxy;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceAclService;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the members of one kind of a folder's access, adds the people, departments and groups
 * picked (the pickers answer with broadcasts for this screen) and removes members.
 */
public class AclMembersPresenter implements MemberPickerProxy.PickListener, MemberPickerProxy.ActivityIdentityProvider {
    final Activity activity;
    final String spaceId;
    final String folderId;
    final long aclType;
    final long orgId;
    final SpaceAclMembersFragment fragment;
    final MemberPickerProxy pickerProxy;
    final String identity;
    /**
     * Stays 0 until the first load answers, and is reset to 0 when a load returns no model;
     * change() passes whatever value it holds at the time.
     */
    long aclId;

    public AclMembersPresenter(Activity activity, String spaceId, String folderId, long aclType, long orgId, SpaceAclMembersFragment fragment) {
        this.activity = activity;
        this.spaceId = spaceId;
        this.folderId = folderId;
        this.aclType = aclType;
        this.orgId = orgId;
        this.fragment = fragment;
        // For example, folder "f9" and kind 1003 give "space_acl_members_f9_1003", so screens for
        // different folders or kinds get different identities; addMembers puts this value in the
        // picker extras.
        this.identity = AppStringUtils.join("space_acl_members_", folderId, "_", String.valueOf(aclType));
        this.pickerProxy = new MemberPickerProxy(this, this);
        // The receivers must exist before start() registers them and before release() unregisters
        // them.
        pickerProxy.contactPickerReceiver = pickerProxy.new ContactPickerReceiver();
        pickerProxy.groupConversationReceiver = pickerProxy.new GroupConversationReceiver((byte) 0);
        fragment.setPresenter(this);
    }

    @Override
    public String getActivityIdentify() {
        return identity;
    }

    public void start() {
        // Once recorded, AclMembersManager.release() reaches this presenter's release(), so the
        // receivers are let go when the screen closes.
        AclMembersManager.getInstance().setPresenter(this);
        // These action strings are the same ones addMembers puts under "intent_key_action".
        MemberPickerProxy.getDataService().registerReceiver(pickerProxy.contactPickerReceiver,
                new IntentFilter("com.workapp.choose.people.from.contact"));
        MemberPickerProxy.getDataService().registerReceiver(pickerProxy.groupConversationReceiver,
                new IntentFilter("choose_enterprise_group_conversation"));
        load();
    }

    void load() {
        ConversationSpaceIdFetcher.getInstance().listAclMembers(spaceId, folderId, aclType, new AsyncCallback<AclMembersModel>() {
            @Override
            public void onDataReceived(AclMembersModel model) {
                // The model is stored even when the activity is gone, and a null answer clears
                // what was stored.
                AclMembersManager.getInstance().setCurrent(model);
                aclId = model == null ? 0L : model.aclId;
                // The fragment is updated only while the activity is alive.
                if (AppUtils.isActivityAlive(activity)) {
                    fragment.showMembers(model == null ? null : model.members);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (AppUtils.isActivityAlive(activity)) {
                    AppUtils.showError(code, reason);
                    // On failure the fragment is given null, the same as for an answer without a
                    // model.
                    fragment.showMembers(null);
                }
            }

            @Override
            public void onProgress(AclMembersModel data, int progress) {
            }
        });
    }

    /** Opens the people picker (and the group picker when groups may be added). */
    public void addMembers(boolean people, boolean groups) {
        Bundle extras = new Bundle();
        extras.putString("activity_identify", identity);
        // People come first: when both flags are true, only the contact picker opens, and when
        // both are false nothing opens.
        if (people) {
            extras.putString("intent_key_action", "com.workapp.choose.people.from.contact");
            ContactInterface.getInstance().chooseMembers(activity, extras);
        } else if (groups) {
            extras.putString("intent_key_action", "choose_enterprise_group_conversation");
            IMInterface.getInstance().chooseConversation(activity, extras);
        }
    }

    @Override
    public void onUsersPicked(List<UserIdentityObject> users, List<OrgDeptObject> depts) {
        List<String> ids = new ArrayList<String>();
        if (users != null) {
            for (UserIdentityObject user : users) {
                // Ids carry a prefix by kind: user 42 gives "42", department 7 gives "dept_7", and
                // a conversation gives "cid_" plus its id.
                ids.add(String.valueOf(user.uid));
            }
        }
        if (depts != null) {
            for (OrgDeptObject dept : depts) {
                ids.add("dept_" + dept.deptId);
            }
        }
        change(ids, true);
    }

    @Override
    public void onConversationsPicked(List<Conversation> conversations) {
        List<String> ids = new ArrayList<String>();
        for (Conversation conversation : conversations) {
            ids.add("cid_" + conversation.conversationId());
        }
        change(ids, true);
    }

    /** Removes the picked members that the folder itself grants (inherited ones stay). */
    public void removeMembers(List<AclMember> members) {
        List<String> ids = new ArrayList<String>();
        for (AclMember member : members) {
            // Inherited members are skipped. If every picked member is inherited, change() gets an
            // empty list and sends nothing.
            if (!member.inherited) {
                ids.add(member.memberId);
            }
        }
        // The fragment's mode is reset and the menu is rebuilt before any request, so this happens
        // even when nothing is sent or the call fails.
        fragment.setMode(0, false);
        activity.invalidateOptionsMenu();
        change(ids, false);
    }

    void change(List<String> memberIds, boolean add) {
        // With no ids, no request is sent and no reload happens.
        if (memberIds.isEmpty()) {
            return;
        }
        // A space id that is not a number is sent as 0.
        ServiceLocator.getService(CSpaceAclService.class).changeAclMembers(NumberUtils.parseLong(spaceId, 0L), folderId, aclType,
                aclId, memberIds, add, new LoadListener<Boolean>() {
                    @Override
                    public void onLoadSuccess(Boolean result) {
                        // The Boolean result is not read; any success reloads the whole list from
                        // the back end.
                        load();
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        // The failure is logged even when the activity is gone, but the error is
                        // shown only while it is alive.
                        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("changeAclMembers", code, reason, cause));
                        if (AppUtils.isActivityAlive(activity)) {
                            AppUtils.showError(code, reason);
                        }
                    }
                });
    }

    public void release() {
        MemberPickerProxy.getDataService().unregisterReceiver(pickerProxy.contactPickerReceiver);
        MemberPickerProxy.getDataService().unregisterReceiver(pickerProxy.groupConversationReceiver);
    }
}
