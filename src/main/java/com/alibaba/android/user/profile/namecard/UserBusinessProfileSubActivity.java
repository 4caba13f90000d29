/*
 * Builds the profile of one user in one organisation from the intent extras. onCreate resolves the
 * employee record, either passed in or matched by orgId among the user's extended profile, and
 * finishes at once when the profile or the record is missing. It then fills the name,
 * organisation, title and first label, attaches the click listeners, and, when a manager exists,
 * shows its display name and requests that manager's profile. The static helpers and
 * updateUserSummary read the fields set in onCreate, so they depend on it having completed.
 */
package com.alibaba.android.user.profile.namecard;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;

import java.util.Collections;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.BitmapLoader;
import unnamed.ContactLogger;

/**
 * One person's profile in one organisation: name, organisation, title, labels and manager, with
 * the work-record, label and manager entries. Intent extras: user_id, org_id, and optionally the
 * employee itself as employee_info.
 */
public class UserBusinessProfileSubActivity extends DingtalkBaseActivity {
    UserProfileObject userProfile;
    long orgId;
    /**
     * Untyped list; updateUserSummary iterates it without a null check, so it must be assigned
     * before that call, and any entry that is not a UserProfileObject is skipped.
     */
    List userSummaries;
    /**
     * Null when no record for orgId is found, but onCreate finishes in that case, so
     * updateUserSummary can read masterUid without a check.
     */
    OrgEmployeeExtensionObject employee;
    ImageView avatarView;
    TextView managerView;

    /** A picture of the profile, loaded to bytes before it is shown. */
    static final class ImageInfo {
        final String path;
        /**
         * Empty until filled; access$18900 reads its length, so it must be set before that call.
         */
        byte[] imageBytes;

        ImageInfo(String path) {
            this.path = path;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_business_profile_sub);
        // A missing user_id or org_id extra defaults to 0.
        long uid = getIntent().getLongExtra("user_id", 0L);
        orgId = getIntent().getLongExtra("org_id", 0L);
        userProfile = ContactInterface.getInstance().getUserProfile(uid);
        employee = (OrgEmployeeExtensionObject) getIntent().getSerializableExtra("employee_info");
        if (employee == null && userProfile instanceof UserProfileExtensionObject
                && ((UserProfileExtensionObject) userProfile).orgEmployees != null) {
            // The loop does not break, so when several entries share orgId the last non-null one
            // wins; entries for orgs 5, 7 and 5 with org_id 5 pick the third.
            for (OrgEmployeeExtensionObject e : ((UserProfileExtensionObject) userProfile).orgEmployees) {
                if (e != null && e.orgId == orgId) {
                    employee = e;
                }
            }
        }
        avatarView = (ImageView) findViewById(R.id.ubp_sub_avatar);
        managerView = (TextView) findViewById(R.id.ubp_sub_manager);
        // The views are looked up first, but nothing is filled before this check; finish followed
        // by return keeps the rest of onCreate from dereferencing null.
        if (userProfile == null || employee == null) {
            ContactLogger.logBusinessProfile("UserBusinessProfileSubActivity no profile for " + uid + " in org " + orgId);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.ubp_sub_name)).setText(access$21400(this));
        ((TextView) findViewById(R.id.ubp_sub_org)).setText(employee.orgName);
        ((TextView) findViewById(R.id.ubp_sub_title)).setText(employee.orgTitle);
        findViewById(R.id.ubp_sub_record).setOnClickListener(new UserBusinessProfileSubActivity$3(this, employee));
        TextView labelView = (TextView) findViewById(R.id.ubp_sub_label);
        // Only the first label is shown; a null or empty list leaves the layout's text, yet the
        // click listener is still attached.
        if (employee.labels != null && !employee.labels.isEmpty()) {
            labelView.setText(employee.labels.get(0).name);
        }
        labelView.setOnClickListener(new UserBusinessProfileSubActivity$4(this, employee));
        // A masterUid of 0 or below means there is no manager, so the row is hidden and no lookup
        // is made.
        if (employee.masterUid > 0) {
            managerView.setText(employee.orgMasterDisplayName);
            managerView.setOnClickListener(new UserBusinessProfileSubActivity$8(this, employee));
            ContactInterface.getInstance().getUserProfiles(Collections.singletonList(employee.masterUid),
                    new UserBusinessProfileSubActivity$23(this));
        } else {
            managerView.setVisibility(View.GONE);
        }
        // Without an avatar media id nothing is loaded, and the image view keeps its layout
        // content.
        if (!TextUtils.isEmpty(userProfile.avatarMediaId)) {
            ImageInfo info = new ImageInfo(userProfile.avatarMediaId);
            BitmapLoader.load(info.path, new UserBusinessProfileSubActivity$24(this, info));
        }
    }

    /** Shows the manager's name as the fetched summaries give it. */
    void updateUserSummary() {
        // Each matching summary with a non-empty nick overwrites the text, so the last such entry
        // in list order is the one shown.
        for (Object summary : userSummaries) {
            if (summary instanceof UserProfileObject && ((UserProfileObject) summary).uid == employee.masterUid
                    && !TextUtils.isEmpty(((UserProfileObject) summary).nick)) {
                managerView.setText(((UserProfileObject) summary).nick);
            }
        }
    }

    /** Shows a loaded picture. */
    static void access$18900(UserBusinessProfileSubActivity activity, ImageInfo imageInfo) {
        // decodeByteArray returns null for bytes it cannot decode, and setImageBitmap(null) then
        // clears the image.
        activity.avatarView.setImageBitmap(BitmapFactory.decodeByteArray(imageInfo.imageBytes, 0, imageInfo.imageBytes.length));
    }

    /** The labels page may manage labels only for an administrator of that organisation. */
    static boolean access$20300(UserBusinessProfileSubActivity activity, long orgId) {
        // Checks the signed-in user rather than the person shown: true as soon as any of that
        // user's records for orgId has mIsAdmin, false when there is no profile or no records.
        UserProfileExtensionObject me = UserAccountManager.getInstance().getCurrentUserProfile();
        if (me == null || me.orgEmployees == null) {
            return false;
        }
        for (OrgEmployeeExtensionObject e : me.orgEmployees) {
            if (e != null && e.orgId == orgId && e.mIsAdmin) {
                return true;
            }
        }
        return false;
    }

    /** The name the organisation knows the person by, else the profile's nick. */
    static String access$21400(UserBusinessProfileSubActivity activity) {
        // Empty or missing orgUserName falls back to the nick; an orgUserName of "" yields the
        // nick.
        if (activity.employee != null && !TextUtils.isEmpty(activity.employee.orgUserName)) {
            return activity.employee.orgUserName;
        }
        return activity.userProfile.nick;
    }
}
