/*
 * Shows and edits who can see an external contact: one follower, and a share list of departments
 * and employees. Both come from the OrgEmployeeExtensionObject passed in the "employee_info"
 * extra, and the screen finishes at once if that object or its permission is missing. With edit
 * rights, an action-bar button offers a menu to pick share targets in the contact chooser or to
 * reset sharing. Chooser results arrive as a local broadcast. Each edit rebuilds editedInfo from
 * employeeInfo and changes it, and saveEmployeeInfo sends it to the server. Only the server's
 * reply replaces employeeInfo, rebuilds the rows, and is rebroadcast to other screens.
 */
package com.alibaba.android.user.external.manage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.PermissionRemoteService;

public class PermissionManageActivity extends UserBaseActivity {
    private static final String TAG = PermissionManageActivity.class.getName();
    /**
     * Holds the state passed in or last returned by the server, and is only ever reassigned from
     * those two sources. The rows are always built from this field, never from editedInfo.
     */
    OrgEmployeeExtensionObject employeeInfo;
    /**
     * The pending edit that saveEmployeeInfo sends. It is set just before each save and reset to
     * null after the reply or the error.
     */
    OrgEmployeeExtensionObject editedInfo;
    private ListView listView;
    private PermissionManageAdapter adapter;
    /**
     * Created only when the permission can be edited, and onCreateOptionsMenu adds the button only
     * when it exists.
     */
    private View actionView;
    private Button okButton;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver chooseReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (PermissionManageActivity.this.isDestroyed()) {
                return;
            } else {
                if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                    // Both chooser launches share one broadcast action, so this identifier tells a
                    // follower pick from a share pick. Any other value is ignored.
                    String identify = intent.getStringExtra("activity_identify");
                    List<UserIdentityObject> chooseUsers = intent.getExtras().getParcelableArrayList
                            ("choose_user_identities");
                    if ("IDENTIFY_EXTERNAL_PERM_UPDATE_FOLLOWER".equals(identify)) {
                        // An empty selection leaves the follower unchanged and sends nothing.
                        if (chooseUsers == null || chooseUsers.isEmpty()) {
                            return;
                        }

                        // Only the first chosen user becomes the follower, even if several were
                        // chosen.
                        UserIdentityObject userIdentityObject = chooseUsers.get(0);
                        if (userIdentityObject != null) {
                            // Picking the current follower again is a no-op, so no server call is
                            // made.
                            if (PermissionManageActivity.this.employeeInfo.follower != null && userIdentityObject.uid ==
                                    PermissionManageActivity.this.employeeInfo.follower.uid) {
                                return;
                            }

                            OrgEmployeeExtensionObject followerObject = new OrgEmployeeExtensionObject();
                            followerObject.uid = userIdentityObject.uid;
                            followerObject.orgStaffId = userIdentityObject.staffId;
                            followerObject.orgId = userIdentityObject.oid;

                            // editedInfo is rebuilt from employeeInfo through the IDL model
                            // conversion, and only the follower is replaced on it.
                            PermissionManageActivity.this.editedInfo = OrgEmployeeExtensionObject
                                    .fromIDLModel(OrgEmployeeExtensionObject.toIDLModel(employeeInfo));
                            PermissionManageActivity.this.editedInfo.follower = followerObject;
                            PermissionManageActivity.this.saveEmployeeInfo();
                            return;
                        }
                    } else if ("IDENTIFY_EXTERNAL_PERM_SHARE".equals(identify)) {
                        List<OrgDeptObject> chooseDepts = intent.getExtras().getParcelableArrayList
                                ("choose_department_array");
                        PermissionManageActivity.this.editedInfo = OrgEmployeeExtensionObject.fromIDLModel(OrgEmployeeExtensionObject
                                .toIDLModel(PermissionManageActivity.this.employeeInfo));
                        // Type 1 marks an explicit share list. refreshAdapter lists permits only
                        // for type 1, and the reset option uses type 0 with no permits.
                        PermissionManageActivity.this.editedInfo.permission.permissionType = 1;
                        // The permits are rebuilt from this selection alone, not merged with the
                        // previous ones.
                        if (PermissionManageActivity.this.editedInfo.permission.permits == null) {
                            PermissionManageActivity.this.editedInfo.permission.permits = new ArrayList<>();
                        } else {
                            PermissionManageActivity.this.editedInfo.permission.permits.clear();
                        }

                        // Departments are added before users, and null entries are skipped. For
                        // example, two departments and one user give three permits in the order
                        // DEPT, DEPT, EMPLOYEE. If both lists are null the share list is saved
                        // empty.
                        if (chooseDepts != null) {
                            Iterator iterator = chooseDepts.iterator();
                            while (iterator.hasNext()) {
                                OrgDeptObject dept = (OrgDeptObject) iterator.next();
                                if (dept != null) {
                                    OrgNodeItemObject orgNodeObject = new OrgNodeItemObject();
                                    orgNodeObject.nodeType = OrgNodeItemObject.NodeType.DEPT;
                                    orgNodeObject.deptObject = dept;
                                    PermissionManageActivity.this.editedInfo.permission.permits.add(orgNodeObject);
                                }
                            }
                        }

                        if (chooseUsers != null) {
                            Iterator userIterator = chooseUsers.iterator();

                            while (userIterator.hasNext()) {
                                UserIdentityObject userIdentityObject = (UserIdentityObject) userIterator.next();
                                if (userIdentityObject != null) {
                                    OrgNodeItemObject orgNodeObject = new OrgNodeItemObject();
                                    orgNodeObject.nodeType = OrgNodeItemObject.NodeType.EMPLOYEE;
                                    OrgEmployeeObject orgEmployee = new OrgEmployeeObject();
                                    // Only the ids are filled in here. The names and avatars shown
                                    // later come from the server's reply, because refreshAdapter
                                    // reads employeeInfo.
                                    orgEmployee.uid = userIdentityObject.uid;
                                    orgEmployee.orgId = userIdentityObject.oid;
                                    orgEmployee.orgStaffId = userIdentityObject.staffId;
                                    orgNodeObject.employeeObject = orgEmployee;
                                    PermissionManageActivity.this.editedInfo.permission.permits.add(orgNodeObject);
                                }
                            }
                        }

                        PermissionManageActivity.this.saveEmployeeInfo();
                        return;
                    }
                }

            }
        }
    };

    @Override
    public void onCreate(final Bundle bundle) {

        super.onCreate(bundle);
        if (this.getIntent() != null) {
            this.employeeInfo = (OrgEmployeeExtensionObject) this.getIntent().getSerializableExtra("employee_info");
        }
        // Without an employee or permission object nothing is laid out and the receiver is never
        // registered, so onDestroy's null check skips unregistering.
        if (this.employeeInfo != null && this.employeeInfo.permission != null) {
            this.setContentView(R.layout.activity_external_contact_permission);
            this.mActionBar.setTitle(R.string.dt_external_contact_permission_title);
            this.listView = (ListView) this.findViewById(R.id.group_list);
            this.adapter = new PermissionManageAdapter(this);
            this.listView.setAdapter(this.adapter);
            // Only editors get the action-bar button; others see the list read-only.
            if (this.employeeInfo != null && this.employeeInfo.permission != null && this.employeeInfo.permission.canEdit) {
                this.actionView = LayoutInflater.from((Context) this).inflate(R.layout.actbar_button, null);
                this.okButton = (Button) this.actionView.findViewById(R.id.btn_ok);
                this.okButton.setText(R.string.dt_external_contact_permission_setting);
                this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(PermissionManageActivity.this);
                        builder.setItems(R.array.external_permission_menu, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(final DialogInterface dialogInterface, final int which) {
                                // Item 0 opens the chooser in multi-select mode, preselected with
                                // the current share list. Item 1 resets sharing and saves at once.
                                if (which == 0) {
                                    // Both selected lists are cast to ArrayList, so those methods
                                    // must return ArrayList instances here.
                                    openContactChooser("IDENTIFY_EXTERNAL_PERM_SHARE",
                                            ContactChooseSelector.CONTACT_SELECT_MODE_MULITI,
                                            (java.util.ArrayList) PermissionManageActivity.this.employeeInfo.permission
                                                    .selectedEmployeeList(),
                                            (java.util.ArrayList) PermissionManageActivity.this.employeeInfo.permission
                                                    .selectedDepartmentList());
                                } else if (which == 1) {
                                    OrgEmployeeExtensionObject orgEmployeeExtensionObject = OrgEmployeeExtensionObject
                                            .fromIDLModel(OrgEmployeeExtensionObject.toIDLModel(PermissionManageActivity.this.employeeInfo));
                                    // Type 0 with null permits means no share list. After the
                                    // save, refreshAdapter shows editors only the share header and
                                    // its add action.
                                    orgEmployeeExtensionObject.permission.permissionType = 0;
                                    orgEmployeeExtensionObject.permission.permits = null;
                                    PermissionManageActivity.this.editedInfo = orgEmployeeExtensionObject;
                                    PermissionManageActivity.this.saveEmployeeInfo();
                                }

                            }
                        });
                        // Picking an item closes the dialog, and so does a touch outside it.
                        builder.setAutoDismiss(true);
                        Dialog dialog = builder.show();
                        dialog.setCanceledOnTouchOutside(true);
                    }
                });
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.workapp.choose.people.from.contact");
            this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
            this.localBroadcastManager.registerReceiver(this.chooseReceiver, intentFilter);
            // Draws the initial rows from the object passed in, before any server call.
            this.refreshAdapter();
        } else {
            Log.e(TAG, "Empty employee object!");
            this.finish();
        }
    }

    /**
     * Rebuilds all rows from employeeInfo: the follower header, then the follower row, or an
     * add-follower action for editors, then the share section. For example, a follower plus type 1
     * with two departments and one employee gives header, follower, share header, dept, dept,
     * blank divider, employee.
     */
    private void refreshAdapter() {
        PermissionManageAdapter adapter = this.adapter;
        OrgEmployeeExtensionObject info = this.employeeInfo;
        if (info != null && info.permission != null) {
            // The adapter's editable flag follows canEdit on every rebuild, so a save reply can
            // switch editing off.
            adapter.editable = info.permission.canEdit;
            adapter.items.clear();
            adapter.items.add(adapter.new DividerItem(adapter.activity.getString(R.string
                    .dt_external_contact_permission_follower_desc)));
            if (info.follower != null) {
                adapter.items.add(adapter.new ContactItem(info.follower.uid, info.follower
                        .orgUserName, info.follower.orgAvatarMediaId, true));
            } else if (adapter.editable) {
                adapter.items.add(adapter.new ActionItem(adapter.activity.getString(R.string
                        .dt_external_contact_permission_add_follower),
                        PermissionManageAdapter.DataType.ActionAddFollower));
            }

            List selectedDeptList = new ArrayList();
            List selectedEmployeeList = new ArrayList();
            // Permits are read only for type 1. Any other type, or null permits, counts as an
            // empty share list.
            if (info.permission != null && info.permission.permissionType == 1 && info.permission.permits != null) {
                Iterator iterator = info.permission.permits.iterator();

                // The outer loop runs once; the inner loop walks all permits, and the break ends
                // after it is exhausted.
                while (true) {
                    while (iterator.hasNext()) {
                        OrgNodeItemObject nodeItem = (OrgNodeItemObject) iterator.next();
                        // Each permit is dereferenced here, so the list must hold no null entries.
                        // Nodes of neither type are skipped.
                        if (nodeItem.nodeType == OrgNodeItemObject.NodeType.DEPT) {
                            if (nodeItem.deptObject != null) {
                                selectedDeptList.add(adapter.new DeptItem(nodeItem.deptObject));
                            }
                        } else if (nodeItem.nodeType == OrgNodeItemObject.NodeType.EMPLOYEE) {
                            // An employee node with no employee part still gets a row, with uid -1
                            // and an empty name. The avatar comes only from the profile part, and
                            // stays empty without one.
                            long uid = -1;
                            String userName = "";
                            String avatarId = "";

                            if (nodeItem.employeeObject != null) {
                                uid = nodeItem.employeeObject.uid;
                                userName = nodeItem.employeeObject.orgUserName;
                            }

                            if (nodeItem.userProfileObject != null) {
                                avatarId = nodeItem.userProfileObject.avatarMediaId;
                            }

                            selectedEmployeeList.add(adapter.new ContactItem(uid, userName, avatarId, false));
                        }
                    }
                    break;
                }
            }

            // With no share entries, editors see the share header and an add-share action, and
            // others see no share section at all.
            if (selectedDeptList.isEmpty() && selectedEmployeeList.isEmpty()) {
                if (adapter.editable) {
                    adapter.items.add(adapter.new DividerItem(adapter.activity.getString(R.string
                            .dt_external_contact_permission_share_desc)));
                    adapter.items.add(adapter.new ActionItem(adapter.activity.getString(R.string
                            .dt_external_contact_permission_add_share),
                            PermissionManageAdapter.DataType.ActionAddShare));
                }
            } else {
                adapter.items.add(adapter.new DividerItem(adapter.activity.getString(R.string
                        .dt_external_contact_permission_share_desc)));
                // A blank divider separates departments from employees only when both are present.
                if (!selectedDeptList.isEmpty()) {
                    adapter.items.addAll(selectedDeptList);
                    if (!selectedEmployeeList.isEmpty()) {
                        adapter.items.add(adapter.new DividerItem(""));
                    }
                }
                adapter.items.addAll(selectedEmployeeList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the organization contact chooser with local contacts, friends, common friends and
     * customers hidden, limited to the employee's organization. from is passed as
     * activity_identify, the key chooseReceiver checks to tell the follower result from the share
     * result. The two lists preselect the current members and departments.
     */
    void openContactChooser(final String from, final int mode, final ArrayList<UserIdentityObject>
            identityList, final ArrayList<OrgDeptObject> deptList) {
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(this).to("https://qr.app.example/org_contact.html", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                intent.putExtra("choose_mode", mode);
                intent.putExtra("title", getApplication().getString(R.string.select_contact_title));
                intent.putExtra("show_local_contact", false);
                intent.putExtra("show_friends", false);
                intent.putExtra("show_common_friends", false);
                intent.putExtra("show_crm_customer", false);
                intent.putExtra("can_choose_current_user", true);
                intent.putExtra("key_need_change_dept", false);
                intent.putExtra("activity_identify", from);
                // Both the choosable and the displayed organization are the employee's own, and
                // org-external entries are hidden.
                intent.putExtra("choose_enterprise_oid", employeeInfo.orgId);
                intent.putExtra("display_enterprise_oid", employeeInfo.orgId);
                intent.putExtra("hide_org_external", true);
                intent.putExtra("seleced_members", identityList);
                intent.putExtra("seleced_departments", deptList);
                return intent;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // actionView exists only for editors, so non-editors get no action-bar item.
        if (this.actionView != null) {
            MenuItem btnOK = menu.add(0, 1, 0, "");
            btnOK.setActionView(this.actionView);
            btnOK.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends editedInfo to the server while a loading dialog shows, so callers must set editedInfo
     * first. On success the reply becomes employeeInfo, the button's visibility follows canEdit,
     * and the rows are rebuilt. The reply is then broadcast as com.workapp.org.external.update. On
     * error the pending edit is dropped and employeeInfo keeps its previous value.
     */
    void saveEmployeeInfo() {
        this.showLoadingDialog();
        AsyncCallback callback = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                OrgEmployeeExtensionObject employeeInfo = (OrgEmployeeExtensionObject) data;
                PermissionManageActivity.this.dismissLoadingDialog();
                PermissionManageActivity.this.employeeInfo = employeeInfo;
                // Clearing the pending edit means the next edit starts again from the server's
                // state.
                PermissionManageActivity.this.editedInfo = null;
                if (PermissionManageActivity.this.employeeInfo.permission != null) {
                    PermissionManageActivity.this.okButton.setVisibility(PermissionManageActivity.this.employeeInfo
                            .permission.canEdit ? View.VISIBLE : View.GONE);
                }

                PermissionManageActivity.this.refreshAdapter();
                // Lets other screens showing this employee pick up the saved state.
                Intent intent = new Intent("com.workapp.org.external.update");
                if (employeeInfo != null) {
                    intent.putExtra("employee_info", employeeInfo);
                }

                LocalBroadcastManager.getInstance(PermissionManageActivity.this.getApplicationContext()).sendBroadcast
                        (intent);
            }

            @Override
            public final void onProgress(final Object object, final int value) {
            }

            @Override
            public final void onException(final String code, final String message) {
                PermissionManageActivity.this.dismissLoadingDialog();
                AppUtils.handleError(code, message);
                // A failed edit is discarded, so the screen keeps showing employeeInfo as it was
                // before the attempt.
                PermissionManageActivity.this.editedInfo = null;
            }
        }, AsyncCallback.class, this);
        PermissionRemoteService.getInstance().updateEmployeeExtension(this.editedInfo, callback);
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered only when onCreate found a valid employee, which is why
        // localBroadcastManager may still be null here.
        if (this.localBroadcastManager != null && this.chooseReceiver != null) {
            this.localBroadcastManager.unregisterReceiver(this.chooseReceiver);
        }

        super.onDestroy();
    }
}
