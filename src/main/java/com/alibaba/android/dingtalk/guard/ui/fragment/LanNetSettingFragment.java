/*
 * Runs the LAN network setup screen of a device binding flow, where the user picks an
 * organization, sets a Wi-Fi name and an authorization scope, then confirms to create the network.
 * refreshView rebuilds the screen from the shared BindContract.DataSource on each resume and
 * whenever a fetched bind config arrives. Click handlers store the scroll position and the step
 * they lead to through saveStep before leaving, so the next refresh can scroll back to that point.
 * Confirming registers a status listener. On success it either opens the result page at once or
 * plays a timed three-step progress dialog driven by progressRunnable on the main handler, which
 * also ends in navToResultPage. onDestroy removes that runnable and dismisses the dialogs.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.alpha.bean.OrgApBindConfig;
import com.alibaba.android.dingtalk.alpha.rpc.idl.service.ApDeviceIService;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.guard.ui.widget.CommonDialog;
import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AlphaBaseBindPresenter;
import unnamed.AlphaLogger;
import unnamed.AlphaQrcodeBindPresenter;
import unnamed.AlphaStorage;
import unnamed.OrgApBindConfigListener;
import unnamed.ApDeviceService;
import unnamed.BindContract;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.MainHandler;
import unnamed.PreferenceStore;
import unnamed.DeviceSetupNavigator;
import unnamed.UserDeptIds;
import unnamed.ServiceLocator;
import unnamed.StatisticsHelper;
import unnamed.AppStringUtils;
import unnamed.TrackUtil;
import unnamed.UriUtils;
import com.alibaba.android.rimet.R;

public class LanNetSettingFragment extends BaseFragment {

    public static LanNetSettingFragment newInstance() {
        return new LanNetSettingFragment();
    }
    /**
     * Progress steps still to show. startCreatingProgress sets it to progressMessages.length, and
     * each run of progressRunnable lowers it by one.
     */
    int remainingSteps;
    /**
     * Total length of the creating animation in seconds. onCreate reads it from the data source
     * and falls back to 30 when the value is zero or negative.
     */
    private int totalDuration;
    AlertDialog ssidExistDialog;
    CommonDialog netScopeDialog;
    /**
     * True only when refreshView finds no cached bind config for the group. While the config is
     * still loading, a tap on the scope row shows the already-set dialog instead of the contact
     * chooser.
     */
    boolean scopeSetDone;
    private ScrollView scrollView;
    private View bindGroupLayout;
    private TextView bindGroupText;
    private TextView groupNameText;
    private View netScopeLayout;
    private TextView netScopeText;
    private View staAuthLayout;
    private ToggleButton staAuthToggle;
    private View step1TipsLayout;
    private TextView step1TipsTitle;
    private TextView step1TipsContent;
    private View setWifiLayout;
    private TextView setWifiText;
    private TextView wifiNameText;
    private View netTypeLayout;
    private View setWifiCover;
    TextView confirmButton;
    private View confirmCover;
    private boolean hasCorp;
    private boolean wifiSet;
    private boolean scopeSet;
    /**
     * Set to true when the group already has a Wi-Fi name, either from a bound config or from
     * locally stored corp SSIDs. Nothing in this class sets it back to false. Once true, the name
     * and scope rows only show explanation dialogs.
     */
    boolean ssidExists;
    CommonDialog progressDialog;
    String[] progressMessages;
    /**
     * Number of confirm taps so far. Tracking events receive the value before the tap's own
     * increment, so the first tap reports 0.
     */
    int createAttempts = 0;
    /**
     * guideImages, progressTrackKeys and progressMessages are read with the same index in
     * progressRunnable, so all three must keep the same length and order.
     */
    private int[] guideImages = {R.drawable.device_alpha_config_guide_1,
            R.drawable.device_alpha_config_guide_2, R.drawable.device_alpha_config_guide_3};
    private String[] progressTrackKeys = {"bind-create-bind", "bind-create-sync", "bind-create-restart"};
    // Shows the creating steps one after another, then opens the result page.
    Runnable progressRunnable = new Runnable() {
        @Override
        public final void run() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // Skipping the work when the activity is gone also stops the chain, because no further
            // post is made.
            if (AppUtils.isActivityValid(LanNetSettingFragment.this.getActivity())) {
                if (LanNetSettingFragment.this.remainingSteps > 0) {
                    // The index counts up as remainingSteps counts down. With 3 messages,
                    // remainingSteps 3, 2 and 1 give the indexes 0, 1 and 2.
                    int index = LanNetSettingFragment.this.progressMessages.length
                            - LanNetSettingFragment.this.remainingSteps;
                    LanNetSettingFragment.this.showProgressStep(LanNetSettingFragment.this.progressMessages[index],
                            LanNetSettingFragment.this.guideImages[index]);
                    // The delay uses integer division. A duration of 30 gives 10 * 1000 = 10000 ms
                    // per step, 31 gives 10000 ms as well, and any duration below 3 gives 0 ms.
                    // The run after the last step waits the same delay and then takes the else
                    // branch.
                    MainHandler.getHandler().postDelayed(LanNetSettingFragment.this.progressRunnable,
                            LanNetSettingFragment.this.totalDuration / 3 * 1000);
                    LanNetSettingFragment.this.remainingSteps--;
                    LanNetSettingFragment.this.trackClick(LanNetSettingFragment.this.progressTrackKeys[index], true);
                } else {
                    LanNetSettingFragment.this.navToResultPage();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onDestroy();
        // progressDialog is set to null here, so startCreatingProgress and showProgressStep must
        // not be reached after destruction. Removing the callbacks next keeps a pending
        // progressRunnable from running.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        MainHandler.getHandler().removeCallbacks(this.progressRunnable);
        if (this.ssidExistDialog != null) {
            this.ssidExistDialog.dismiss();
            this.ssidExistDialog = null;
        }
        if (this.netScopeDialog != null) {
            this.netScopeDialog.dismiss();
            this.netScopeDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment rebuilds the screen, for example after the contact chooser
        // or the Wi-Fi name page closes, so their results become visible.
        refreshView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onActivityCreated(savedInstanceState);
        this.scrollView = (ScrollView) findView(R.id.view_root);
        this.bindGroupLayout = findView(R.id.layout_bind_group);
        this.bindGroupText = (TextView) findView(R.id.tv_bind_group);
        this.groupNameText = (TextView) findView(R.id.tv_group_name);
        this.setWifiLayout = findView(R.id.layout_set_wifi);
        this.setWifiText = (TextView) findView(R.id.tv_set_wifi);
        this.wifiNameText = (TextView) findView(R.id.tv_wifi_name);
        this.netTypeLayout = findView(R.id.layout_net_type);
        this.setWifiCover = findView(R.id.view_set_wifi_cover);
        this.netScopeLayout = findView(R.id.layout_set_net_scope);
        this.netScopeText = (TextView) findView(R.id.tv_net_scope);
        this.staAuthLayout = findView(R.id.layout_sta_auth);
        this.staAuthToggle = (ToggleButton) findView(R.id.sta_auth_toggle);
        this.step1TipsLayout = findView(R.id.layout_step_1_tips);
        this.step1TipsTitle = (TextView) findView(R.id.tv_step_1_tips_title);
        this.step1TipsContent = (TextView) findView(R.id.tv_step_1_tips_content);
        this.confirmButton = (TextView) findView(R.id.tv_confirm);
        this.confirmCover = findView(R.id.view_confirm_cover);
        // The row and the separate text both lead to selectOrg. The flag only picks the tracking
        // key: update for the row, first selection for the text.
        this.bindGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                LanNetSettingFragment.this.selectOrg(false);
            }
        });
        this.bindGroupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                LanNetSettingFragment.this.selectOrg(true);
            }
        });
        this.setWifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                LanNetSettingFragment.this.setWifiName(false);
            }
        });
        this.setWifiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                LanNetSettingFragment.this.setWifiName(true);
            }
        });
        this.netTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                LanNetSettingFragment.this.trackClick("button-text", true);
                // Opens a help page in the common web view, titled with the Wi-Fi type string.
                // Nothing here writes to the data source.
                WebViewInterface.getInstance().openUrl(LanNetSettingFragment.this.getActivity(),
                        "https://help.example/markets/networkhelp?wh_ttid=phone",
                        LanNetSettingFragment.this.getString(R.string.dt_alpha_setting_wifi_type), false, false);
            }
        });
        this.netScopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                LanNetSettingFragment.this.trackClick("button-select-person", true);
                // The chooser is offered only while no SSID exists and the scope is not marked
                // done. Otherwise the already-configured dialog is shown, and its button only
                // records a click.
                if (!LanNetSettingFragment.this.ssidExists && !LanNetSettingFragment.this.scopeSetDone) {
                    // The preference defaults to true, so the guide dialog appears on the first
                    // tap on this device only. The flag is cleared as soon as the dialog is shown,
                    // not when its button is pressed, so closing the dialog makes later taps go
                    // straight to the chooser.
                    boolean firstSetNetScope = PreferenceStore.getBoolean("firstSetNetScope", true);
                    if (firstSetNetScope) {
                        LanNetSettingFragment.this.trackClick("bind-guide-pop", true);
                        LanNetSettingFragment.this.showNetScopeDialog(true, v, new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                LanNetSettingFragment.this.trackClick("button-guide-pop", true);
                                LanNetSettingFragment.this.chooseContact(v);
                            }
                        });
                        PreferenceStore.putBoolean("firstSetNetScope", false);
                    } else {
                        LanNetSettingFragment.this.chooseContact(v);
                    }
                } else {
                    LanNetSettingFragment.this.trackClick("bind-already-config", true);
                    LanNetSettingFragment.this.showNetScopeDialog(false, v, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            LanNetSettingFragment.this.trackClick("button-already-config", true);
                        }
                    });
                }
            }
        });
        this.staAuthToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The new value is the inverse of the state stored in the data source, not of the
                // toggle's checked state. The tips texts change only on the next refreshView.
                BindContract.DataSource dataSource = LanNetSettingFragment.this.getDataSource();
                if (dataSource != null) {
                    GroupData group = dataSource.getGroup();
                    if (group != null) {
                        dataSource.setStaAuthOn(group.orgId, !dataSource.isStaAuthOn(group.orgId));
                    }
                }
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The tracked attempt count is read before the increment at the end of this
                // handler.
                LanNetSettingFragment.this.trackRetryWithBind("button-create-network",
                        LanNetSettingFragment.this.createAttempts, LanNetSettingFragment.this.ssidExists);
                // The button stays disabled until the status listener reports back, which blocks a
                // second create request while one is pending.
                LanNetSettingFragment.this.confirmButton.setEnabled(false);
                LanNetSettingFragment.this.addResultListener(new DeviceSetupNavigator.StatusListener() {
                    @Override
                    public final void onStatus(boolean success, String msg) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // The button is re-enabled only while the activity is still valid. A
                        // result that arrives after the activity is gone changes nothing on
                        // screen.
                        if (AppUtils.isActivityValid(LanNetSettingFragment.this.getActivity())) {
                            if (!TextUtils.isEmpty(msg)) {
                                AppUtils.showToast(msg);
                            }
                            LanNetSettingFragment.this.confirmButton.setEnabled(true);
                            if (success) {
                                LanNetSettingFragment.this.trackRetryWithBind("bind-create-suc",
                                        LanNetSettingFragment.this.createAttempts, LanNetSettingFragment.this.ssidExists);
                                // Only the QR code presenter with a result page that is not
                                // skipped goes straight to the result page. Every other success
                                // plays the progress dialog, which itself ends in navToResultPage.
                                if (LanNetSettingFragment.this.getPresenter() instanceof AlphaQrcodeBindPresenter
                                        && LanNetSettingFragment.this.shouldOpenResultPage()) {
                                    LanNetSettingFragment.this.navToResultPage();
                                } else {
                                    LanNetSettingFragment.this.startCreatingProgress();
                                }
                            } else {
                                LanNetSettingFragment.this.trackRetryWithFailReasonAndBind("bind-create-fail",
                                        LanNetSettingFragment.this.createAttempts, LanNetSettingFragment.this.ssidExists);
                            }
                        }
                    }
                });
                // Runs right after the listener is registered, not when the result arrives. A slow
                // result therefore reports the already increased count.
                LanNetSettingFragment.this.createAttempts = LanNetSettingFragment.this.createAttempts + 1;
            }
        });
    }

    /**
     * Opens the contact chooser limited to the current group's organization, preselected with the
     * earlier choice. The stored result is read back in refreshView to build the scope text.
     */
    private void chooseContact(View view) {
        BindContract.DataSource dataSource = getDataSource();
        if (dataSource != null) {
            GroupData data = dataSource.getGroup();
            if (data != null) {
                // Step 1 and the current scroll position are stored first, so refreshView can
                // scroll back near the scope row after the chooser closes.
                saveStep(1);
                long orgId = data.orgId;
                List<UserIdentityObject> selectedUsers = null;
                UserDeptIds selectContactResult = dataSource.getSelectContactResult(orgId);
                List<OrgDeptObject> selectedDepts;
                if (selectContactResult != null) {
                    selectedUsers = selectContactResult.userIdentities;
                    selectedDepts = selectContactResult.orgDepts;
                } else {
                    // deptId -1 stands for the whole organization
                    selectedDepts = new ArrayList<>();
                    OrgDeptObject wholeOrg = new OrgDeptObject();
                    wholeOrg.deptId = -1L;
                    wholeOrg.orgId = orgId;
                    selectedDepts.add(wholeOrg);
                }
                ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
                builder.setChooseMode(0);
                builder.setMinCount(0);
                // A minimum of 0 lets the user confirm with nothing selected, and a maximum of -1
                // is passed as the selection limit.
                builder.setMaxCount(-1);
                builder.setTitle(getString(R.string.dt_alpha_set_authorization_range_choose_title));
                builder.setSource("source_choose_contact");
                builder.setOrgId(orgId);
                builder.setCurrentOrgId(orgId);
                builder.setShowExternal(false);
                builder.setShowFriend(false);
                builder.setShowGroup(false);
                builder.setShowMobileContact(false);
                builder.setShowDept(true);
                builder.setSingleChoice(false);
                builder.setCanChooseDept(true);
                builder.setFromType(0);
                FilterObject filter = new FilterObject();
                filter.appId = "sys.root";
                filter.nodeType = 2;
                builder.setFilter(filter);
                if (selectedUsers != null && !selectedUsers.isEmpty()) {
                    builder.setSelectedUsers((ArrayList) selectedUsers);
                }
                // The current user is listed as unselectable, so the chooser cannot select that
                // account.
                List<UserIdentityObject> unselectableUsers = new ArrayList<>();
                UserIdentityObject self = new UserIdentityObject();
                self.uid = UserAccountManager.getInstance().getCurrentUid();
                unselectableUsers.add(self);
                builder.setUnselectableUsers((ArrayList) unselectableUsers);
                if (selectedDepts != null && !selectedDepts.isEmpty()) {
                    builder.setSelectedDepts((ArrayList) selectedDepts);
                }
                ContactInterface.getInstance().chooseContact(getActivity(), builder.request);
            }
        }
    }

    /**
     * Only updates the open progress dialog. It relies on progressDialog having been created in
     * onCreate.
     */
    private void showProgressStep(String message, int image) {
        this.progressDialog.setMessage(message);
        this.progressDialog.setImage(image);
    }

    /**
     * Stores step 1 with the scroll position, then returns to the unbound view, where the
     * organization can be chosen again.
     */
    private void selectOrg(boolean firstTime) {
        trackClick(firstTime ? "button-select-org" : "button-update-org", false);
        saveStep(1);
        showUnbindView();
    }

    /**
     * The dialog is built again whenever it is not showing. Title, message, button text and
     * listener all come from the current call's firstTime and listener.
     */
    private void showNetScopeDialog(boolean firstTime, final View view, final View.OnClickListener listener) {
        // An open dialog is left as it is. A second call while it shows neither rebuilds it nor
        // swaps its listener.
        if (this.netScopeDialog == null || !this.netScopeDialog.isShowing()) {
            this.netScopeDialog = new CommonDialog(getActivity());
            this.netScopeDialog.title = getString(firstTime ? R.string.dt_alpha_set_authorization_range_dialogue_title
                    : R.string.dt_alpha_set_authorization_range_dialogue_alreadyset_title);
            this.netScopeDialog.setMessage(getString(firstTime
                    ? R.string.dt_alpha_set_authorization_range_dialogue_content
                    : R.string.dt_alpha_set_authorization_range_dialogue_alreadyset_content));
            this.netScopeDialog.setImage(R.drawable.device_alpha_net_scope_update);
            this.netScopeDialog.showCloseIcon = true;
            CommonDialog dialog = this.netScopeDialog;
            int buttonTextId = firstTime ? R.string.dt_alpha_set_authorization_range_dialogue_button
                    : R.string.dt_alpha_set_authorization_range_dialogue_alreadyset_button_known;
            View.OnClickListener buttonListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // The listener receives the view that opened the dialog, not the dialog's
                    // button, so chooseContact gets the scope row. A null listener or view skips
                    // this call, and the click is still recorded.
                    if (listener != null && view != null) {
                        listener.onClick(view);
                    }
                    LanNetSettingFragment.this.trackClick("button-guide-pop", true);
                }
            };
            dialog.buttonText = dialog.context.getString(buttonTextId);
            dialog.buttonListener = buttonListener;
        }
        if (!this.netScopeDialog.isShowing()) {
            this.netScopeDialog.show();
        }
    }

    /**
     * With an existing SSID the name cannot be changed, and an explanation dialog opens instead.
     * Otherwise step 2 is stored with the scroll position and the bind view shows the Wi-Fi name
     * page.
     */
    private void setWifiName(boolean firstTime) {
        if (this.ssidExists) {
            trackClick("button-update-netname", true);
            trackClick("bind-already-set-name", true);
            // The alert is built once and reused on later taps. onDestroy dismisses it and clears
            // the field.
            if (this.ssidExistDialog == null) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.dt_alpha_ssid_exist_alert));
                builder.setPositiveButton(getString(R.string.dt_alpha_i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        LanNetSettingFragment.this.trackClick("button-already-set-name", true);
                    }
                });
                this.ssidExistDialog = builder.create();
            }
            if (!this.ssidExistDialog.isShowing()) {
                this.ssidExistDialog.show();
            }
        } else {
            trackClick(firstTime ? "button-set-netname" : "button-update-netname", false);
            saveStep(2);
            BindContract.View2 bindView = super.getBindView();
            if (bindView != null) {
                bindView.showLanWifiName();
            }
        }
    }

    /**
     * Opens the result page in a web view when the data source supplies a URL, then finishes the
     * activity in every case, even when there is no data source or no URL.
     */
    private void navToResultPage() {
        if (getDataSource() != null) {
            String url = getDataSource().getResultPageUrl();
            if (!TextUtils.isEmpty(url)) {
                BindContract.DataSource dataSource = getDataSource();
                // An empty or missing scene type falls back to "common".
                String scene = dataSource != null && !TextUtils.isEmpty(dataSource.getSceneType())
                        ? dataSource.getSceneType() : "common";
                // The appended tracking value is the page's spm counter, ".1.", the button key,
                // the SSID flag and the scene, each joined with a dot. An existing SSID with an
                // empty scene type gives "<spm>.1.button-create-network.1.common".
                String targetUrl = UriUtils.appendSpmParam(url, AppStringUtils.concat(getPageSpmCnt(), ".1.",
                        "button-create-network", ".", this.ssidExists ? "1" : "0", ".", scene));
                AlphaLogger.logMessage("LanNetSettingFragment", AppStringUtils.concat("url:", url, ", targetUrl: ", targetUrl));
                Bundle bundle = new Bundle();
                bundle.putString("url", targetUrl);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(getActivity(), bundle);
            }
        }
        finishActivity();
    }

    /**
     * True only when a data source exists and does not ask to skip the result page.
     */
    private boolean shouldOpenResultPage() {
        return getDataSource() != null && !getDataSource().isResultPageSkipped();
    }

    private void startCreatingProgress() {
        // Only an idle dialog starts the sequence, so a second success while it runs does not post
        // a second chain. The first step is posted without delay.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
            this.remainingSteps = this.progressMessages.length;
            MainHandler.getHandler().post(this.progressRunnable);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.device_lan_net_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        // The progress dialog is created once per fragment. It cannot be cancelled by back or by
        // touching outside, and it has no button, so it closes only when the activity finishes or
        // the fragment is destroyed.
        this.progressDialog = new CommonDialog(getActivity());
        this.progressDialog.showLoading = true;
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.hideButton = true;
        this.progressDialog.title = getString(R.string.dt_alpha_network_creating);
        // Three step messages, in the same order as guideImages and progressTrackKeys.
        this.progressMessages = new String[]{getString(R.string.dt_alpha_bind_team_from_mesh),
                getString(R.string.dt_alpha_syn_network_config_ongoing),
                getString(R.string.dt_alpha_restart_wifi_ongoing)};
        if (getDataSource() != null) {
            this.totalDuration = getDataSource().getCreateDuration();
        }
        if (this.totalDuration <= 0) {
            this.totalDuration = 30;
        }
    }

    @Override
    public final void handleBack() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Only an AlphaBaseBindPresenter resets the bind view on back. The click is recorded for
        // every presenter.
        if (getPresenter() instanceof AlphaBaseBindPresenter) {
            resetBindView();
        }
        trackClick("button-back", false);
    }

    /**
     * Does nothing for a null config. Otherwise it commits either the set event or the unset
     * event, depending on hasBinded, and then always the bind event, all with the same orgId and
     * bind arguments.
     */
    private static void logBindScope(long orgId, OrgApBindConfig config) {
        if (config != null) {
            Map<String, String> args = new HashMap<>();
            args.put("orgId", String.valueOf(orgId));
            args.put("bind", String.valueOf(config.hasBinded));
            if (config.hasBinded) {
                TrackUtil.commitEvent("LanNetSettingFragment", "alpha_bind_scope_set", args);
            } else {
                TrackUtil.commitEvent("LanNetSettingFragment", "alpha_bind_scope_unset", args);
            }
            TrackUtil.commitEvent("LanNetSettingFragment", "alpha_bind_scope_bind", args);
        }
    }

    /**
     * Rebuilds the screen from the data source: organization, scope row, station authorization,
     * Wi-Fi name, the enabled state of the rows and the confirm button, and finally the delayed
     * scroll. It is called again from the bind config callback, so it must be able to run many
     * times in a row.
     */
    final void refreshView() {
        // An AlphaBaseBindPresenter that reports itself unavailable closes the screen, and nothing
        // else is updated.
        if (getPresenter() instanceof AlphaBaseBindPresenter
                && !((AlphaBaseBindPresenter) getPresenter()).isAvailable()) {
            finishActivity();
        } else {
            final BindContract.DataSource dataSource = getDataSource();
            if (dataSource != null) {
                // A group counts as an organization only when its corpId is not empty. hasCorp is
                // only ever set to true, so it keeps that value across refreshes.
                if (dataSource.getGroup() != null && !TextUtils.isEmpty(dataSource.getGroup().corpId)) {
                    this.hasCorp = true;
                    this.groupNameText.setText(dataSource.getGroup().orgName);
                    final BindContract.DataSource groupSource = getDataSource();
                    if (groupSource != null) {
                        GroupData data = groupSource.getGroup();
                        if (data != null) {
                            final long orgId = data.orgId;
                            OrgApBindConfig config = groupSource.getBindConfig(orgId);
                            // Cleared on each refresh and set again below only when no config is
                            // cached yet.
                            this.scopeSetDone = false;
                            BindContract.DataSource scopeSource = getDataSource();
                            if (scopeSource != null) {
                                if (scopeSource.getGroup() != null) {
                                    // A cached config decides the scope text and whether the
                                    // station authorization row and its tips appear. Without one,
                                    // the row reads as done and those views stay hidden until the
                                    // remote query finishes.
                                    if (config != null) {
                                        if (config.hasBinded) {
                                            this.netScopeText.setText(config.connectWifiScopeText);
                                        } else {
                                            this.netScopeText.setText(
                                                    getString(R.string.dt_alpha_set_authorization_range_staff_quantity));
                                        }
                                        if (config.stationAuthorizedAllowed) {
                                            this.staAuthLayout.setVisibility(View.VISIBLE);
                                            this.step1TipsLayout.setVisibility(View.VISIBLE);
                                            updateStaAuthViews(config.stationAuthorizedOn);
                                        } else {
                                            this.staAuthLayout.setVisibility(View.GONE);
                                            this.step1TipsLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        this.scopeSetDone = true;
                                        this.netScopeText.setText(getString(R.string.dt_alpha_setting_done));
                                        this.staAuthLayout.setVisibility(View.GONE);
                                        this.step1TipsLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    this.netScopeText.setText(
                                            getString(R.string.dt_alpha_set_authorization_range_staff_quantity));
                                    this.staAuthLayout.setVisibility(View.GONE);
                                    this.step1TipsLayout.setVisibility(View.GONE);
                                }
                            }
                            // With no cached config a remote query starts. Its callback stores the
                            // result in the data source and calls refreshView again, which then
                            // takes the cached branch and logs the scope. Errors are only logged.
                            if (config == null) {
                                AsyncCallback callback = new AsyncCallback() {
                                    @Override
                                    public final void onDataReceived(Object result) {
                                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                        OrgApBindConfig bindConfig = (OrgApBindConfig) result;
                                        groupSource.setBindConfig(orgId, bindConfig);
                                        LanNetSettingFragment.this.refreshView();
                                        logBindScope(orgId, bindConfig);
                                    }

                                    @Override
                                    public final void onProgress(Object progress, int percent) {}

                                    @Override
                                    public final void onException(String code, String reason) {
                                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                        AlphaLogger.logMessage("LanNetSettingFragment", CommonUtils.getAppendString(
                                                "queryOrgApBindConfig exp code = ", code, ", reason = ", reason));
                                    }
                                };
                                String deviceSn = getPresenter() instanceof AlphaBaseBindPresenter
                                        ? ((AlphaBaseBindPresenter) getPresenter()).getDeviceSn() : null;
                                ApDeviceService apDeviceService = ApDeviceService.getInstance();
                                int deviceSource = groupSource.getDevServId();
                                // The callback is wrapped in a proxy made with the current
                                // activity before it is passed to the service listener.
                                AsyncCallback proxyCallback = CallbackProxyFactory.create(callback, AsyncCallback.class,
                                        getActivity());
                                AlphaLogger.logMessage("ApDeviceService", "queryOrgApBindConfig");
                                // An orgId of zero or below is only logged, and no query is sent.
                                // If the service cannot be found, no query is sent either, so the
                                // screen keeps its loading state.
                                if (orgId <= 0L) {
                                    AlphaLogger.logMessage("ApDeviceService", "queryOrgApBindConfig orgId <= 0");
                                } else {
                                    ApDeviceIService service = ServiceLocator.getService(ApDeviceIService.class);
                                    if (service != null) {
                                        service.queryOrgApBindConfigV2(orgId, deviceSource, deviceSn,
                                                new OrgApBindConfigListener(apDeviceService, proxyCallback));
                                    }
                                }
                            } else {
                                logBindScope(orgId, config);
                            }
                        }
                    }
                }
                // The SSID of a bound config wins. Otherwise the first non-empty entry stored
                // locally for the group's corpId is used. Without a corp, neither source is
                // checked.
                String wifiNameBefore = "";
                if (this.hasCorp) {
                    OrgApBindConfig config = dataSource.getBindConfig(dataSource.getGroup().orgId);
                    if (config != null && config.hasBinded && !TextUtils.isEmpty(config.ssid)) {
                        this.ssidExists = true;
                        wifiNameBefore = config.ssid;
                    } else {
                        Map<String, List<String>> corpSsidsMap = AlphaStorage.getInstance().getCorpSsids();
                        if (corpSsidsMap != null && dataSource.getGroup() != null) {
                            List<String> ssids = corpSsidsMap.get(dataSource.getGroup().corpId);
                            if (ssids != null && !ssids.isEmpty() && !TextUtils.isEmpty(ssids.get(0))) {
                                this.ssidExists = true;
                                wifiNameBefore = ssids.get(0);
                                StatisticsHelper.getInstance().ctrlClicked("LanNetSettingFragment", "alpha_ssid_exist", null);
                            }
                        }
                    }
                }
                // The data source gets the existing name, or null when there is none, so other
                // steps can tell whether the name is fixed.
                dataSource.setExistingSsid(this.ssidExists ? wifiNameBefore : null);
                if (this.ssidExists) {
                    this.wifiSet = true;
                    this.wifiNameText.setText(wifiNameBefore);
                    // With an existing SSID, both the Wi-Fi name and the scope count as set, and
                    // the station authorization toggle is locked.
                    this.staAuthToggle.setEnabled(false);
                    this.scopeSet = true;
                } else {
                    // Without an existing SSID, a name entered earlier marks the Wi-Fi step as
                    // set, and the scope text is built from the stored contact choice.
                    if (!TextUtils.isEmpty(dataSource.getSsid())) {
                        this.wifiSet = true;
                        this.wifiNameText.setText(dataSource.getSsid());
                    }
                    GroupData groupData = dataSource.getGroup();
                    if (groupData != null) {
                        UserDeptIds selectContactResult = dataSource.getSelectContactResult(groupData.orgId);
                        if (selectContactResult != null) {
                            this.scopeSet = true;
                            if (selectContactResult != null) {
                                List<OrgDeptObject> depts = selectContactResult.orgDepts;
                                // Member counts of all chosen departments are added up. An entry
                                // with deptId -1 marks a whole-organization choice and shows that
                                // sum alone.
                                if (depts != null && !depts.isEmpty()) {
                                    int memberCount = 0;
                                    boolean wholeOrgSelected = false;
                                    for (OrgDeptObject dept : depts) {
                                        if (dept != null) {
                                            memberCount += dept.memberCount;
                                            if (dept.deptId == -1L) {
                                                wholeOrgSelected = true;
                                            }
                                        }
                                    }
                                    if (wholeOrgSelected) {
                                        this.netScopeText.setText(getString(R.string.and_alpha_select_whole_contact,
                                                String.valueOf(memberCount)));
                                    } else {
                                        // Without the whole organization, the chosen users are
                                        // added to the department sum. Departments A with 5
                                        // members and B with 3, plus 2 users, give 10, shown with
                                        // A's name in the text for several departments.
                                        List<UserIdentityObject> users = selectContactResult.userIdentities;
                                        if (users != null && !users.isEmpty()) {
                                            memberCount += users.size();
                                        }
                                        OrgDeptObject firstDept = depts.get(0);
                                        String deptName;
                                        if (firstDept != null) {
                                            deptName = firstDept.deptName;
                                        } else {
                                            deptName = "";
                                        }
                                        if (depts.size() == 1) {
                                            this.netScopeText.setText(getString(
                                                    R.string.and_alpha_select_only_one_department, deptName,
                                                    String.valueOf(memberCount)));
                                        } else {
                                            this.netScopeText.setText(getString(
                                                    R.string.and_alpha_select_not_only_one_department, deptName,
                                                    String.valueOf(memberCount)));
                                        }
                                    }
                                } else {
                                    // With no departments, the text names the first user's nick
                                    // and the number of chosen users, using the single or the
                                    // several form.
                                    List<UserIdentityObject> users = selectContactResult.userIdentities;
                                    if (users != null && !users.isEmpty()) {
                                        UserIdentityObject firstUser = users.get(0);
                                        String nick;
                                        if (firstUser != null) {
                                            nick = firstUser.nick;
                                        } else {
                                            nick = "";
                                        }
                                        if (users.size() == 1) {
                                            this.netScopeText.setText(getString(
                                                    R.string.and_alpha_select_only_one_employee, nick,
                                                    String.valueOf(users.size())));
                                        } else {
                                            this.netScopeText.setText(getString(
                                                    R.string.and_alpha_select_not_only_one_employee, nick,
                                                    String.valueOf(users.size())));
                                        }
                                    }
                                }
                            }
                        }
                        // The toggle and tips follow the stored station authorization state for
                        // the group, whether or not a contact choice exists.
                        boolean staAuthOn = dataSource.isStaAuthOn(groupData.orgId);
                        updateStaAuthViews(staAuthOn);
                    }
                }
                // Without a corp, the Wi-Fi and network type rows are disabled, and the
                // organization views keep their current visibility.
                if (this.hasCorp) {
                    this.setWifiCover.setVisibility(View.GONE);
                    this.setWifiLayout.setEnabled(true);
                    this.netTypeLayout.setEnabled(true);
                    this.bindGroupLayout.setVisibility(View.VISIBLE);
                    this.bindGroupText.setVisibility(View.GONE);
                    this.netScopeLayout.setVisibility(View.VISIBLE);
                } else {
                    this.setWifiLayout.setEnabled(false);
                    this.netTypeLayout.setEnabled(false);
                }
                // The confirm button is enabled only when a Wi-Fi name is known, either an
                // existing one or one entered earlier.
                if (this.wifiSet) {
                    this.confirmCover.setVisibility(View.GONE);
                    this.confirmButton.setEnabled(true);
                    this.setWifiLayout.setVisibility(View.VISIBLE);
                    this.setWifiText.setVisibility(View.GONE);
                } else {
                    this.confirmButton.setEnabled(false);
                }
                // The scroll runs 500 ms after the refresh. It adds an offset in pixels to the
                // saved position, based on the last stored step: step 1 adds 600 when a corp is
                // set, and step 2 adds 1200 when Wi-Fi is set. A saved position of 200 with step 2
                // and Wi-Fi set scrolls to 1400.
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        if (AppUtils.isActivityValid(LanNetSettingFragment.this.getActivity())) {
                            int scrollY = dataSource.getLastScrollY();
                            int action = dataSource.getLastAction();
                            switch (action) {
                                case 1:
                                    if (LanNetSettingFragment.this.hasCorp) {
                                        scrollY += 600;
                                    }
                                    break;
                                case 2:
                                    if (LanNetSettingFragment.this.wifiSet) {
                                        scrollY += 1200;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            LanNetSettingFragment.this.scrollView.smoothScrollTo(0, scrollY);
                        }
                    }
                }, 500L);
            }
        }
    }

    /**
     * Sets the toggle and the step 1 tips together. When the state is off, the tips show only the
     * off title, and the content is cleared.
     */
    private void updateStaAuthViews(boolean staAuthOn) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (staAuthOn) {
            this.staAuthToggle.setChecked(true);
            this.step1TipsTitle.setText(R.string.dt_alpha_set_authorization_on_title);
            this.step1TipsContent.setText(R.string.dt_alpha_set_authorization_on_content);
            return;
        }
        this.staAuthToggle.setChecked(false);
        this.step1TipsTitle.setText(R.string.dt_alpha_set_authorization_off_tips);
        this.step1TipsContent.setText(null);
    }

    /**
     * Stores which step the user is leaving for, together with the current scroll position, for
     * the delayed scroll in refreshView. It does nothing without a data source.
     */
    final void saveStep(int targetView) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        BindContract.DataSource dataSource = getDataSource();
        if (dataSource != null) {
            dataSource.saveScrollState(targetView, this.scrollView.getScrollY());
        }
    }

    /**
     * Returns a new fragment in the same way as newInstance.
     */
    public static LanNetSettingFragment getBindActivity() {
        return new LanNetSettingFragment();
    }

    @Override
    protected final String getPageName() {
        return "Page_SD_config_network";
    }

    @Override
    protected final String getPageSpmCnt() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return AppStringUtils.concat("SPM_A_PLACEHOLDER", ".", "SPM_B_PLACEHOLDER");
    }

    /**
     * Page tracking arguments with the device type, device service id and access type. Without a
     * data source the map is empty.
     */
    @Override
    protected final Map<String, String> getPageArgs() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> args = new HashMap<>();
        if (getDataSource() != null) {
            args.put("sd-dt", String.valueOf(getDataSource().getDeviceType()));
            args.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            args.put("sd-at", getDataSource().getAccessType());
        }
        return args;
    }
}
