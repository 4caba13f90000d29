/*
 * Shared base for the device-setup fragments. When the host activity implements
 * DeviceSetupNavigator, it gets the bind presenter, data source and step view from that activity
 * and forwards group, name, page and listener calls to them; when the host is anything else, these
 * calls do nothing. It also logs click and retry events tagged with device fields from the data
 * source, and sets the toolbar and background once the activity is created. checkAndBind runs the
 * permission flow: an optional approval check first, then an org admin lookup that ends in a
 * dialog. The dialog shown last is held in a field and dismissed in onDestroy.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingAttachmentObject;
import com.alibaba.android.ding.base.objects.DingAttachmentType;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.guard.idl.services.OpenDeviceIService;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.ExtendedImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar1;
import com.ut.mini.UTAnalytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.BeaconConfig;
import unnamed.BindCallbackAdapter;
import unnamed.BindContract;
import unnamed.BindStatusResult;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.DeviceDesc;
import unnamed.DeviceServiceClient;
import unnamed.DeviceSetupNavigator;
import unnamed.HardwareLogger;
import unnamed.LanBindPresenter;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

/**
 * Subclasses can change behaviour through isTrackable, isToolbarHidden, isTransparentBackground,
 * handleBack and onPageShow, and the lifecycle overrides here call super first. The forwarding and
 * tracking helpers are final.
 */
public abstract class BaseFragment extends DingtalkBaseFragment {
    /**
     * Holds the dialog from postOrgAdminInfo or showBindApprovalDialog, whichever was shown last.
     * Each show overwrites this reference, and onDestroy dismisses and clears whatever is held.
     */
    private Dialog dialog;

    /**
     * Tells the user that only the org admin may bind devices and offers to send the admin a DING.
     */
    private void postOrgAdminInfo(OrgEmployeeBaseObject adminInfo, GroupData groupData) {
        // If either argument is null or the activity is no longer alive, no dialog appears. The
        // caller has already dismissed the loading indicator before reaching this point.
        if (groupData != null && adminInfo != null) {
            FragmentActivity activity = getActivity();
            if (AppUtils.isActivityAlive(activity)) {
                View view = LayoutInflater.from(activity).inflate(R.layout.device_remind_dialog, null);
                ExtendedImageView imageView = (ExtendedImageView) view.findViewById(R.id.ding_attachment_iv_icon);
                ((TextView) view.findViewById(R.id.ding_attachment_title)).setVisibility(8);
                TextView textT = (TextView) view.findViewById(R.id.ding_attachment_content);
                // The current user's display name in this org fills the requester slot of the DING
                // body. When no extension record comes back, it falls back to an empty string.
                OrgEmployeeExtensionObject mineMemberInfo = ContactInterface.getInstance().getOrgEmployeeExtension(groupData.orgId);
                String ownerName = mineMemberInfo != null
                        ? NameInterface.getInstance().getDisplayName(null, null, mineMemberInfo.orgUserName, mineMemberInfo.orgNickName)
                        : "";
                String corpName = groupData.orgName;
                // Both strings use the same org name. text names the admin and appears in the
                // dialog and again as the link body. dingContent names the current user and
                // becomes the DING message.
                final String text = String.format(ResourceUtils.getString(R.string.dt_smartdevice_no_permission_binder_msg), adminInfo.name, corpName);
                final String dingContent = String.format(ResourceUtils.getString(R.string.dt_smartdevice_no_permission_ding_content), ownerName, corpName);
                textT.setText(text);
                imageView.setImageMediaId(groupData.mediaId, 0);
                String title = String.format(ResourceUtils.getString(R.string.dt_smartdevice_no_permission_binder_title), adminInfo.name);
                // builder is final because the cancel listener captures it and dismisses the
                // dialog through it.
                final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setView(view);
                builder.setNegativeButton(R.string.at_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        builder.dismiss();
                        // The alpha auth event is reported only when the presenter is a
                        // LanBindPresenter. The click itself always goes through the non-auto
                        // branch of trackClick.
                        if (BaseFragment.this.getPresenter() instanceof LanBindPresenter) {
                            CallbackProxyFactory.getInstance().ctrlClicked(null, "alpha_request_auth_cancel", null);
                        }
                        BaseFragment.this.trackClick("button-toast-back", false);
                    }
                });
                // Final copies of the parameters so the send-button listener can capture them.
                final GroupData groupData2 = groupData;
                final OrgEmployeeBaseObject orgEmployeeBaseObject = adminInfo;
                builder.setPositiveButton(R.string.at_send, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        SNLinkContentObject link = new SNLinkContentObject();
                        String url = DDStringBuilderProxy.getDDStringBuilder()
                                .append("dingtalk://dingtalkclient/page/managerRoleSetting?orgId=").append(groupData2.orgId).toString();
                        link.shareUrl = url;
                        link.title = ResourceUtils.getString(R.string.dt_smartdevice_open_org_permission);
                        link.text = text;
                        link.mediaId = groupData2.mediaId;
                        link.linkType = DingAttachmentType.LinkType.CType_OA.getValue();
                        String content = dingContent;
                        DingAttachmentObject attachment = new DingAttachmentObject();
                        attachment.type = DingAttachmentType.AttachType.LINK.getValue();
                        attachment.linkContent = link;
                        // The DING goes to the admin's uid only, as an app reminder with no
                        // confirmation, send time 0 and biz type 0, and carries the link as its
                        // attachment.
                        DingCreateInfo info = new DingCreateInfo.Builder()
                                .setRemindType(DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.APP.getValue())
                                .setReceiverUids(Arrays.asList(new Long[]{Long.valueOf(orgEmployeeBaseObject.uid)}))
                                .setContent(content)
                                .setConfirmRequired(false)
                                .setSendTime(0L)
                                .setAttachment(attachment)
                                .setBizType(0)
                                .createInfo;
                        // The DING is created against the current activity, read again when the
                        // click happens rather than captured when the dialog was built.
                        DingInterface.getInstance().createDing(BaseFragment.this.getActivity(), info);
                        if (BaseFragment.this.getPresenter() instanceof LanBindPresenter) {
                            CallbackProxyFactory.getInstance().ctrlClicked(null, "alpha_request_auth_click", null);
                        }
                        BaseFragment.this.trackClick("button-toast-ding", false);
                    }
                });
                // Kept so onDestroy can dismiss the dialog if the fragment dies while it is open.
                this.dialog = builder.show();
            }
        }
    }

    /**
     * Asks whether to submit a bind approval to the listed approvers.
     */
    private void showBindApprovalDialog(BindStatusResult result, GroupData groupData, final DeviceSetupNavigator.StatusListener submitApprovalListener) {
        Activity activity = getActivity();
        if (AppUtils.isActivityAlive(activity)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.device_approval_dialog, null);
            // Stays empty when result or its name list is null or empty. The message is still
            // shown, with an empty approver slot.
            String approvers = "";
            if (result != null && result.names != null && !result.names.isEmpty()) {
                // Only the first two names are shown, joined by an ideographic comma, and a "more"
                // suffix is added when there are more. For example, [A] gives "A", [A,B] gives
                // "A、B", and [A,B,C] gives "A、B" plus the suffix string.
                if (result.names.size() == 1) {
                    approvers = result.names.get(0);
                } else {
                    approvers = AppStringUtils.concat(new String[]{result.names.get(0), "\u3001", result.names.get(1)});
                    if (result.names.size() > 2) {
                        approvers = AppStringUtils.concat(new String[]{approvers, activity.getString(R.string.and_space_share_member_more)});
                    }
                }
            }
            ((TextView) view.findViewById(R.id.message_text))
                    .setText(activity.getString(R.string.dt_smart_device_bind_approval_msg, approvers));
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
            builder.setView(view);
            // Not cancelable, so the dialog closes only through a button. The listener then
            // receives onStatus with false for cancel or true for submit, and null as the second
            // argument in both cases.
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.at_cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    dialog.dismiss();
                    if (submitApprovalListener != null) {
                        submitApprovalListener.onStatus(false, null);
                    }
                }
            });
            // Submit only reports true to the listener. Unlike cancel, this listener makes no
            // dismiss call of its own.
            builder.setPositiveButton(R.string.dt_sdevice_submit_approval, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    if (submitApprovalListener != null) {
                        submitApprovalListener.onStatus(true, null);
                    }
                }
            });
            this.dialog = builder.show();
        }
    }

    /**
     * Custom event named page + "_Button-" + spmUrl, with spm set to pageSpm + ".1." + spmUrl. For
     * example, page "P", pageSpm "a.b" and spmUrl "retry" give event "P_Button-retry" and spm
     * "a.b.1.retry". The four device fields are added only when a data source exists, while
     * retry-count and set-wifi-fail-reason are always added.
     */
    public final void trackRetryWithFailReason(String spmUrl, int retryCount, String failReason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String page = getPageName();
        String pageSpm = getPageSpmCnt();
        Map<String, String> args = new HashMap<>();
        if (getDataSource() != null) {
            args.put("sd-dt", String.valueOf(getDataSource().getDeviceId()));
            args.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            args.put("sd-at", getDataSource().getAccessType());
            args.put("from", getDataSource().getFrom());
        }
        args.put("retry-count", String.valueOf(retryCount));
        args.put("set-wifi-fail-reason", failReason);
        args.put("spm", AppStringUtils.concat(new String[]{pageSpm, ".1.", spmUrl}));
        CallbackProxyFactory.getInstance().customEvent(page, AppStringUtils.concat(new String[]{page, "_Button-", spmUrl}), args);
    }

    /**
     * Same event naming as trackRetryWithFailReason. The extra field here is "bind", the boolean
     * written as "true" or "false".
     */
    public final void trackRetryWithBind(String spmUrl, int retryCount, boolean isBind) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String page = getPageName();
        String pageSpm = getPageSpmCnt();
        Map<String, String> args = new HashMap<>();
        if (getDataSource() != null) {
            args.put("sd-dt", String.valueOf(getDataSource().getDeviceId()));
            args.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            args.put("sd-at", getDataSource().getAccessType());
            args.put("from", getDataSource().getFrom());
        }
        args.put("retry-count", String.valueOf(retryCount));
        args.put("bind", String.valueOf(isBind));
        args.put("spm", AppStringUtils.concat(new String[]{pageSpm, ".1.", spmUrl}));
        CallbackProxyFactory.getInstance().customEvent(page, AppStringUtils.concat(new String[]{page, "_Button-", spmUrl}), args);
    }

    /**
     * The plainest retry event: the device fields when available, plus retry-count and spm, under
     * the name page + "_Button-" + spmUrl.
     */
    public final void trackRetry(String spmUrl, int retryCount) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String page = getPageName();
        String pageSpm = getPageSpmCnt();
        Map<String, String> args = new HashMap<>();
        if (getDataSource() != null) {
            args.put("sd-dt", String.valueOf(getDataSource().getDeviceId()));
            args.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            args.put("sd-at", getDataSource().getAccessType());
            args.put("from", getDataSource().getFrom());
        }
        args.put("retry-count", String.valueOf(retryCount));
        args.put("spm", AppStringUtils.concat(new String[]{pageSpm, ".1.", spmUrl}));
        CallbackProxyFactory.getInstance().customEvent(page, AppStringUtils.concat(new String[]{page, "_Button-", spmUrl}), args);
    }

    /**
     * Sends a click through DoraemonUT instead of a custom event, with set-wifi-fail-reason added
     * to the args. It then sets spm-url as a next-page property on the default UT tracker, so the
     * page opened next carries this click's spm.
     */
    public final void trackClickWithFailReason(String spmUrl, boolean auto, String failReason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        getPageName();
        String pageSpm = getPageSpmCnt();
        Map<String, String> args = new HashMap<>();
        if (getDataSource() != null) {
            args.put("sd-dt", String.valueOf(getDataSource().getDeviceId()));
            args.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            args.put("sd-at", getDataSource().getAccessType());
            args.put("from", getDataSource().getFrom());
        }
        args.put("set-wifi-fail-reason", failReason);
        DoraemonUT.uploadClickProps(null, spmUrl, args, AppStringUtils.concat(new String[]{pageSpm, ".1.", spmUrl}));
        Map<String, String> aProperties = new HashMap<>();
        aProperties.put("spm-url", AppStringUtils.concat(new String[]{pageSpm, ".1.", spmUrl}));
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(aProperties);
    }

    /**
     * Here fail-reason is read from the data source, not passed in, so it is left out when no data
     * source exists. retry-count and bind always come from the arguments.
     */
    public final void trackRetryWithFailReasonAndBind(String spmUrl, int retryCount, boolean isBind) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String page = getPageName();
        String pageSpm = getPageSpmCnt();
        Map<String, String> args = new HashMap<>();
        if (getDataSource() != null) {
            args.put("sd-dt", String.valueOf(getDataSource().getDeviceId()));
            args.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            args.put("sd-at", getDataSource().getAccessType());
            args.put("fail-reason", getDataSource().getFailReason());
            args.put("from", getDataSource().getFrom());
        }
        args.put("retry-count", String.valueOf(retryCount));
        args.put("bind", String.valueOf(isBind));
        args.put("spm", AppStringUtils.concat(new String[]{pageSpm, ".1.", spmUrl}));
        CallbackProxyFactory.getInstance().customEvent(page, AppStringUtils.concat(new String[]{page, "_Button-", spmUrl}), args);
    }

    /**
     * With auto true, the event is recorded the same way as the retry methods: a custom event plus
     * an spm arg. With auto false, it is uploaded as a UT click, and the same spm becomes the next
     * page's spm-url property.
     */
    public final void trackClick(String spmUrl, boolean auto) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String page = getPageName();
        String pageSpm = getPageSpmCnt();
        Map<String, String> args = new HashMap<>();
        if (getDataSource() != null) {
            args.put("sd-dt", String.valueOf(getDataSource().getDeviceId()));
            args.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            args.put("sd-at", getDataSource().getAccessType());
            args.put("from", getDataSource().getFrom());
        }
        if (auto) {
            args.put("spm", AppStringUtils.concat(new String[]{pageSpm, ".1.", spmUrl}));
            CallbackProxyFactory.getInstance().customEvent(page, AppStringUtils.concat(new String[]{page, "_Button-", spmUrl}), args);
        } else {
            DoraemonUT.uploadClickProps(null, spmUrl, args, AppStringUtils.concat(new String[]{pageSpm, ".1.", spmUrl}));
            Map<String, String> aProperties = new HashMap<>();
            aProperties.put("spm-url", AppStringUtils.concat(new String[]{pageSpm, ".1.", spmUrl}));
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(aProperties);
        }
    }

    /**
     * Always true here. Subclasses may override it.
     */
    public boolean isTrackable() {
        return true;
    }

    /**
     * Searches only inside mRootView, not the whole activity.
     */
    public final View findView(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Turns off this fragment's options menu and asks the host to rebuild its menu.
        setHasOptionsMenu(false);
        getActivity().invalidateOptionsMenu();
    }

    private DeviceSetupNavigator getBindActivity() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Activity activity = getActivity();
        // Returns null both when the fragment is detached and when the host is not a
        // DeviceSetupNavigator, so every accessor below must handle null.
        return activity != null && activity instanceof DeviceSetupNavigator ? (DeviceSetupNavigator) activity : null;
    }

    final BindContract.Presenter getPresenter() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DeviceSetupNavigator deviceBindUi = getBindActivity();
        // The presenter is whatever the host returns from getConnectListener.
        return deviceBindUi != null ? deviceBindUi.getConnectListener() : null;
    }

    protected final BindContract.DataSource getDataSource() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DeviceSetupNavigator deviceBindUi = getBindActivity();
        // The data source is whatever the host returns from getDataListener. The trackers and
        // checkAndBind read device fields from it.
        return deviceBindUi != null ? deviceBindUi.getDataListener() : null;
    }

    BindContract.View2 getBindView() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DeviceSetupNavigator deviceBindUi = getBindActivity();
        // The step view is whatever the host returns from getStep. The show* and view helpers
        // below drive it.
        return deviceBindUi != null ? deviceBindUi.getStep() : null;
    }

    /**
     * Stores the chosen group on the data source, or does nothing without a host.
     */
    public final void setSelectedGroup(GroupData selectedGroup) {
        BindContract.DataSource bindField = getDataSource();
        if (bindField != null) {
            bindField.setSelectedGroup(selectedGroup);
        }
    }

    /**
     * Stores the device name on the data source, or does nothing without a host.
     */
    public final void setDeviceName(String name) {
        BindContract.DataSource bindField = getDataSource();
        if (bindField != null) {
            bindField.setDeviceName(name);
        }
    }

    /**
     * Each view helper calls exactly one step method on the host view and does nothing without a
     * host. This one calls showGroupFound.
     */
    public final void refreshBindView() {
        BindContract.View2 bindViewField = getBindView();
        if (bindViewField != null) {
            bindViewField.showGroupFound();
        }
    }

    /**
     * Calls showSuccess on the step view.
     */
    public final void showBindSuccess() {
        BindContract.View2 bindViewField = getBindView();
        if (bindViewField != null) {
            bindViewField.showSuccess();
        }
    }

    /**
     * Calls showWifi on the step view.
     */
    public final void showBindFailure() {
        BindContract.View2 bindViewField = getBindView();
        if (bindViewField != null) {
            bindViewField.showWifi();
        }
    }

    /**
     * Calls showGroup on the step view.
     */
    public final void showUnbindView() {
        BindContract.View2 bindViewField = getBindView();
        if (bindViewField != null) {
            bindViewField.showGroup();
        }
    }

    /**
     * Calls showStaticIp on the step view.
     */
    public final void hideLoadingView() {
        BindContract.View2 bindViewField = getBindView();
        if (bindViewField != null) {
            bindViewField.showStaticIp();
        }
    }

    /**
     * Calls showLanWaiting on the step view.
     */
    public final void resetBindView() {
        BindContract.View2 bindViewField = getBindView();
        if (bindViewField != null) {
            bindViewField.showLanWaiting();
        }
    }

    /**
     * Calls showLanNetSetting on the step view.
     */
    public final void clearBindView() {
        BindContract.View2 bindViewField = getBindView();
        if (bindViewField != null) {
            bindViewField.showLanNetSetting();
        }
    }

    /**
     * Calls showLanMesh on the step view.
     */
    public final void updateBindView() {
        BindContract.View2 bindViewField = getBindView();
        if (bindViewField != null) {
            bindViewField.showLanMesh();
        }
    }

    public final String getBindViewTitle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        BindContract.View2 bindViewField = getBindView();
        // Without a host view, this falls back to the default device title resource, so it never
        // depends on a host being present.
        return bindViewField != null ? bindViewField.getDefaultDeviceTitle() : getString(R.string.dt_door_guard_default_device_title);
    }

    public final List<GroupData> getGroupList() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        BindContract.DataSource bindField = getDataSource();
        // Returns null, not an empty list, when there is no data source. Callers must check for
        // null.
        return bindField != null ? bindField.getGroups() : null;
    }

    public final void addResultListener(DeviceSetupNavigator.StatusListener listener) {
        BindContract.Presenter parent = getPresenter();
        if (parent != null) {
            // The listener is handed to the presenter's bindDevice.
            parent.bindDevice(listener);
        }
    }

    public final void removeResultListener(DeviceSetupNavigator.StatusListener listener) {
        BindContract.Presenter parent = getPresenter();
        if (parent != null) {
            // The listener is handed to the presenter's submitApproval.
            parent.submitApproval(listener);
        }
    }

    public final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onActivityCreated(savedInstanceState);
        // The toolbar is hidden or shown only when the host is a live DingtalkBaseActivity. Any
        // other host is left untouched.
        boolean hideToolbar = isToolbarHidden();
        if (hideToolbar) {
            FragmentActivity activity = getActivity();
            if (activity != null && AppUtils.isActivityAlive(activity) && activity instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity) activity).hideToolbar();
            }
        } else {
            FragmentActivity activity2 = getActivity();
            if (AppUtils.isActivityAlive(activity2) && activity2 instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity) activity2).showToolbar();
            }
        }
        // The background colour is applied to mRootView after super, with transparent or normal
        // chosen by the subclass hook.
        if (isTransparentBackground()) {
            mRootView.setBackgroundColor(getContext().getResources().getColor(R.color.device_sub_transparent));
        } else {
            mRootView.setBackgroundColor(getContext().getResources().getColor(R.color.device_background));
        }
    }

    public boolean isToolbarHidden() {
        return false;
    }

    public boolean isTransparentBackground() {
        return false;
    }

    public void handleBack() {
        // A DeviceSetupNavigator host handles back through finish2. Any other host activity is
        // simply finished.
        if (getBindActivity() != null) {
            DeviceSetupNavigator deviceBindUi = getBindActivity();
            if (deviceBindUi != null) {
                deviceBindUi.finish2();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Empty hook for subclasses. Nothing shown here calls it.
     */
    public void onPageShow() {
    }

    /**
     * Works only on a DingtalkBaseActivity host. dismissLoading checks the same condition, so the
     * two calls stay paired.
     */
    public final void showLoading() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (getActivity() instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity activity = (DingtalkBaseActivity) getActivity();
            activity.showLoadingDialog();
        }
    }

    public final void dismissLoading() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (getActivity() instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity activity = (DingtalkBaseActivity) getActivity();
            activity.dismissLoadingDialog();
        }
    }

    /**
     * Checks whether the device may be bound in the group; when an approval is required the
     * approval dialog is shown, otherwise the org admin is looked up.
     */
    public final void checkAndBind(final GroupData groupData, final DeviceSetupNavigator.StatusListener submitApprovalListener) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null group does nothing, and no loading indicator is shown.
        if (groupData != null) {
            // The loading indicator started here is dismissed later, in the approval branch, on an
            // exception, or in the loadMainAdminInfo callbacks. Each of those dismissals happens
            // only while the activity is alive.
            showLoading();
            // When bind approval is off, the flow skips the check and goes straight to the admin
            // lookup.
            if (BeaconConfig.isBindApprovalEnabled()) {
                // Request fields: desc is the group's corpId, type is the device service id, and
                // name is the device id as a string. Without a data source, only desc is set.
                DeviceDesc param = new DeviceDesc();
                param.desc = groupData.corpId;
                BindContract.DataSource dataSource = getDataSource();
                if (dataSource != null) {
                    param.type = dataSource.getDevServId();
                    param.name = String.valueOf(dataSource.getDeviceId());
                }
                DeviceServiceClient client = DeviceServiceClient.getInstance();
                // The callback is wrapped by EventButler.newCallback together with the current
                // activity before it is passed to the service.
                AsyncCallback callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                    @Override
                    public final void onDataReceived(Object o) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        BindStatusResult result = (BindStatusResult) o;
                        if (result != null) {
                            HardwareLogger.logHardware("Group", CommonUtils.getAppendString("checkCanBind success, ", result.toString()));
                        } else {
                            HardwareLogger.logHardware("Group", "checkCanBind success, but ret null");
                        }
                        if (AppUtils.isActivityAlive(BaseFragment.this.getActivity())) {
                            // The approval dialog appears only when support contains "applyBind".
                            // A null result or a null or missing support value falls through to
                            // the admin lookup, and the loading indicator stays up until that
                            // lookup answers.
                            if (result != null && result.support != null && result.support.contains("applyBind")) {
                                BaseFragment.this.dismissLoading();
                                BaseFragment.this.showBindApprovalDialog(result, groupData, submitApprovalListener);
                            } else {
                                BaseFragment.this.loadMainAdminInfo(groupData);
                            }
                        }
                    }

                    @Override
                    public final void onProgress(Object o, int i) {
                    }

                    @Override
                    public final void onException(String code, String msg) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        HardwareLogger.logHardware("Group", CommonUtils.getAppendString("checkCanBind fail, code=", code, "; msg=", msg));
                        if (AppUtils.isActivityAlive(BaseFragment.this.getActivity())) {
                            BaseFragment.this.dismissLoading();
                            // On failure, the loading indicator is always dismissed, but a toast
                            // is shown only when the message is not empty.
                            if (!TextUtils.isEmpty(msg)) {
                                AppUtils.showToast(msg);
                            }
                        }
                    }
                }, AsyncCallback.class, getActivity());
                // The adapter links the device service client to the wrapped callback for the
                // checkCanBind call.
                BindCallbackAdapter adapter = new BindCallbackAdapter(client, callback);
                ServiceLocator.getService(OpenDeviceIService.class).checkCanBind(param, adapter);
            } else {
                loadMainAdminInfo(groupData);
            }
        }
    }

    /**
     * groupData must not be null because its orgId is read immediately. Both checkAndBind paths
     * reach this method only after checking for null.
     */
    private void loadMainAdminInfo(final GroupData groupData) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ContactInterface.getInstance()
                .getOrgMainAdminInfo(groupData.orgId, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object o) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                OrgEmployeeBaseObject orgEmployee = (OrgEmployeeBaseObject) o;
                if (AppUtils.isActivityAlive(BaseFragment.this.getActivity())) {
                    BaseFragment.this.dismissLoading();
                    // A null admin result still dismisses loading but shows no dialog, so the user
                    // gets no further prompt.
                    if (orgEmployee != null) {
                        BaseFragment.this.postOrgAdminInfo(orgEmployee, groupData);
                    }
                }
            }

            @Override
            public final void onProgress(Object o, int i) {
            }

            @Override
            public final void onException(String code, String msg) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                HardwareLogger.logHardware("Group", CommonUtils.getAppendString("getOrgMainAdminInfo fail, code=", code, "; msg=", msg));
                if (AppUtils.isActivityAlive(BaseFragment.this.getActivity())) {
                    BaseFragment.this.dismissLoading();
                }
            }
        }, AsyncCallback.class, getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and clears the held dialog so it does not outlive the fragment. A dialog that
        // was shown earlier and then replaced in the field is not touched.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
}
