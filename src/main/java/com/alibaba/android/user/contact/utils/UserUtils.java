package com.alibaba.android.user.contact.utils;

import com.alibaba.wukong.Callback;

import android.app.Activity;
import android.widget.ImageView;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import java.util.ArrayList;
import java.util.List;

public class UserUtils {

    /** The page address with the organisation's id as its orgId parameter (kept when it has one). */
    public static String appendOrgId(String key, long id) {
        if (key == null || key.contains("orgId=")) {
            return key;
        }
        return key + (key.contains("?") ? "&" : "?") + "orgId=" + id;
    }

    /** Whether the signed-in user administers or may manage that organisation. */
    public static boolean canManageOrg(long id) {
        com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject employee =
                com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getOrgEmployee(id);
        return employee != null && (employee.mIsAdmin || (employee.orgDetail != null && employee.orgDetail.managePermission));
    }

    /** Applications to join an organisation are handled by its admins. */
    public static boolean canManageOrgApply() {
        return unnamed.UserAccountManager.getInstance().isAdmin();
    }

    public static void closeRecommendGuide() {
    }

    public static boolean f() {
        return false;
    }

    /** "Bound" when the user's cloud settings hold an assistant mail, else "not set". */
    public static String getAssistantEmailBindStatus() {
        android.content.Context context = unnamed.AppContextHolder.getInstance().getContext();
        String mail = unnamed.CloudSettingManager.getInstance().getSetting("user_settings", "assistant_email");
        return context.getString(android.text.TextUtils.isEmpty(mail)
                ? com.alibaba.android.rimet.R.string.dt_common_be_not_set
                : com.alibaba.android.rimet.R.string.dt_acccount_safe_safe_email_bind);
    }

    /** The corp id of the signed-in user's organisation with that org id, or null. */
    public static String getCorpId(long id) {
        com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject employee =
                com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getOrgEmployee(id);
        return employee == null || employee.orgDetail == null ? null : employee.orgDetail.corpId;
    }

    public static long getCurrentUid() {
        return unnamed.UserAccountManager.getInstance().getCurrentUid();
    }

    /** The name card editor (edit_namecard.html) with the query, for a result under requestCode. */
    public static void openNamecardEdit(String query, Activity activity, int requestCode) {
        android.content.Intent intent = ((com.alibaba.doraemon.navigator.Navigator) com.alibaba.doraemon.Doraemon.getArtifact("NAVIGATOR"))
                .from(activity).intentFor("https://qr.dingtalk.com/edit_namecard.html?" + query, null);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The name card editor with the query, creating a card; an OK result reaches the callback. */
    public static void openCardCreation(String query, Activity activity, final unnamed.AsyncCallback callback) {
        ((com.alibaba.doraemon.navigator.Navigator) com.alibaba.doraemon.Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/edit_namecard.html?" + query, new com.alibaba.doraemon.navigator.Navigator.ResultCallback() {
                    @Override
                    public void onResult(int resultCode, android.content.Intent data) {
                        if (callback != null && resultCode == Activity.RESULT_OK) {
                            callback.onDataReceived(data);
                        }
                    }
                });
    }


    /** The signed-in user's main organisation, or null. */
    public static com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject getMainOrg() {
        return com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getMainOrg();
    }

    public static boolean hasAdCode60Entry() {
        return false;
    }

    /** Whether the account has a password: the password flag (set: a password must still be made) is off. */
    public static boolean hasPassword() {
        return !unnamed.PreferenceStore.getBoolean("pref_key_user_password_flag", false);
    }

    public static boolean i() {
        return false;
    }

    /** Whether the app with that package name is installed on the device. */
    public static boolean isAppInstalled(String key) {
        try {
            unnamed.AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(key, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The calling codes of the European Union's member states, whose users agree to their own privacy terms. */
    private static final java.util.Set<String> EU_AREA_CODES = new java.util.HashSet<>(java.util.Arrays.asList(
            "30", "31", "32", "33", "34", "36", "39", "40", "43", "45", "46", "48", "49", "351", "352", "353",
            "356", "357", "358", "359", "370", "371", "372", "385", "386", "420", "421"));

    /** Whether an area code ("+49" or "49") is an EU country's. */
    public static boolean isEuAreaCode(String key) {
        if (key == null) {
            return false;
        }
        String code = key.trim();
        if (code.startsWith("+")) {
            code = code.substring(1);
        }
        return EU_AREA_CODES.contains(code);
    }

    public static boolean isExternalH5GuideEnabled() {
        return false;
    }

    public static boolean isFeatureRestricted() {
        return false;
    }

    public static boolean isInternational(Activity activity, boolean flag) {
        return flag;
    }

    public static boolean isLoginOaHidden() {
        return false;
    }

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    public static boolean isNameSearchHidden(boolean flag) {
        return flag;
    }

    public static boolean isNewRequestDividerHidden() {
        return false;
    }

    /** Whether the profile belongs to no organisation (none, or no profile). */
    public static boolean isOrgEmployeesEmpty(UserProfileExtensionObject userProfileExtensionObject) {
        return userProfileExtensionObject == null || userProfileExtensionObject.orgEmployees == null
                || userProfileExtensionObject.orgEmployees.isEmpty();
    }

    /** Whether the signed-in user belongs to an organisation. */
    public static boolean isOrgUser() {
        return !isOrgEmployeesEmpty(com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getCurrentUserProfile());
    }

    public static boolean isOverseas(boolean flag) {
        return flag;
    }

    public static void loadImage(ImageView imageView, String key) {
    }

    public static void setJustLogin(boolean flag) {
    }

    public static void setPasswordFlag(boolean flag) {
        unnamed.PreferenceStore.putBoolean("pref_key_user_password_flag", flag);
    }

    /** Gives each user the staff id of its record (an OrgEmployeeObject of the same uid); the count of users given one. */
    public static int setStaffIdForUserIdentityObject(ArrayList<UserIdentityObject> arrayList, List list) {
        int count = 0;
        if (arrayList == null || list == null) {
            return count;
        }
        for (UserIdentityObject user : arrayList) {
            for (Object item : list) {
                if (user != null && item instanceof com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject
                        && ((com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject) item).uid == user.uid
                        && !android.text.TextUtils.isEmpty(((com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject) item).orgStaffId)) {
                    user.staffId = ((com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject) item).orgStaffId;
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    public static boolean shouldHideBanner(Activity activity, boolean flag) {
        return flag;
    }

    /**
     * The contact chooser for adding members (or admins) to the organisation being made: its answer carries the
     * identity flag object; list is who is chosen already, flag multi-select, value the most (0: no cap), flag2
     * whether the user may choose himself.
     */
    public static void startContactChooser(Activity activity, Object object, String key, List list, boolean flag, int value, boolean flag2, boolean flag3, boolean flag4, boolean flag5) {
        String identity = object == null ? null : String.valueOf(object);
        com.alibaba.android.dingtalk.userbase.ContactChooseRequest.Builder builder = new com.alibaba.android.dingtalk.userbase.ContactChooseRequest.Builder();
        builder.setIdentifyFlag(identity);
        builder.setMultiChoice(flag);
        builder.setIncludeSelf(flag2);
        builder.setTitle(activity.getString("identity_create_org_add_admin".equals(identity)
                ? com.alibaba.android.rimet.R.string.dt_createteam_add_admins_title : com.alibaba.android.rimet.R.string.add_org_member));
        if (value > 0) {
            builder.setChooseCountLimit(value);
        }
        if (list != null && !list.isEmpty()) {
            builder.setSelectedUsers(new ArrayList<UserIdentityObject>((List<UserIdentityObject>) list));
        }
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().startChoose(activity, builder.request);
    }

    /** Opens the name-card editor (the query and whether the card was made already don't change which editor opens). */
    public static void startEditNameCard(String key, Activity activity, boolean flag) {
        unnamed.UserNavigator.nav2NameCardEditPage(activity);
    }

    public static void updateUserStatusIdleState(boolean flag) {
    }

    /** The organisation's join number, as the management page keeps it; null when none is known. */
    public static String getOrgNumber(long id) {
        return unnamed.ManagerOrgPresenter.knownOrgNumber(id);
    }

    /**
     * Asks for the mobile of the person to add (title: the org's name) and looks the person up; the
     * callback receives a list with that person, or the lookup's failure.
     */
    public static com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog.Builder showAddMemberDialog(Activity activity, String key, ArrayList arrayList, String key2, boolean flag, int value, boolean flag2, boolean flag3, boolean flag4, boolean flag5, final Callback callback) {
        final android.widget.EditText mobileInput = new android.widget.EditText(activity);
        mobileInput.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog.Builder builder = new com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog.Builder(activity);
        builder.setTitle(key).setView(mobileInput).setNegativeButton(com.alibaba.android.rimet.R.string.cancel, null)
                .setPositiveButton(com.alibaba.android.rimet.R.string.sure, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        String mobile = mobileInput.getText().toString().trim();
                        unnamed.ServiceLocator.getService(com.alibaba.android.user.idl.services.ContactIService.class).getUserProfileByMobile(mobile, new unnamed.AsyncCallback<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>() {
                            @Override
                            public void onDataReceived(com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile) {
                                List<UserIdentityObject> users = new ArrayList<UserIdentityObject>();
                                UserIdentityObject user = UserIdentityObject.getUserIdentityObject(profile);
                                if (user != null) {
                                    user.mobile = profile.mobile;
                                    users.add(user);
                                }
                                callback.onSuccess(users);
                            }

                            @Override
                            public void onException(String code, String reason) {
                                callback.onException(code, reason);
                            }

                            @Override
                            public void onProgress(com.alibaba.android.dingtalk.userbase.model.UserProfileObject data, int progress) {
                            }
                        });
                    }
                });
        builder.show();
        return builder;
    }

    /** A dialog with the message and one button (its text: positiveText) that closes it. */
    public static android.support.v7.app.AlertDialog showAlertDialog(Activity activity, String message, String positiveText) {
        return showTipDialog(activity, message, positiveText);
    }

    /** A dialog with the message and one button (its text: positiveText) that closes it. */
    public static android.support.v7.app.AlertDialog showTipDialog(Activity activity, String message, String positiveText) {
        return new android.support.v7.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(positiveText, null).show();
    }
}
