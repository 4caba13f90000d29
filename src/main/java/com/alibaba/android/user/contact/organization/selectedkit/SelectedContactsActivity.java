/*
 * Shows the users and departments selected in a contact-choose request as a list, lets the user
 * remove entries or add more, and on confirm broadcasts the final selection. onCreate reads the
 * request from the intent and keeps both a ContactChooseRequest and its Builder. It registers
 * chooseReceiver for two local broadcasts and calls showSelected, which builds the SelectModel
 * rows for the adapter. Additions come back through chooseReceiver from pages opened by the add
 * button; they are written into the request through requestBuilder, and then showSelected rebuilds
 * the list. Removals come through selectListener, which edits the request's lists directly. The
 * confirm menu item sends the selection in a broadcast and finishes, while back only finishes.
 */
package com.alibaba.android.user.contact.organization.selectedkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.SelectedContactsRequest;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.MotionTrackListView;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.org.model.SelectModel;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.OrgAttachObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ContactStatistics;
import unnamed.AsyncCallback;
import unnamed.DeptIdlModel;
import unnamed.FriendUtils;
import unnamed.IdentityUser;
import unnamed.ListUtils;
import unnamed.ContactLogger;
import unnamed.OrgService;
import unnamed.SelectListener;
import unnamed.AppStringUtils;

public class SelectedContactsActivity extends UserBaseActivity {
    /**
     * Used as the tag for the ContactLogger.log calls in the local-contacts path.
     */
    private final String logTag = "SelectedContactsActivity";
    /**
     * Values for the mode read from SelectedContactsRequest. This class itself compares mode only
     * against modeAddStaff; the value is also handed to SelectedContactsAdapter.
     */
    private final int modeSelectOne = 0;
    private final int modeSelectMany = 1;
    private final int modeAddStaff = 2;
    private final int modeLocal = 1;
    /**
     * Renders selectModels. Its selectListener reports row removals back to this activity.
     */
    SelectedContactsAdapter adapter;
    /**
     * The request being edited. It is non-null once onCreate has run, and after builder edits it
     * is reassigned from requestBuilder.request in most paths.
     */
    ContactChooseRequest chooseRequest;
    /**
     * Used for every bulk replacement of the selected and request lists. Its request field is read
     * back into chooseRequest.
     */
    ContactChooseRequest.Builder requestBuilder;
    /**
     * Taken from chooseRequest.getOrigin(). A value above zero skips the add-mode dialog and opens
     * the org contact page directly.
     */
    int origin;
    /**
     * Holds the alert shown for error code 12115 so that onDestroy can dismiss it.
     */
    AlertDialog errorDialog;
    /**
     * Stays modeAddStaff when the intent carries no SelectedContactsRequest.
     */
    private int mode = modeAddStaff;
    /**
     * Rows for the adapter. showSelected rebuilds them from scratch, and the department-name fetch
     * callback prepends to them.
     */
    List<SelectModel> selectModels = new ArrayList<>();
    private int selectedCount = 0; // 真实选中的

    //右上角确定按钮的使用情况
    boolean okEnabled = true;
    private MotionTrackListView listView;

    /**
     * Builds a tag unique to this activity instance by appending its hashCode to a fixed prefix.
     * It is sent to the local contacts page as activity_identify and compared in chooseReceiver,
     * so only replies meant for this instance take the local-contacts path.
     */
    private static String localContactsIdentify(SelectedContactsActivity selectedContactsActivity) {
        return AppStringUtils.concat("f_identify_select_add_from_local_contacts", String.valueOf(selectedContactsActivity.hashCode()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_contacts);

        // The request is optional. Without it, mode stays modeAddStaff and an empty chooseRequest
        // is created below.
        SelectedContactsRequest request = (SelectedContactsRequest) getIntent().getSerializableExtra(
            "intent_key_contact_choose_request");

        if (request != null) {
            chooseRequest = request.getContactChooseRequest();
            mode = request.getMode();
            if (chooseRequest != null) {
                origin = chooseRequest.getOrigin();
            }
        }

        // Guarantees a non-null chooseRequest with a matching builder, so later code can call
        // getters and requestBuilder without null checks. A fresh Builder's request field is used
        // as the request itself.
        if (chooseRequest == null) {
            this.requestBuilder = new ContactChooseRequest.Builder();
            chooseRequest = requestBuilder.request;
        } else {
            requestBuilder = chooseRequest.builder();
        }
        // selectedCount is computed only when there is no custom title, because setTitle shows the
        // count only then. Each user counts 1 and each department adds its memberCount: 2 users
        // plus departments of 10 and 5 members give 17.
        if (TextUtils.isEmpty(chooseRequest.getTitle())) {
            if (chooseRequest.getSelectedUserList() != null) {
                selectedCount = chooseRequest.getSelectedUserList().size();
            }
            if (chooseRequest.getSelectedDeptList() != null) {
                for (OrgDeptObject deptObject : chooseRequest.getSelectedDeptList()) {
                    if (deptObject != null) {
                        selectedCount += deptObject.memberCount;
                    }
                }
            }
        }


        setTitle(chooseRequest);

        View addInput = findViewById(R.id.ic_add);
        // The add button exists only in modeAddStaff. In the other modes the list can only be
        // trimmed.
        if (mode == modeAddStaff) {
            addInput.setVisibility(View.VISIBLE);

            addInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local shadows the activity's mode field. It holds the request's choose
                    // mode, not this screen's mode.
                    int mode = chooseRequest.getChooseMode();
                    // The three-option dialog appears only when FriendUtils.isOrgAdmin holds for
                    // the display org, the choose mode is neither 5 nor 6, and origin is zero or
                    // below. In every other case the org contact page opens directly.
                    if (FriendUtils.isOrgAdmin(chooseRequest.getDisplayOid())
                        && mode != 5
                        && mode != 6
                        && origin <= 0) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(
                            SelectedContactsActivity.this);
                        builder.setTitle(R.string.choose_add_people_dlg_title);
                        builder.setItems(R.array.selected_contacts_choose_add_people_mode_items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Option indexes follow the order of the string array
                                    // selected_contacts_choose_add_people_mode_items.
                                    dialog.dismiss();
                                    // 选择联系人
                                    if (which == 0) {
                                        openOrgContactPage();
                                    }
                                    // 从本地通讯录添加
                                    else if (which == 1) {
                                        // Opens the local contacts fragment with choose_mode 0 and
                                        // this instance's identify tag. Its reply is the
                                        // "com.workapp.choose.people.from.contact" broadcast
                                        // handled by the first branch of chooseReceiver.
                                        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                                        navigator.from(SelectedContactsActivity.this)
                                                 .to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
                                                     @Override
                                                     public Intent onIntentRewrite(Intent intent) {
                                                         intent.putExtra("choose_mode", 0);
                                                         intent.putExtra("activity_identify",
                                                             localContactsIdentify(SelectedContactsActivity.this));
                                                         intent.putExtra("fragment_key", "LocalContactFragment");
                                                         return intent;
                                                     }
                                                 });
                                    }
                                    // 新建联系人
                                    else if (which == 2) {
                                        // Opens the staff management page in ADD_STAFF mode for
                                        // the display org. A new employee comes back as a
                                        // "com.workapp.org.employee.add" broadcast tagged
                                        // "SelectedContactsAddStaff".
                                        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                                        navigator.from(SelectedContactsActivity.this)
                                                 .to("https://qr.dingtalk.com/contact/manage_staff.html",
                                                     new IntentRewriter() {
                                                         @Override
                                                         public Intent onIntentRewrite(Intent intent) {
                                                             intent.putExtra("manage_staff_mode",
                                                                 ContactInterface.ManageStaffMode.ADD_STAFF.ordinal());
                                                             intent.putExtra("org_id",
                                                                 chooseRequest.getDisplayOid());
                                                             intent.putExtra("activity_identify",
                                                                 "SelectedContactsAddStaff");
                                                             return intent;
                                                         }
                                                     });
                                    }
                                }
                            });
                        builder.show();
                    } else {
                        openOrgContactPage();
                    }


                }
            });
        } else {
            addInput.setVisibility(View.GONE);
        }


        //listview
        listView = (MotionTrackListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);

        adapter = new SelectedContactsAdapter(this, mode);

        // chooseRequest is already non-null here, so the delete-confirm settings always come from
        // the request.
        if (chooseRequest != null) {
            adapter.deleteNeedConfirm = chooseRequest.hasDeleteNeedConfirm();
            adapter.deleteConfirmTitle = chooseRequest.deleteConfirmTitle();
            adapter.deleteConfirmDesc = chooseRequest.deleteConfirmDesc();
        }
        // Row removals in the list are routed to selectListener, which updates chooseRequest and
        // the title.
        adapter.selectListener = selectListener;
        listView.setAdapter(adapter);

        // Both actions are local broadcasts sent by pages this screen opens. The receiver is
        // unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.choose.people.from.contact");
        intentFilter.addAction("com.workapp.org.employee.add");
        LocalBroadcastManager.getInstance(this).registerReceiver(chooseReceiver, intentFilter);

        // Runs after the adapter is attached, because showSelected ends by pushing selectModels
        // into the adapter.
        showSelected();
    }

    /**
     * Opens the org contact chooser with the whole current chooseRequest, so it starts from the
     * existing selection. Its result returns as a "com.workapp.choose.people.from.contact"
     * broadcast, which chooseReceiver accepts when the identify flag matches or is null.
     */
    final void openOrgContactPage() {
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(SelectedContactsActivity.this)
                 .to(
                     "https://qr.dingtalk.com/org_contact.html",
                     new IntentRewriter() {
                         @Override
                         public Intent onIntentRewrite(Intent intent) {
                             intent.putExtra(
                                 "intent_key_contact_choose_request",
                                 chooseRequest);
                             return intent;
                         }
                     });
    }

    /**
     * With no custom title, choose mode 5 formats the department hint with the count as a string,
     * and other modes format the user title with the count as an int. With a custom title the
     * count is not shown. selectListener calls this again after each removal.
     */
    private void setTitle(ContactChooseRequest params) {
        if (TextUtils.isEmpty(params.getTitle())) {
            if (chooseRequest.getChooseMode() == 5) {
                setTitle(String.format(
                    getString(R.string.dt_choose_kit_dept_hint),
                    String.valueOf(selectedCount)));
            } else {
                setTitle(String.format(
                    getString(R.string.contact_select_user_title),
                    selectedCount));
            }
        } else {
            setTitle(params.getTitle());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item with id 1, matched in onOptionsItemSelected. Its enabled state mirrors
        // okEnabled, which showSelected turns off while department names load;
        // supportInvalidateOptionsMenu then re-runs this method.
        MenuItem item = menu.add(0, 1, 0, R.string.sure);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setEnabled(okEnabled);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: {


                // Sends the selection as it now stands in chooseRequest, including removals made
                // through selectListener. It is tagged with the request's identify flag and source
                // so the receiver can match it. The activity finishes right after, and no activity
                // result is set.
                Intent intent = new Intent("action_selected_contacts_result");
                intent.putExtra("choose_user_identities",
                    chooseRequest.getSelectedUserList());
                intent.putExtra("choose_department_array",
                    chooseRequest.getSelectedDeptList());
                intent.putExtra("activity_identify", chooseRequest.getIdentifyFlag());
                //将发起选人的来源传到结果页
                intent.putExtra("org_request_from_source_type", chooseRequest.getFromSource());
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private BroadcastReceiver chooseReceiver = new BroadcastReceiver() {

        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can still arrive after the activity is destroyed; they are ignored then.
            if (isDestroyed()) {
                return;
            }
            if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                //从本地通讯录添加人员
                String identify = intent.getStringExtra("activity_identify");
                String localIdentify = localContactsIdentify(SelectedContactsActivity.this);

                // A reply carrying this instance's local-contacts tag is first added to the
                // organization on the server, and only then merged into the selection.
                if (TextUtils.equals(localIdentify, identify)) {
                    final ArrayList<UserIdentityObject> identityObjectList = intent.getParcelableArrayListExtra("choose_user_identities");
                    if (identityObjectList != null && identityObjectList.size() > 0) {

                        // Each chosen contact becomes an OrgMemberObject through
                        // addUserIdentityObject(-1L, false, obj). Null entries are skipped, and if
                        // none remain nothing is sent.
                        List<OrgMemberObject> members = new ArrayList<OrgMemberObject>();
                        for (UserIdentityObject obj : identityObjectList) {
                            if (obj != null) {
                                members.add(OrgMemberObject.addUserIdentityObject(-1L, false, obj));
                            }
                        }

                        if (!members.isEmpty()) {


                            // Times the add operation. The same key is closed by fail in
                            // onException or by success in onDataReceived.
                            ContactStatistics.getInstance();
                            final String statKey = ContactStatistics.makeKey("enterprise_contact", "add");
                            ContactStatistics.getInstance().start(statKey);


                            // The members are wrapped in one department node with id -1. It is
                            // sent through manageOrg for the display org, with an attach object
                            // whose templateId is 0.
                            List<OrgDeptNodeObject> deptNodeObjectList = new ArrayList<OrgDeptNodeObject>();
                            OrgDeptNodeObject orgDeptNodeObject = new OrgDeptNodeObject();
                            orgDeptNodeObject.members = members;
                            orgDeptNodeObject.id = -1L;
                            deptNodeObjectList.add(orgDeptNodeObject);
                            IdentityUser op = new IdentityUser();
                            op.orgId = chooseRequest.getDisplayOid();
                            AsyncCallback dcb = new AsyncCallback() {
                                @Override
                                public void onException(String errorCode, String errorMessage) {
                                    ContactStatistics.getInstance().fail(statKey, null, errorCode);
                                    dismissLoadingDialog();
                                    // Error code 12115 gets a modal alert kept in errorDialog, and
                                    // any other code goes to AppUtils.showError. Both paths log
                                    // the failure.
                                    if ("12115".equals(errorCode)) {
                                        errorDialog = UserUtils.showAlertDialog(SelectedContactsActivity.this, errorMessage,
                                            getString(R.string.dt_common_i_know));
                                    } else {
                                        AppUtils.showError(errorCode, errorMessage);
                                    }
                                    ContactLogger.logError(AppStringUtils.concat("addPeople2OrgAndUpdateView and manageOrg failed: errorCode = ",
                                        errorCode, " errorMsg = ", errorMessage));
                                }

                                @Override
                                public void onProgress(Object o, int i) {
                                }

                                @Override
                                public void onDataReceived(Object o) {
                                    // The loading dialog stays up on this path. Only the second
                                    // callback or the early return below dismisses it.
                                    ContactStatistics.getInstance().success(statKey);
                                    //成功 调用manageorg 接口，更新本地用户信息
                                    List<Long> uidList = new ArrayList<>();
                                    if (identityObjectList != null
                                        && !identityObjectList.isEmpty()) {
                                        for (UserIdentityObject obj : identityObjectList) {
                                            if (obj != null) {
                                                uidList.add(obj.uid);
                                            }
                                        }
                                    } else {
                                        dismissLoadingDialog();
                                        return;
                                    }

                                    AsyncCallback uidCallback = CallbackProxyFactory.newCallback(new AsyncCallback() {
                                        @Override
                                        public void onException(String errorCode, String errorMessage) {
                                            dismissLoadingDialog();
                                            AppUtils.showToast(R.string.dt_user_common_error_data_fetch_failed);
                                            ContactLogger.log(logTag, AppStringUtils.concat(
                                                "add from local contacts and getOrgEmpInfoByUids failed: errorCode = ",
                                                errorCode, "errorMsg = ", errorMessage));
                                        }

                                        @Override
                                        public void onProgress(Object o, int i) {

                                        }

                                        @Override
                                        public void onDataReceived(Object o) {
                                            dismissLoadingDialog();
                                            // setStaffIdForUserIdentityObject fills in staff ids
                                            // from the fetched list and returns a count; only a
                                            // positive count merges the contacts in. The merge
                                            // skips nulls and any contact equal to one already
                                            // selected, so adding the same person twice does not
                                            // duplicate them.
                                            if (UserUtils.setStaffIdForUserIdentityObject(identityObjectList, (List) o) > 0) {
                                                ArrayList<UserIdentityObject> userIdentityObjects = chooseRequest.getSelectedUserList();
                                                if (userIdentityObjects == null) {
                                                    userIdentityObjects = new ArrayList<UserIdentityObject>();
                                                }
                                                for (UserIdentityObject obj : identityObjectList) {
                                                    if (obj != null) {
                                                        if (!userIdentityObjects.contains(obj)) {
                                                            userIdentityObjects.add(obj);
                                                        }
                                                    }
                                                }
                                                requestBuilder.setSelectedUsers(userIdentityObjects);
                                                showSelected();
                                            } else {
                                                AppUtils.showToast(R.string.dt_user_common_error_data_fetch_failed);
                                                ContactLogger.log(logTag, "add "
                                                    + "from "
                                                    + "local "
                                                    + "contacts"
                                                    + " and "
                                                    + "setStaffIdForUserIdentityObject error");
                                            }
                                        }
                                    }, AsyncCallback.class, SelectedContactsActivity.this);

                                    // This second step runs only after manageOrg succeeds, so
                                    // staff info is requested for members that have already been
                                    // added.
                                    OrgService.getInstance().getOrgEmpInfoByUids(chooseRequest.getDisplayOid(), uidList, uidCallback);
                                }
                            };
                            // Shown before manageOrg. Each failure and completion path in both
                            // callbacks dismisses it.
                            showLoadingDialog();
                            OrgAttachObject orgAttachObject = new OrgAttachObject();
                            orgAttachObject.templateId = 0L;
                            // The callback is wrapped through the event butler's newCallback, with
                            // this activity passed in.
                            AsyncCallback manageCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                .newCallback(dcb, AsyncCallback.class, SelectedContactsActivity.this);
                            OrgService.getInstance().manageOrg(op, deptNodeObjectList, orgAttachObject, manageCallback);

                        }
                    }
                    // The local-contacts reply stops here whether or not it carried users, so it
                    // never reaches the identify-flag check below.
                    return;
                }

                // A request without an identify flag accepts any reply. Otherwise the reply's
                // activity_identify must equal that flag.
                if (chooseRequest.getIdentifyFlag() == null || chooseRequest.getIdentifyFlag().equals(
                    intent.getStringExtra("activity_identify"))) {
                    // Users are replaced only when the reply has a non-empty list. An empty list
                    // leaves the current selected users in place.
                    ArrayList<UserIdentityObject> parcelableArrayList = intent.getExtras()
                                                                              .getParcelableArrayList(
                                                                                  "choose_user_identities");
                    if (!ListUtils.isEmpty(parcelableArrayList)) {
                        // Filtering a copy leaves the broadcast's own list untouched. Users with
                        // an empty staffId are dropped, while null entries are kept because the
                        // check skips them.
                        ArrayList<UserIdentityObject> tempParcelableArrayList = new ArrayList<>();
                        tempParcelableArrayList.addAll(parcelableArrayList);
                        // 删除staffId为空的用户
                        Iterator<UserIdentityObject> iterator = tempParcelableArrayList.iterator();
                        while (iterator.hasNext()) {
                            UserIdentityObject next = iterator.next();
                            if (next != null) {
                                if (TextUtils.isEmpty(next.staffId)) {
                                    iterator.remove();
                                }
                            }
                        }
                        requestBuilder.setSelectedUsers(tempParcelableArrayList);
                    }

                    // Departments are always replaced, even with null when the reply has none.
                    ArrayList<OrgDeptObject> parcelableArrayList1 = intent.getExtras()
                                                                          .getParcelableArrayList(
                                                                              "choose_department_array");
                    requestBuilder.setSelectedDepts(parcelableArrayList1);
                    // Points chooseRequest at the builder's request so that showSelected reads the
                    // lists just set.
                    chooseRequest = requestBuilder.request;
                    showSelected();
                }
            } else if ("com.workapp.org.employee.add".equals(intent.getAction())) {
                String identify = intent.getStringExtra("activity_identify");
                // Only the reply from the add-staff page opened by this screen's dialog is taken.
                if ("SelectedContactsAddStaff".equals(identify)) {
                    //添加员工成功
                    OrgEmployeeExtensionObject employee = (OrgEmployeeExtensionObject) intent.getSerializableExtra("employee_info");
                    if (employee != null) {
                        // The new employee is appended without a duplicate check. The list is then
                        // written back through the builder and the view is rebuilt.
                        UserIdentityObject user = UserIdentityObject.getUserIdentityObject((com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject) employee, null);
                        ArrayList<UserIdentityObject> userIdentityObjects = chooseRequest.getSelectedUserList();
                        if (userIdentityObjects == null) {
                            userIdentityObjects = new ArrayList<>();
                        }

                        userIdentityObjects.add(user);
                        requestBuilder.setSelectedUsers(userIdentityObjects);
                        chooseRequest = requestBuilder.request;
                        showSelected();
                    }
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate, and closes any open 12115 alert so it
        // is not left showing over a destroyed activity.
        if (null != chooseReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(chooseReceiver);
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds selectModels from chooseRequest, with named selected departments first and selected
     * users after, then hands the list to the adapter. Unnamed departments are fetched
     * asynchronously and inserted at the front when they arrive. Example: departments A (named)
     * and B (unnamed) plus user u1 give [A, u1] at once, then [B, A, u1] after the fetch.
     */
    private void showSelected() {
        selectModels.clear();

        List<OrgDeptObject> selectedDeptList = chooseRequest.getSelectedDeptList();
        if (selectedDeptList != null && !selectedDeptList.isEmpty()) {
            final List<DeptIdlModel> noNames = new ArrayList<DeptIdlModel>();
            final ArrayList<OrgDeptObject> hasNames = new ArrayList<OrgDeptObject>();
            for (OrgDeptObject dept : selectedDeptList) {
                if (dept != null) {
                    // Named departments become rows at once. Unnamed ones are collected as
                    // DeptIdlModel for fetchDeptInfos.
                    if (!TextUtils.isEmpty(dept.deptName)) {
                        selectModels.add(SelectModel.fromDept(dept));
                        hasNames.add(dept);
                    } else {
                        noNames.add(dept.toIDLModel());
                    }
                }
            }
            if (!noNames.isEmpty()) {
                // Confirm is disabled until the department names are resolved. It is re-enabled on
                // both success and failure.
                okEnabled = false;
                supportInvalidateOptionsMenu();
                OrgService.getInstance().fetchDeptInfos(noNames,
                    CallbackProxyFactory
                        .getEventButler()
                        .newCallback(new AsyncCallback() {
                            @Override
                            public void onException(
                                String s,
                                String s1) {
                                okEnabled = true;
                                supportInvalidateOptionsMenu();
                            }

                            @Override
                            public void onProgress(Object o,
                                                   int i) {

                            }

                            @Override
                            public void onDataReceived(
                                Object o) {
                                List<OrgDeptObject> orgDeptObject = (List<OrgDeptObject>) o;
                                okEnabled = true;
                                supportInvalidateOptionsMenu();
                                if (orgDeptObject != null
                                    && !orgDeptObject
                                    .isEmpty()) {
                                    // The fetched departments join the named ones and replace the
                                    // selected department list, so the request now holds named
                                    // objects.
                                    hasNames.addAll(orgDeptObject);
                                    requestBuilder.setSelectedDepts(hasNames);
                                    for (OrgDeptObject withName : orgDeptObject) {
                                        if (withName != null
                                            && !TextUtils
                                            .isEmpty(
                                                withName.deptName)) {
                                            // Inserted at index 0, so fetched departments appear
                                            // above the rows already listed. The adapter is
                                            // refreshed here because the synchronous
                                            // setSelectModels call has already run.
                                            selectModels.add(0,
                                                SelectModel.fromDept(withName));
                                        }
                                    }
                                    adapter.setSelectModels(selectModels);
                                }
                            }
                        }, AsyncCallback.class, this));
            }
        }
        // Request departments go through the same name fetch. They only update the request list
        // through setRequestDepts and never produce rows.
        List<OrgDeptObject> requestDeptList = chooseRequest
            .getRequestDeptList();
        if (requestDeptList != null && !requestDeptList.isEmpty()) {
            final List<DeptIdlModel> noNames = new ArrayList<DeptIdlModel>();
            final ArrayList<OrgDeptObject> hasNames = new ArrayList<OrgDeptObject>();
            for (OrgDeptObject dept : requestDeptList) {
                if (dept != null) {
                    if (!TextUtils.isEmpty(dept.deptName)) {
                        hasNames.add(dept);
                    } else {
                        noNames.add(dept.toIDLModel());
                    }
                }
            }
            if (!noNames.isEmpty()) {
                okEnabled = false;
                supportInvalidateOptionsMenu();
                OrgService.getInstance().fetchDeptInfos(noNames,
                    CallbackProxyFactory
                        .getEventButler()
                        .newCallback(new AsyncCallback() {
                            @Override
                            public void onException(
                                String s,
                                String s1) {
                                okEnabled = true;
                                supportInvalidateOptionsMenu();
                            }

                            @Override
                            public void onProgress(Object o,
                                                   int i) {

                            }

                            @Override
                            public void onDataReceived(
                                Object o) {
                                List<OrgDeptObject> orgDeptObject = (List<OrgDeptObject>) o;
                                okEnabled = true;
                                supportInvalidateOptionsMenu();
                                if (orgDeptObject != null
                                    && !orgDeptObject
                                    .isEmpty()) {
                                    hasNames.addAll(orgDeptObject);
                                    requestBuilder.setRequestDepts(hasNames);
                                }
                            }
                        }, AsyncCallback.class, this));
            }
        }
        List<UserIdentityObject> users = chooseRequest
            .getSelectedUserList();
        // Users are appended after the named departments, in list order.
        addUserIdentities(users, true);
        adapter.setSelectModels(selectModels);
    }


    /**
     * Adds one row per user in list order. A null or empty list adds nothing.
     */
    private void addUserIdentities(List<UserIdentityObject> users, boolean isClick) {
        if (users != null && !users.isEmpty()) {
            for (UserIdentityObject user : users) {
                selectModels.add(SelectModel.fromUser(user));
            }
        }
    }

    /**
     * Called by the adapter when a row is removed. It updates selectedCount and the title, then
     * removes the matching item from chooseRequest's lists in place; selectModels is left to the
     * adapter.
     */
    private SelectListener selectListener = new SelectListener() {
        @Override
        public void onUnselected(SelectModel sourceModel) {
            // In choose mode 5, each removed department lowers the count by one, and user rows are
            // not handled.
            if (chooseRequest.getChooseMode() == 5) {
                if (sourceModel.dept != null) {
                    selectedCount--;
                    setTitle(chooseRequest);
                    if (chooseRequest.getSelectedDeptList() != null
                        && !chooseRequest.getSelectedDeptList().isEmpty()) {
                        OrgDeptObject orgDeptNodeObjectTemp = null;
                        // The match is found first and removed after the loop ends. Only the first
                        // department with the same deptId is removed.
                        Iterator<OrgDeptObject> iterator = chooseRequest.getSelectedDeptList().iterator();
                        while (iterator.hasNext()) {
                            OrgDeptObject deptInContacts = iterator.next();
                            if (deptInContacts.deptId == sourceModel.dept.deptId) {
                                orgDeptNodeObjectTemp = deptInContacts;
                                break;
                            }
                        }
                        if (orgDeptNodeObjectTemp != null) {
                            chooseRequest.getSelectedDeptList().remove(orgDeptNodeObjectTemp);
                        }
                    }
                }
            } else {
                if (sourceModel.dept != null) {
                    // Outside mode 5, a department lowers the count by its memberCount: removing a
                    // 10-member department from 17 leaves 7.
                    selectedCount -= sourceModel.dept.memberCount;
                    setTitle(chooseRequest);
                    if (chooseRequest.getSelectedDeptList() != null
                        && !chooseRequest.getSelectedDeptList().isEmpty()) {
                        OrgDeptObject orgDeptNodeObjectTemp = null;
                        Iterator<OrgDeptObject> iterator = chooseRequest.getSelectedDeptList().iterator();
                        while (iterator.hasNext()) {
                            OrgDeptObject orgDeptObject = iterator.next();
                            if (sourceModel.dept.deptId == orgDeptObject.deptId) {
                                orgDeptNodeObjectTemp = orgDeptObject;
                                break;
                            }
                        }
                        if (orgDeptNodeObjectTemp != null) {
                            chooseRequest.getSelectedDeptList().remove(orgDeptNodeObjectTemp);
                        }
                    }
                } else if (sourceModel.user != null) {
                    // A user lowers the count by one. The user is matched by uid, and only the
                    // first match is removed.
                    selectedCount -= 1;
                    setTitle(chooseRequest);
                    if (chooseRequest.getSelectedUserList() != null
                        && !chooseRequest.getSelectedUserList().isEmpty()) {
                        UserIdentityObject userIdentityObjectTemp = null;
                        Iterator<UserIdentityObject> iterator = chooseRequest.getSelectedUserList().iterator();
                        while (iterator.hasNext()) {
                            UserIdentityObject cObject = iterator.next();
                            if (sourceModel.user.uid == cObject.uid) {
                                userIdentityObjectTemp = cObject;
                                break;
                            }
                        }
                        if (userIdentityObjectTemp != null) {
                            chooseRequest.getSelectedUserList().remove(userIdentityObjectTemp);
                        }
                    }
                }
            }
        }
    };
}
