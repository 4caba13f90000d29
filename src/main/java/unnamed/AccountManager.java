package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.alimei.mail.activity.CMailContentSubscribeActivity;
import com.alibaba.alimei.mail.activity.CMailSettingsShowInnerPicActivity;
import com.alibaba.alimei.mail.activity.CMailSettingsSubscribeCainiaoActivity;
import com.alibaba.alimei.mail.activity.MailLoginActivity;
import com.alibaba.alimei.mail.activity.CMailSignConfigActivity;

/**
 * The mail screens' account facade: the signed-in mail account and the settings screens that act on it.
 */
public final class AccountManager {
    static final String EXTRA_ACCOUNT_NAME = "account_name";

    private AccountManager() {
    }

    /** The default mail account of this device, or null when no mail account is signed in. */
    public static String getCurrentAccountName() {
        return FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class).getDefaultAccountName();
    }

    public static String getCurrentAccount() {
        return getCurrentAccountName();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getCurrentAccountName());
    }

    public static void openInnerPicSetting(Context context) {
        start(context, new Intent(context, CMailSettingsShowInnerPicActivity.class));
    }

    /** The plain-text signature screen of the account; requestCode -1 starts it without a result. */
    public static void openLegacySignatureSetting(Activity activity, String accountName, long requestCode) {
        Intent intent = new Intent(activity, CMailSignConfigActivity.class).putExtra(EXTRA_ACCOUNT_NAME, accountName);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, (int) requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The user's mail subscriptions screen; the callback is not used by it. */
    public static void openMySubscribe(Context context, DataCallback3 callback) {
        start(context, new Intent().setClassName(context, "com.alibaba.alimei.mail.activity.CMailSettingsMySubscribeActivity"));
    }

    public static void openMySubscriptions(Context context, DataCallback3 callback) {
        openMySubscribe(context, callback);
    }

    /** Signs the mail account in with the back end's ticket and makes it the default account. */
    public static void tryLogin(Activity activity, LoginModel.Info loginData, SimpleCallback callback) {
        if (loginData == null || TextUtils.isEmpty(loginData.accountName) || TextUtils.isEmpty(loginData.ticket)) {
            if (callback != null) {
                callback.onException("INVALID_LOGIN_DATA", null);
            }
            return;
        }
        HostAuth auth = new HostAuth();
        auth.login = loginData.accountName;
        auth.accessToken = loginData.ticket;
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth(loginData.accountName, true, auth);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** The id of the user's mail conversation in the chat list (the mail assistant's chat). */
    public static String getMailConversationId(long uid) {
        return "mail:" + uid;
    }

    /** The sender nickname screen of the account. */
    public static void openNickSetting(Activity activity, String accountName) {
        start(activity, new Intent().setClassName(activity, "com.alibaba.alimei.mail.activity.CMailSenderNickConfigActivity")
                .putExtra(EXTRA_ACCOUNT_NAME, accountName));
    }

    /** The signature screen of the account, with its templates and mottos. */
    public static void openSignatureSetting(Activity activity, String accountName) {
        start(activity, new Intent().setClassName(activity, "com.alibaba.alimei.mail.activity.CMailSignTemplateListActivity")
                .putExtra(EXTRA_ACCOUNT_NAME, accountName));
    }

    /** The server settings of an agent (non-primary) mail account. */
    public static void openAgentMailSetting(Context context, String accountName) {
        start(context, new Intent().setClassName(context, "com.alibaba.alimei.mail.activity.MailAgentConfigActivity")
                .putExtra("mail_account_name", accountName));
    }

    /** The mail sign-in screen, to add another account. */
    public static void openAddAccount(Context context) {
        start(context, new Intent(context, MailLoginActivity.class));
    }

    /** The per-folder notification page. */
    public static void openNotificationSetting(Context context) {
        MailRouter.open(context, "https://h5.mail.example/page/mail_folder_notification_setting.html");
    }

    /** The subscription screen: the subscription square, or the express subscription. */
    public static void openSubscribe(Activity activity) {
        start(activity, new Intent(activity, HardwareUtils.isSubscribeSquareEnabled()
                ? CMailContentSubscribeActivity.class : CMailSettingsSubscribeCainiaoActivity.class));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
