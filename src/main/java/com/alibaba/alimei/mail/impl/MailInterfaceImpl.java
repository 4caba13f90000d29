/*
 * Accounts are added through signIn, which stores a HostAuth carrying only the login, and removed
 * through signOut; both go through the framework's account datasource. Results reach the caller's
 * AsyncCallback through done and fail, which skip a null callback. The organization mail queries
 * go to the CMailIService found by the service locator, and handOn turns its LoadListener answers
 * back into AsyncCallback calls. The enabled flags live in PreferenceStore, and the syncEnabled
 * field decides what syncAll reports. The lifecycle and profile hooks do nothing.
 */
package com.alibaba.alimei.mail.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AsyncCallback;
import unnamed.Logger2;
import com.alibaba.alimei.idl.service.CMailIService;
import unnamed.LoadListener;
import unnamed.ServiceLocator;
import unnamed.PreferenceStore;

/**
 * The mail module's API over the mail SDK on this device: its accounts (a registered or activated
 * address becomes the default account; the sign-in checks no password), the account's folder
 * lists, and the per-address enabled flags. The mail server itself can't be had: syncs end at once
 * with what the device holds.
 */
public class MailInterfaceImpl extends MailInterface {
    private static final String TAG = "MailInterfaceImpl";

    /**
     * Volatile, so a value written by setSyncEnabled on one thread is seen when syncAll reads it
     * on another.
     */
    private volatile boolean syncEnabled = true;

    /**
     * Handed out by getSyncCallback, and the same instance each time; it only logs the outcome,
     * and progress is ignored.
     */
    private final AsyncCallback<Void> syncCallback = new AsyncCallback<Void>() {
        @Override
        public void onDataReceived(Void data) {
            Logger2.log(TAG, "sync done");
        }

        @Override
        public void onException(String code, String reason) {
            Logger2.log(TAG, "sync failed: " + code + " " + reason);
        }

        @Override
        public void onProgress(Void data, int progress) {
        }
    };

    /**
     * No password or server is set on the HostAuth, only the login, so adding the account needs
     * nothing but the address.
     */
    private static void signIn(String accountName) {
        HostAuth auth = new HostAuth();
        auth.login = accountName;
        accounts().insertAccountWithHostAuth(accountName, true, auth);
    }

    /**
     * A null callback is skipped, so callers may pass none; a callback that is given receives null
     * as its data.
     */
    private static void done(AsyncCallback<Void> callback) {
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }

    /**
     * The code is always "INVALID_ARGUMENT"; only the reason tells one failure from another.
     */
    private static void fail(AsyncCallback<?> callback, String reason) {
        if (callback != null) {
            callback.onException("INVALID_ARGUMENT", reason);
        }
    }

    @Override
    public void onInit(Context context) {
        Logger2.log(TAG, "init, account " + getCurrentAccount());
    }

    @Override
    public void onUserProfileLoaded(Context context, UserProfileObject curUser) {
    }

    @Override
    public void onProfileExtensionUpdated(UserProfileExtensionObject obj) {
    }

    @Override
    public void updateOrgName(long orgId, String orgName) {
    }

    @Override
    public void registerAccount(Context context, String accountName, String verifyCode, String dMailAddress, AsyncCallback<Void> callback) {
        // A non-empty dMailAddress wins. With dMailAddress empty and accountName "x", the address
        // is "x"; with both empty the call fails. The verify code is never read.
        String address = !TextUtils.isEmpty(dMailAddress) ? dMailAddress : accountName;
        if (TextUtils.isEmpty(address)) {
            fail(callback, "no mail address");
            return;
        }
        signIn(address);
        done(callback);
    }

    @Override
    public void sendVerifyCode(Context context, String dingtalkId, String dMailAddress, AsyncCallback<Void> callback) {
        // Only the address is checked; dingtalkId is not read.
        if (TextUtils.isEmpty(dMailAddress)) {
            fail(callback, "no mail address");
            return;
        }
        // the sign-in checks no code, so there is none to send
        done(callback);
    }

    @Override
    public void deleteMail(Context context, MailDo mail) {
        // Only a log line is written and nothing is removed; a null mail is logged as "null".
        Logger2.log(TAG, "deleteMail " + (mail == null ? null : mail.mailId));
    }

    @Override
    public void moveMail(Context context, MailDo mail, int folderId) {
        Logger2.log(TAG, "moveMail " + (mail == null ? null : mail.mailId) + " to " + folderId);
    }

    @Override
    public void setMailEnabled(String dmail, boolean enabled) {
        // The key is the address appended to "mail_enabled_"; a null address gives the key
        // "mail_enabled_null" by Java string concatenation.
        PreferenceStore.putBoolean("mail_enabled_" + dmail, enabled);
    }

    @Override
    public void syncAll(Context context, AsyncCallback<Object> callback) {
        // Answers at once without contacting anything: the current account name while sync is
        // enabled, otherwise null.
        if (callback != null) {
            callback.onDataReceived(syncEnabled ? getCurrentAccount() : null);
        }
    }

    @Override
    public void removeAccount(String dmail) {
        // Same path as logoutAccount.
        signOut(dmail);
    }

    @Override
    public void onMessageStatusChanged(Message message, int oldStatus, int newStatus, boolean isReceived) {
    }

    @Override
    public void setSyncEnabled(boolean watch) {
        this.syncEnabled = watch;
    }

    /** The current account's mails of the folder (its server id), newest first: a list of MailDetailModel. */
    @Override
    public void requestMailList(String folder, int startFrom, int pageSize, AsyncCallback callback) {
        // A current account is required, because the store is queried per account.
        String account = getCurrentAccount();
        if (TextUtils.isEmpty(account)) {
            fail(callback, "no mail account");
            return;
        }
        // folder, startFrom and pageSize go to the store unchanged.
        List<MailDetailModel> mails = DatasourceCenter.getMessageDatasource().queryFolderMails(account, folder, startFrom, pageSize);
        if (callback != null) {
            // The mails are copied into a new ArrayList before they are handed to the callback.
            callback.onDataReceived(new ArrayList<>(mails));
        }
    }

    @Override
    public void activateAccount(Context context, String mailAddress, AsyncCallback<Void> callback) {
        // Same path as registerAccount, but without the accountName fallback.
        if (TextUtils.isEmpty(mailAddress)) {
            fail(callback, "no mail address");
            return;
        }
        signIn(mailAddress);
        done(callback);
    }

    @Override
    public String getCurrentAccount() {
        return AccountManager.getCurrentAccountName();
    }

    @Override
    public void saveSpaces(Context context, ArrayList<SpaceDo> spaces, AsyncCallback<Void> callback) {
        // The spaces are not stored; success is still reported.
        done(callback);
    }

    @Override
    public void logoutAccount(Context context, String dmail) {
        signOut(dmail);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSync() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public AsyncCallback<Void> getSyncCallback() {
        return syncCallback;
    }

    @Override
    public void getOrgMailDispatchUrl(long orgId, final AsyncCallback callback) {
        // The service takes the org id as text. handOn passes the answer and any failure on
        // unchanged.
        ServiceLocator.getService(CMailIService.class).queryOrgEmailManageUrl(String.valueOf(orgId), MailInterfaceImpl.<String>handOn(callback));
    }

    /** The org admin's mail entry: the address of the organization's mail management page. */
    @Override
    public void fetchMailAddress(long orgId, AsyncCallback<String> callback) {
        // Same call as getOrgMailDispatchUrl.
        getOrgMailDispatchUrl(orgId, callback);
    }

    @Override
    public void queryOrgMailStatus(long orgId, final AsyncCallback<Boolean> callback) {
        ServiceLocator.getService(CMailIService.class).queryOrgMailStatus(orgId, MailInterfaceImpl.<Boolean>handOn(callback));
    }

    @Override
    public void deleteOrgMail(long orgId, String staffId, String email, final AsyncCallback callback) {
        ServiceLocator.getService(CMailIService.class).deleteOrgMail(orgId, staffId, email, MailInterfaceImpl.<Object>handOn(callback));
    }

    /** Hands a back-end answer or failure on to the module's caller. */
    private static <T> LoadListener<T> handOn(final AsyncCallback callback) {
        // Generic in T, so one adapter serves the String, Boolean and Object answers. On failure
        // only the code and reason go on; the Throwable cause is dropped.
        return new LoadListener<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onLoadSuccess(T result) {
                callback.onDataReceived(result);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                callback.onException(code, reason);
            }
        };
    }

    private static void signOut(String dmail) {
        // A null or empty address does nothing.
        if (!TextUtils.isEmpty(dmail)) {
            accounts().removeAccount(dmail);
        }
    }

    /**
     * Looked up anew on every call from the framework datasource center.
     */
    private static AccountDatasourceImpl accounts() {
        return FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class);
    }
}
