/*
 * Screen for adding or editing a sub-manager role. It reads an existing role from the intent, or
 * starts a blank role and asks the presenter to load preselected grant resources. Four cells show
 * members, scope, departments and granted resources. Member and department picks return as local
 * broadcasts, while scope and resource picks return through onActivityResult with request codes
 * 1000 and 1001. Each path writes into managerRole, sets hasUnsavedChanges when the value differs,
 * and refreshes the cell text. Save validates the role and then calls presenter add or update. The
 * presenter reports back through the View callbacks, and success closes the screen.
 */
package com.alibaba.android.user.contact.managersetting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.model.OrgDeptSimpleObject;
import com.alibaba.android.user.model.OrgEmployeeSimpleObject;
import com.alibaba.android.user.model.OrgManagerResourceGroupObject;
import com.alibaba.android.user.model.OrgManagerResourceObject;
import com.alibaba.android.user.model.OrgManagerRoleObject;
import com.alibaba.android.user.model.OrgManagerScopeObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.EditManagerRoleContract;
import unnamed.EditManagerRolePresenter;
import unnamed.FriendUtils;
import unnamed.IntentUtils;
import unnamed.ListCompareUtils;
import unnamed.ContactLogger;
import unnamed.ManagerRoleUtils;

/**
 * 添加/修改管理员
 */
public class EditManagerRoleActivity extends UserBaseActivity implements View.OnClickListener, EditManagerRoleContract.View {

    DtCommonListItemView membersCell;
    private DtCommonListItemView scopeCell;
    DtCommonListItemView deptsCell;
    private DtCommonListItemView grantResourcesCell;

    EditManagerRoleContract.Presenter presenter;

    /**
     * 是否新添加的角色
     */
    private boolean isNewRole = false;
    private BroadcastReceiver resultReceiver;
    private String sourceFrom;

    long orgId;
    /**
     * 管理员角色信息
     */
    OrgManagerRoleObject managerRole;
    /**
     * 已选授权菜单分组数据
     */
    private OrgManagerResourceGroupObject grantResourceGroup;
    /**
     * 已选授权菜单的id集合
     */
    private ArrayList<String> grantResourceIds;
    /**
     * 是否有未保存的更改
     */
    boolean hasUnsavedChanges = false;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Contract hook. The presenter must be bound before onCreate calls loadGrantResources,
        // because that call uses this field.
        this.presenter = (EditManagerRoleContract.Presenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_edit_sub_manager);
        new EditManagerRolePresenter(this, this);

        // A missing org_id falls back to -1.
        orgId = IntentUtils.getLongExtra(getIntent(), "org_id", -1L);
        sourceFrom = IntentUtils.getStringExtra(getIntent(), "intent_key_source_from");
        Serializable sm = IntentUtils.getSerializableExtra(getIntent(), "intent_key_sub_manager_role");
        // A serialized role in the intent means edit mode. Without it, a blank role is created and
        // the preselected resource identifiers are handed to the presenter, whose answer arrives
        // later in onGrantResourcesLoaded.
        if (sm != null) {
            managerRole = (OrgManagerRoleObject) sm;
            isNewRole = false;
        } else {
            managerRole = new OrgManagerRoleObject();
            isNewRole = true;
            // 添加授权菜单
            if (getIntent() != null) {
                grantResourceIds = getIntent().getStringArrayListExtra("intent_key_grant_resource_identify");
                presenter.loadGrantResources(orgId, grantResourceIds);
            }
        }

        // 没有权限, 直接退出
        if (!FriendUtils.canManageSubManager(orgId)) {
            AppUtils.showToast(R.string.dt_sub_manager_no_permission);
            finish();
            return;
        }

        int titleResId = isNewRole ? R.string.dt_contact_subManager_add_subManager : R.string.dt_contact_subManager_edit_subManager;
        mActionBar.setTitle(titleResId);

        membersCell = (DtCommonListItemView) findViewById(R.id.cell_members);
        membersCell.setOnClickListener(this);
        scopeCell = (DtCommonListItemView) findViewById(R.id.cell_scope);
        scopeCell.setOnClickListener(this);
        deptsCell = (DtCommonListItemView) findViewById(R.id.cell_depts);
        deptsCell.setOnClickListener(this);
        grantResourcesCell = (DtCommonListItemView) findViewById(R.id.cell_grant_resouces);
        grantResourcesCell.setOnClickListener(this);
        View llDeleteRole = findViewById(R.id.ll_delete_role);

        // Only an existing role can be deleted, so the delete row is hidden and has no click
        // listener for a new role.
        if (isNewRole) {
            llDeleteRole.setVisibility(View.GONE);
        } else {
            llDeleteRole.setVisibility(View.VISIBLE);
            llDeleteRole.setOnClickListener(this);
        }

        membersCell.setActionTitle(ManagerRoleUtils.getMembersText(this, managerRole));
        scopeCell.setActionTitle(ManagerRoleUtils.getScopeText(this, managerRole));
        // Only scope type 3 carries an explicit department list, so the departments cell is shown
        // just for that type.
        if (managerRole != null && managerRole.scope != null && managerRole.scope.type == 3) {
            deptsCell.setVisibility(View.VISIBLE);
            deptsCell.setActionTitle(ManagerRoleUtils.getDeptsText(this, managerRole));
        } else {
            deptsCell.setVisibility(View.GONE);
        }
        grantResourcesCell.setActionTitle(ManagerRoleUtils.getGrantResourcesText(this, managerRole));

        // Both chooser actions are handled the same way. The activity_identify extra set on each
        // chooser request decides whether the payload is a member list or a department list.
        resultReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if ("action_selected_contacts_result".equals(action) || "com.workapp.choose.people.from.contact".equals(action)) {
                    String dataType = IntentUtils.getStringExtra(intent, "activity_identify");
                    if ("CHOOSE_MEMBER".equals(dataType)) {
                        List<UserIdentityObject> members = IntentUtils.getListExtra(intent, "choose_user_identities");
                        List<OrgEmployeeSimpleObject> employees = ManagerRoleUtils.toEmployeeSimpleObjects(members);
                        if (managerRole != null) {
                            // The unsaved flag is sticky. If the user changes members and then
                            // restores the original set, the second comparison is true but the OR
                            // keeps the flag true.
                            hasUnsavedChanges = hasUnsavedChanges || !ListCompareUtils.isSame(managerRole.members, employees);
                            managerRole.members = employees;
                            membersCell.setActionTitle(ManagerRoleUtils.getMembersText(EditManagerRoleActivity.this, managerRole));
                        }
                    } else if ("CHOOSE_DEPT".equals(dataType)) {
                        // Stays null when the chooser returns nothing, so clearing the selection
                        // stores null rather than an empty list. Null entries are skipped, and
                        // only orgId, deptId and deptName are copied.
                        List<OrgDeptSimpleObject> depts = null;
                        List<OrgDeptObject> deptArray = IntentUtils.getListExtra(intent, "choose_department_array");
                        if (deptArray != null && !deptArray.isEmpty()) {
                            depts = new ArrayList<OrgDeptSimpleObject>(deptArray.size());
                            for (OrgDeptObject departmentElement : deptArray) {
                                if (departmentElement != null) {
                                    OrgDeptSimpleObject dept = new OrgDeptSimpleObject();
                                    dept.orgId = departmentElement.orgId;
                                    dept.deptId = departmentElement.deptId;
                                    dept.deptName = departmentElement.deptName;
                                    depts.add(dept);
                                }
                            }
                        }

                        // Department results are dropped when the role has no scope object yet.
                        if (managerRole != null && managerRole.scope != null) {
                            hasUnsavedChanges = hasUnsavedChanges || !ListCompareUtils.isSame(managerRole.scope.depts, depts);
                            managerRole.scope.depts = depts;
                            deptsCell.setActionTitle(ManagerRoleUtils.getDeptsText(EditManagerRoleActivity.this, managerRole));
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_selected_contacts_result");
        filter.addAction("com.workapp.choose.people.from.contact");
        // Registered only with the local broadcast manager. onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(resultReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu id 2 is the save button that onOptionsItemSelected matches.
        MenuItem actionBarItem = menu.add(Menu.NONE, 2, 0, R.string.save);
        actionBarItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checks run in order, and the first failure shows its toast and stops. The order is
        // members, then a positive scope type, then departments when the scope is type 3, then at
        // least one grant resource. A null role fails without any message. On failure the method
        // returns false without calling super.
        boolean isConsume = false;
        if (item.getItemId() == 2) {
            ContactLogger.logEvent("org_management_admin_subadmin_save_click");
            boolean isValid = true;

            if (managerRole == null) {
                isValid = false;
            } else if (managerRole.members == null || managerRole.members.isEmpty()) {
                AppUtils.showToast(R.string.dt_contact_subManager_add_member);
                isValid = false;
            } else if (managerRole.scope == null || managerRole.scope.type <= 0) {
                AppUtils.showToast(R.string.dt_contact_subManager_add_scope);
                isValid = false;
            } else if (managerRole.scope.type == 3 && (managerRole.scope.depts == null || managerRole.scope.depts.isEmpty())) {
                AppUtils.showToast(R.string.dt_contact_subManager_add_depart);
                isValid = false;
            } else if (managerRole.grantResources == null || managerRole.grantResources.isEmpty()) {
                AppUtils.showToast(R.string.dt_contact_subManager_add_permission);
                isValid = false;
            }
            if (!isValid) {
                return isConsume;
            }
            // The choice between add and update comes from the edit mode fixed in onCreate.
            if (isNewRole) {
                presenter.addRole(orgId, managerRole);
            } else {
                presenter.updateRole(orgId, managerRole);
            }
        } else if (item.getItemId() == android.R.id.home && hasUnsavedChanges) {
            showExitConfirmDialog();
            return true;
        }
        // Reached after a save dispatch as well, so super still sees the save item.
        isConsume = super.onOptionsItemSelected(item);
        return isConsume;
    }

    /**
     * Cancel keeps the user on the screen. Confirm finishes the activity and discards the edits
     * held in managerRole.
     */
    private void showExitConfirmDialog() {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(R.string.dt_submanager_setting_pop_tips).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // do nothing;
            }
        }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean isViewActive() {
        return AppUtils.isActivityAlive(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cell_members) {
            ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
            // Converts the current members into preselected identities. Null entries are skipped,
            // and the employee name fills both displayName and nick.
            List<OrgEmployeeSimpleObject> members = managerRole.members;
            List<UserIdentityObject> memberArray = null;
            if (members != null && !members.isEmpty()) {
                memberArray = new ArrayList<UserIdentityObject>(members.size());
                for (OrgEmployeeSimpleObject employee : members) {
                    if (employee != null) {
                        UserIdentityObject user = new UserIdentityObject();
                        user.oid = employee.orgId;
                        user.uid = employee.uid;
                        user.staffId = employee.staffId;
                        user.displayName = employee.name;
                        user.nick = employee.name;
                        memberArray.add(user);
                    }
                }
            }
            if (memberArray != null) {
                builder.setSelectedUsers((ArrayList) memberArray);
            }

            // Multi-choice picker limited to this org, with at most 200 people and confirmation
            // required. The CHOOSE_MEMBER identify string is what the receiver matches when the
            // result is broadcast back.
            builder.setChooseMode(0).setChooseScope(0).setTitle(getString(R.string.dt_contact_subManager_add_member)).setActivityIdentify("CHOOSE_MEMBER").setOrgId(orgId).setLimitOrgId(orgId).setMultiChoose(true).setShowSelectedBar(true).setNeedConfirm(true).setMaxCount(200).setSelectedUsers((ArrayList) memberArray);
            ContactInterface.getInstance().startChooseContacts(this, builder.request);
        } else if (id == R.id.cell_scope) {
            // The current scope type is passed so the picker can mark it. The result returns with
            // request code 1000.
            Intent intent = new Intent(this, SelectRoleScopeActivity.class);
            if (managerRole != null && managerRole.scope != null) {
                intent.putExtra("intent_key_choosen_type", managerRole.scope.type);
            }
            startActivityForResult(intent, 1000);
        } else if (id == R.id.cell_depts) {
            chooseDepartments();
        } else if (id == R.id.cell_grant_resouces) {
            Intent intent = new Intent(this, GrantResourcesActivity.class);
            intent.putExtra("org_id", orgId);
            // A group already loaded or chosen is passed whole. Otherwise the presenter derives
            // resource ids from the role, and the extra is omitted when there are none. The result
            // returns with code 1001.
            if (grantResourceGroup != null) {
                intent.putExtra("intent_key_grant_resource", grantResourceGroup);
            } else {
                long[] resourceIds = presenter.getGrantResourceIds(managerRole);
                if (resourceIds != null && resourceIds.length > 0) {
                    intent.putExtra("intent_key_grant_resource_ids", resourceIds);
                }
            }
            startActivityForResult(intent, 1001);
        } else if (id == R.id.ll_delete_role) {
            ContactLogger.logEvent("org_management_admin_subadmin_delete_click");
            new DDAppCompatAlertDialog.Builder(this).setTitle(R.string.dt_contact_subManager_delete_group).setMessage(R.string.dt_contact_subManager_delete_group_confirm).setPositiveButton(R.string.login_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The presenter is asked to delete the role only after the user confirms.
                    presenter.deleteRole(orgId, managerRole);
                }
            }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    @Override
    protected String getPageName() {
        return "Page_SubManagerAdd";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.b81591418";
    }

    @Override
    @Nullable
    protected Map<String, String> getPageArgs() {
        Map<String, String> map = new HashMap<String, String>();
        // The source value is sent exactly as it was read from the launch intent.
        map.put("source", sourceFrom);
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing type reads as 0, which later fails the save check that requires a
                    // scope type above 0.
                    int type = IntentUtils.getIntExtra(data, "intent_key_choosen_type", 0);
                    if (managerRole != null) {
                        // The scope is created lazily, so a new role gets one on its first scope
                        // pick.
                        if (managerRole.scope == null) {
                            managerRole.scope = new OrgManagerScopeObject();
                        }
                        hasUnsavedChanges = hasUnsavedChanges || managerRole.scope.type != type;
                        managerRole.scope.type = type;
                        scopeCell.setActionTitle(ManagerRoleUtils.getScopeText(this, managerRole));
                        if (managerRole.scope.type != 3) {
                            deptsCell.setVisibility(View.GONE);
                        } else {
                            deptsCell.setVisibility(View.VISIBLE);
                            deptsCell.setActionTitle(ManagerRoleUtils.getDeptsText(this, managerRole));
                        }
                        grantResourcesCell.setActionTitle(ManagerRoleUtils.getGrantResourcesText(this, managerRole));
                    }
                    // Picking type 3 opens the department chooser straight away, because that
                    // scope cannot be saved without departments.
                    if (type == 3) {
                        chooseDepartments();
                    }
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    Serializable choosenObject = IntentUtils.getSerializableExtra(data, "intent_key_grant_resource");
                    // Cleared first, so a result without the extra leaves the group null.
                    // flattenGrantResources then returns null and the role's resources are
                    // cleared.
                    grantResourceGroup = null;
                    if (choosenObject != null) {
                        grantResourceGroup = (OrgManagerResourceGroupObject) choosenObject;
                    }
                    final List<OrgManagerResourceObject> grantResources = flattenGrantResources(grantResourceGroup);
                    setGrantResources(grantResources);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onGrantResourcesLoaded(OrgManagerResourceGroupObject group) {
        grantResourceGroup = group;
        final List<OrgManagerResourceObject> grantResources = flattenGrantResources(group);
        setGrantResources(grantResources);
    }

    @Override
    public final void onOperationSuccess() {
        finish();
    }

    @Override
    public final void showLoading() {
        showLoadingDialog();
    }

    @Override
    public final void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public final void showError(String errorCode, String errorMessage) {
        AppUtils.showErrorToast(errorCode, errorMessage);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed and released before the receiver is unregistered and the base
        // class tears down.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(resultReceiver);
        }
        super.onDestroy();
    }

    /**
     * 设置已选的授权集合
     *
     * @param grantResources 授权集合
     */
    private void setGrantResources(List<OrgManagerResourceObject> grantResources) {
        // Marks the role as changed only when the new list differs, then stores it and refreshes
        // the cell text.
        if (managerRole != null) {
            hasUnsavedChanges = hasUnsavedChanges || !ListCompareUtils.isSame(managerRole.grantResources, grantResources);
            managerRole.grantResources = grantResources;
            grantResourcesCell.setActionTitle(ManagerRoleUtils.getGrantResourcesText(this, this.managerRole));
        }
    }

    /**
     * 打散授权菜单分组数据
     *
     * @param group 分组数据
     * @return 已选的授权集合
     */
    private static List<OrgManagerResourceObject> flattenGrantResources(OrgManagerResourceGroupObject group) {
        // A null group returns null. Otherwise, a granted super resource is returned alone, and
        // the system and app lists are ignored. Without a granted super resource, granted system
        // resources come first and granted app resources follow. For example, system [A granted, B
        // not] and app [C granted] give [A, C]. A group with nothing granted gives an empty list.
        List<OrgManagerResourceObject> grantResources = null;
        if (group != null) {
            grantResources = new ArrayList<OrgManagerResourceObject>();
            if (group.superResource != null && group.superResource.isGrant) {
                grantResources.add(group.superResource);
            } else {
                if (group.sysResources != null && !group.sysResources.isEmpty()) {
                    for (OrgManagerResourceObject ele : group.sysResources) {
                        if (ele != null && ele.isGrant) {
                            grantResources.add(ele);
                        }
                    }
                }
                if (group.appResources != null && !group.appResources.isEmpty()) {
                    for (OrgManagerResourceObject ele : group.appResources) {
                        if (ele != null && ele.isGrant) {
                            grantResources.add(ele);
                        }
                    }
                }
            }
        }
        return grantResources;
    }

    /**
     * 选择部门
     */
    private void chooseDepartments() {
        ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
        // Converts the scope's departments into preselected department objects, skipping null
        // entries. The picker uses mode 5 with a limit of 200, and its CHOOSE_DEPT identify string
        // is what the receiver matches.
        List<OrgDeptSimpleObject> depts = managerRole.scope != null ? managerRole.scope.depts : null;
        List<OrgDeptObject> deptArray = null;
        if (depts != null && !depts.isEmpty()) {
            deptArray = new ArrayList<OrgDeptObject>(depts.size());
            for (final OrgDeptSimpleObject dept : depts) {
                if (dept != null) {
                    OrgDeptObject department = new OrgDeptObject();
                    department.orgId = dept.orgId;
                    department.deptId = dept.deptId;
                    department.deptName = dept.deptName;
                    deptArray.add(department);
                }
            }
        }
        if (deptArray != null && !deptArray.isEmpty()) {
            builder.setSelectedDepts((ArrayList) deptArray);
        }
        builder.setChooseMode(5).setTitle(getString(R.string.select_org_dept)).setShowSelf(false).setMaxCount(200).setOrgId(orgId).setActivityIdentify("CHOOSE_DEPT");
        ContactInterface.getInstance().startChooseDepartments(this, builder.request);
    }
}
