/*
 * Shows the organisations the current user belongs to, plus the groups returned by getGroupList,
 * and passes the chosen one on to the device-binding flow. getBindActivity rebuilds orgList from
 * the contact profile and those groups, sorts it, and reconciles selectedCorpId with the finish
 * button. OrgAdapter draws orgList and changes selectedCorpId when a row is tapped. The finish
 * button maps selectedCorpId back to a GroupData and stores it with setSelectedGroup. A local
 * broadcast receiver, registered in onActivityCreated and removed in onDestroy, rebuilds the list
 * when organisation data changes.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.UserAccountManager;
import unnamed.AlphaBaseBindPresenter;
import unnamed.BindContract;
import unnamed.BleBindPresenter;
import unnamed.CallbackProxyFactory;
import unnamed.DeviceSetupNavigator;
import unnamed.IconFontDrawable;
import unnamed.LanBindPresenter;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

public class GroupFragment extends BaseFragment {
    private ListView listView;
    View finishButton;
    private View llContainer;
    /**
     * corpId of the ticked row, or null when nothing is ticked. The rows, the finish button and
     * getBindActivity all read and write it, and it is compared with GroupData.corpId using
     * equals. After a refresh, a value that no longer matches any entry is reset to null.
     */
    String selectedCorpId;

    /**
     * The same list instance is handed to the adapter and is refilled in place by getBindActivity,
     * so the adapter never needs a new reference.
     */
    private List<GroupData> orgList = new ArrayList<GroupData>();

    private OrgAdapter orgAdapter;
    private View layoutOrg;
    private int deviceTypeCode;
    private int deviceServiceId;
    /**
     * Starts at -1 and grows by one on every finish tap, after any result listener is registered.
     * The first submit therefore stores 0 in the data source. Listeners read the field when they
     * fire, so they report the value current at that moment.
     */
    int retryCount = -1;

    /**
     * The two ids go into the arguments bundle under the keys that onActivityCreated reads back.
     * Using setArguments lets them survive the fragment being recreated.
     */
    public static GroupFragment newInstance(int devServiceId, int devTypeCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("device_service_id", devServiceId);
        bundle.putInt("device_type_code", devTypeCode);

        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_device_config_orgs;
    }

    @Override
    public final void handleBack() {
        trackClick("button-cancel", false);
        if (getPresenter() instanceof AlphaBaseBindPresenter) {
            this.clearBindView();
        } else {
            super.handleBack();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        llContainer = findView(R.id.ll_container);
        llContainer.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_bg_color));
        layoutOrg = findView(R.id.layout_org);
        listView = (ListView) findView(R.id.list_view);
        finishButton = findView(R.id.finish_button);
        // Starts disabled. It is enabled later by a single-admin auto-pick in getBindActivity, by
        // selectOrg, by tapping an admin row, or by a result listener once a selection exists.
        finishButton.setEnabled(false);

        // With no arguments, both ids stay 0. A type code of 0 takes the default branch in
        // showCreateOrgOptions.
        Bundle bundle = getArguments();
        if(bundle != null){
            try {
                deviceServiceId = bundle.getInt("device_service_id");
                deviceTypeCode = bundle.getInt("device_type_code");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A linear scan maps the selected corp id back to its GroupData and skips null
                // entries. If the id is empty or no longer in orgList, selectedOrgCard stays null
                // and the user sees a toast instead.
                GroupData selectedOrgCard = null;
                if(!TextUtils.isEmpty(selectedCorpId)){
                    for (GroupData group : orgList){
                        if(group == null) continue;
                        if(selectedCorpId.equals(group.corpId)){
                            selectedOrgCard = group;
                            break;
                        }
                    }
                }

                boolean canNext = true;
                if (selectedOrgCard == null) {
                    canNext = false;
                    AppUtils.showToast(R.string.dt_door_guard_pickup_orgs_tips);
                } else {
                    // The selection is stored before the presenter check, so both branches below
                    // work with it.
                    setSelectedGroup(selectedOrgCard);
                    trackClick("button-org-select", false);

                    if (getDataSource() != null) {
                        // The spm value is the page spm, then ".1.", then the button name.
                        getDataSource().setSpmUrl(AppStringUtils.concat(new String[]{getPageSpmCnt(), ".1.", "button-org-select"}));
                    }

                    // An alpha presenter only clears the bind view. Any other presenter disables
                    // the button, which blocks repeat submits while a result is pending, and waits
                    // for the status callback.
                    if (getPresenter() instanceof AlphaBaseBindPresenter) {
                        GroupFragment.this.clearBindView();
                    }else {
                        finishButton.setEnabled(false);
                        addResultListener(new DeviceSetupNavigator.StatusListener() {
                            @Override
                            public void onStatus(boolean success, String msg) {
                                // The callback can arrive after the activity has gone. In that
                                // case it does nothing.
                                if (!AppUtils.isActivityActive(GroupFragment.this.getActivity())) {
                                    return;
                                }

                                if (!TextUtils.isEmpty(msg)) {
                                    AppUtils.showToast(msg);
                                }

                                // The button comes back only while a selection still exists, so
                                // the user can retry after a failure.
                                if (!TextUtils.isEmpty(selectedCorpId)) {
                                    finishButton.setEnabled(true);
                                }

                                Map<String, String> map = new HashMap<>();
                                if (getDataSource() != null) {
                                    map.put("sd-dt", String.valueOf(getDataSource().getDeviceType()));
                                    map.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
                                    map.put("sd-at", getDataSource().getAccessType());
                                }
                                map.put("retry-count", String.valueOf(retryCount));
                                map.put("result", success ? "success" : "fail");
                                CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set", "organize_set", map);
                            }
                        });
                    }
                }

                // This submit event and the retry increment below run on every tap, including taps
                // that only showed the "pick an organisation" toast.
                Map<String, String> param = new HashMap<>();
                param.put("_field_event_id", "2101");
                param.put("spm", "a2q0r.11900333.1.submit_click");
                param.put("sd-dt", String.valueOf(deviceTypeCode));
                param.put("sd-ds", String.valueOf(deviceServiceId));
                CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Org",
                        "Page_Smart_Device_Set_Org_Button-submit_click", param);

                retryCount++;
                if (getDataSource() != null) {
                    getDataSource().setRetryCount(retryCount);
                }

                trackClick("button-submit", false);
            }
        });

        orgAdapter = new OrgAdapter();
        listView.setAdapter(orgAdapter);

        // A footer row that opens the create-organisation flow. It is a footer, so it sits outside
        // getCount and orgList.
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.device_config_add_item_org, null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateOrgOptions();

                if(getPresenter() instanceof BleBindPresenter) {
                    CallbackProxyFactory.getInstance().ctrlClicked("GroupFragment", "oa_bravo_attendance_teammember_list_create_click", null);
                }
            }
        });
        listView.addFooterView(itemView);

        // The first fill of the list. It must run after finishButton and orgAdapter are assigned,
        // because it uses both.
        getBindActivity();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.org_employee_change");
        filter.addAction("com.workapp.org.sync");

        // Registered through the application context's LocalBroadcastManager. onDestroy
        // unregisters through the same instance.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(orgChangeReceiver, filter);

        // Measured after getBindActivity, so it reflects the freshly built list. An empty list
        // opens the create-organisation flow at once.
        int size = orgList.size();

        if(size == 0){
            showCreateOrgOptions();
        }

        // For a BLE presenter, one of three events is logged by list size: 0, 1, or more than one.
        if(getPresenter() instanceof BleBindPresenter) {
            if(size ==0){
                CallbackProxyFactory.getInstance().ctrlClicked("GroupFragment", "oa_bravo_attendance_teammember_create_click", null);
            }else if(size == 1){
                CallbackProxyFactory.getInstance().ctrlClicked("GroupFragment", "oa_bravo_attendance_teammember_list_one_click", null);
            }else {
                CallbackProxyFactory.getInstance().ctrlClicked("GroupFragment", "oa_bravo_attendance_teammember_list_overone_click", null);
            }
        }

        // Restores a selection already held by the data source. This goes through selectOrg, which
        // enables the button without checking isAdmin.
        BindContract.DataSource dataSource = getDataSource();
        if (dataSource != null && dataSource.getGroup() != null) {
            GroupData group = dataSource.getGroup();
            // 恢复数据源中已选的组织
            selectOrg(group.corpId);
        }

    }

    /**
     * Opens the create-organisation screen only when the profile, its permission object and the
     * couldCreateOrg flag are all present. Otherwise it shows a dialog with a single confirm
     * button.
     */
    private void showCreateOrgOptions() {
        UserProfileExtensionObject userProfile = UserAccountManager.getInstance().getUserProfile();

        if(userProfile == null || userProfile.userPermissionObject == null
                || !userProfile.userPermissionObject.couldCreateOrg){
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.create_org_unable_toast));
            builder.setPositiveButton(R.string.sure, null);
            builder.show();

        }else{
            // The return URL depends on deviceTypeCode. Types 2 and any unlisted type use the same
            // ble URL, 4 uses the lan URL and 5 wraps a web page. Every branch sets
            // intent_key_lower_limit to 1. The __CORPID__, __ORGID__ and __ORGNAME__ tokens stay
            // literal in the string.
            if(deviceTypeCode == 2) {
                Bundle args = new Bundle();
                args.putInt("intent_key_lower_limit", 1);
                args.putString("key_create_org_jump_url",
                        "dingtalk://dingtalkclient/page/devicebindui?connType=ble&from=native&action=createGroupSuccess&corpId=__CORPID__&orgId=__ORGID__&orgName=__ORGNAME__");
                ContactInterface.getInstance().openCreateOrg(getActivity(), args);
            }else if(deviceTypeCode == 5) {
                Bundle args = new Bundle();
                args.putInt("intent_key_lower_limit", 1);
                String url = "https://focus.dingtalk.com/focusApp/index.html";
                Uri uri = Uri.parse(url);
                // The web address first gets "#createOrgSuccess" as its fragment. It is then added
                // as the url query parameter of the link URI. appendQueryParameter encodes it, so
                // its ':', '/' and '#' characters don't split the outer URI.
                Uri.Builder builder = uri.buildUpon();
                builder.fragment("createOrgSuccess");
                url = builder.build().toString();

                String jumpUrl = "dingtalk://dingtalkclient/page/link";
                uri = Uri.parse(jumpUrl);
                builder = uri.buildUpon();
                builder.appendQueryParameter("url", url);//url在params中要用encode过的
                url = builder.build().toString();

                args.putString("key_create_org_jump_url", url);
                ContactInterface.getInstance().openCreateOrg(getActivity(), args);

            }else if(deviceTypeCode == 4) {
                Bundle args = new Bundle();
                args.putInt("intent_key_lower_limit", 1);
                args.putString("key_create_org_jump_url",
                        "dingtalk://dingtalkclient/page/devicebindui?conn=lan&code=4&service=14&from=native&action=createGroupSuccess&corpId=__CORPID__&orgId=__ORGID__&orgName=__ORGNAME__");
                ContactInterface.getInstance().openCreateOrg(getActivity(), args);
            }else{
                Bundle args = new Bundle();
                args.putInt("intent_key_lower_limit", 1);
                args.putString("key_create_org_jump_url",
                        "dingtalk://dingtalkclient/page/devicebindui?connType=ble&from=native&action=createGroupSuccess&corpId=__CORPID__&orgId=__ORGID__&orgName=__ORGNAME__");
                ContactInterface.getInstance().openCreateOrg(getActivity(), args);
            }
        }

        // These analytics are sent in both cases, whether the dialog was shown or the create
        // screen was opened.
        Map<String, String> param = new HashMap<>();
        param.put("_field_event_id", "2101");
        param.put("spm", "a2q0r.11900333.1.create_org");
        param.put("sd-dt", String.valueOf(deviceTypeCode));
        param.put("sd-ds", String.valueOf(deviceServiceId));
        CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Org",
                "Page_Smart_Device_Set_Org_Button-create_org", param);

        trackClick("button-org-create", false);
    }

    @Override
    protected final String getPageSpmCnt() {
        // Joins the two segments with a dot.
        return AppStringUtils.concat(new String[]{"a2q1b", ".", "12350843"});
    }

    @Override
    protected final String getPageName() {
        return "Page_SD_set_org";
    }

    @Override
    protected final Map<String, String> getPageArgs() {
        Map<String, String> args = new HashMap<>();
        if (this.getDataSource() != null) {
            args.put("sd-dt", String.valueOf(this.getDataSource().getDeviceType()));
            args.put("sd-ds", String.valueOf(this.getDataSource().getDevServId()));
            args.put("sd-at", this.getDataSource().getAccessType());
        }
        return args;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onActivityCreated, so the receiver doesn't outlive the
        // fragment.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(orgChangeReceiver);
    }

    private BroadcastReceiver orgChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the fragment is detached or its activity is finishing
            // are ignored. Otherwise the list is rebuilt from current data.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            getBindActivity();

        }
    };

    public final void getBindActivity() {
        // This local list hides the field. The whole new list is built and sorted here before the
        // field is touched.
        List<GroupData> orgList = new ArrayList();

        // 公司数据
        UserProfileExtensionObject userobjs = ContactInterface.getInstance().getCurrentUserProfile();
        if (userobjs != null && userobjs.orgEmployees != null) {
            for (OrgEmployeeExtensionObject userObj : userobjs.orgEmployees) {
                // Null entries are dropped, and so is any entry whose orgId is 21001L. Entries for
                // which parseGroupData returns null are dropped too.
                if (userObj == null || userObj.orgId == 21001L) continue;
                GroupData item = GroupData.parseGroupData(userObj);
                if (item != null) {
                    orgList.add(item);
                }
            }
        }

        // Groups from getGroupList are appended only when contains, which relies on
        // GroupData.equals, finds no equal entry already present.
        List<GroupData> bindedGroups = getGroupList();
        if (bindedGroups != null && !bindedGroups.isEmpty()) {
            for (GroupData group : bindedGroups) {
                if (group == null) continue;

                if (!orgList.contains(group)) {
                    orgList.add(group);
                }
            }
        }

        // The order of the rows comes only from PriorityComparator. The order in which entries
        // were added does not matter.
        Collections.sort(orgList, new GroupData.PriorityComparator());

        // Both branches leave the field holding exactly the new entries while keeping the same
        // list instance the adapter uses.
        if (this.orgList.isEmpty()) {
            this.orgList.addAll(orgList);
        } else {
            this.orgList.clear();
            this.orgList.addAll(orgList);
        }

        // Reconciles the selection with the new list. With nothing selected and exactly one entry,
        // that entry is auto-picked only if isAdmin. A selection still present gets a button state
        // matching its isAdmin. Example: "A" is selected and the refresh no longer contains A, so
        // the selection becomes null and the button is disabled. An empty list leaves the
        // selection as it was.
        if (!this.orgList.isEmpty()) {
            if (selectedCorpId == null && this.orgList.size() == 1) {
                GroupData group = this.orgList.get(0);
                if (group.isAdmin) {
                    selectedCorpId = group.corpId;
                    finishButton.setEnabled(true);
                }
            } else if (selectedCorpId != null) {
                boolean contained = false;
                for (GroupData group : this.orgList) {
                    if (selectedCorpId.equals(group.corpId)) {
                        contained = true;
                        finishButton.setEnabled(group.isAdmin);
                        break;
                    }
                }
                if (!contained) {
                    selectedCorpId = null;
                    finishButton.setEnabled(false);
                }
            }
        }

        // Redraws the rows so they show the new entries and the current checkmark.
        orgAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty ids are ignored. Otherwise the id is taken as given, with no check that it is
     * in orgList or that the user is an admin there, and the button is enabled.
     */
    public final void selectOrg(String orgId){
        if(!TextUtils.isEmpty(orgId)) {
            selectedCorpId = orgId;
            orgAdapter.notifyDataSetChanged();
            finishButton.setEnabled(true);
        }
    }

    /**
     * Reads the outer orgList and selectedCorpId directly, so the fragment's state changes show up
     * on the next redraw.
     */
    final class OrgAdapter extends BaseAdapter{

        public OrgAdapter() {}

        @Override
        public int getCount() {
            return orgList == null ? 0 : orgList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // When convertView is recycled, this new holder is replaced by the one stored in the
            // view's tag.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                // Both checkbox drawables are created only when a row is inflated. They are kept
                // in the holder and reused whenever the row is recycled.
                Drawable checkedIcon = new IconFontDrawable(
                        ResourceUtils.getString(R.string.icon_checkbox_fill),
                        ResourceUtils.getColor(R.color.ui_common_blue1_color)
                );
                holder.checkedDrawable = checkedIcon;

                Drawable uncheckIcon = new IconFontDrawable(
                        ResourceUtils.getString(R.string.icon_checkbox),
                        ResourceUtils.getColor(R.color.ui_common_level3_base_color)
                );

                holder.uncheckedDrawable = uncheckIcon;

                convertView = getActivity().getLayoutInflater().inflate(R.layout.device_config_item_org, null);

                holder.avatar = (AvatarImageView) convertView.findViewById(R.id.tv_avatar);
                holder.mainOrgTag = (TextView) convertView.findViewById(R.id.tv_main_org);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.icon_selected);
                holder.permissionTips = (TextView) convertView.findViewById(R.id.tv_permission_tips);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Position indexes orgList directly, and getCount matches its size, so the index stays
            // in range.
            final GroupData groupData = orgList.get(position);

            holder.contentText.setText(groupData.orgName);
            // Only the row whose corpId equals selectedCorpId gets the checked icon. With no
            // selection, every row is unchecked.
            if(selectedCorpId == null){
                holder.selectedIcon.setBackgroundDrawable(holder.uncheckedDrawable);
            }else {
                if (selectedCorpId.equals(groupData.corpId)) {
                    holder.selectedIcon.setBackgroundDrawable(holder.checkedDrawable);
                } else {
                    holder.selectedIcon.setBackgroundDrawable(holder.uncheckedDrawable);
                }
            }

            if(groupData.isMainOrg){
                holder.mainOrgTag.setVisibility(View.VISIBLE);
            }else{
                holder.mainOrgTag.setVisibility(View.GONE);
            }

            // The permission tip is shown on rows where the user is not an admin.
            if(groupData.isAdmin){
                holder.permissionTips.setVisibility(View.GONE);
            }else{
                holder.permissionTips.setVisibility(View.VISIBLE);
            }

            // The listener is set again on every getView, so a recycled row acts on its current
            // groupData and not on an old one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the selected row clears the selection. Tapping any other row selects
                    // it.
                    if(selectedCorpId != null && selectedCorpId.equals(groupData.corpId)){
                        selectedCorpId = null;
                        finishButton.setEnabled(false);
                    }else{
                        selectedCorpId = groupData.corpId;

                        // A non-admin row is still selected and shows a check, but the button
                        // stays disabled. checkAndBind is called with a listener: on success it
                        // stores the group with setSelectedGroup, and on failure it tracks a
                        // cancel click.
                        if(groupData.isAdmin && !TextUtils.isEmpty(selectedCorpId)){
                            finishButton.setEnabled(true);
                        }else{
                            finishButton.setEnabled(false);

                            checkAndBind(groupData, new DeviceSetupNavigator.StatusListener() {
                                @Override
                                public void onStatus(boolean success, String msg) {
                                    if (success) {
                                        setSelectedGroup(groupData);

                                        removeResultListener(new DeviceSetupNavigator.StatusListener() {
                                            @Override
                                            public void onStatus(boolean success, String msg) {
                                                if (!AppUtils.isActivityActive(GroupFragment.this.getActivity())) {
                                                    return;
                                                }

                                                if (!TextUtils.isEmpty(msg)) {
                                                    AppUtils.showToast(msg);
                                                }

                                                Map<String, String> map = new HashMap<>();
                                                if (getDataSource() != null) {
                                                    map.put("sd-dt", String.valueOf(getDataSource().getDeviceType()));
                                                    map.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
                                                    map.put("sd-at", getDataSource().getAccessType());
                                                }
                                                map.put("retry-count", String.valueOf(retryCount));
                                                map.put("result", success ? "success" : "fail");
                                                CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set", "organize_set", map);
                                            }
                                        });
                                    } else {
                                        trackClick("approval-org-cancel", true);
                                    }
                                }
                            });

                            // A LAN presenter also logs that the request-authorisation flow was
                            // entered.
                            if(getPresenter() instanceof LanBindPresenter) {
                                CallbackProxyFactory.getInstance().ctrlClicked("GroupFragment", "alpha_request_auth_enter", null);
                            }

                            trackClick("bind-no-auth", true);

                            Map<String, String> param = new HashMap<>();
                            param.put("device_type", String.valueOf(deviceTypeCode));
                            param.put("device_server", String.valueOf(deviceServiceId));
                            param.put("_field_event_id", "2101");
                            param.put("spm", "a2q0r.11900333.1.unauth_set_org");
                            CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Org",
                                    "Page_Smart_Device_Set_Org_Button-unauth_set_org", param);
                        }
                    }

                    // Redraws every row, so the checkmark moves from the old row to the new one.
                    notifyDataSetChanged();
                }
            });

            // The avatar is loaded from the group's mediaId, with an empty string as the first
            // argument.
            holder.avatar.loadAvatar("", groupData.mediaId, null);
            return convertView;
        }

        /**
         * Keeps a row's child views and both checkbox drawables, so a recycled row skips
         * findViewById and drawable creation.
         */
        final class ViewHolder {
            public AvatarImageView avatar;
            public TextView mainOrgTag;
            public TextView contentText;
            public ImageView selectedIcon;
            public TextView permissionTips;
            public Drawable checkedDrawable;
            public Drawable uncheckedDrawable;
        }
    }

}
