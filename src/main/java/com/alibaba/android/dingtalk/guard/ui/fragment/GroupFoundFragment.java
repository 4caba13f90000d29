/*
 * Lists the groups the data source reports as available for a device and submits the chosen one by
 * connecting the device to that group's Wi-Fi. onCreate copies the groups and registers
 * bindCallback. onActivityCreated builds the list or falls back to the failure screen, and the
 * confirm buttons or a non-admin row tap start the submission. Admin groups connect directly,
 * while non-admin groups must first pass checkAndBind and are marked as needing approval.
 * selectedGroup, submitting and needApproval are shared by the row handlers, the confirm listener
 * and bindCallback; bindCallback registers a second listener for the group outcome and resets the
 * state on failure.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.android.rimet.R;
import unnamed.BindContract.DataSource;
import unnamed.DeviceSetupNavigator;
import unnamed.AppUtils;
import unnamed.TrackUtil;
import unnamed.AppStringUtils;
import unnamed.IconFontDrawable;
import unnamed.ResourceUtils;

public class GroupFoundFragment extends BaseBleFragment {

    /**
     * Copy of the data source's available groups, taken in onCreate; it stays empty when the
     * source or its list is null.
     */
    private List<GroupData> groupDataList = new ArrayList<>();
    private TextView countText;
    private ListView listView;
    private TextView extConfirmButton;
    private TextView confirmButton;
    private View manualAssociateLayout;
    private GroupAdapter adapter;
    /**
     * Group the confirm buttons submit; the checkbox state is found by comparing corpId with it.
     */
    private GroupData selectedGroup;
    /**
     * Set when a submission starts: true on the non-admin route through checkAndBind, false for
     * admins. bindCallback reads it to choose the follow-up listener.
     */
    private boolean needApproval;
    /**
     * Set when the confirm click starts a submission, so repeated taps are ignored; cleared when a
     * submission ends or cannot start.
     */
    private boolean submitting;

    public static GroupFoundFragment newInstance() {
        Bundle args = new Bundle();
        GroupFoundFragment fragment = new GroupFoundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.device_group_found_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null data source or a null list leaves groupDataList empty, which later leads to the
        // failure screen.
        if (getDataSource() != null) {
            List<GroupData> groupFoundList = getDataSource().getAvailableGroups();
            if (groupFoundList != null) {
                groupDataList.addAll(groupFoundList);
            }
        }

        // bindCallback stays registered from creation until onDestroy removes it, so connect
        // results are handled for the fragment's whole life.
        addConnectResultListener((DeviceSetupNavigator.BaseListener) bindCallback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no groups the fragment goes straight to the failure screen and returns before any
        // view is looked up, so the buttons and adapter stay null.
        if (groupDataList == null || groupDataList.isEmpty()) {
            showBindFailure();
            return;
        }

        countText = (TextView) findView(R.id.tv_group_count);
        listView = (ListView) findView(R.id.list_view);
        extConfirmButton = (TextView) findView(R.id.tv_confirm_ext);
        confirmButton = (TextView) findView(R.id.tv_confirm);
        manualAssociateLayout = findView(R.id.layout_manual_associate);

        // Inserts the group count, wrapped in a blue font tag, into the localised text; with 3
        // groups the number 3 shows in blue.
        countText.setText(Html.fromHtml(String.format(ResourceUtils.getString(R.string.and_device_group_found_count),
                CommonUtils.getAppendString("<font color='#3296fa'>", groupDataList.size(), "</font>"))));

        adapter = new GroupAdapter();
        listView.setAdapter(adapter);

        // With exactly one group, the extended button replaces the standard one, both start
        // enabled and that group is preselected, so the user can submit without choosing.
        boolean singleGroup = groupDataList != null && groupDataList.size() == 1;
        confirmButton.setVisibility(singleGroup ? View.GONE : View.VISIBLE);
        extConfirmButton.setVisibility(singleGroup ? View.VISIBLE : View.GONE);

        confirmButton.setOnClickListener(clickListener);

        extConfirmButton.setOnClickListener(clickListener);

        // Manual association drops any selection and goes to the same failure screen used when no
        // group is found.
        manualAssociateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                trackClick("button-wifi-manual", false);
                setSelectedGroup(null);
                showBindFailure();
            }
        });

        setButtonsEnabled(groupDataList != null && groupDataList.size() == 1);

        if (singleGroup) {
            selectedGroup = groupDataList.get(0);
        }
    }

    @Override
    public final void handleBack() {
        trackClick("button-cancel", false);
        super.handleBack();
    }

    @Override
    protected final String getPageSpmCnt() {
        // Page spm id; it is also the prefix of the spm url stored on the data source before
        // connecting.
        return AppStringUtils.concat(new String[]{"a2q1b", ".", "12362632"});
    }

    @Override
    protected final String getPageName() {
        return "Page_SD_onekey_wifi";
    }

    /**
     * Tracking arguments for the page; the map is empty when there is no data source.
     */
    @Override
    protected final Map<String, String> getPageArgs() {
        Map<String, String> property = new HashMap<>();
        if (getDataSource() != null) {
            property.put("sd-dt", String.valueOf(getDataSource().getDeviceType()));
            property.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            property.put("sd-at", getDataSource().getAccessType());
        }
        return property;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeConnectResultListener((DeviceSetupNavigator.BaseListener) bindCallback);
    }

    /**
     * Both buttons always share one enabled state, whichever of them is visible.
     */
    private void setButtonsEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        extConfirmButton.setEnabled(enabled);
    }

    final class GroupAdapter extends BaseAdapter {

        /**
         * Built once per adapter from icon-font glyphs and reused for every row.
         */
        private Drawable checkedDrawable;
        private Drawable uncheckedDrawable;

        public GroupAdapter() {
            checkedDrawable = new IconFontDrawable(ResourceUtils.getString(R.string.icon_checkbox_fill), ResourceUtils.getColor(R.color.ui_common_theme_icon_bg_color));
            uncheckedDrawable = new IconFontDrawable(ResourceUtils.getString(R.string.icon_checkbox), ResourceUtils.getColor(R.color.ui_common_level1_icon_bg_color));
        }

        @Override
        public final int getCount() {
            return groupDataList == null ? 0 : groupDataList.size();
        }

        @Override
        public final Object getItem(int position) {
            return groupDataList.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(null == convertView){
                holder = new ViewHolder();

                convertView = LayoutInflater.from(getContext()).inflate(R.layout.device_item_group_found, null);

                holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.avatar);
                holder.mainOrgView = convertView.findViewById(R.id.tv_main_org);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.wifiNameView = (TextView) convertView.findViewById(R.id.tv_wifi_name);
                holder.permissionTipsView = (TextView) convertView.findViewById(R.id.tv_permission_tips);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.icon_selected);

                convertView.setTag(holder);
            } else{
                holder = (ViewHolder) convertView.getTag();
            }

            final GroupData data = groupDataList.get(position);
            if (data != null) {
                holder.avatarView.loadAvatar("", data.mediaId, null);
                holder.nameView.setText(data.orgName);
                holder.wifiNameView.setText(data.wifiName);
                holder.mainOrgView.setVisibility(data.isMainOrg ? View.VISIBLE : View.GONE);
                holder.permissionTipsView.setVisibility(data.isAdmin ? View.GONE : View.VISIBLE);
                // The checkbox follows selectedGroup by corpId, so each notifyDataSetChanged
                // redraws it correctly.
                holder.selectedIcon.setBackgroundDrawable(isGroupChecked(data) ? checkedDrawable : uncheckedDrawable);
                // With one group there is nothing to choose, so the checkbox is hidden and the
                // recycled row's click handler is cleared.
                boolean isHideSelectStatusView = groupDataList.size() == 1;
                holder.selectedIcon.setVisibility(isHideSelectStatusView ? View.GONE : View.VISIBLE);

                if (isHideSelectStatusView) {
                    convertView.setOnClickListener(null);
                } else {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            trackClick("button-org-select", false);
                            // Tapping the checked row clears the selection and disables the
                            // buttons; tapping another row selects that row instead.
                            if (isGroupChecked(data)) {
                                selectedGroup = null;
                                setButtonsEnabled(false);
                            } else {
                                selectedGroup = data;
                                // For an admin group the tap only enables the buttons; for a
                                // non-admin group it disables them and starts checkAndBind right
                                // away.
                                if (data.isAdmin) {
                                    setButtonsEnabled(true);
                                } else {
                                    trackClick("bind-no-auth", true);
                                    setButtonsEnabled(false);
                                    checkAndBind(data, new DeviceSetupNavigator.StatusListener() {
                                        @Override
                                        public final void onStatus(boolean success, String msg) {
                                            // After a successful check the group needs approval,
                                            // and its Wi-Fi credentials are trimmed and sent as in
                                            // the confirm path.
                                            if (success) {
                                                needApproval = true;
                                                String wifiName = data.wifiName;
                                                String wifiPassword = data.wifiPwd;
                                                if (!TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(wifiPassword)) {
                                                    // The name keeps at most 32 characters, so a
                                                    // 40-character name keeps its first 32; the password
                                                    // likewise keeps at most 64.
                                                    if (wifiName.length() > 32) {
                                                        wifiName = wifiName.substring(0, 32);
                                                    }

                                                    if (wifiPassword.length() > 64) {
                                                        wifiPassword = wifiPassword.substring(0, 64);
                                                    }

                                                    int dialogMsgId = R.string.dt_device_config_wifi_connecting;

                                                    if (getActivity() instanceof DingtalkBaseActivity) {
                                                        DingtalkBaseActivity dingActivity = (DingtalkBaseActivity) getActivity();
                                                        // dialogMsgId is a fixed resource id, so the generic
                                                        // loading text would be used only if it were 0.
                                                        dingActivity.showLoadingDialog(dialogMsgId == 0 ? R.string.loading : dialogMsgId);
                                                    }

                                                    DataSource dataSource = getDataSource();
                                                    if (dataSource != null) {
                                                        // Marks the data source for quick connect and logs
                                                        // the device service id, serial number and MAC
                                                        // before connecting.
                                                        dataSource.setQuickConnect(true);
                                                        Map<String, String> trackParam = new HashMap<>();
                                                        trackParam.put("devServId", String.valueOf(dataSource.getDevServId()));
                                                        trackParam.put("sn", dataSource.getSerialNumber());
                                                        trackParam.put("mac", dataSource.getMacAddress());
                                                        TrackUtil.trackEvent("GroupFoundFragment", "device_quick_connect_alpha", trackParam);
                                                    }

                                                    trackClick("button-submit", false);
                                                    if (getDataSource() != null) {
                                                        // Stores on the data source the submit button's spm
                                                        // path: the page spm followed by ".1." and
                                                        // "button-submit".
                                                        getDataSource().setSpmUrl(AppStringUtils.concat(new String[]{getPageSpmCnt(), ".1.", "button-submit"}));
                                                    }
                                                    // The result arrives later in bindCallback, which
                                                    // closes the dialog shown above.
                                                    connectWifi(wifiName, wifiPassword);
                                                } else {
                                                    // If the name or password is missing, nothing is
                                                    // sent and submitting is cleared.
                                                    submitting = false;
                                                }
                                            } else {
                                                // When the check fails, the selection is dropped and
                                                // the list redrawn, so no row stays checked.
                                                trackClick("approval-org-cancel", true);
                                                selectedGroup = null;
                                                setButtonsEnabled(false);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }
                            // Redraws all rows so that only the newly selected group shows a
                            // checked box.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Rows match by corpId, not by object identity; a selected group with a null corpId marks
         * no row as checked.
         */
        private boolean isGroupChecked(GroupData data) {
            return selectedGroup != null && selectedGroup.corpId != null
                    && selectedGroup.corpId.equals(data.corpId);
        }

        final class ViewHolder {
            public AvatarImageView avatarView;
            public View mainOrgView;
            public TextView nameView;
            public TextView wifiNameView;
            public TextView permissionTipsView;
            public ImageView selectedIcon;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The selection is read once into a final local, so the callback works on the group
            // chosen at click time even if selectedGroup changes.
            final GroupData groupData = selectedGroup;
            // With no selection, or with a submission already running, the tap does nothing.
            if (groupData == null || submitting) {
                return;
            }
            submitting = true;
            // A non-admin group must pass checkAndBind before its Wi-Fi is sent; on success the
            // steps match the admin branch, except that needApproval is true.
            if (!groupData.isAdmin) {
                checkAndBind(groupData, new DeviceSetupNavigator.StatusListener() {
                    @Override
                    public final void onStatus(boolean success, String msg) {
                        if (success) {
                            needApproval = true;
                            String wifiName = groupData.wifiName;
                            String wifiPassword = groupData.wifiPwd;
                            if (!TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(wifiPassword)) {
                                if (wifiName.length() > 32) {
                                    wifiName = wifiName.substring(0, 32);
                                }

                                if (wifiPassword.length() > 64) {
                                    wifiPassword = wifiPassword.substring(0, 64);
                                }

                                int dialogMsgId = R.string.dt_device_config_wifi_connecting;

                                if (getActivity() instanceof DingtalkBaseActivity) {
                                    DingtalkBaseActivity dingActivity = (DingtalkBaseActivity) getActivity();
                                    dingActivity.showLoadingDialog(dialogMsgId == 0 ? R.string.loading : dialogMsgId);
                                }

                                DataSource dataSource = getDataSource();
                                if (dataSource != null) {
                                    dataSource.setQuickConnect(true);
                                    Map<String, String> trackParam = new HashMap<>();
                                    trackParam.put("devServId", String.valueOf(dataSource.getDevServId()));
                                    trackParam.put("sn", dataSource.getSerialNumber());
                                    trackParam.put("mac", dataSource.getMacAddress());
                                    TrackUtil.trackEvent("GroupFoundFragment", "device_quick_connect_alpha", trackParam);
                                }

                                trackClick("button-submit", false);
                                if (getDataSource() != null) {
                                    getDataSource().setSpmUrl(AppStringUtils.concat(new String[]{getPageSpmCnt(), ".1.", "button-submit"}));
                                }
                                connectWifi(wifiName, wifiPassword);
                            } else {
                                submitting = false;
                            }
                        }
                    }
                });
                submitting = false;
            } else {
                // Admin groups skip the check and connect directly, so bindCallback later takes
                // the addResultListener route.
                needApproval = false;
                String wifiName = groupData.wifiName;
                String wifiPassword = groupData.wifiPwd;
                // The name and the password must both be non-empty; otherwise submitting is
                // cleared and nothing is sent.
                if (!TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(wifiPassword)) {
                    if (wifiName.length() > 32) {
                        wifiName = wifiName.substring(0, 32);
                    }

                    if (wifiPassword.length() > 64) {
                        wifiPassword = wifiPassword.substring(0, 64);
                    }

                    int dialogMsgId = R.string.dt_device_config_wifi_connecting;

                    if (getActivity() instanceof DingtalkBaseActivity) {
                        DingtalkBaseActivity dingActivity = (DingtalkBaseActivity) getActivity();
                        dingActivity.showLoadingDialog(dialogMsgId == 0 ? R.string.loading : dialogMsgId);
                    }

                    DataSource dataSource = getDataSource();
                    if (dataSource != null) {
                        dataSource.setQuickConnect(true);
                        Map<String, String> trackParam = new HashMap<>();
                        trackParam.put("devServId", String.valueOf(dataSource.getDevServId()));
                        trackParam.put("sn", dataSource.getSerialNumber());
                        trackParam.put("mac", dataSource.getMacAddress());
                        TrackUtil.trackEvent("GroupFoundFragment", "device_quick_connect_alpha", trackParam);
                    }

                    trackClick("button-submit", false);
                    if (getDataSource() != null) {
                        getDataSource().setSpmUrl(AppStringUtils.concat(new String[]{getPageSpmCnt(), ".1.", "button-submit"}));
                    }
                    // Sends the trimmed credentials; bindCallback handles the outcome.
                    connectWifi(wifiName, wifiPassword);
                } else {
                    submitting = false;
                }
            }
        }
    };

    /**
     * Handles the Wi-Fi connect result for both routes, and ignores it once the activity is gone.
     */
    DeviceSetupNavigator.StatusListener bindCallback = new DeviceSetupNavigator.StatusListener() {
        @Override
        public final void onStatus(boolean success, String msg) {
            if (!AppUtils.isActivityAlive(getActivity())) {
                return;
            }
            // Closes the loading dialog shown before connectWifi, on both success and failure.
            dismissLoading();
            if (success) {
                trackClick("bind-wifi-suc", true);
                // In reconfigure mode a working Wi-Fi completes the flow, so no group result is
                // awaited.
                if (isReconfigMode()) {
                    return;
                }
                // Passes the current selection to setSelectedGroup before the group result comes
                // in.
                setSelectedGroup(selectedGroup);

                // needApproval picks the follow-up: on the approval route the listener goes to
                // removeResultListener, on the direct route to addResultListener.
                if (needApproval) {
                    removeResultListener(new DeviceSetupNavigator.StatusListener() {
                        @Override
                        public final void onStatus(boolean success, String msg) {
                            if (!AppUtils.isActivityAlive(getActivity())) {
                                return;
                            }

                            // If approval fails, a toast shows the server message or a default
                            // text. The selection is cleared both locally and through
                            // setSelectedGroup, the list is redrawn and the buttons stay disabled
                            // until another group is picked.
                            if (!success) {
                                AppUtils.showToast(TextUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.dt_sdevice_submit_approval_fail) : msg);
                                selectedGroup = null;
                                setSelectedGroup(null);
                                adapter.notifyDataSetChanged();
                                setButtonsEnabled(false);
                                trackClick("approval-org-fail", true);
                            } else {
                                trackClick("approval-org-suc", true);
                            }
                            // The submission ends here in either case, so the confirm button works
                            // again.
                            submitting = false;
                        }
                    });
                } else {
                    addResultListener(new DeviceSetupNavigator.StatusListener() {
                        @Override
                        public final void onStatus(boolean success, String msg) {
                            if (!AppUtils.isActivityAlive(getActivity())) {
                                return;
                            }

                            // If the bind fails, setSelectedGroup gets null, but selectedGroup and
                            // the checked row stay. The buttons are re-enabled, so the user can
                            // retry the same group.
                            if (!success) {
                                AppUtils.showToast(ResourceUtils.getString(R.string.dt_device_bind_fail_alert));
                                setSelectedGroup(null);
                                setButtonsEnabled(true);
                                trackClick("bind-org-fail", true);
                            } else {
                                trackClick("bind-org-suc", true);
                            }
                            submitting = false;
                        }
                    });
                }
            } else {
                // On Wi-Fi failure, any message is shown, then the buttons are re-enabled and
                // submitting is cleared so the same group can be submitted again.
                trackClick("bind-wifi-fail", true);
                if (!TextUtils.isEmpty(msg)) {
                    AppUtils.showToast(msg);
                }
                setButtonsEnabled(true);
                submitting = false;
            }
        }
    };
}
