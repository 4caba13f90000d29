package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/** Places calls through the system phone: to a user's mobile number or to a number. */
public final class CallLauncher {
    private CallLauncher() {
    }

    /** Dials the user's mobile number with the system phone. */
    public static void launchSystemCall(Activity context, UserIdentityObject user, ConferenceCallbacks.RequestCallback callback) {
        String mobile = user == null ? null : user.mobile;
        if (TextUtils.isEmpty(mobile) && user != null && user.uid > 0) {
            UserProfileObject profile = ContactInterface.getInstance().getCachedUserProfile(user.uid);
            mobile = profile == null ? null : profile.mobile;
        }
        if (dial(context, null, mobile)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (callback != null) {
            callback.onFailure("no_mobile", "no mobile number", null);
        }
    }

    /**
     * Calls a mobile number with the system phone. With checkOnly nothing is dialled; either way the
     * answer is whether it may be called (a number that is not the user's own).
     */
    public static boolean launchMobileCall(Activity context, long uid, String name, String countryCode, String mobile, boolean checkOnly) {
        if (TextUtils.isEmpty(mobile) || !QuickCallManager.canCallPhone(context, mobile)) {
            return false;
        }
        return checkOnly || dial(context, countryCode, mobile);
    }

    /** Dials the number that the user typed, for the user it belongs to, with the system phone. */
    public static boolean launchCall(Activity context, long uid, String name, String countryCode, String mobile, boolean typed) {
        return launchMobileCall(context, uid, name, countryCode, mobile, false);
    }

    static boolean dial(Context context, String countryCode, String mobile) {
        if (context == null || TextUtils.isEmpty(mobile)) {
            return false;
        }
        String number = TextUtils.isEmpty(countryCode) ? mobile : "+" + countryCode.replace("+", "") + mobile;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
