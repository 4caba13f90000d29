package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.Map;

/**
 * Helpers of the contact, organisation and sign-in screens:
 * <ul>
 * <li>the signed-in user's role in an organisation (1 primary administrator, 2 administrator),
 * from the user's employee records;</li>
 * <li>face sign-in state, kept in the app's shared preferences ("face_login");</li>
 * <li>the friend switches, and the keys of the organisation red dots;</li>
 * <li>the pages that the screens open: organisation creation, invitation, joining, profiles.</li>
 * </ul>
 */
public final class FriendUtils {
    private static final String FACE_PREFS = "face_login";
    private static final String CONTACT_PACKAGE = "com.alibaba.android.user.contact.";

    private FriendUtils() {
    }

    // --- the user's role ---

    /** The user's employee record in the organisation, null when the user is not in it. */
    public static OrgEmployeeExtensionObject findOrgEmployee(UserProfileExtensionObject profile, long orgId) {
        if (profile == null || profile.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            if (employee != null && employee.orgId == orgId) {
                return employee;
            }
        }
        return null;
    }

    /** The signed-in user's role in the organisation; 0 when the user has none there. */
    public static int getOrgRole(long orgId) {
        OrgEmployeeExtensionObject employee = findOrgEmployee(UserAccountManager.getInstance().getUserProfile(), orgId);
        return employee == null ? 0 : employee.role;
    }

    public static boolean isPrimaryAdmin(long orgId) {
        return getOrgRole(orgId) == 1;
    }

    public static boolean isOrgAdmin(long orgId) {
        int role = getOrgRole(orgId);
        return role == 1 || role == 2;
    }

    /** Only the primary administrator manages the other administrators. */
    public static boolean canManageSubManager(long orgId) {
        return isPrimaryAdmin(orgId);
    }

    // --- red dots and switches ---

    public static String getOrgAuthKey(long orgId) {
        return "pref_org_auth_" + orgId;
    }

    public static String getAuthRedDotKey(long orgId) {
        return "pref_org_auth_red_dot_" + orgId;
    }

    public static String getDefaultAuthRedDotKey() {
        return "pref_org_auth_red_dot_default";
    }

    public static boolean isFriendEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled("contact_friend", true);
    }

    public static boolean isFriendSearchEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled("contact_friend_search", true);
    }

    // --- face sign-in ---

    private static SharedPreferences facePrefs() {
        return AppContextHolder.getContext().getSharedPreferences(FACE_PREFS, Context.MODE_PRIVATE);
    }

    /** Makes sure the face sign-in store exists before it is written. */
    public static void init() {
        facePrefs();
    }

    public static boolean isFaceLoginSupported() {
        return Build.VERSION.SDK_INT >= 21 && FeatureSwitchManager.getInstance().isEnabled("login_face", true);
    }

    public static boolean isFaceLoginSet() {
        return facePrefs().getBoolean("set", false);
    }

    public static void markFaceLoginSet() {
        facePrefs().edit().putBoolean("set", true).apply();
    }

    /** The user whose face sign-in is on; empty clears it. */
    public static void setFaceLoginUser(String userKey) {
        facePrefs().edit().putString("user", userKey == null ? "" : userKey).apply();
    }

    /** The phone number that signs in by face; empty clears it. */
    public static void setFaceLoginAccount(String mobile) {
        facePrefs().edit().putString("account", mobile == null ? "" : mobile).apply();
    }

    public static boolean isFaceLoginAccount(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.equals(facePrefs().getString("account", ""));
    }

    // --- texts and events ---

    /** The field's name with a red asterisk after it, for a required field. */
    public static CharSequence markRequired(String name) {
        String text = (name == null ? "" : name) + " *";
        SpannableString marked = new SpannableString(text);
        marked.setSpan(new ForegroundColorSpan(Color.RED), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return marked;
    }

    /** Records a user action of a page: the page, its spm code, the event and its arguments. */
    public static void logPageEvent(String page, String spm, String event, Map<String, String> args) {
        Log.i("event", LogText.of(page, spm, event, args == null ? "" : args.toString()));
    }

    // --- pages ---

    private static void open(Context context, String activity, Bundle extras) {
        Intent intent = new Intent().setClassName(context, CONTACT_PACKAGE + activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The organisation creation page; fromContact marks that it was opened from the contacts. */
    public static void startCreateOrg(Activity activity, Bundle args, boolean fromContact) {
        Bundle extras = args != null ? new Bundle(args) : new Bundle();
        extras.putInt("key_create_org_source", fromContact ? 1 : 0);
        open(activity, "activities.CreateNewOrgActivity", extras);
    }

    /** Creating a team is creating an organisation with the user as its first member. */
    public static void createTeam(Activity activity, UserProfileExtensionObject profile) {
        startCreateOrg(activity, null, false);
    }

    public static void nav2AddToOrgPage(Activity activity) {
        open(activity, "activities.AddToOrgEAppActivity", null);
    }

    /** The organisation's invitation page. */
    public static void showOrgInvite(Context context, Object inviteInfo, long orgId, Boolean canManage) {
        Bundle extras = new Bundle();
        extras.putLong("org_id", orgId);
        extras.putBoolean("intent_key_can_manage", canManage != null && canManage);
        open(context, "activities.OrgInviteActivity", extras);
    }

    /**
     * Opens the smart invitation page that the invite settings name (an address), with the
     * organisation and where it was opened from; false when there is none, so the caller opens
     * its own page.
     */
    public static boolean tryOpenInvitePage(Context context, String inviteConfig, long orgId, long deptId, String from,
                                            int requestCode, String spm) {
        if (context == null || TextUtils.isEmpty(inviteConfig)) {
            return false;
        }
        Uri uri = Uri.parse(inviteConfig).buildUpon()
                .appendQueryParameter("orgId", String.valueOf(orgId))
                .appendQueryParameter("deptId", String.valueOf(deptId))
                .appendQueryParameter("from", from == null ? "" : from)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean openSmartInvite(Activity activity, String inviteConfig, long orgId, long deptId, String from,
                                          int requestCode, String spm) {
        return tryOpenInvitePage(activity, inviteConfig, orgId, deptId, from, requestCode, spm);
    }

    /** The user's own profile. */
    public static void navToProfile(Activity activity, UserProfileExtensionObject profile, Bundle args) {
        long uid = profile == null ? UserAccountManager.getInstance().getCurrentUid() : profile.uid;
        int from = args == null ? 0 : args.getInt("intent_key_from", 0);
        ContactInterface.getInstance().openUserProfile(activity, uid, 0L, null, from);
    }

    /** The organisation's home page. */
    public static void openOrgProfile(Context context, long orgId) {
        if (context instanceof Activity) {
            ContactInterface.getInstance().openOrgHome((Activity) context, orgId);
        } else {
            ContactInterface.getInstance().openOrgAdminPage(context, orgId);
        }
    }

    /** The page that adds friends, opened from the given source. */
    public static void openNewFriends(Activity activity, String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        ContactInterface.getInstance().openAddFriend(activity, args);
    }

    /** The settings of how people apply to join the organisation. */
    public static void openApplySetting(Activity activity) {
        ContactInterface.getInstance().openOrgAdminPage(activity, 0L);
    }
}
