package com.alibaba.android.user.profile.editprofile;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.service.SearchOrgNameCenter;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.ConcernService;
import unnamed.ContactLogger;

/**
 * Completes the signed-in user's profile after sign-up or a password change: the name (required),
 * the organisation's name and its industry. Confirm saves the profile through the user service; then
 * the organisation's confirmation follows when asked for, else the home screen opens.
 */
public class EditProfileActivity extends UserBaseActivity {
    UserProfileExtensionObject profile;
    IndustryObject selectedIndustry;
    TextView industryText;
    SearchOrgNameCenter searchOrgNameCenter;
    EditText nameInput;
    boolean needConfirmProfile;
    Button confirmButton;
    private BroadcastReceiver industryReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        String orgName = getIntent().getStringExtra("intent_key_org_name");
        // A real (not virtual) organisation has a profile of the user to confirm after saving.
        needConfirmProfile = !TextUtils.isEmpty(orgName) && !getIntent().getBooleanExtra("intent_key_virtual_org", false);
        nameInput = (EditText) findViewById(R.id.edit_profile_name);
        industryText = (TextView) findViewById(R.id.edit_profile_industry);
        confirmButton = (Button) findViewById(R.id.edit_profile_confirm);
        EditText orgInput = (EditText) findViewById(R.id.edit_profile_org);
        searchOrgNameCenter = new SearchOrgNameCenter(orgInput);
        if (!TextUtils.isEmpty(orgName)) {
            orgInput.setText(orgName);
        }
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshState();
            }
        });
        findViewById(R.id.edit_profile_industry_row).setOnClickListener(new EditProfileActivity$2(this));
        findViewById(R.id.edit_profile_scroll).setOnTouchListener(new EditProfileActivity$4(this));
        confirmButton.setOnClickListener(new EditProfileActivity$9(this));
        industryReceiver = new EditProfileActivity$3(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(industryReceiver, new IntentFilter("action_key_select_org_type"));

        profile = UserAccountManager.getInstance().getCurrentUserProfile();
        if (profile != null) {
            bindProfile();
        } else {
            showLoadingDialog();
            ConcernService.getInstance().getUserProfile(UserAccountManager.getInstance().getCurrentUid(), new EditProfileActivity$7(this));
        }
        refreshState();
    }

    /** Shows the loaded profile's name. */
    void bindProfile() {
        dismissLoadingDialog();
        if (TextUtils.isEmpty(nameInput.getText()) && !TextUtils.isEmpty(profile.nick)) {
            nameInput.setText(profile.nick);
        }
        refreshState();
    }

    /** Confirm is possible once there is a profile and a name that is not only spaces. */
    void refreshState() {
        confirmButton.setEnabled(profile != null && nameInput.getText().toString().trim().length() > 0);
    }

    /** Opens the organisation's profile confirmation and leaves the editor. */
    void goToConfirmProfile() {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://app.example/user/confirm_org_profile.html");
        finish();
    }

    static void onProfileMissing() {
        ContactLogger.error("EditProfileActivity", "profile missing after reload", new Object[0]);
    }

    /** Confirm: the typed name becomes the nick (the old one comes back if the save fails) and the profile is saved. */
    static void access$17900(EditProfileActivity activity) {
        String newNick = activity.nameInput.getText().toString().trim();
        if (activity.profile == null || newNick.length() == 0) {
            return;
        }
        String oldNick = activity.profile.nick;
        activity.profile.nick = newNick;
        activity.confirmButton.setEnabled(false);
        activity.showLoadingDialog();
        ConcernService.getInstance().updateProfile(activity.profile, new EditProfileActivity$5(activity, oldNick, newNick));
    }

    static void access$18600(EditProfileActivity activity) {
        activity.dismissLoadingDialog();
    }

    /** The save went through: the keyboard goes away. */
    static void access$18800(EditProfileActivity activity) {
        AppUtils.hideSoftInput(activity, activity.nameInput);
    }

    /** Nothing more to confirm: the home screen opens and the editor closes. */
    static void access$19100(EditProfileActivity activity) {
        ContactInterface.getInstance().openHome(activity);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        if (industryReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(industryReceiver);
        }
        super.onDestroy();
    }
}
