/*
 * Shows the contact menu with three entries: operating an organization, creating a group
 * conversation and adding a friend. A "new" badge on the organization entry stays visible until
 * the user taps it, which is tracked by the preference counter showOperateOrgRedDot. The
 * organization click listener is attached only after a background task has read the current user's
 * organization membership into the orgName, orgId, deptId and managePermission fields and then
 * posted back to the UI thread. The other two listeners are attached straight away in onCreate.
 */
package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.impl.ContactInterfaceImpl;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.List;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ConfigSwitch;
import unnamed.FriendUtils;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.UserAccountManager;

public class ContactMenuActivity extends UserBaseActivity {

    private TextView operateOrgText;
    private String orgName;
    private long orgId;
    private long deptId;
    /**
     * Stays false unless the user cannot create organizations, a matching organization is found
     * and it has at least one department.
     */
    private boolean managePermission = false;
    private boolean showHeaderExistedGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_menu);
        mActionBar.setTitle(R.string.contact_menu_title);

        operateOrgText = (TextView) findViewById(R.id.tv_operate_org);

        // Values below 3 show the badge, and the click handler writes 3, so once tapped the badge
        // stays hidden. For example, a stored value of 0 shows the badge, and after one tap the
        // stored 3 hides it on every later launch.
        int showOperateDot = PreferenceStore.getInt(this, "showOperateOrgRedDot", 0);
        if (showOperateDot < 3) {
            findViewById(R.id.tv_new).setVisibility(View.VISIBLE);
        }

        // Runs off the main thread, and the org fields are written from this task.
        AppUtils.newTask(ContactMenuActivity.class.getName()).start(new Runnable() {
            @Override
            public void run() {
                // 无创建组织权限时，查找当前用户所在的组织信息
                if (UserAccountManager.getInstance().getCurrentUser() != null
                        && (UserAccountManager.getInstance().getCurrentUser().userPermissionObject == null
                        || !UserAccountManager.getInstance().getCurrentUser().userPermissionObject.couldCreateOrg)) {
                    // Picks the first membership whose orgDetail.uid equals the current user's
                    // uid. Entries that are null or have no orgDetail are skipped.
                    List<OrgEmployeeExtensionObject> orgEmployees = UserAccountManager.getInstance().getCurrentUser().orgEmployees;
                    OrgEmployeeExtensionObject orgEmployee = null;
                    if (orgEmployees != null) {
                        for (OrgEmployeeExtensionObject employ : orgEmployees) {
                            if (employ != null && employ.orgDetail != null) {
                                if (employ.orgDetail.uid == UserAccountManager.getInstance().getCurrentUser().uid) {
                                    orgEmployee = employ;
                                    break;
                                }
                            }
                        }
                        if (orgEmployee != null) {
                            orgName = orgEmployee.orgDetail.orgName;
                            orgId = orgEmployee.orgDetail.orgId;
                            // deptId and managePermission are set only when deptList has entries.
                            // Otherwise they keep 0 and false, while orgName and orgId are still
                            // filled in.
                            if (orgEmployee.deptList != null && orgEmployee.deptList.size() > 0) {
                                deptId = orgEmployee.deptList.get(0).deptId;
                                managePermission = orgEmployee.orgDetail.managePermission;
                            }
                        }
                    }
                }

                // The listener is attached only once the background work has finished, so taps
                // that come earlier do nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 设置监听
                        findViewById(R.id.rl_operate_org).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (showOperateDot < 3) {
                                    PreferenceStore.putInt(ContactMenuActivity.this, "showOperateOrgRedDot", 3);
                                    findViewById(R.id.tv_new).setVisibility(View.GONE);
                                }
                                // With no current user the click only clears the badge.
                                if (UserAccountManager.getInstance().getCurrentUser() != null) {
                                    // Users with couldCreateOrg go to organization creation, and
                                    // ConfigSwitch chooses between the new page and the
                                    // FriendUtils flow. Everyone else gets an alert whose OK
                                    // button only dismisses it.
                                    if (UserAccountManager.getInstance().getCurrentUser().userPermissionObject != null && UserAccountManager.getInstance().getCurrentUser().userPermissionObject.couldCreateOrg) {
                                        CallbackProxyFactory.getStatistics().ctrlClicked("org_register_enter");
                                        if (ConfigSwitch.isNewCreateOrgEnabled()) {
                                            ContactInterfaceImpl.getInstance().openCreateOrgPage(ContactMenuActivity.this, null);
                                        } else {
                                            FriendUtils.startCreateOrg(ContactMenuActivity.this, null, true);
                                        }
                                    } else {
                                        DDAppCompatAlertDialog.Builder alertBuilder = new DDAppCompatAlertDialog.Builder(ContactMenuActivity.this);
                                        alertBuilder.setMessage(getString(R.string.create_org_unable_toast)).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        alertBuilder.show();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });

        if (getIntent() != null) {
            // Defaults to false when the activity is started without this extra.
            showHeaderExistedGroup = getIntent().getBooleanExtra("show_header_existed_group", false);
        }

        findViewById(R.id.rl_create_conversation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackProxyFactory.getStatistics().ctrlClicked("mainpage_groupchat_create_click");
                // The statistic is recorded before the create-conversation screen is started.
                IMInterface.getInterfaceImpl().startCreateConversation(ContactMenuActivity.this);
            }
        });

        findViewById(R.id.rl_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackProxyFactory.getStatistics().ctrlClicked("mainpage_addfriend_click");
                Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                // Opens the add-friend page through the Navigator route handler.
                navigator.from(ContactMenuActivity.this).to("https://qr.dingtalk.com/page/add_friend");
            }
        });

    }


}
