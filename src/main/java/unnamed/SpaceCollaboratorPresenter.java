/*
 * Drives the collaborator screen of one online document. start registers the picker receivers,
 * sets the add-button texts and loads the current collaborators from the online-doc service into
 * the view. addMembers and addGroup open the contact or conversation picker tagged with this
 * presenter's identity. The presenter is handed to MemberPickerProxy as its pick listener, so
 * picks arrive in onUsersPicked and onConversationsPicked, become Members and go to the back end
 * through add. deleteMembers and setAllUserEditEnabled call the same service, and the receivers
 * registered in start are unregistered in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspace.functions.members.Member;
import com.alibaba.dingtalk.cspace.functions.members.MemberPickerProxy;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The collaborators of an online document: loaded from the back end, people and groups added
 * through the pickers (their results come back as broadcasts for this page), members removed.
 */
public abstract class SpaceCollaboratorPresenter implements SpaceMembersContract.Presenter,
        MemberPickerProxy.PickListener, MemberPickerProxy.ActivityIdentityProvider {
    final SpaceMembersContract.MembersView view;
    final Activity activity;
    final String spaceId;
    final String fileId;
    final int spaceType;
    /**
     * Returned by getActivityIdentify and sent as activity_identify with each picker request, so
     * picks can be matched to this presenter instance.
     */
    final String identity;
    final MemberPickerProxy pickerProxy;

    SpaceCollaboratorPresenter(SpaceMembersContract.MembersView view, Activity activity, String spaceId, String fileId, int spaceType) {
        this.view = view;
        this.activity = activity;
        this.spaceId = spaceId;
        this.fileId = fileId;
        this.spaceType = spaceType;
        // For example, file id "f1" gives "space_collaborator_f1_" followed by this object's
        // identity hash.
        this.identity = AppStringUtils.join("space_collaborator_", fileId, "_", String.valueOf(System.identityHashCode(this)));
        this.pickerProxy = new MemberPickerProxy(this, this);
        // Both receivers are inner objects of the proxy; they must exist before start registers
        // them and onDestroy unregisters them.
        pickerProxy.contactPickerReceiver = pickerProxy.new ContactPickerReceiver();
        pickerProxy.groupConversationReceiver = pickerProxy.new GroupConversationReceiver((byte) 0);
        // The view gets its presenter here, before start is called.
        view.setPresenter(this);
    }

    /** The conversation whose members the document is shared with, or null. */
    abstract String conversationId();

    @Override
    public String getActivityIdentify() {
        return identity;
    }

    @Override
    public void start() {
        // The filter actions match the intent_key_action values that addMembers and addGroup send
        // to the pickers.
        MemberPickerProxy.getDataService().registerReceiver(pickerProxy.contactPickerReceiver,
                new IntentFilter("com.workapp.choose.people.from.contact"));
        MemberPickerProxy.getDataService().registerReceiver(pickerProxy.groupConversationReceiver,
                new IntentFilter("choose_enterprise_group_conversation"));
        view.setAddMembersText(activity.getString(R.string.dt_cspace_add_collaborator));
        view.setAddGroupText(activity.getString(R.string.dt_cspace_add_group_collaborator));
        // The content stays hidden until load's callback shows it, which happens on both success
        // and failure.
        view.setContentVisibility(View.GONE);
        load();
    }

    void load() {
        view.showLoading();
        // spaceId is parsed to a long, falling back to 0 when it cannot be parsed. The same space
        // id, file id and conversation id go both to the service call and to the wrapping
        // ConversationSpaceIdFetcher$62 callback.
        ConversationSpaceIdFetcher.getInstance().onlineDocService.listEditedCollaborator(NumberUtils.parseLong(spaceId, 0L), fileId,
                conversationId(), new ConversationSpaceIdFetcher$62(ConversationSpaceIdFetcher.getInstance(),
                        new AsyncCallback<OnlineEditMemberResultModel>() {
                            @Override
                            public void onDataReceived(OnlineEditMemberResultModel result) {
                                // The answer may arrive after the page is gone; returning here
                                // keeps a dead view from being touched.
                                if (!view.isActivityAlive()) {
                                    return;
                                }
                                view.hideLoading();
                                List<Member> members = new ArrayList<Member>();
                                // A null member list still ends with an empty addMembers call and
                                // visible content.
                                if (result.members != null) {
                                    for (OnlineEditMemberResultModel.OnlineEditMember item : result.members) {
                                        Member member = new Member();
                                        member.id = item.id;
                                        member.name = item.name;
                                        member.avatar = item.avatar;
                                        // A missing type is taken as a user, and every loaded
                                        // member is marked resolved.
                                        member.type = item.type == null ? Member.TYPE_USER : item.type;
                                        member.resolved = true;
                                        members.add(member);
                                    }
                                }
                                view.addMembers(members);
                                // A null flag counts as false, so the toggle is checked only when
                                // the back end says true.
                                view.setEditToggleChecked(result.allMemberEditable != null && result.allMemberEditable);
                                view.setContentVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onException(String code, String reason) {
                                if (view.isActivityAlive()) {
                                    view.hideLoading();
                                    view.showError(code, reason);
                                    view.setContentVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onProgress(OnlineEditMemberResultModel data, int progress) {
                            }
                        }, NumberUtils.parseLong(spaceId, 0L), fileId, conversationId()));
    }

    @Override
    public void addMembers() {
        Bundle extras = new Bundle();
        extras.putString("activity_identify", identity);
        extras.putString("intent_key_action", "com.workapp.choose.people.from.contact");
        ContactInterface.getInstance().chooseMembers(activity, extras);
    }

    @Override
    public void addGroup() {
        Bundle extras = new Bundle();
        extras.putString("activity_identify", identity);
        extras.putString("intent_key_action", "choose_enterprise_group_conversation");
        IMInterface.getInstance().chooseConversation(activity, extras);
    }

    @Override
    public void onUsersPicked(List<UserIdentityObject> users, List<OrgDeptObject> depts) {
        List<Member> added = new ArrayList<Member>();
        if (users != null) {
            for (UserIdentityObject user : users) {
                Member member = new Member();
                member.id = String.valueOf(user.uid);
                member.name = !TextUtils.isEmpty(user.displayName) ? user.displayName : user.nick;
                member.type = Member.TYPE_USER;
                added.add(member);
            }
        }
        if (depts != null) {
            for (OrgDeptObject dept : depts) {
                Member member = new Member();
                member.id = String.valueOf(dept.deptId);
                member.name = dept.deptName;
                member.orgId = String.valueOf(dept.orgId);
                member.type = Member.TYPE_DEPARTMENT;
                added.add(member);
            }
        }
        add(added);
    }

    @Override
    public void onConversationsPicked(List<Conversation> conversations) {
        List<Member> added = new ArrayList<Member>();
        for (Conversation conversation : conversations) {
            Member member = new Member();
            member.id = conversation.conversationId();
            member.name = conversation.title();
            member.type = Member.TYPE_GROUP;
            added.add(member);
        }
        add(added);
    }

    /**
     * Splits members by the group flag: true keeps TYPE_GROUP members, and false keeps all others,
     * users and departments alike. For example, [user u1, dept d2, group g3] gives [u1, d2] for
     * false and [g3] for true.
     */
    static List<String> ids(List<Member> members, boolean groups) {
        List<String> ids = new ArrayList<String>();
        for (Member member : members) {
            if ((member.type == Member.TYPE_GROUP) == groups) {
                ids.add(member.id);
            }
        }
        return ids;
    }

    void add(final List<Member> members) {
        // An empty pick sends no request and shows no loading.
        if (members.isEmpty()) {
            return;
        }
        view.showLoading();
        ConversationSpaceIdFetcher.getInstance().onlineDocService.addOnlineEditor(NumberUtils.parseLong(spaceId, 0L), fileId,
                ids(members, false), ids(members, true), new ConversationSpaceIdFetcher$57(ConversationSpaceIdFetcher.getInstance(),
                        new AsyncCallback<OnlineEditorResultModel>() {
                            @Override
                            public void onDataReceived(OnlineEditorResultModel result) {
                                if (view.isActivityAlive()) {
                                    view.hideLoading();
                                    // On success, the locally built members are appended to the
                                    // view; the result body is not read.
                                    view.addMembers(members);
                                }
                            }

                            @Override
                            public void onException(String code, String reason) {
                                if (view.isActivityAlive()) {
                                    view.hideLoading();
                                    view.showError(code, reason);
                                }
                            }

                            @Override
                            public void onProgress(OnlineEditorResultModel data, int progress) {
                            }
                        }));
    }

    @Override
    public void deleteMembers(final List<Member> members) {
        // Nothing to delete means no request; the screen just leaves edit mode.
        if (members == null || members.isEmpty()) {
            view.exitEditMode();
            return;
        }
        view.showLoading();
        ConversationSpaceIdFetcher.getInstance().onlineDocService.removeOnlineEditor(NumberUtils.parseLong(spaceId, 0L), fileId,
                ids(members, false), ids(members, true), new LoadListener<OnlineEditorResultModel>() {
                    @Override
                    public void onLoadSuccess(OnlineEditorResultModel result) {
                        // A response that arrives but reports success false is sent down the
                        // failure path, with errorCode turned into text. A null result or a null
                        // success flag counts as success.
                        if (result != null && result.success != null && !result.success) {
                            onException(String.valueOf(result.errorCode), result.errorMsg, null);
                            return;
                        }
                        if (view.isActivityAlive()) {
                            view.hideLoading();
                            view.removeMembers(members);
                            // Edit mode ends only after a successful removal; on failure the user
                            // stays in edit mode with the selection.
                            view.exitEditMode();
                        }
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("removeOnlineEditor", code, reason, cause));
                        if (view.isActivityAlive()) {
                            view.hideLoading();
                            view.showError(code, reason);
                        }
                    }
                });
    }

    @Override
    public void setAllUserEditEnabled(boolean enabled, final EditSwitchCallback callback) {
        if (!isGroupAllUserEditSupported()) {
            // When the feature is unsupported, no request is made and the callback only hears
            // onCancel.
            callback.onCancel();
            return;
        }
        ConversationSpaceIdFetcher.getInstance().onlineDocService.setAllMemberEditable(NumberUtils.parseLong(spaceId, 0L), fileId,
                conversationId(), enabled, new LoadListener<OnlineEditorResultModel>() {
                    @Override
                    public void onLoadSuccess(OnlineEditorResultModel result) {
                        // Uses the same success-false rule as deleteMembers, so the callback gets
                        // onFailure in that case.
                        if (result != null && result.success != null && !result.success) {
                            onException(String.valueOf(result.errorCode), result.errorMsg, null);
                            return;
                        }
                        // The view is not updated here; the caller's callback decides what the
                        // toggle shows.
                        callback.onSuccess();
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("setAllMemberEditable", code, reason, cause));
                        view.showError(code, reason);
                        callback.onFailure();
                    }
                });
    }

    @Override
    public void onDeleteClick() {
        // Edit mode is kept only in the view; the presenter holds no flag for it.
        view.enterEditMode();
    }

    @Override
    public void cancelEdit() {
        view.exitEditMode();
    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers that start registered, so onDestroy belongs after start.
        MemberPickerProxy.getDataService().unregisterReceiver(pickerProxy.contactPickerReceiver);
        MemberPickerProxy.getDataService().unregisterReceiver(pickerProxy.groupConversationReceiver);
    }
}
