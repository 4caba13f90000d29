/*
 * Drives the signed-in user's own profile screen. It binds itself to the object passed in, kept in
 * the view field, then takes the profile from UserAccountManager or, if none is cached, fetches it
 * from ConcernService. Only once a profile is present does it compute rightsLevel, register a
 * local broadcast receiver and refresh the view. The receiver reacts to several actions (an avatar
 * upload from a cropped picture, a changed id, a work mobile update, a certification submission, a
 * profile change), changes the shared profile field and saves it back to UserAccountManager.
 * Avatar edits set profile.avatarMediaId before the server update and roll it back on failure.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.certify.CertifyStatus;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.SWPersonObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.upload.UploadParams;
import com.pnf.dex2jar7;

import org.jetbrains.annotations.NotNull;

public final class MyProfilePresenter implements ProfileContract.ProfileView {
    /**
     * Passed with every callback wrapper and with the receiver registration, so they are all tied
     * to this activity.
     */
    public Activity activity;
    /**
     * Handles all five registered actions, not only the avatar one; it is assigned by
     * registerReceivers.
     */
    private BroadcastReceiver avatarReceiver;
    /**
     * Shared with the receiver and with NickChangeCallback, RestoreAvatarClickListener and the
     * callbacks below, which read and change it directly; it stays null until loaded, which
     * isProfileMissing checks.
     */
    public UserProfileExtensionObject profile;
    public SWPersonObject workRecord;
    /**
     * Starts at 0 and is changed only by computeRightsLevel, which also uses the current value as
     * the floor of its maximum.
     */
    public int rightsLevel = 0;

    /**
     * Read once from resources when the class loads, so the application context must already be
     * set in AppContextHolder at that point.
     */
    public final static int nameMaxLimit = AppContextHolder.getInstance().getContext().getResources().getInteger(R.integer.name_max_limit);

    /**
     * Holds the object given to the constructor; loading, error, refresh and display calls from
     * this class and its callbacks all go to it.
     */
    public ProfileContract.ProfilePresenter view;

    public MyProfilePresenter(@NotNull final ProfileContract.ProfilePresenter profilePresenter) {
        activity = profilePresenter.getActivity();
        view = profilePresenter;

        // With a cached profile no request is made, and the same three setup steps run at once, in
        // the same order as in the fetch callback below.
        profile = UserAccountManager.getInstance().getProfile();
        // Binds this object to the view before refreshView runs, on both the cached path and the
        // fetched path.
        profilePresenter.setPresenter(this);
        if (profile != null) {
            computeRightsLevel();
            registerReceivers();
            profilePresenter.refreshView();
            return;
        }
        // No cached profile: loading is shown and the current uid's profile is requested, with the
        // callback wrapped by CallbackProxyFactory for the activity.
        profilePresenter.showLoading();
        ConcernService.getInstance().getUserProfile(AppContextHolder.getInstance().session.getCurrentUid(), CallbackProxyFactory.<AsyncCallback>create(new AsyncCallback<UserProfileExtensionObject>() {
            @Override
            public final void onDataReceived(final UserProfileExtensionObject userProfileExtensionObject) {
                profilePresenter.hideLoading();
                // Assigned even when null, so a null result leaves isProfileMissing true and falls
                // through to the error toast and showLoadError.
                profile = userProfileExtensionObject;
                if (profile != null) {
                    computeRightsLevel();
                    registerReceivers();
                    profilePresenter.refreshView();
                    return;
                }
                AppUtils.showToast(R.string.dt_user_common_error_data_fetch_failed);
                profilePresenter.showLoadError();
            }

            @Override
            public final void onProgress(final UserProfileExtensionObject o, final int i) {
            }

            @Override
            public final void onException(final String code, final String reason) {
                dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                // On failure no receiver is registered and rightsLevel keeps 0; the log line reads
                // like "code:X reason:Y".
                profilePresenter.hideLoading();
                AppUtils.showToast(code, reason);
                Logger.logErrorMessage(AppStringUtils.join(new String[] {"code:", code, " reason:", reason}));
                profilePresenter.showLoadError();
            }
        }, AsyncCallback.class, activity));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Builds the receiver and registers it locally through the EVENTBUTLER artifact for the five
     * actions below; it runs only after profile has been found non-null.
     */
    private void registerReceivers() {
        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
        avatarReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                // Intents that arrive while the view is inactive are dropped without any handling.
                if (view.isActive()) {
                    final String action = intent.getAction();
                    if ("com.workapp.choose.pictire.from.crop".equals(action)) {
                        // The extra carries the local path of the cropped picture, which is
                        // uploaded with the profileAvatar upload type.
                        final String stringExtra = intent.getStringExtra("choose_picture_ids");
                        // An empty path is only logged; no loading indicator has been shown yet at
                        // this point.
                        if (TextUtils.isEmpty(stringExtra)) {
                            Logger4.log("user", "MyProfilePresenter", "upload user avatar path is empty");
                            return;
                        }

                        Logger4.log("user", "MyProfilePresenter", AppStringUtils.join(new String[] {"upload user avatar path:", stringExtra}));
                        UploadParams uploadParams = new UploadParams();
                        uploadParams.filePath = stringExtra;
                        uploadParams.uploadType = "profileAvatar";
                        // This loading indicator is hidden either by the profile update callback
                        // or by onUploadFail.
                        view.showLoading();
                        MediaUploader.getInstance().upload(uploadParams, MediaUploadListener.adapt(stringExtra, new MediaUploadListener() {
                            @Override
                            public final void updateUploadProgress(final String requestId, final int totalSize, final int uploadSize, final int progress) {
                            }

                            @Override
                            public final void onUploadFinished(final String requestId, final String mediaId) {
                                dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                                Logger4.log("user", "MyProfilePresenter", AppStringUtils.join(new String[] {"upload user avatar mediaId:", mediaId}));
                                if (isProfileMissing()) {
                                    return;
                                }
                                // oldMediaId is kept so onException can roll back; an empty
                                // mediaId leaves the current id in the profile that is sent to the
                                // server.
                                final String oldMediaId = profile.avatarMediaId;
                                if (!TextUtils.isEmpty(mediaId)) {
                                    profile.avatarMediaId = mediaId;
                                }

                                final AsyncCallback listener = new AsyncCallback<Void>() {
                                    @Override
                                    public final void onDataReceived(final Void aVoid) {
                                        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                                        view.hideLoading();

                                        AppUtils.showToast(R.string.dt_save_success);
                                        // After a successful save, the stored id is worked out by
                                        // AvatarUtils from the new id, the previous id and the
                                        // local path.
                                        profile.avatarMediaId = AvatarUtils.resolveAvatarMediaId(mediaId, oldMediaId, stringExtra);
                                        Logger4.log("user", "MyProfilePresenter", AppStringUtils.join(new String[] {"upload user avatar update profile:", mediaId}));
                                    }

                                    @Override
                                    public final void onProgress(final Void o, final int i) {
                                    }

                                    @Override
                                    public final void onException(final String code, final String reason) {
                                        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                                        Logger.logError("setavatar", "set avatar upload fail %s", reason);
                                        AppUtils.showToast(code, reason);
                                        view.hideLoading();
                                        // Restores the id held before the upload, so the local
                                        // profile matches what the server still has.
                                        profile.avatarMediaId = oldMediaId;
                                    }
                                };
                                // Sends the whole profile object, including the new avatar id,
                                // with the listener wrapped by the event butler for the activity.
                                ConcernService.getInstance().updateProfile(profile, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(listener, AsyncCallback.class, MyProfilePresenter.this.activity));
                            }

                            @Override
                            public final void onUploadFail(final String requestId, final int errorCode, final String errorDesc) {
                                dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                                Logger4.log("user", "MyProfilePresenter", AppStringUtils.join("upload user avatar fail:", errorDesc, ", requestId:", requestId));
                                // The toast and hideLoading are posted through MainHandler rather
                                // than run inside the upload listener callback.
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                                        AppUtils.showToast(String.valueOf(errorCode), errorDesc);
                                        view.hideLoading();
                                    }
                                });
                            }
                        }));
                    } else if ("com.workapp.did.set.dingtalk.id".equals(action)) {
                        // The profile is replaced only when UserAccountManager has one; otherwise
                        // the current object is kept, and the view is refreshed either way.
                        if (UserAccountManager.getInstance().getProfile() != null) {
                            profile = UserAccountManager.getInstance().getProfile();
                        }
                        view.refreshProfile();
                    } else if ("com.alibaba.dingtalk.runtimebase.WORK_MOBILE_UPDATE".equals(action)) {
                        if (isProfileMissing()) {
                            return;
                        }
                        // Copies the work mobile and its state code from the intent extras into
                        // the shared profile before it is saved.
                        profile.workMobile = intent.getStringExtra("ding_card_work_mobile");
                        profile.workMobileStateCode = intent.getStringExtra("ding_card_work_mobile_state_code");
                        if (!isProfileMissing()) {
                            // The profile is saved twice, once without and once with its uid, the
                            // same pair used in NickChangeCallback.
                            UserAccountManager.getInstance().saveProfile(profile);
                            UserAccountManager.getInstance().saveProfile(profile, profile.uid);
                        }
                        view.refreshProfile();
                    } else if ("intent_key_certify_submitted".equals(action)) {
                        // A submitted certification triggers a fresh status query, whose result
                        // goes to the view.
                        checkCertify();
                    } else if ("com.workapp.PROFILE_CHANGED".equals(action)) {
                        // The profile object has already been changed by other code, so this
                        // branch only saves it and refreshes.
                        if (!isProfileMissing()) {
                            UserAccountManager.getInstance().saveProfile(profile);
                            UserAccountManager.getInstance().saveProfile(profile, profile.uid);
                        }
                        view.refreshProfile();
                    }
                }
            }
        };
        // The actions here must match the branches above, because a branch whose action is not
        // added never receives an intent.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.choose.pictire.from.crop");
        intentFilter.addAction("com.workapp.did.set.dingtalk.id");
        intentFilter.addAction("com.alibaba.dingtalk.runtimebase.WORK_MOBILE_UPDATE");
        intentFilter.addAction("intent_key_certify_submitted");
        intentFilter.addAction("com.workapp.PROFILE_CHANGED");
        ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).registerLocalReceiver(avatarReceiver, activity, intentFilter);
    }

    // Uses the main org's rights level, or the highest one when no main org is found.
    private void computeRightsLevel() {
        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
        // Without org employees, rightsLevel keeps its current value.
        if (!UserUtils.isOrgEmployeesEmpty(profile)) {
            // Both candidates start from the current rightsLevel, so the maximum can never drop
            // below it.
            int maxLevel = this.rightsLevel;
            int mainOrgLevel = this.rightsLevel;
            boolean hasMainOrg = false;
            for (int i = 0; i < profile.orgEmployees.size(); i++) {
                final OrgEmployeeExtensionObject orgEmployeeExtensionObject = profile.orgEmployees.get(i);
                // Null entries and entries without orgDetail are skipped for both the maximum and
                // the main org.
                if (!(orgEmployeeExtensionObject == null || orgEmployeeExtensionObject.orgDetail == null)) {
                    if (maxLevel < orgEmployeeExtensionObject.orgDetail.rightsLevel) {
                        maxLevel = orgEmployeeExtensionObject.orgDetail.rightsLevel;
                    }
                    // If several entries are marked as main, the last one wins; for example, [main
                    // 2, main 1] gives 1.
                    if (orgEmployeeExtensionObject.isMainOrg) {
                        mainOrgLevel = orgEmployeeExtensionObject.orgDetail.rightsLevel;
                        hasMainOrg = true;
                    }
                }
            }
            // The maximum is used only when no main org was found; a main org's level is used even
            // when it equals the start. Example: start 0, orgs [main 0, other 3] gives 0.
            if (!hasMainOrg) {
                mainOrgLevel = maxLevel;
            }
            rightsLevel = mainOrgLevel;
        }
    }

    /**
     * Queries CertifyService for the user's certification status and shows it; the receiver calls
     * this when a certification is submitted.
     */
    public final void checkCertify() {
        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
        final AsyncCallback listener = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<Integer>() {
            @Override
            public final void onDataReceived(final Integer n) {
                dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                // A null result is shown as Not_Audit; any other integer is mapped through
                // CertifyStatus.fromValue.
                final CertifyStatus value = (n != null) ? CertifyStatus.fromValue(n.intValue()) : CertifyStatus.Not_Audit;
                view.showCertifyStatus(value);
            }

            @Override
            public final void onProgress(final Integer o, final int i) {
            }

            @Override
            public final void onException(final String code, final String reason) {
                dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
                // A failure is only logged, and the view keeps whatever status it showed before.
                Logger.logError("MyProfilePresenter", "hasCertify fail:%s %s", code, reason);
            }
        }, AsyncCallback.class, activity);
        CertifyService.getInstance().queryCertifyStatus(listener);
    }

    /**
     * Checked by this class and by the callback and listener classes before they touch profile.
     */
    public final boolean isProfileMissing() {
        return profile == null;
    }

}
