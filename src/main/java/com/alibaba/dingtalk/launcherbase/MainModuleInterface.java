/*
 * Gives other modules one access point to the main module: getInstance and getInterfaceImpl both
 * look the registered object up in the service locator by this class, and callers then work with
 * whatever object that lookup returns. The configuration getters here return the default passed as
 * their last argument, or null or zero where that argument is typed Object, and the navigation
 * methods do nothing. A few methods do real work on their own: conversation settings go through
 * the IM module's interface, the user agent comes from the app context's runtime, and the photo
 * picker builds a system content intent.
 */
package com.alibaba.dingtalk.launcherbase;

import com.alibaba.laiwang.photokit.browser.PhotoObject;

import unnamed.AppContextHolder;
import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import java.util.Map;

/**
 * The MainModuleInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class MainModuleInterface extends BaseInterface {

    /**
     * Both public accessors go through getRegistered, so they answer alike.
     */
    public static MainModuleInterface getInstance() {
        return getRegistered();
    }

    public static MainModuleInterface getInterfaceImpl() {
        return getRegistered();
    }

    /**
     * The lookup key is this class object.
     */
    private static MainModuleInterface getRegistered() {
        return ServiceLocator.get(MainModuleInterface.class);
    }

    /** Opens the settings of the conversation: the IM module's settings page. */
    public void showConversationSettings(Activity activity, com.alibaba.wukong.im.Conversation conversation) {
        // A null conversation is ignored; otherwise only its id is handed to the IM module's
        // interface.
        if (conversation != null) {
            com.alibaba.android.dingtalkim.base.IMInterface.getInstance().openConversationSettings(activity, conversation.conversationId());
        }
    }

    /**
     * Like the other boolean config getters below, this returns the caller's default flag
     * untouched until an implementation overrides it.
     */
    public boolean getBoolean(String key, String key2, boolean flag) {
        return flag;
    }

    public boolean getBooleanConfig(String key, String key2, boolean flag) {
        return flag;
    }

    /**
     * Object-typed defaults are never returned; these overloads answer null whatever object is
     * passed.
     */
    public String getConfig(String key, String key2, Object object) {
        return null;
    }

    public boolean getConfigBoolean(String key, String key2, boolean flag) {
        return flag;
    }

    public String getConfigString(String key, String key2, Object object) {
        return null;
    }

    /**
     * The String overload returns its third argument. So getConfigString(a, b, "x") gives "x",
     * while the same text cast to Object selects the Object overload and gives null.
     */
    public String getConfigString(String key, String key2, String key3) {
        return key3;
    }

    public boolean getConfigSwitch(String key, String key2, boolean flag) {
        return flag;
    }

    public String getConfigValue(String key, String key2, Object object) {
        return null;
    }

    public String getConfigValue(String key, String key2, String key3) {
        return key3;
    }

    public long getCurrentUid() {
        return 0L;
    }

    /**
     * Echoes the key back as its value, as getRemoteConfig does.
     */
    public String getFastConfig(String key) {
        return key;
    }

    /**
     * Not a default: this returns whatever ScreenLockSettings.getInstance returns.
     */
    public unnamed.ScreenLockSettings getLockPasswordManager() {
        return unnamed.ScreenLockSettings.getInstance();
    }

    public boolean getOrgBooleanConfig(String key, String key2, long id, boolean flag) {
        return flag;
    }

    public String getRemoteConfig(String key) {
        return key;
    }

    public boolean getSettingBoolean(String key, String key2, boolean flag) {
        return flag;
    }

    public String getSettingString(String key, String key2, Object object) {
        return null;
    }

    /**
     * The Object overload returns int 0, while the String overload below returns its String
     * default; the static type of the third argument picks which one runs.
     */
    public int getStringConfig(String key, String key2, Object object) {
        return 0;
    }

    public String getStringConfig(String key, String key2, String key3) {
        return key3;
    }

    public boolean getSwitch(String key, String key2, boolean flag) {
        return flag;
    }

    /** The app's user agent for its web pages. */
    public String getUserAgent() {
        // Reads the runtime field of the holder's instance on each call.
        return AppContextHolder.getInstance().runtime.getWKUserAgent();
    }

    public void goDownloadPage(Activity activity) {
    }

    public boolean isHomeForeground() {
        return false;
    }

    public void nav2AlbumPicker(Activity activity, String key, Bundle args) {
    }

    public void navigateFromUrl(Activity activity, Uri uri, Object object) {
    }

    public void navigateToUri(Activity activity, Uri uri, Object object) {
    }

    public void openAlbum(Activity activity, String key, Bundle args) {
    }

    public void openAlbum(Activity activity, int value, Bundle args) {
    }

    public void openHome(Activity activity, Bundle args) {
    }

    public void openMainPage(Activity activity, Bundle args) {
    }

    public void openProfileByUid(Activity activity, long id) {
    }

    public void openUri(Activity activity, Uri uri, Bundle args) {
    }

    public Object openUri(Activity activity, Uri uri, Object object) {
        return null;
    }

    public void openUrl(Activity activity, Bundle args) {
    }

    public void openUrl(Activity activity, Uri uri, Bundle args) {
    }

    public void openWebPage(Activity activity, Bundle args) {
    }

    public void refreshConversation(String key) {
    }

    public void reportEvent(String key, Map<String,String> map) {
    }

    /**
     * The album: the system's picker of pictures (and videos with album_show_video), several at once
     * when album_choose_num is above 1, with the caller's extras; it answers the activity under requestCode.
     */
    public void startPhotoPicker(Activity activity, int requestCode, Bundle args) {
        // Without an activity the method returns before reading args.
        if (activity == null) {
            return;
        }
        // Video stays off unless args exist and carry album_show_video as true.
        boolean video = args != null && args.getBoolean("album_show_video", false);
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT)
                .addCategory(android.content.Intent.CATEGORY_OPENABLE)
                .setType(video ? "*/*" : "image/*");
        if (video) {
            intent.putExtra(android.content.Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (args != null) {
            // The caller's extras are copied first, so the EXTRA_ALLOW_MULTIPLE put next overrides
            // any such key in args. An album_choose_num of 9 gives true, while 1 or absent gives
            // false; without args the extra is not set at all.
            intent.putExtras(args);
            intent.putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, args.getInt("album_choose_num", 1) > 1);
        }
        // The chosen items come back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public void updatePasswordFlag(boolean flag) {
    }

    public void openConversationPage(Activity activity, String key) {
    }

    public void browsePhotos(Activity activity, PhotoObject[] photoObjects, Object objectValue, boolean flag, Object objectValue2) {
    }

    public Object openImagePicker(Activity activity, String key, Bundle args) {
        return null;
    }

    public void showPhotoBrowser(Activity activity, Bundle args, boolean flag, boolean flag2, PhotoObject[] photoObjects) {
    }

    public void showPhotoBrowser(Activity activity, PhotoObject[] photoObjects, PhotoObject photoObject, boolean flag, Bundle args) {
    }
}
