/*
 * Drives the group settings screen by reading the held conversation, calling the IM, space and
 * group bill services, and pushing results back through View2. When a switch change fails, the
 * switch setters call the view's matching show method with the opposite of the requested value,
 * which puts the switch back. refreshGroupId, setGroupIdSearchable and shareGroupId do nothing
 * while the conversation or view is null. The other methods check less, so a conversation and view
 * must be set before they run. SyncFilesCallback and UpdateConversationTask read the view and
 * conversation fields of this object directly, which is why those fields are package-visible.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.idl.service.IDLGroupBillService;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Member;
import com.pnf.dex2jar4;

import java.util.Map;

/**
 * catalog：群设置相关
 */
public final class ConversationSettingPresenterImpl
        implements ConversationSettingContract.Presenter {
    /**
     * view
     */
    ConversationSettingContract.View2 view;
    /**
     * conv
     */
    Conversation conversation;

    /**
     * Either argument may be null; isIncomplete then turns the guarded methods into no-ops until
     * setConversation supplies a conversation.
     */
    public ConversationSettingPresenterImpl(Conversation conv, ConversationSettingContract.View2 view) {
        this.conversation = conv;
        this.view = view;
    }

    /**
     * if imcomplete
     */
    private boolean isIncomplete() {
        // True when either dependency is missing, which makes refreshGroupId, setGroupIdSearchable
        // and shareGroupId return without touching the view.
        return conversation == null || view == null;
    }

    /**
     * Only swaps the conversation; nothing is redrawn here, so refreshGroupId must run before the
     * screen shows the new conversation's group id.
     */
    @Override
    public final void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public final void refreshGroupId(Member.RoleType role) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (!isIncomplete()) {
            // The id counts as public only when it is positive, searchable and supported; for
            // example groupId 12345 with searchable false gives false, and the view is told 0.
            boolean showGroupId = conversation.groupId() > 0 && conversation.groupIdSearchable() && ConversationUtils.supportsGroupId(conversation);

            view.showGroupId(showGroupId ? conversation.groupId() : 0);
            // A role that passes the permission check on a supported conversation gets the
            // editable detail with the real id and flag, even when the id is not public; any other
            // role sees the id only when showGroupId is true, and 0 otherwise.
            if (ConversationPermission.hasPermission(role, conversation, true) && ConversationUtils.supportsGroupId(conversation)) {
                // 有权限，就可以编辑
                view.showGroupIdDetail(true, conversation.groupIdSearchable(), conversation.groupId());
                // The searchable switch is shown only for conversations whose tag is 2.
                view.showSearchableSwitch(conversation.tag() == 2L);
            } else {
                // 无权限，只能看，看是否开启了“创建后所有人都可以搜索”
                view.showGroupIdDetail(false, showGroupId, showGroupId ? conversation.groupId() : 0);
            }
            // Logs the raw id and flags as "1"/"0" even when the view was given 0.
            Logger4.log("im", "ConversationSettingPresenter", AppStringUtils.concat("groupIdShow groupId:", Long.toString(conversation.groupId()),
                    ", searchable:", conversation.groupIdSearchable() ? "1" : "0",
                    ", showGroupId", showGroupId ? "1" : "0"));
        }

    }

    @Override
    public final void setGroupIdSearchable(final boolean searchable, final Member.RoleType role) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (!isIncomplete()) {
            // 管理员和群主可见，否则不可见
            if (ConversationPermission.hasPermission(role, conversation, true)
                    && ConversationUtils.supportsGroupId(conversation)) {

                // 第一次弹出提示，showGroupId和searchable都为false
                // 这样其他人就不知道开关是开着还是关着
                if (searchable && !PreferenceStore.getBoolean("pref_key_show_searchable_tip", false)) {
                    // The preference is set before the tip is shown, so the tip branch runs once
                    // per preference store. In that branch nothing is sent to the server: the
                    // detail is shown as not searchable with id 0, and a later call with
                    // searchable true takes the update path.
                    PreferenceStore.putBoolean("pref_key_show_searchable_tip", true);
                    // 提示
                    view.showGroupIdDetail(true, false, 0);
                    // The enable flag passed here is whether the conversation's tag is 2, the same
                    // test that refreshGroupId uses for the searchable switch.
                    view.showGroupIdState(searchable, conversation.tag() == 2L);
                } else {
                    // 如果已经有小群号，不需要调genGroupId了
                    if (conversation.groupId() > 0) {
                        // An existing id means only the searchable flag must change, so genGroupId
                        // is skipped.
                        updateGroupIdSearchable(searchable);
                        return;
                    }
                    // 调genGroupId，如果genGroupId不成功，就关回去
                    conversation.genGroupId(new Callback<Long>() {
                        @Override
                        public void onSuccess(Long value) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            // Only a non-null positive id counts; a null or 0 result reverts the
                            // detail to the opposite of the request, using the conversation's
                            // current group id.
                            boolean success = value != null && value > 0;
                            Logger4.log("im", "ConversationSettingPresenter", AppStringUtils.concat("genGroupId success:", String.valueOf(NumberUtils.getLongValue(value, 0L))));
                            if (success) {
                                // 成功，则直接update searchable属性
                                updateGroupIdSearchable(searchable);
                            } else {
                                view.showGroupIdDetail(true, !searchable, conversation.groupId());
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            // A failed genGroupId reverts the detail the same way as an unusable
                            // id, then logs the code and the conversation id.
                            view.showGroupIdDetail(true, !searchable, conversation.groupId());
                            Logger4.log("im", "ConversationSettingPresenter", AppStringUtils.concat("setGroupIdSearchable fail code:", code, ", reason:", reason, " cid:", conversation.conversationId()));
                        }

                        @Override
                        public void onProgress(Long data, int progress) {
                        }
                    });
                }

            } else {
                // 更新，就是关掉就是了
                view.showGroupIdDetail(false, false, 0);
            }
        }
    }

    /**
     * 群号是否公开，只有一个属性：允许查找，两个含义：
     * 一是公开群号，二是允许查找到
     */
    void updateGroupIdSearchable(final boolean searchable) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Only reached from setGroupIdSearchable after its completeness check. The same flag is
        // passed twice after the callback, so publishing the id and allowing lookup always change
        // together; on success the requested state is shown, on exception its opposite.
        conversation.updateSearchable(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                view.showGroupIdDetail(true, searchable, conversation.groupId());
                Logger4.log("im", "ConversationSettingPresenter", AppStringUtils.concat("updateGroupIdSearchable success groupId:", String.valueOf(conversation.groupId()), " searchable:", searchable ? "1" : "0"));
            }

            @Override
            public void onException(String code, String reason) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                view.showGroupIdDetail(true, !searchable, conversation.groupId());
                Logger4.log("im", "ConversationSettingPresenter", AppStringUtils.concat("updateGroupIdSearchable fail code:", code, ", reason:", reason, " cid:", conversation.conversationId()));
            }

            @Override
            public void onProgress(Boolean data, int progress) {

            }
        }, searchable, searchable);
    }

    @Override
    public final void shareGroupId() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Without a positive, supported group id nothing is shared and the view gets no call.
        if (!isIncomplete() && ConversationUtils.supportsGroupId(conversation)
                && conversation.groupId() > 0) {
            // The shared text is the string resource filled with the conversation title and the id
            // written in decimal.
            String shareText = AppContextHolder.getInstance().getContext()
                    .getString(R.string.dt_conversation_group_id_share, conversation.title(),
                                    String.valueOf(conversation.groupId()));
            view.showShareText(shareText);
        }
    }

    @Override
    public final void setAtAllRestricted(final boolean isOn) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // On maps to at-all type 1 and off to 0. Success does nothing because the switch already
        // shows the new value; an exception reverts it, shows the error message in a toast and
        // logs it.
        conversation.updateAtAllType(isOn?1:0, new Callback<Boolean>() {
            @Override
            public void onProgress(Boolean aBoolean, int i) {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                view.showAtAllSwitch(!isOn);
                AppUtils.showToast(errorMsg);
                Logger4.log("im", "ConversationSettingPresenter", AppStringUtils.concat("update at all type failed and errorCode:", errorCode, " and erorrMsg: ", errorMsg));
            }
        });
    }

    @Override
    public void setSyncFilesToSpace(Activity activity, boolean isOn) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // With no network the switch reverts and a toast appears without any request being sent.
        if(!AppUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            view.showSyncFilesSwitch(!isOn);
            AppUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.network_error));
            return;
        }
        AsyncCallback<Boolean> callback =
                new SyncFilesCallback(this, isOn);
        // With an activity, the callback is wrapped by CallbackProxyFactory for that activity;
        // with null, the SyncFilesCallback is passed on unwrapped.
        if (activity != null) {
            callback = CallbackProxyFactory.wrap(callback, AsyncCallback.class, activity);
        }
        // The space service receives the status as "1" for on and "0" for off.
        SpaceInterface.getInstance().setSyncFilesToSpaceStatus(conversation, isOn ? "1" : "0", callback);
    }

    @Override
    public void checkCanBeUpgraded() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // No request is made unless the view's activity is reported available.
        if (conversation == null || view == null || !AppUtils.isActivityAvailable(view.getActivity())) {
            return;
        }

        AsyncCallback<Boolean> cb = new AsyncCallback<Boolean>() {
            @Override
            public void onDataReceived(Boolean canBeUpgraded) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                // A null answer leaves the view unchanged, and exceptions are only logged.
                if (canBeUpgraded != null) {
                    view.showCanBeUpgraded(canBeUpgraded);
                }
            }

            @Override
            public void onProgress(Boolean data, int progress) {

            }

            @Override
            public void onException(String errorCode, String reason) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                Logger4.log("im", "ConversationSettingPresenter", AppStringUtils.concat("checkCanBeUpgradeSvcGrp exception code: ", errorCode, ", msg : ", reason));
            }
        };

        cb = CallbackProxyFactory.wrap(cb, AsyncCallback.class, view.getActivity());
        ConversationHub.getInstance().getConversationService().checkCanBeUpgradeSvcGrp(conversation.conversationId(), cb);
    }

    @Override
    public void setGroupBillSwitch(final boolean open) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (conversation == null) {
            return;
        }

        // the service takes "0" to open the switch and "1" to close it
        String openStr = open ? "0" : "1";

        // On success the click statistics are uploaded with is_on_off set to "on" or "off", then
        // the view shows the requested state.
        AsyncCallback<Void> cb = new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                Map<String, String> params = ChatStatistics.getConversationParams(conversation);
                params.put("is_on_off", open ? "on" : "off");
                CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("groupReceivingswitch", params);
                view.showGroupBillSwitch(open);
            }

            @Override
            public void onProgress(Void data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                AppUtils.showToast(reason);
                // Failure shows the reason in a toast and puts the switch back.
                view.showGroupBillSwitch(!open);
                Logger4.log("im", "ConversationSettingPresenter", AppStringUtils.concat("updateGroupBillSwitch exception, code : ", code, ", reason : ", reason));
            }
        };

        // Uses view.getActivity(), so a view must be set even though only the conversation is
        // checked above.
        cb = CallbackProxyFactory.wrap(cb, AsyncCallback.class, view.getActivity());
        GroupBillManager groupBillManager = GroupBillManager.getInstance();
        String conversationId = conversation.conversationId();
        // openStr is always "0" or "1", so only an empty conversation id reaches the err_parameter
        // branch.
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(openStr)) {
            IDLGroupBillService service = ServiceLocator.get(IDLGroupBillService.class);
            // Without a registered service, the failure goes through cb.onException with code "0"
            // and the unknown_error text.
            if (service == null) {
                if (cb != null) {
                    cb.onException("0", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
                }
            } else {
                service.setGroupBillSwitch(conversationId, openStr, new GroupBillManager$2(groupBillManager, cb));
            }
        } else if (cb != null) {
            cb.onException("err_parameter", "Invalid parameter");
        }
    }

}
