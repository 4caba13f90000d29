package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the contact screens: how many members a new organisation may take at once (kept in
 * the preferences, {@link #defaultLimit} until set), the friend list's names and sort keys, and
 * the phone's own contacts that hold a number.
 */
public final class ContactUtils {
    private static final String KEY_MEMBER_LIMIT = "pref_key_create_org_member_limit";

    /** The default of how many members may be picked for a new organisation. */
    public static Integer defaultLimit = 50;
    /** How many members may be picked for a new organisation, as last read. */
    public static int memberLimit = defaultLimit;
    /** Whether the friend list waits before it loads again (while new data is on its way). */
    public static boolean delayRefresh;

    private ContactUtils() {
    }

    /** Reads the member limit of a new organisation again. */
    public static void refreshCache() {
        Context context = AppContextHolder.getContext();
        memberLimit = context != null ? PreferenceStore.getInt(context, KEY_MEMBER_LIMIT, defaultLimit) : defaultLimit;
    }

    /** The friend list starts without waiting. */
    public static void init() {
        delayRefresh = false;
    }

    /** The name shown for the user: the alias the viewer gave them, else their nick. */
    public static String getDisplayName(UserProfileObject profile) {
        if (profile == null) {
            return "";
        }
        return !TextUtils.isEmpty(profile.alias) ? profile.alias : profile.nick;
    }

    /** The key that orders the user in the list: the alphabetic form of the name, upper case. */
    public static String buildSortKey(UserProfileObject profile) {
        if (profile == null) {
            return "";
        }
        String key;
        if (!TextUtils.isEmpty(profile.alias)) {
            key = !TextUtils.isEmpty(profile.aliasPinyin) ? profile.aliasPinyin : profile.alias;
        } else if (!TextUtils.isEmpty(profile.nickPinyin)) {
            key = profile.nickPinyin;
        } else if (!TextUtils.isEmpty(profile.nickAlpha)) {
            key = profile.nickAlpha;
        } else {
            key = profile.nick != null ? profile.nick : "";
        }
        return key.toUpperCase(Locale.ROOT);
    }

    /** The phone's contacts that hold the number; none without the number or the permission. */
    public static List<LocalContactObject> queryLocalContacts(long uid, String mobile) {
        List<LocalContactObject> result = new ArrayList<LocalContactObject>();
        String wanted = AppKeyProvider.normalizeMobile(mobile);
        Context context = AppContextHolder.getContext();
        if (TextUtils.isEmpty(wanted) || context == null) {
            return result;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = AppKeyProvider.normalizeMobile(cursor.getString(2));
                if (samePhone(number, wanted)) {
                    LocalContactObject contact = new LocalContactObject();
                    contact.cid = cursor.getLong(0);
                    contact.name = cursor.getString(1);
                    contact.phoneNumber = cursor.getString(2);
                    result.add(contact);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the phone's contacts: none found
        }
        return result;
    }

    /** The same number, or one with a country code before the other (of 7 digits or more). */
    private static boolean samePhone(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.equals(b)) {
            return true;
        }
        return Math.min(a.length(), b.length()) >= 7 && (a.endsWith(b) || b.endsWith(a));
    }

    public static List<LocalContactObject> findLocalContacts(long uid, String mobile) {
        return queryLocalContacts(uid, mobile);
    }
}
