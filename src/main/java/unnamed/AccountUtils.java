package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;
import com.alibaba.doraemon.utils.UrlUtil;

/**
 * The cloud space's view of the signed-in account (its name, whether it is signed in and ready)
 * and the space's shared helpers: download urls, space ids, the screens that the menus open.
 */
public final class AccountUtils {

    /** The callback for a space call whose result nobody waits for. */
    public static final DataCallback<Void> defaultCallback = new DataCallback<Void>() {
        @Override
        public void onResult(Void result) {
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            Logger2.log("CSpace", "AccountUtils", ErrorFormatter.format("defaultCallback", errorCode, errorMsg, null));
        }
    };

    private static volatile boolean prepared;

    private AccountUtils() {
    }

    /** The space account's name: the signed-in user's id, or "" when nobody is signed in. */
    public static String getAccountName() {
        long uid = AccountManager3.getInstance().getCurrentUid();
        return uid > 0L ? String.valueOf(uid) : "";
    }

    /** The account that the space's stores are kept for. */
    public static String getCurrentAccount() {
        return getAccountName();
    }

    public static String getCurrentAccountId() {
        return getAccountName();
    }

    public static String getCurrentUid() {
        return getAccountName();
    }

    public static boolean isLoggedIn() {
        return AccountManager3.getInstance().isLoggedIn();
    }

    /** Saving a file to the space needs a signed-in user. */
    public static boolean isSaveEnabled() {
        return isLoggedIn();
    }

    /**
     * Tells the listener, on the main thread, whether the space can be used: success while a
     * user is signed in, else the sign-in error.
     */
    public static void checkAccountLogin(final SimpleCallback listener) {
        if (listener == null) {
            return;
        }
        final boolean loggedIn = isLoggedIn();
        MainHandler2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    listener.onSuccess(null);
                } else {
                    listener.onException(null, AppContextHolder.getContext().getString(R.string.dt_cspace_login_token_error));
                }
            }
        });
    }

    /** Makes the account ready for the space (once), then tells the listener. */
    public static void prepare(SimpleCallback listener) {
        if (prepared && isLoggedIn()) {
            if (listener != null) {
                listener.onSuccess(null);
            }
            return;
        }
        checkAccountLogin(listener);
    }

    /** Called once the account is ready: later preparations answer at once. */
    public static void onPrepared() {
        prepared = true;
    }

    /**
     * The url to download a file: the address, the file's name as its "name" parameter, then the
     * extra parameters given.
     */
    public static String buildDownloadUrl(String prefix, String objectPath, String suffix) {
        if (TextUtils.isEmpty(prefix)) {
            return prefix;
        }
        String url = TextUtils.isEmpty(objectPath) ? prefix : UrlUtil.addParam(prefix, "name", objectPath);
        if (!TextUtils.isEmpty(suffix)) {
            if (suffix.startsWith("&") && url.indexOf('?') < 0) {
                suffix = "?" + suffix.substring(1);
            }
            url = url + suffix;
        }
        return url;
    }

    /**
     * The space id in a text: the text itself when it is a number, else its "spaceId" parameter;
     * 0 when there is none.
     */
    public static long parseSpaceId(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0L;
        }
        long id = NumberUtils.parseLong(source.trim(), 0L);
        if (id != 0L) {
            return id;
        }
        if (source.indexOf('?') >= 0) {
            return NumberUtils.parseLong(UrlUtil.getParamMap(source).get("spaceId"), 0L);
        }
        return 0L;
    }

    /** Opens the screen of an online document's collaborators. */
    public static void openCollaborators(Context context, EditOnlineCollaboratorArgs args) {
        if (context == null || args == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.alibaba.dingtalk.cspace.functions.onlinedoc.members.SpaceEditCollaboratorActivity");
        intent.putExtra("intent_key_args", args);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
