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
    public static void openMySubscribe(Context context, AsyncCallback callback) {
        start(context, new Intent().setClassName(context, "com.alibaba.alimei.mail.activity.CMailSettingsMySubscribeActivity"));
    }

    public static void openMySubscriptions(Context context, AsyncCallback callback) {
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

    /** The server settings of an agent (non-primary) mail account, filled with the ones saved for it. */
    public static void openAgentMailSetting(Context context, String accountName) {
        Intent intent = new Intent().setClassName(context, "com.alibaba.alimei.mail.activity.MailAgentConfigActivity")
                .putExtra("mail_account_name", accountName);
        ServerConfig config = accountName == null ? null : AGENT_CONFIGS.get(accountName.toLowerCase());
        if (config != null) {
            intent.putExtra("imap_server", config.imapServer).putExtra("imap_port", config.imapPort)
                    .putExtra("imap_ssl", config.imapSsl).putExtra("smtp_server", config.smtpServer)
                    .putExtra("smtp_port", config.smtpPort).putExtra("smtp_ssl", config.smtpSsl);
        }
        start(context, intent);
    }

    /** An agent account's incoming (IMAP) and outgoing (SMTP) servers. */
    public static final class ServerConfig {
        public final String imapServer;
        public final int imapPort;
        public final boolean imapSsl;
        public final String smtpServer;
        public final int smtpPort;
        public final boolean smtpSsl;

        ServerConfig(String imapServer, int imapPort, boolean imapSsl, String smtpServer, int smtpPort, boolean smtpSsl) {
            this.imapServer = imapServer;
            this.imapPort = imapPort;
            this.imapSsl = imapSsl;
            this.smtpServer = smtpServer;
            this.smtpPort = smtpPort;
            this.smtpSsl = smtpSsl;
        }
    }

    /** The saved server settings of each agent account (by lower-case address). */
    private static final java.util.Map<String, ServerConfig> AGENT_CONFIGS = new java.util.concurrent.ConcurrentHashMap<>();

    /** Result codes the config screen handles: signed in, saved, checked. */
    static final int RESULT_LOGGED_IN = 0;
    static final int RESULT_SAVED = 1;
    static final int RESULT_CHECKED = 2;

    public static ServerConfig buildServerConfig(String imapServer, String imapPort, boolean imapSsl, String smtpServer,
            String smtpPort, boolean smtpSsl) {
        return new ServerConfig(imapServer, Integer.parseInt(imapPort), imapSsl, smtpServer, Integer.parseInt(smtpPort), smtpSsl);
    }

    /** The saved server settings of the agent account, or null. */
    public static ServerConfig getAgentConfig(String accountName) {
        return accountName == null ? null : AGENT_CONFIGS.get(accountName.toLowerCase());
    }

    /**
     * Signs the agent account in with its servers (the mail servers can't be reached here: no password is checked) and
     * makes it a mail account of this device; the callback hears RESULT_LOGGED_IN.
     */
    public static void login(String user, String password, String smtpPassword, boolean isDefault, ServerConfig config,
            AsyncCallback<Integer> callback, boolean inProgress, boolean isOrgAccount, long orgId, String domain) {
        HostAuth auth = new HostAuth();
        auth.login = user;
        auth.accessToken = password;
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth(user, isDefault, auth);
        AGENT_CONFIGS.put(user.toLowerCase(), config);
        callback.onDataReceived(RESULT_LOGGED_IN);
    }

    /** Checks an agent account's servers; with no server to reach, a complete config passes: RESULT_CHECKED. */
    public static void checkAgentConfig(String user, String password, String imapServer, String imapPort, boolean imapSsl,
            String smtpPassword, String smtpServer, String smtpPort, boolean smtpSsl, boolean isDefault,
            AsyncCallback<Integer> callback) {
        buildServerConfig(imapServer, imapPort, imapSsl, smtpServer, smtpPort, smtpSsl);
        callback.onDataReceived(RESULT_CHECKED);
    }

    /** Saves the agent account's servers: RESULT_SAVED. */
    public static void saveAgentConfig(String user, String password, String imapServer, String imapPort, boolean imapSsl,
            String smtpPassword, String smtpServer, String smtpPort, boolean smtpSsl, AsyncCallback<Integer> callback,
            boolean isOrgAccount, long orgId, String domain, boolean fromManageFlow) {
        AGENT_CONFIGS.put(user.toLowerCase(), buildServerConfig(imapServer, imapPort, imapSsl, smtpServer, smtpPort, smtpSsl));
        callback.onDataReceived(RESULT_SAVED);
    }

    /** The mail home page (a page of the mail web app) at the tab. */
    public static void startMailMain(Activity activity, int tab, boolean clearTop) {
        MailRouter.open(activity, "https://h5.mail.example/page/mail_main.html?tab=" + tab);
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

    /** The mail's reading page (a page of the mail web app); the callback hears whether it opened. */
    public static void openMailDetail(Context context, String serverId, com.alibaba.wukong.im.Conversation conversation,
            AsyncCallback<Boolean> callback) {
        boolean opened = !TextUtils.isEmpty(serverId)
                && MailRouter.open(context, "https://h5.mail.example/page/mail_detail.html?serverId=" + android.net.Uri.encode(serverId));
        if (callback != null) {
            callback.onDataReceived(opened);
        }
    }

    /** The mails exchanged with a group address (a page of the mail web app). */
    public static void openGroupMail(Activity activity, String accountName, String address, String name, boolean dingEnabled,
            String mailServerId, boolean selfSent, com.alibaba.alimei.sdk.model.MailSnippetModel snippet, AsyncCallback callback) {
        Intent intent = new Intent().setClassName(activity, "com.alibaba.alimei.mail.activity.CMailCommunicateActivity")
                .putExtra(EXTRA_ACCOUNT_NAME, accountName).putExtra("target_email", address);
        start(activity, intent);
    }

    /** The app's mail objects of the snippets (by server id). */
    public static void queryMailSnippets(java.util.List<com.alibaba.alimei.sdk.model.MailSnippetModel> snippets,
            AsyncCallback<java.util.List<com.alibaba.android.dingtalkbase.models.dos.mail.MailDo>> callback) {
        java.util.List<com.alibaba.android.dingtalkbase.models.dos.mail.MailDo> mails = new java.util.ArrayList<>();
        if (snippets != null) {
            for (com.alibaba.alimei.sdk.model.MailSnippetModel snippet : snippets) {
                if (snippet != null) {
                    com.alibaba.android.dingtalkbase.models.dos.mail.MailDo mail = new com.alibaba.android.dingtalkbase.models.dos.mail.MailDo();
                    mail.mailId = snippet.serverId;
                    mails.add(mail);
                }
            }
        }
        callback.onDataReceived(mails);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
