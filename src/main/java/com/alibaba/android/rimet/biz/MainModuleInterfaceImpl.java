package com.alibaba.android.rimet.biz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import unnamed.UserAccountManager;
import unnamed.FastConfigEngine;

/**
 * The launcher (main) module's API for the other modules: the album and the photo browser, links
 * (app pages through the navigator, web pages through the web module), the home screen, and the
 * main module's configuration (the fast config that the server hands the app, per module and key).
 */
public class MainModuleInterfaceImpl extends MainModuleInterface {

    // ---- album ----

    /** The album answers by local broadcast (choose_picture_ids). */
    @Override
    public void openAlbum(Activity activity, String packageName, Bundle args) {
        AlbumActivity.open(activity, args, -1);
    }

    /** The album answers the activity's onActivityResult under requestCode. */
    @Override
    public void openAlbum(Activity activity, int requestCode, Bundle args) {
        AlbumActivity.open(activity, args, requestCode);
    }

    @Override
    public void nav2AlbumPicker(Activity activity, String packageName, Bundle args) {
        openAlbum(activity, packageName, args);
    }

    @Override
    public Object openImagePicker(Activity activity, String packageName, Bundle args) {
        openAlbum(activity, packageName, args);
        return null;
    }

    // ---- photo browser ----

    @Override
    public void showPhotoBrowser(Activity activity, PhotoObject[] photos, PhotoObject current, boolean flag, Bundle args) {
        PhotoBrowserActivity.open(activity, photos, current, args);
    }

    @Override
    public void showPhotoBrowser(Activity activity, Bundle args, boolean flag, boolean flag2, PhotoObject[] photos) {
        PhotoBrowserActivity.open(activity, photos, null, args);
    }

    @Override
    public void browsePhotos(Activity activity, PhotoObject[] photos, Object current, boolean flag, Object args) {
        PhotoBrowserActivity.open(activity, photos, current instanceof PhotoObject ? (PhotoObject) current : null,
                args instanceof Bundle ? (Bundle) args : null);
    }

    // ---- links ----

    /** An app page whose activity declares the link opens through the navigator; any other web link opens in the web module. */
    @Override
    public void openUri(Activity activity, Uri uri, Bundle args) {
        if (activity == null || uri == null) {
            return;
        }
        final Bundle extras = args;
        boolean started = ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(uri.toString(), new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                return intent;
            }
        });
        if (!started && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            WebViewInterface.getInstance().openUrl(activity, uri.toString(), (Object) (extras == null ? null : extras.getString("title")));
        }
    }

    @Override
    public Object openUri(Activity activity, Uri uri, Object args) {
        openUri(activity, uri, args instanceof Bundle ? (Bundle) args : null);
        return null;
    }

    @Override
    public void openUrl(Activity activity, Uri uri, Bundle args) {
        openUri(activity, uri, args);
    }

    @Override
    public void navigateToUri(Activity activity, Uri uri, Object args) {
        openUri(activity, uri, args);
    }

    @Override
    public void navigateFromUrl(Activity activity, Uri uri, Object args) {
        openUri(activity, uri, args);
    }

    /** The web page of args' "url" in the web module, titled args' "title" (the page's own when none). */
    @Override
    public void openWebPage(Activity activity, Bundle args) {
        String url = args == null ? null : args.getString("url");
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebViewInterface.getInstance().openUrl(activity, url, (Object) args.getString("title"));
    }

    @Override
    public void openUrl(Activity activity, Bundle args) {
        openWebPage(activity, args);
    }

    /** The app's download page (to get a newer version), in the web module. */
    @Override
    public void goDownloadPage(Activity activity) {
        if (activity != null) {
            WebViewInterface.getInstance().openUrl(activity, "https://h5.example/base/download.html", (Object) null);
        }
    }

    // ---- pages of other modules ----

    @Override
    public void openProfileByUid(Activity activity, long uid) {
        ContactInterface.getInstance().showUserProfile(activity, uid);
    }

    @Override
    public void openConversationPage(Activity activity, String cid) {
        if (activity != null && !TextUtils.isEmpty(cid)) {
            IMInterface.getInstance().openConversation(activity, cid, false);
        }
    }

    // ---- home ----

    /** The home screen, brought to the front above the pages opened from it, with args as its extras. */
    @Override
    public void openHome(Activity activity, Bundle args) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LaunchHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }

    @Override
    public void openMainPage(Activity activity, Bundle args) {
        openHome(activity, args);
    }

    @Override
    public boolean isHomeForeground() {
        return LifecycleMonitor.get().getForegroundTopActivity() instanceof HomeActivity;
    }

    @Override
    public long getCurrentUid() {
        return UserAccountManager.getInstance().getCurrentUid();
    }

    // ---- configuration: the fast config of a module's key, else the caller's default ----

    private static String config(String module, String key, long orgId) {
        return FastConfigEngine.getInstance().getValue(module, key, orgId);
    }

    private static String config(String module, String key, Object def) {
        String value = config(module, key, 0L);
        return value != null ? value : (def == null ? null : String.valueOf(def));
    }

    private static boolean config(String module, String key, long orgId, boolean def) {
        String value = config(module, key, orgId);
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** The value for the organisation (a number) or for no organisation; null when none is set. */
    @Override
    public String getConfigString(String module, String key, Object orgId) {
        return config(module, key, orgId instanceof Number ? ((Number) orgId).longValue() : 0L);
    }

    @Override
    public String getConfigString(String module, String key, String def) {
        return config(module, key, (Object) def);
    }

    @Override
    public String getConfig(String module, String key, Object def) {
        return config(module, key, def);
    }

    @Override
    public String getConfigValue(String module, String key, Object def) {
        return config(module, key, def);
    }

    @Override
    public String getConfigValue(String module, String key, String def) {
        return config(module, key, (Object) def);
    }

    @Override
    public String getSettingString(String module, String key, Object def) {
        return config(module, key, def);
    }

    @Override
    public String getStringConfig(String module, String key, String def) {
        return config(module, key, (Object) def);
    }

    /** A key alone names no module: no value. */
    @Override
    public String getRemoteConfig(String key) {
        return null;
    }

    @Override
    public String getFastConfig(String key) {
        return null;
    }

    @Override
    public boolean getBoolean(String module, String key, boolean def) {
        return config(module, key, 0L, def);
    }

    @Override
    public boolean getBooleanConfig(String module, String key, boolean def) {
        return config(module, key, 0L, def);
    }

    @Override
    public boolean getConfigBoolean(String module, String key, boolean def) {
        return config(module, key, 0L, def);
    }

    @Override
    public boolean getConfigSwitch(String module, String key, boolean def) {
        return config(module, key, 0L, def);
    }

    @Override
    public boolean getSwitch(String module, String key, boolean def) {
        return config(module, key, 0L, def);
    }

    @Override
    public boolean getSettingBoolean(String module, String key, boolean def) {
        return config(module, key, 0L, def);
    }

    @Override
    public boolean getOrgBooleanConfig(String module, String key, long orgId, boolean def) {
        return config(module, key, orgId, def);
    }
}
