/*
 * Screen that shows an organisation's label groups as grids of checkable labels, with an optional
 * person picker, and broadcasts the chosen labels and users when OK is pressed. onCreate reads its
 * settings from intent extras, wires the buttons, registers a local broadcast receiver and starts
 * loadLabelGroups, which fills the container from the cache first and then from the server, both
 * times through showLabelGroups. Each group gets its own LabelGridAdapter kept in adapters, and
 * the current label selection is always read back from those adapters. The receiver updates the
 * selected users from the people picker and reloads the groups when a label group is saved or
 * deleted.
 */
package com.alibaba.android.user.label;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.uidic.cells.C1T1TextCell;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.LabelGridAdapter;
import unnamed.LabelHelper;

/**
 * 用于选择标签组中标签的页面
 */
public class LabelSelectActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * 完成按钮
     */
    private Button okButton;

    /**
     * 标题
     */
    private String title;
    /**
     * 所属组织的组织id
     */
    long orgId;

    /**
     * 标签组数据的类型
     */
    int labelDataType;

    /**
     * 是否支持单选, true-支持单选, false-支持多选
     */
    boolean singleChoose;

    /**
     * 是否显示重置按钮
     */
    private boolean showReset;

    /**
     * 是否显示标签自定义引导
     */
    private boolean showLabelCustomizeGuide;

    /**
     * 是否能选择人
     */
    private boolean canChoosePeople;

    /**
     * 是否能选择本人
     */
    private boolean canChooseCurrentUser;
    /**
     * 是否显示标签管理
     */
    private boolean showLabelManage;
    /**
     * 选择人的文案
     */
    private String choosePeopleTitle;

    /**
     * 选择人的条件
     */
    private FilterObject filterModel;

    /**
     * Set from the remote fetch result; together with showLabelManage, it decides whether
     * onCreateOptionsMenu adds the settings item.
     */
    boolean canManage;

    /**
     * 选中的标签对象
     */
    List<LabelObject> selectedLabels;

    /**
     * 选择人员的入口，显示已选人员的名字或默认提示
     */
    private C1T1TextCell personFilterCell;

    /**
     * 选择完毕需要记录的一个标示
     */
    private String activityIdentify;

    /**
     * Holds one adapter per displayed group, in display order, and is rebuilt on every
     * showLabelGroups call; getSelectedLabels, resetAdapters and updateOkButton all read from it.
     */
    List<LabelGridAdapter> adapters;

    /**
     * 标签分组的容器
     */
    LinearLayout container;

    /**
     * Serves as both thread name and log tag, shared with the nested callback classes.
     */
    static final String tag = LabelSelectActivity.class.getSimpleName();

    private final int mode = 1;

    /**
     * Null or empty means no users are chosen; the whole list is replaced when the people-picker
     * broadcast arrives.
     */
    private ArrayList<UserIdentityObject> selectedUsers = null;
    private LocalBroadcastManager broadcastManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_selector);
        Intent intent = getIntent();
        this.activityIdentify = intent.getStringExtra("activity_identify");
        this.orgId = intent.getLongExtra("org_id", 0);
        // labelDataType defaults to 2 and orgId to 0; with orgId 0, the manage item in
        // onOptionsItemSelected does nothing, because it requires orgId > 0.
        this.labelDataType = intent.getIntExtra("intent_key_label_data_type", 2);
        this.title = intent.getStringExtra("title");
        this.showLabelCustomizeGuide = intent.getBooleanExtra("intent_key_is_show_label_customize_guide", false);
        this.canChoosePeople = intent.getBooleanExtra("intent_key_can_choose_people", false);
        this.canChooseCurrentUser = intent.getBooleanExtra("can_choose_current_user", false);
        this.choosePeopleTitle = intent.getStringExtra("intent_key_choose_people_title");
        this.filterModel = (FilterObject) intent.getSerializableExtra("intent_key_filter_model");
        this.singleChoose = intent.getBooleanExtra("intent_key_is_single_choose", false);
        this.showReset = intent.getBooleanExtra("intent_key_is_show_reset", false);
        this.showLabelManage = intent.getBooleanExtra("intent_key_is_show_label_manage", false);
        // These initial labels only seed the checked state whenever the grids are built, including
        // rebuilds after a save or delete broadcast; later checks live in the adapters.
        this.selectedLabels = intent.getParcelableArrayListExtra("intent_key_label_list");
        this.selectedUsers = intent.getParcelableArrayListExtra("choose_user_identities");
        // Falls back to the default title string when the extra is null or empty.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.dt_user_external_contact_label_select_title) : title);
        container = (LinearLayout) findViewById(R.id.ll_container);

        personFilterCell = (C1T1TextCell) findViewById(R.id.tc_person_filter);
        personFilterCell.setOnClickListener(this);
        personFilterCell.setVisibility(canChoosePeople ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(choosePeopleTitle)) {
            personFilterCell.setTitle(choosePeopleTitle);
        }
        // Shows the names of the preselected users or, when there are none, the default prompt.
        personFilterCell.setContent(getSelectedUserNames());
        final Button resetButton = (Button) findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);
        resetButton.setVisibility(showReset ? View.VISIBLE : View.GONE);

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        View adminLink = findViewById(R.id.tv_admin_link);
        adminLink.setOnClickListener(this);
        adminLink.setVisibility(showLabelCustomizeGuide ? View.VISIBLE : View.GONE);

        // 添加监听器
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.choose.people.from.contact");
        filter.addAction("action_key_save_label_group");
        filter.addAction("action_key_delete_label_group");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Paired with the unregister in onDestroy; the receiver also ignores broadcasts once
        // isDestroyed is true.
        broadcastManager.registerReceiver(selectReceiver, filter);
        // 加载标签数据
        loadLabelGroups();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (broadcastManager != null && selectReceiver != null) {
            broadcastManager.unregisterReceiver(selectReceiver);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // canManage stays false until the remote fetch arrives, so the item first appears after
        // the callback calls supportInvalidateOptionsMenu.
        if(showLabelManage && canManage){
            // Item id 1 is the one onOptionsItemSelected handles.
            MenuItem menuItem = menu.add(0, 1, 0, R.string.dt_external_contact_label_setting);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: // 标签管理入口
                if (orgId > 0) {
                    final Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    navigator.from(this).to("https://qr.app.example/external/label_settings.html", new LabelSelectActivity$2(this));
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadLabelGroups() {
        // The task reads the cache and then fetches remotely, so showLabelGroups can run twice for
        // one load.
        com.alibaba.doraemon.threadpool.Thread loadThread = AppUtils.newThread(tag, 1);
        loadThread.start(new LabelSelectActivity$3(this));
    }

    /**
     * 显示标签分组
     */
    void showLabelGroups(List<LabelGroupObject> labelGroupModelList) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Old adapters and views are discarded on each call, because the method runs once for
        // cached data and again for remote data.
        if (adapters == null) {
            adapters = new ArrayList<LabelGridAdapter>();
        } else {
            adapters.clear();
        }
        container.removeAllViews();
        // i is 1-based and also counts skipped entries, so with 3 groups only the entry at
        // position 3 has its divider hidden.
        int i = 0;
        for (LabelGroupObject m : labelGroupModelList) {
            i++;
            // Null groups and groups without labels produce no row.
            if (m == null || (m.labels == null || m.labels.isEmpty())) {
                continue;
            }
            View item = inflater.inflate(R.layout.item_label_selector, container, false);

            ImageView ivGroupIcon = (ImageView) item.findViewById(R.id.iv_label_group_icon);
            ivGroupIcon.setImageDrawable(LabelHelper.createColorDrawable(m.color));

            TextView tv = (TextView) item.findViewById(R.id.tv_customer_group);
            tv.setText(m.name);
            tv.setTextColor(m.color);

            View divider = item.findViewById(R.id.bottom_divider);
            divider.setVisibility(i == labelGroupModelList.size() ? View.GONE : View.VISIBLE);

            List<LabelExtensionObject> names = new ArrayList<LabelExtensionObject>();
            for (LabelObject label : m.labels) {
                if (label == null) {
                    continue;
                }
                LabelExtensionObject labelExtension = new LabelExtensionObject(label);
                // The checked state comes from the initial selectedLabels through
                // LabelHelper.isLabelChosen.
                labelExtension.setIsChecked(LabelHelper.isLabelChosen(selectedLabels, label));
                names.add(labelExtension);
            }

            final GridView gv = (GridView) item.findViewById(R.id.customer_grid_view);

            final LabelGridAdapter adapter = new LabelGridAdapter(this, !singleChoose);
            adapter.setLabels(names);
            gv.setAdapter(adapter);
            adapters.add(adapter);
            adapter.selectionChangeListener = new LabelSelectActivity$4(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            // Adds a 10dp bottom margin, converted to pixels, between group rows.
            params.setMargins(0, 0, 0, AppUtils.dpToPx(LabelSelectActivity.this, 10));
            container.addView(item, params);
        }
        // Re-evaluates the OK button once the grids show the pre-checked labels.
        updateOkButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) { // 点击确定按钮
            final Intent intent = new Intent("action_key_select_labels");
            intent.putExtra("org_id", orgId);
            intent.putExtra("activity_identify", activityIdentify);
            // Collects the labels at click time from every group's adapter.
            intent.putParcelableArrayListExtra("intent_key_label_list", getSelectedLabels());
            // Users are attached only when at least one is chosen, so receivers find the extra
            // absent rather than empty.
            if (selectedUsers != null && selectedUsers.size() > 0) {
                intent.putParcelableArrayListExtra("choose_user_identities", selectedUsers);
            }
            // The result travels as a local broadcast rather than through setResult, carrying
            // org_id and activity_identify with it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // 结束掉当前页面
            finish();

        } else if (v.getId() == R.id.btn_reset) { // 标签重置按钮
            // Clears the checks in every grid; the selected users are left as they are.
            resetAdapters();
        } else if (v.getId() == R.id.tc_person_filter) { // 打开选择人员
            Bundle bundle = new Bundle();
            bundle.putInt("choose_mode", 0);
            bundle.putLong("choose_enterprise_oid", orgId);
            bundle.putLong("display_enterprise_oid", orgId);
            if (filterModel != null) {
                bundle.putSerializable("intent_key_filter_model", filterModel);
            }
            // Passes activity_identify so that the choose-people broadcast handled in
            // selectReceiver can be matched to this screen.
            bundle.putString("activity_identify", activityIdentify);

            if (selectedUsers != null && selectedUsers.size() > 0) {
                bundle.putParcelableArrayList("seleced_members", selectedUsers);
            }
            bundle.putBoolean("can_choose_current_user", canChooseCurrentUser);
            final Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this).to("https://qr.app.example/org_contact.html", new LabelSelectActivity$5(this, bundle));
        }else if(v.getId() == R.id.tv_admin_link){
            WebViewInterface.getInstance().openUrl(this, "https://tms.app.example/markets/app/biaoqianzu",null);
        }
    }

    private BroadcastReceiver selectReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts that arrive after the activity is destroyed.
            if (isDestroyed()) {
                return;
            }
            if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                // 通讯录人员选择成功返回的广播
                if (activityIdentify == null || activityIdentify.equals(intent.getStringExtra("activity_identify"))) {
                    // A result is accepted when this screen has no identifier or the identifiers
                    // match; a missing list clears the selection, and the cell shows the default
                    // prompt.
                    selectedUsers = intent.getExtras().getParcelableArrayList("choose_user_identities");
                    personFilterCell.setContent(getSelectedUserNames());
                    updateOkButton();
                }
            } else if ("action_key_save_label_group".equals(intent.getAction()) ||
                    "action_key_delete_label_group".equals(intent.getAction())) {
                // Any label group save or delete refetches from the cache and the server,
                // rebuilding every grid.
                loadLabelGroups();
            }
        }
    };

    private void resetAdapters() {
        if (adapters != null) {
            for (LabelGridAdapter adapter : adapters) {
                adapter.clearSelection();
            }
        }
    }


    /**
     * Concatenates each adapter's selection in group order; returns an empty list, never null,
     * when no grids are shown.
     */
    private ArrayList<LabelObject> getSelectedLabels() {
        ArrayList<LabelObject> list = new ArrayList<LabelObject>();
        if (adapters != null) {
            for (LabelGridAdapter adapter : adapters) {
                if (adapter == null) {
                    continue;
                }
                list.addAll(adapter.getSelectedLabels());
            }
        }
        return list;
    }

    /**
     * 获取选择的用户名字
     */
    private String getSelectedUserNames() {
        // Example: users with displayName "A", an empty name and "B" give "A B"; if every name is
        // empty, the result is an empty string, not the prompt.
        String names;
        if (selectedUsers != null && selectedUsers.size() > 0) {
            DDStringBuilder dsb = DDStringBuilderProxy.getDDStringBuilder();
            for (UserIdentityObject user : selectedUsers) {
                if (user == null || TextUtils.isEmpty(user.displayName)) {
                    continue;
                }
                dsb.append(" ").append(user.displayName);
            }
            names = dsb.toString().trim();
        } else {
            names = getString(R.string.dt_external_contact_label_setting_select_title);
        }
        return names;
    }

    final void updateOkButton() {
        // In multi-select mode, the button is never changed here, so it keeps its initial state.
        if (singleChoose) {
            // 如果是单选，要控制button的可点击性，否则不用
            ArrayList<LabelObject> list = getSelectedLabels();
            // Enabled when at least one label is checked or at least one user is chosen; for
            // example, zero labels and one user still enable it.
            if (list.size() > 0 || selectedUsers != null && selectedUsers.size() > 0) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        }
    }
}
