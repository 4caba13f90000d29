package com.alibaba.android.dingtalk.circlebase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;
import unnamed.ValueCallback2;

/**
 * Every method here either does nothing or returns false. A subclass overrides only what it
 * supports, and anything it leaves out reads as disabled or absent.
 */
public abstract class CircleInterface extends BaseInterface {
    /**
     * Get interface instance.
     */
    public static CircleInterface obtain() {
        // The lookup runs on every call, and nothing is cached in this class.
        return ServiceLocator.getInstance().getService(CircleInterface.class);
    }

    /**
     * This method used for open circle page.
     */
    public void openPage(Activity activity) {

    }

    /**
     * This method used for close circle page.
     */
    public void closePage(Activity activity) {

    }

    /**
     * open circle page with extra parameters.
     */
    public void openWithExtras(Context context, Bundle extras) {

    }

    /**
     * LinkParams has a private constructor, so callers get an instance only through
     * LinkParamsHolder.params.
     */
    public void openWithLinkParams(Context context, LinkParams params){

    }

    public void authorize(Activity context, AuthListener l) {

    }

    /**
     * Fetch authorization codes of the account and corresponding URLs.
     */
    public void fetchAuthCodes(Activity context, long uid, AccountCallback callback) {

    }

    public void queryCount(Activity context, ValueCallback2<Integer> callback) {

    }

    public void release() {

    }

    /**
     * Check whether this module is enabled or not.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Check whether this module is enabled in a specified company or not.
     */
    public boolean isOrgEnabled(long corpId) {
        return false;
    }

    /**
     * Check whether the circle should be preload or not.
     */
    public boolean isPreloadEnabled() {
        return false;
    }

    public boolean isSupported() {
        return false;
    }

    /**
     * Check whether the circle is active or not.
     *
     * @return true if circle is active.
     */
    public boolean isActive() {
        return false;
    }

    /**
     * @param message IMessage.
     * @return true if the CircleInterface can handle the message.
     */
    public boolean canHandleMessage(Message message) {
        return false;
    }

    /**
     * Share a message.
     *
     * @param message IMessage.
     */
    public void shareMessage(Activity context, Message message) {

    }

    /**
     * Share a mini page.
     *
     * @param icon mini page icon url
     * @param name page name
     * @param title share title
     * @param content share content
     * @param url image
     * @param link url to open.
     */
    public void shareMiniApp(Activity context, String icon, String name,
                             String title, String content, String url, String link) {

    }

    public void bindOrg(Activity context, long cid, String appCode) {

    }

    /**
     * Check whether the circle is ready or not.
     */
    public boolean isReady() {
        return false;
    }

    public void refresh() {

    }

    /**
     * Unlike AccountCallback, these methods carry no thread annotation, so the thread they run on
     * is not fixed here.
     */
    public static interface AuthListener {
        void onSuccess(String authUrl, String authCode);

        void onFailure(String errorCode, String errorMsg);

        /** The latest post's author (nick and avatar media id), as the loaders report it: the same as onSuccess. */
        default void onAuthorLoaded(String nick, String avatarMediaId) {
            onSuccess(nick, avatarMediaId);
        }

        /** A failed load, as the loaders report it: the same as onFailure. */
        default void onLoadFailed(String errorCode, String errorMsg) {
            onFailure(errorCode, errorMsg);
        }
    }

    /**
     * Callback which will be invoked after fetching auth codes.
     */
    public static interface AccountCallback {
        /**
         * The callback will be invoked while success.
         *
         * @param authEntries A list of auth code entries.
         */
        @MainThread
        void onSuccess(@NonNull List<AuthEntry> authEntries);

        /**
         * The callback will be invoked while error.
         *
         * @param code The error code.
         * @param msg  The error message.
         */
        @MainThread
        void onError(String code, String msg);

        /** The entries as the feed's image fetcher reports them: the same as onSuccess. */
        default void onImagesLoaded(@NonNull List<AuthEntry> authEntries) {
            onSuccess(authEntries);
        }

        /** A failed fetch as the feed's image fetcher reports it: the same as onError. */
        default void onLoadFailed(String code, String msg) {
            onError(code, msg);
        }

        /**
         * The auth entry contains auth code and the corresponding URL.
         */
        public final class AuthEntry {
            /**
             * Both fields are set once in the constructor, and null values are not rejected.
             */
            public final String url;
            public final String authCode;

            /**
             * The second argument is stored as authCode, not under its parameter name.
             */
            public AuthEntry(String url, String code) {
                this.url = url;
                this.authCode = code;
            }
        }
    }

    /**
     * The fields are public and mutable. Each holder starts with a fresh instance whose fields are
     * all null until a caller fills them.
     */
    public static final class LinkParams {
        public String icon;
        public String name;
        public String title;
        public String content;
        public String img;
        public String link;

        private LinkParams() {
        }

        public static final class LinkParamsHolder {
            public LinkParams params = new LinkParams();
        }
    }
}
