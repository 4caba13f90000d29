/*
 * Shows the signed-in user's profile, with one row per organisation membership, and starts avatar
 * changes. onCreate binds the views and wires the avatar tap to a two-item dialog and the restore
 * entry to a RestoreAvatarDialog. It then draws the profile and constructs a MyProfilePresenter
 * with this activity; setPresenter stores whatever presenter it is handed. Presenter callbacks
 * either redraw the page from the account manager or store the certify status, work record and
 * favourite-card url. The static access$ methods let the listener classes open an organisation's
 * profile page, set photoHelper or start a pick; onDestroy releases any helper still held.
 */
package com.alibaba.android.user.profile.v2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.certify.CertifyStatus;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.homepage.OrganizationGroup;
import com.alibaba.android.user.profile.namecard.UserBusinessProfileSubActivity;
import com.alibaba.android.user.model.SWPersonObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import unnamed.BasePresenter;
import unnamed.MyProfilePresenter;
import unnamed.ProfileContract;

/**
 * The signed-in user's own profile: avatar, name and mobile. A tap on the avatar offers a new picture
 * (camera or album); a custom avatar can be restored to the default one.
 */
public class MyProfileActivity extends UserBaseActivity implements ProfileContract.ProfilePresenter {
    /**
     * Keeps the last non-null profile from the account manager, so a refresh that returns null
     * keeps showing the previous profile.
     */
    UserProfileExtensionObject currentUser;
    /**
     * Set by pick or access$17900; released and cleared in onDestroy.
     */
    PhotoHelper photoHelper;
    TextView nameText;
    TextView mobileText;
    View restoreAvatarView;
    /** Keeps the profile, and saves a new avatar once the album hands back the cropped picture. */
    MyProfilePresenter presenter;
    CertifyStatus certifyStatus;
    SWPersonObject workRecord;
    String favoriteCardUrl;

    /** The picture source that a pick started; released before the next pick. */
    static final class PhotoHelper {
        final boolean camera;
        /**
         * Only release sets this, and nothing here sets it back to false.
         */
        boolean released;

        PhotoHelper(boolean camera) {
            this.camera = camera;
        }

        void release() {
            released = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_my_profile);
        nameText = (TextView) findViewById(R.id.my_profile_name);
        mobileText = (TextView) findViewById(R.id.my_profile_mobile);
        restoreAvatarView = findViewById(R.id.my_profile_restore_avatar);
        findViewById(R.id.my_profile_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item 0 is the camera entry and item 1 the album entry; the dialog hands that
                // index to the listener as which.
                new AlertDialog.Builder(MyProfileActivity.this)
                        .setItems(new CharSequence[]{getString(R.string.profile_avatar_take_photo),
                                getString(R.string.profile_avatar_from_album)}, new MyProfileActivity$4(MyProfileActivity.this))
                        .show();
            }
        });
        restoreAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RestoreAvatarDialog dialog = new RestoreAvatarDialog(MyProfileActivity.this);
                // The listener is given the dialog instance as well as the activity.
                dialog.setOnRestoreClickListener(new MyProfileActivity$5(MyProfileActivity.this, dialog));
                dialog.show();
            }
        });
        // Draws the profile before the presenter exists, so the page has content as soon as it
        // opens.
        refreshUserInfo();
        // The new instance is not stored here; the presenter field is only filled through
        // setPresenter.
        new MyProfilePresenter(this);
    }

    // ---- the presenter's view ----

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any other BasePresenter type fails this cast with a ClassCastException.
        this.presenter = (MyProfilePresenter) presenter;
    }

    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    @Override
    public boolean isActive() {
        // Lets async callers check that the page is still alive before they touch its views.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void refreshView() {
        refreshUserInfo();
    }

    @Override
    public void refreshProfile() {
        refreshUserInfo();
    }

    /** The profile couldn't be loaded (the presenter told why): the page shows no one. */
    @Override
    public void showLoadError() {
        // Only the name field changes; the mobile text and organisation rows keep what they showed
        // before.
        nameText.setText(R.string.dt_user_common_error_data_fetch_failed);
    }

    @Override
    public void showCertifyStatus(CertifyStatus status) {
        certifyStatus = status;
    }

    @Override
    public void showWorkRecord(SWPersonObject record) {
        workRecord = record;
    }

    @Override
    public void showFavoriteCardUrl(String url) {
        favoriteCardUrl = url;
    }

    /** Shows the current profile again; the restore entry only while the avatar is a custom one. */
    void refreshUserInfo() {
        UserProfileExtensionObject profile = unnamed.UserAccountManager.getInstance().getCurrentUserProfile();
        if (profile != null) {
            currentUser = profile;
        }
        // If no profile has ever been obtained, nothing is drawn and the listeners still work.
        if (currentUser == null) {
            return;
        }
        nameText.setText(currentUser.nick);
        mobileText.setText(currentUser.mobile);
        // A null or empty avatarMediaId hides the restore entry; any other value shows it.
        restoreAvatarView.setVisibility(TextUtils.isEmpty(currentUser.avatarMediaId) ? View.GONE : View.VISIBLE);
        ViewGroup orgs = (ViewGroup) findViewById(R.id.my_profile_orgs);
        // Rows are rebuilt on each refresh, so repeated refreshes never stack duplicate rows.
        orgs.removeAllViews();
        if (currentUser.orgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : currentUser.orgEmployees) {
                if (employee == null) {
                    continue;
                }
                OrganizationGroup group = new OrganizationGroup(employee);
                TextView row = new TextView(this);
                // These are raw pixels, not dp, so the spacing varies with screen density.
                row.setPadding(0, 16, 0, 16);
                row.setText(group.getName());
                row.setOnClickListener(new MyProfileActivity$29(this, group));
                orgs.addView(row);
            }
        }
    }

    /** Opens the user's own profile in the tapped organisation. */
    static void access$18100(MyProfileActivity activity, OrganizationGroup organizationGroup) {
        Intent intent = new Intent(activity, UserBusinessProfileSubActivity.class);
        // currentUser is non-null here, because rows are only built after that check in
        // refreshUserInfo.
        intent.putExtra("user_id", activity.currentUser.uid);
        intent.putExtra("org_id", organizationGroup.getOrgId());
        intent.putExtra("employee_info", organizationGroup.getOrgObject());
        activity.startActivity(intent);
    }

    static void access$17900(MyProfileActivity activity, PhotoHelper helper) {
        activity.photoHelper = helper;
    }

    /** Take a new picture: the album opens on the camera, one cropped picture. */
    static void access$18500(MyProfileActivity activity) {
        pick(activity, true);
    }

    /** Choose a picture from the album: one, cropped. */
    static void access$18600(MyProfileActivity activity) {
        pick(activity, false);
    }

    private static void pick(MyProfileActivity activity, boolean camera) {
        // Records whether this pick started on the camera; this replaces any earlier helper.
        activity.photoHelper = new PhotoHelper(camera);
        Bundle bundle = new Bundle();
        bundle.putBoolean("album_single", true);
        bundle.putBoolean("album_need_crop", true);
        bundle.putBoolean("album_need_preview", false);
        // The same bundle serves both entries; only this flag decides whether the album opens on
        // the camera.
        bundle.putBoolean("album_open_camera", camera);
        MainModuleInterface.getInstance().openAlbum(activity, activity.getPackageName(), bundle);
    }

    @Override
    protected void onDestroy() {
        // Cleared after release so the destroyed activity no longer holds the helper.
        if (photoHelper != null) {
            photoHelper.release();
            photoHelper = null;
        }
        super.onDestroy();
    }
}
