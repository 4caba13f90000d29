/*
 * Defines the mail module's contract, which other modules reach through one implementation looked
 * up in the service locator by getInstance or getInterfaceImpl. Subclasses must supply the
 * lifecycle hooks (init, profile loaded, resume, pause, attach, detach, exit) and the core account
 * and mail operations such as registering, syncing, listing, deleting and moving mail. Many other
 * entry points default to empty bodies, so a subclass overrides only what it supports, and the
 * callbacks of those defaults are never invoked. The two static checks read per-user boolean
 * preferences keyed by the current user id, so a user must be set before they are called.
 */
package com.alibaba.dingtalk.cmailbase.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cmailbase.mail.model.CMailExtData;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BaseInterface;
import unnamed.ServiceLocator;
import unnamed.AsyncCallback;
import unnamed.PreferenceStore;
import unnamed.AppStringUtils;
import unnamed.MailListener;
import unnamed.SyncListener;

public abstract class MailInterface extends BaseInterface {
    public static MailInterface getInstance() {
        // The locator is asked again on every call; nothing is cached in this class.
        return ServiceLocator.getInstance().get(MailInterface.class);
    }

    public boolean isSupported() {
        // Reports support unless a subclass overrides it.
        return true;
    }

    public abstract void onInit(Context context);

    public abstract void onUserProfileLoaded(Context context, UserProfileObject curUser);

    /**
     * Empty default, like the other non-abstract void methods here: on an implementation that does
     * not override it, the call silently does nothing.
     */
    public void onLogout() {
    }

    public abstract void onProfileExtensionUpdated(UserProfileExtensionObject obj);

    public void syncSettings() {
    }

    public abstract void updateOrgName(long orgId, String orgName);

    /**
     * The default does no work and never calls the callback, so a caller waiting on it gets no
     * success or failure unless a subclass overrides it.
     */
    public void bindDistributedMail(Context context, String accountName, String dMailAddress,
            AsyncCallback<Void> callback) {
    }

    public void checkLogin(Context context, boolean showUI) {
    }

    public abstract void registerAccount(Context context, String accountName, String verifyCode, String dMailAddress, AsyncCallback<Void> callback);

    public abstract void sendVerifyCode(Context context, String dingtalkId, String dMailAddress, AsyncCallback<Void> callback);

    public void openConversationMail(Context context, Conversation conversation) {
    }

    public void sendMailWithIdentities(Context context, Conversation conversation, List<String> fileId, List<UserIdentityObject> identities,
                                       String mailAddress, List<Message> messages, int mailType, AsyncCallback<Void> callback) {
    }

    public void forwardMail(Context context, MailDo mail, Conversation conversation, int forwardType) {
    }

    public abstract void deleteMail(Context context, MailDo mail);

    public abstract void moveMail(Context context, MailDo mail, int folderId);

    public void saveMessagesToMail(Context context, Conversation conversation, List<Message> messages) {
    }

    public void openOrgMail(Context context, long orgId) {
    }

    public void switchAccount(String dmail) {
    }

    public abstract void setMailEnabled(String dmail, boolean enabled);

    public void shareMailToConversation(String nickName, String mailUrl, String uuid,
                                        boolean isOnlineMail, AsyncCallback<Void> callback) {
    }

    public abstract void syncAll(Context context, AsyncCallback<Object> callback);

    public abstract void removeAccount(String dmail);

    public abstract void onMessageStatusChanged(Message message, int oldStatus, int newStatus, boolean isReceived);

    public abstract void setSyncEnabled(boolean watch);

    /**
     * The callback is a raw AsyncCallback, so the result type is not checked at compile time.
     */
    public abstract void requestMailList(String folder, int startFrom, int pageSize, AsyncCallback callback);

    public abstract void activateAccount(Context context, String mailAddress, AsyncCallback<Void> callback);

    public void loginAccount(Context context, String mailAddress) {
    }

    public void openMailWithParams(Context context, String userName, String conversationId,
                                   Bundle params, AsyncCallback<Void> callback) {
    }

    public abstract String getCurrentAccount();

    public String[] getMailDomains(boolean dAddress) {
        // Returns null rather than an empty array, so callers must null-check before iterating
        // when no subclass overrides it.
        return null;
    }

    /**
     * The default never delivers a Boolean, not even false, so the caller's callback does not run.
     */
    public void checkMailEnabled(long orgId, AsyncCallback<Boolean> callback) {
    }

    public void fetchMailAddress(long orgId, AsyncCallback<String> callback) {
    }

    public void bindStaffEmail(long orgId, String emailName, String mailAddress, AsyncCallback<Void> callback) {
    }

    public void openUrl(Context context, String url) {
    }

    public void openUrlInBrowser(Context context, String url) {
    }

    public abstract void saveSpaces(Context context, ArrayList<SpaceDo> spaces, AsyncCallback<Void> callback);

    public static boolean isSendMailEnabled() {
        // The key is the current user id, then "_", then "conversation_send_mail", so each
        // signed-in user has a separate switch; for user id 42 the key is
        // "42_conversation_send_mail". The call passes true as the fallback value. A null
        // currentUser throws a NullPointerException here.
        String ownerSuffix = Long.toString(AppContextHolder.getInstance().currentUser.getCurrentUid());
        return PreferenceStore.getBoolean(AppContextHolder.getInstance().getContext(),
                AppStringUtils.concat(new String[]{ownerSuffix, "_", "conversation_send_mail"}), true);
    }

    public static boolean isSettingSendMailEnabled() {
        // Follows the same per-user key scheme as isSendMailEnabled but with the suffix
        // "conversaton_setting_send_mail". The stored key is matched by its exact text, so any
        // edit to the suffix reads a different entry.
        String ownerSuffix = Long.toString(AppContextHolder.getInstance().currentUser.getCurrentUid());
        return PreferenceStore.getBoolean(AppContextHolder.getInstance().getContext(),
                AppStringUtils.concat(new String[]{ownerSuffix, "_", "conversaton_setting_send_mail"}), true);
    }

    public void openMailWithConfirm(Activity activity, String dAddress, String mailServiceName,
                                    Conversation conversation, boolean addCard, AsyncCallback<Void> callback) {
    }

    public void handleMailUri(Context context, Uri uri, Intent intent) {
    }

    public void handleAttachmentUri(Context context, Uri uri, Intent intent) {
    }

    public void downloadFile(Context context, String url, AsyncCallback<Void> callback) {
    }

    public void handleFileUri(Context context, Uri uri, Intent intent) {
    }

    public boolean isExternalMail(String mailAddress) {
        // Every address counts as internal unless a subclass overrides this.
        return false;
    }

    public void clearSession() {
    }

    public void clearDraft() {
    }

    public void refresh() {
    }

    public void clearCache() {
    }

    public void reset() {
    }

    public void openWebPage(String url) {
    }

    public abstract void logoutAccount(Context context, String dmail);

    /**
     * The default keeps no listener list, so a registered listener receives nothing and removing
     * one has no effect.
     */
    public void addListener(MailListener listener) {
    }

    public void removeListener(MailListener listener) {
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onClear();

    public abstract void onRefresh();

    public abstract void onSync();

    public void addSyncListener(SyncListener listener) {
    }

    public void initConfig(String mailAppName, String mailAppKey, String mailApiUrl, String mailAuthUrl,
                           String mailDentryUrl, String mailFileUrl, String mailPreviewUrl, String dingtalkPreviewUrl) {
    }

    public abstract void onExit();

    public void deleteLocalMail(String mailAddress, long mailId) {
    }

    public void uploadMail(String pcfsCode, String cid, CMailExtData mailData, SyncListener callback) {
    }

    public abstract AsyncCallback<Void> getSyncCallback();

    public void bindLocalAccount(Context context, String dAddress, long userId, AsyncCallback<Void> callback) {
    }

    public void unbindLocalAccount(Context context, String dAddress, long userId, AsyncCallback<Void> callback) {
    }

    public void unbindServerAccount(Context context, String dmail, String dmailId,
                                    AsyncCallback<Void> callback) {
    }

    /** The address of the organization's mail management page (a String) to the callback. */
    public void getOrgMailDispatchUrl(long orgId, AsyncCallback callback) {
    }

    public void onEnterBackground() {
    }

    public void onEnterForeground() {
    }

    /** Loads the mail module ahead of its first page (the home screen asks once it is shown). */
    public void preload() {
    }

    /** The registered implementation, under the name some callers use. */
    public static MailInterface getInterfaceImpl() {
        // Delegates to getInstance, so both names perform the same locator lookup.
        return getInstance();
    }

    /** Whether the organization has its org mail set up (a Boolean to the callback). */
    public void queryOrgMailStatus(long orgId, AsyncCallback<Boolean> callback) {
    }

    /** Deletes the staff member's org mail address of the organization. */
    public void deleteOrgMail(long orgId, String staffId, String email, AsyncCallback callback) {
    }

    /** Whether the text is a well-formed mail address. */
    public boolean isValidEmail(String address) {
        // Unlike most defaults here, this one does real work, through the shared validation
        // helper, without needing a subclass.
        return unnamed.ValidationUtils.isValidEmail(address);
    }
}
