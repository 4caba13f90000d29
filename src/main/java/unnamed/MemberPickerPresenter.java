/*
 * Turns a partly filled Member into a displayable one and passes picker show and hide calls
 * through to the view. resolveMember dispatches on member.type. User, department and conversation
 * members are fetched asynchronously, each through its own callback class, which fills in the name
 * and related fields and then calls deliverMember. Organization members are filled synchronously
 * from ContactInterface. The presenter also owns a MemberPickerProxy, registering its contact and
 * group receivers on the shared data service one at a time and unregistering both together.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.dingtalk.cspace.functions.members.Member;
import com.alibaba.dingtalk.cspace.functions.members.MemberPickerProxy;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.Collections;
import java.util.List;

public class MemberPickerPresenter implements MemberPickerProxy.PickListener, MemberPickerProxy.ActivityIdentityProvider, MemberPickerContract.Presenter {

    /**
     * The callback classes read this to load placeholder strings, and the user-info fetch receives
     * it as its context.
     */
    protected Context context;
    /**
     * Each callback checks view.isActive before touching a Member, so results that arrive for an
     * inactive view are dropped.
     */
    protected MemberPickerContract.View view;

    private MemberPickerProxy memberPicker;

    public MemberPickerPresenter(MemberPickerContract.View view, Context context){
        this.context = CheckUtils.checkNotNull(context);
        this.view = CheckUtils.checkNotNull(view);
        // The presenter acts as both the pick listener and the activity-identity provider for the
        // proxy.
        this.memberPicker = new MemberPickerProxy(this, this);
        this.view.setPresenter(this);
    }

    @Override
    public void onCreate() {
    }

    public void onResume() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void unregisterReceivers() {
        // Each receiver is unregistered only if it is set and is then cleared, so the register
        // methods can create a new one; a second call does nothing.
        if (memberPicker.contactPickerReceiver != null) {
            MemberPickerProxy.getDataService().unregisterReceiver(memberPicker.contactPickerReceiver);
            memberPicker.contactPickerReceiver = null;
        }
        if (memberPicker.groupConversationReceiver != null) {
            MemberPickerProxy.getDataService().unregisterReceiver(memberPicker.groupConversationReceiver);
            memberPicker.groupConversationReceiver = null;
        }
    }

    @Override
    public void registerContactReceiver() {
        // The null guard keeps repeated calls from registering a second receiver for the same
        // action.
        if (memberPicker.contactPickerReceiver == null) {
            memberPicker.contactPickerReceiver = memberPicker.new ContactPickerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.workapp.choose.people.from.contact");
            MemberPickerProxy.getDataService().registerReceiver(memberPicker.contactPickerReceiver, filter);
        }
    }

    @Override
    public void registerGroupReceiver() {
        if (memberPicker.groupConversationReceiver == null) {
            memberPicker.groupConversationReceiver = memberPicker.new GroupConversationReceiver((byte) 0);
            IntentFilter filter = new IntentFilter();
            filter.addAction("choose_enterprise_group_conversation");
            MemberPickerProxy.getDataService().registerReceiver(memberPicker.groupConversationReceiver, filter);
        }
    }

    @Override
    public final void showView() {
        view.showView();
    }

    @Override
    public final void hideView() {
        view.hideView();
    }

    @Override
    public final String getActivityIdentify() {
        return "20180208";
    }

    @Override
    public void onMembersSelected(List<Member> member) {
    }

    /**
     * The presenter and the three callback classes all deliver through this method; with a null
     * callback the result is dropped.
     */
    static void deliverMember(Member object, AsyncCallback<Member> callback){
        if(callback != null){
            callback.onDataReceived(object);
        }
    }

    /**
     * Every call site in this class passes an empty error code, so callers can tell failures apart
     * only by the reason text.
     */
    private static void reportError(String errorCode, String reason, AsyncCallback<Member> callback){
        if(callback != null){
            callback.onException(errorCode, reason);
        }
    }

    /**
     * A null member is reported as an error, and an already resolved member is delivered at once.
     * Any other member is handled by its type. Asynchronous types deliver later from their
     * callback, and only while the view is active.
     */
    @Override
    public final void resolveMember(Member member, final AsyncCallback<Member> callback) {
        boolean validArgs = true;
        String errorText = "";
        if(member == null){
            errorText = "null member value";
            validArgs = false;
        }

        // When this Context is an Activity, each asynchronous callback is wrapped by
        // CallbackProxyFactory with that Activity before its request is issued.
        final Context activity = context;
        if(!validArgs){
            reportError("", errorText, callback);
        }else if(member.resolved){
            deliverMember(member, callback);
        }else switch (member.type) {
            // Only id is required for users; orgId may be empty, and both are parsed with
            // NumberUtils.parseLong using 0L as the default argument.
            case 2: // user
                if(member == null || TextUtils.isEmpty(member.id)){
                    reportError("", "null id", callback);
                }else if(member.resolved){
                    deliverMember(member, callback);
                }else{
                    AsyncCallback<UserInfoModel> l = new UserInfoCallback(this, member, callback);
                    if(activity instanceof Activity){
                        l = CallbackProxyFactory.create(l,
                                AsyncCallback.class,
                                (Activity)activity);
                    }
                    UserBaseInfoFetcher.getInstance().fetchUserBaseInfo(activity,
                                NumberUtils.parseLong(member.id, 0L),
                                NumberUtils.parseLong(member.orgId, 0L), l);
                }
                break;
            // Departments need both id and orgId, because the lookup is scoped to an organization
            // and takes a one-element id list. The error flag stops the fetch from running after
            // an error has been reported.
            case 0: // department
                boolean error = false;
                if(member == null || TextUtils.isEmpty(member.id) || TextUtils.isEmpty(member.orgId)){
                    reportError("", "null id or orgId", callback);
                    error = true;
                }
                if(!error){
                    if(member.resolved){
                        deliverMember(member, callback);
                    }else{
                        //asynchronous get dept info
                        AsyncCallback<List<OrgDeptObject>> l = new DepartmentCallback(this, member, callback);
                        if(activity instanceof Activity){
                            l = CallbackProxyFactory.create(l,
                                    AsyncCallback.class,
                                    (Activity)activity);
                        }

                        ContactInterface.getInstance().getDeptObjects(NumberUtils.parseLong(member.orgId, 0L),
                                Collections.singletonList(
                                       NumberUtils.parseLong(member.id, 0L)), l);
                    }
                }
                break;
            case 3: // organization
                if(member == null || TextUtils.isEmpty(member.id)){
                    reportError("", "null id", callback);
                }else if(member.resolved){
                    deliverMember(member, callback);
                }else{
                    // This lookup is synchronous, so the member is delivered before resolveMember
                    // returns. A null extension still marks the member resolved, named with the
                    // generic organization label.
                    OrgEmployeeExtensionObject org = ContactInterface.getInstance().getOrgEmployeeExtension(NumberUtils.parseLong(member.id, 0L));
                    member.name = org != null ? org.orgName : context.getString(R.string.dt_cspace_acl_member_org);
                    member.resolved = true;
                    deliverMember(member, callback);
                }
                break;
            case 1: // conversation
                if(member == null || TextUtils.isEmpty(member.id)){
                    reportError("", "null id", callback);
                }else if(member.resolved){
                    deliverMember(member, callback);
                }else{
                    Callback l = new MemberConversationCallback(this, member, callback);
                    if(activity instanceof Activity){
                        l = CallbackProxyFactory.create(l,
                                Callback.class,
                                (Activity)activity);
                    }
                    // The conversation id is passed as the raw string rather than parsed, and the
                    // result reaches MemberConversationCallback.
                    IMEngine.getIMService(ConversationService.class).
                            getConversation(l, member.id);
                }
                break;
            // Any other type value, for example 4, is reported as an error and the member is left
            // unchanged.
            default:
                reportError("", "invalid member type", callback);
        }
    }

    @Override
    public boolean isMultiSelect() {
        // The picker allows single selection only.
        return false;
    }

    @Override
    public void onUsersPicked(List<UserIdentityObject> userObjects, List<OrgDeptObject> deptObjects) {
    }

    @Override
    public void onConversationsPicked(List<Conversation> groups) {
    }

    @Override
    public void onSelectableChanged(boolean selectable) {
    }
}
