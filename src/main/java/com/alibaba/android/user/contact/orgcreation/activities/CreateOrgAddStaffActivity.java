/*
 * Screen for entering one staff member by hand while creating a team, or for editing a member
 * passed in the intent. In add mode it reads name and mobile, resolves them to a user identity
 * through ConcernService, and sends that identity in a local broadcast. In edit mode the mobile
 * row and Next button are hidden, and Save writes name and position back into the member and
 * returns it with RESULT_OK. The delete row returns the member with result code 1000. The position
 * cell, shown for admins, opens SelectPositionActivity for a result.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.uidic.cell.TextCell;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.model.PositionData;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.ConcernService;
import unnamed.AsyncCallback;
import unnamed.ContactLogger;

public class CreateOrgAddStaffActivity extends UserBaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText mobileEdit;
    private TextCell positionCell;
    private Button nextButton;
    /**
     * Identity string from the launching intent; it decides whether the position cell is shown and
     * is copied into the broadcast.
     */
    String activityIdentify;
    /**
     * Non-null means edit mode; onCreate, saveStaff and the delete action all branch on it.
     */
    private OrgMemberObject editingMember;
    /**
     * Starts from the intent and is replaced by SelectPositionActivity results; it may be null
     * throughout.
     */
    PositionData jobPosition;

    /**
     * On each path through saveStaff this runs once, except after the lookup when the activity is
     * no longer alive; then it never runs.
     */
    interface SaveCallback {
        void onSaveResult(boolean saved);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_create_org_add_staff);
        this.activityIdentify = getIntent().getStringExtra("activity_identify");
        this.jobPosition = (PositionData) getIntent().getSerializableExtra("intent_key_job_position_code");
        this.editingMember = (OrgMemberObject) getIntent().getSerializableExtra("intent_key_org_member_object");
        this.mActionBar.setTitle(getIntent().getStringExtra("title"));
        View deleteStaff = this.findViewById(R.id.ll_delete_staff);
        // The delete row is visible only when editing, though its click listener is set in both
        // modes.
        deleteStaff.setVisibility(this.editingMember != null ? View.VISIBLE : View.GONE);
        deleteStaff.setOnClickListener(this);
        this.nameEdit = this.findViewById(R.id.et_staff_name);
        this.mobileEdit = this.findViewById(R.id.et_staff_mobile);
        if (this.editingMember != null) {
            this.nameEdit.setText(this.editingMember.name);
            // Puts the cursor at the end of the prefilled name.
            Selection.setSelection(this.nameEdit.getText(), this.nameEdit.getText().length());
        }
        // The mobile number cannot be edited, so its row and divider are hidden in edit mode, and
        // saveStaff never reads it there.
        this.findViewById(R.id.rl_staff_mobile).setVisibility(this.editingMember != null ? View.GONE : View.VISIBLE);
        this.findViewById(R.id.divider_mobile).setVisibility(this.editingMember != null ? View.GONE : View.VISIBLE);
        this.positionCell = this.findViewById(R.id.item_position);
        // The cell is shown for a manual admin add or when editing an admin. Otherwise this code
        // leaves its visibility alone and sets no click listener.
        if ("identity_create_org_manual_add_admin".equals(this.activityIdentify) || (this.editingMember != null && this.editingMember.isAdmin)) {
            this.positionCell.setVisibility(View.VISIBLE);
            if (this.jobPosition != null) {
                // A custom position with a non-empty code shows the code, which holds the typed
                // text; otherwise the name is shown. For example, custom=true and code="Founder"
                // show "Founder", and custom=false shows the name.
                this.positionCell.setContent(this.jobPosition.custom && !TextUtils.isEmpty(this.jobPosition.code) ? this.jobPosition.code : this.jobPosition.name);
            }
            this.positionCell.setOnClickListener(this);
        }
        this.nextButton = this.findViewById(R.id.btn_next);
        // Next saves and keeps the form open for another entry, so it exists only in add mode.
        this.nextButton.setVisibility(this.editingMember == null ? View.VISIBLE : View.GONE);
        this.nextButton.setOnClickListener(this);
    }

    /**
     * Empty fields report false at once, and edit mode reports true at once. Add mode reports only
     * after the asynchronous identity lookup returns.
     */
    private void saveStaff(final SaveCallback callback) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        final String name = this.nameEdit.getText().toString();
        // An empty name logs error type 9 and shows a toast naming the field; nothing is changed.
        if (TextUtils.isEmpty(name)) {
            ContactLogger.logClickFormat("org_create_normal_error_click", "type=%d", new Object[]{Integer.valueOf(9)});
            AppUtils.showToast(this.getString(R.string.add_staff_blank_toast, this.getString(R.string.user_profile_name)));
            callback.onSaveResult(false);
        } else if (this.editingMember != null) {
            // The member from the intent is changed in place. Position fields change only when a
            // position has been selected.
            this.editingMember.name = name;
            if (this.jobPosition != null) {
                this.editingMember.jobDesc = this.jobPosition.code;
                this.editingMember.jobName = this.jobPosition.name;
                this.editingMember.isCustomJobPosition = this.jobPosition.custom;
            }
            Intent result = new Intent();
            result.putExtra("intent_key_org_member_object", this.editingMember);
            // The result is set but the activity is not finished here; the menu callback finishes
            // it.
            this.setResult(Activity.RESULT_OK, result);
            callback.onSaveResult(true);
        } else {
            // The mobile is only checked for emptiness here; nothing else about it is checked
            // before the lookup.
            final String mobile = this.mobileEdit.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                AppUtils.showToast(this.getString(R.string.add_staff_blank_toast, this.getString(R.string.user_profile_mobile)));
                callback.onSaveResult(false);
            } else {
                final UserIdentityObject userIdentityObject = new UserIdentityObject();
                userIdentityObject.nick = name;
                userIdentityObject.displayName = name;
                userIdentityObject.mobile = mobile;
                userIdentityObject.source = 1;
                // The loading dialog opens before the request, and each response path dismisses it
                // while the activity is alive.
                this.showLoadingDialog();
                // The anonymous callback is registered through the EVENTBUTLER artifact with this
                // activity, and the returned wrapper is what the service receives.
                AsyncCallback dataCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                    @Override
                    public final void onDataReceived(Object data) {
                        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
                        List userList = (List) data;
                        // If the activity is gone the response is dropped: no dialog dismissal and
                        // no callback.
                        if (AppUtils.isAlive(CreateOrgAddStaffActivity.this)) {
                            CreateOrgAddStaffActivity.this.dismissLoadingDialog();
                            if (userList != null && !userList.isEmpty()) {
                                // Only the first resolved identity is used, and its nick and
                                // displayName are overwritten, so the typed name wins over
                                // whatever the lookup returned.
                                UserIdentityObject identity = (UserIdentityObject) userList.get(0);
                                if (identity != null) {
                                    identity.nick = userIdentityObject.nick;
                                    identity.displayName = userIdentityObject.displayName;
                                    ArrayList identityList = new ArrayList();
                                    identityList.add(identity);
                                    // Sent through LocalBroadcastManager, so only receivers inside
                                    // this app process get it; the increment flag and position
                                    // travel with the identity.
                                    Intent intent = new Intent("com.workapp.choose.people.from.contact");
                                    intent.putParcelableArrayListExtra("choose_user_identities", identityList);
                                    intent.putExtra("activity_identify", CreateOrgAddStaffActivity.this.activityIdentify);
                                    intent.putExtra("intent_key_is_increment", true);
                                    intent.putExtra("intent_key_job_position_code", CreateOrgAddStaffActivity.this.jobPosition);
                                    LocalBroadcastManager.getInstance(CreateOrgAddStaffActivity.this).sendBroadcast(intent);
                                    callback.onSaveResult(true);
                                    return;
                                }
                            }
                            // A null or empty list, or a null first element, reports false; the
                            // loading dialog was already dismissed above.
                            callback.onSaveResult(false);
                        }
                    }

                    @Override
                    public final void onProgress(Object id, int progress) {
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
                        // The error is shown even when the activity is gone, while dismissal and
                        // the callback happen only when it is alive.
                        AppUtils.showError(code, reason);
                        if (AppUtils.isAlive(CreateOrgAddStaffActivity.this)) {
                            CreateOrgAddStaffActivity.this.dismissLoadingDialog();
                            callback.onSaveResult(false);
                        }

                    }
                }, AsyncCallback.class, this);
                List<UserIdentityObject> identities = new ArrayList<>();
                identities.add(userIdentityObject);
                ConcernService.getInstance().resolveUserIdentities(identities, false, dataCallback);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        // Item id 1 is the value matched in onOptionsItemSelected.
        MenuItem save = menu.add(Menu.NONE, 1, 0, R.string.save);
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        boolean result;
        if (item.getItemId() == 1) {
            // The save item returns false without calling super; the outcome arrives later through
            // the callback.
            result = false;
            this.saveStaff(new SaveCallback() {
                @Override
                public final void onSaveResult(boolean saved) {
                    // Only a successful save closes the screen; on failure the form stays for
                    // correction.
                    if (saved) {
                        CreateOrgAddStaffActivity.this.finish();
                    }

                }
            });
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with RESULT_OK and data is handled, and isDestroyed guards against a
        // result arriving after the screen is gone.
        if (resultCode == Activity.RESULT_OK && data != null && !this.isDestroyed() && requestCode == 1000) {
            this.jobPosition = (PositionData) data.getSerializableExtra("intent_key_selected_position");
            if (this.jobPosition != null) {
                this.positionCell.setContent(this.jobPosition.custom && !TextUtils.isEmpty(this.jobPosition.code) ? this.jobPosition.code : this.jobPosition.name);
            }
        }

    }

    @Override
    public void onClick(View v) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        if (v.getId() == R.id.btn_next) {
            this.saveStaff(new SaveCallback() {
                @Override
                public final void onSaveResult(boolean saved) {
                    dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
                    // After a successful add the form is cleared and the name refocused for the
                    // next entry; jobPosition is kept.
                    if (saved) {
                        AppUtils.showToastRes(R.string.manual_add_people_button_save_success_toast);
                        CreateOrgAddStaffActivity.this.nameEdit.setText("");
                        CreateOrgAddStaffActivity.this.mobileEdit.setText("");
                        CreateOrgAddStaffActivity.this.nameEdit.requestFocus();
                    }

                }
            });
        } else if (v.getId() == R.id.item_position) {
            Intent intent = new Intent(this, SelectPositionActivity.class);
            intent.putExtra("intent_key_selected_position", this.jobPosition);
            intent.putExtra("title", this.getString(R.string.dt_contact_job_position));
            // Request code 1000 is what onActivityResult matches to read the chosen position.
            this.startActivityForResult(intent, 1000);
        } else if (v.getId() == R.id.ll_delete_staff) {
            Intent result = new Intent();
            result.putExtra("intent_key_org_member_object", this.editingMember);
            // Result code 1000 rather than RESULT_OK tells the caller this is a delete; the member
            // travels in the same extra used for edits.
            this.setResult(1000, result);
            this.finish();
        }

    }
}
