/*
 * Declares the share service as a concrete base class whose methods do nothing by default: void
 * methods return at once, object-returning methods return null, and both shareNativeImageWithSave
 * overloads return -1. Callers get the working object through getInterfaceImpl, which asks
 * ServiceLocator for the instance registered under this class, so any real behaviour comes from a
 * registered subclass that overrides these methods. The BaseShareUnit values made by the
 * new...Unit factories are the type that showShareActionBox and doShare accept, together with a
 * ShareInfo describing the content. The constants supply intent action strings, a share key, and
 * three integer share outcome codes.
 */
package com.alibaba.dingtalk.sharebase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.base.model.MiniAppDo;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.common.Constants;
import com.uc.webview.export.WebView;

import java.util.List;
import java.util.Map;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;
import unnamed.AsyncCallback;
import unnamed.ShareManagerInterface;
import unnamed.ShareDialogListener;
import unnamed.ShareCallback;
import unnamed.ShareAppCheckResult;
import unnamed.ShareModel;
import unnamed.InvitationDialogListener;
import unnamed.ShareOption;
import unnamed.ShareTargetInfo;

/**
 * Kept as a class rather than a Java interface so that an implementation can override only the
 * methods it supports and inherit harmless defaults for the rest.
 */
public class ShareReverseInterface extends BaseInterface
{
    /**
     * Key string for the share type, kept beside the intent action names that follow.
     */
    public static final String KEY_SHARE_TYPE = "shareKey";
    /**
     * Intent action strings for the share flow: a plain share, an error, dismissal of the share
     * box, and a cancel. Each differs from the base share action only by its suffix.
     */
    public static final String INTENT_KEY_SHARE = "intent.action.jsapi.share";
    public static final String INTENT_KEY_SHARE_ERROR = "intent.action.jsapi.share.error";
    public static final String INTENT_KEY_SHARE_DISMISS_SHARE_BOX = "intent.action.jsapi.share_dismiss_share_box";
    public static final String INTENT_KEY_SHARE_CANCEL = "intent.action.jsapi.share.cancel";
    /**
     * Integer share outcomes, cancel 0, fail 1 and success 2. They are plain ints, so nothing here
     * stops a caller from passing another value.
     */
    public static final int SHARE_RESULT_CANCEL = 0;
    public static final int SHARE_RESULT_FAIL = 1;
    public static final int SHARE_RESULT_SUCCESS = 2;
    
    // Returns the implementation registered for this interface.
    public static ShareReverseInterface getInterfaceImpl() {
        // The lookup is keyed by this base class, so an implementation must be registered under
        // ShareReverseInterface.class to be returned. Each call repeats the lookup, since nothing
        // is cached here.
        return ServiceLocator.getInstance().getInterface(ShareReverseInterface.class);
    }
    
    /**
     * The default returns -1 without using any argument, so a caller cannot tell this no-op apart
     * from an implementation that itself returns -1.
     */
    public int shareNativeImageWithSave(final Activity activity, final Bitmap media, final String text, final boolean isSaveToDevice) {
        return -1;
    }
    
    /**
     * Same as the four-argument overload plus a flag about the chat list; the default also ignores
     * every argument and returns -1.
     */
    public int shareNativeImageWithSave(final Activity activity, final Bitmap media, final String text, final boolean isSaveToDevice, final boolean isNotShowDingtAlkChatList) {
        return -1;
    }
    
    /**
     * Three overloads for sharing custom content. The widest one takes an extension map and a
     * ShareOption instead of the chat-list flag. All of them do nothing here, so a passed
     * ShareCompleteListener is never called back by the default.
     */
    public void shareCustomContent(final Activity activity, final String linkUrl, final String imageUrl, final String desc, final String text, final String dingTalkChatId, final boolean is2DingtalkChatList, final String shareTitle) {
    }
    
    public void shareCustomContent(final Activity activity, final String linkUrl, final String imageUrl, final String desc, final String text, final String dingTalkChatId, final boolean is2DingtalkChatList, final String shareTitle, final ShareManagerInterface.ShareCompleteListener shareCompleteListener) {
    }
    
    public void shareCustomContent(final Activity activity, final String linkUrl, final String imageUrl, final String desc, final String text, final Map<String, String> shareExtension, final String dingTalkChatId, final ShareOption shareOption, final String shareTitle, final ShareManagerInterface.ShareCompleteListener shareCompleteListener) {
    }
    
    /**
     * The second overload adds a Bundle of share extras. Both defaults ignore their arguments.
     */
    public void setWebContent(final Activity activity, final String dingTalkChatId, final String url, final String desc) {
    }
    
    public void setWebContent(final Activity activity, final String dingTalkChatId, final String url, final String desc, final Bundle shareExtension) {
    }
    
    /**
     * Both URL parsers report through an AsyncCallback, but the defaults never invoke it, so a
     * caller waiting on the callback gets no result unless an implementation is registered.
     */
    public void parseUrlFilter(final String url, final AsyncCallback<ShareModel> dataCallback3) {
    }
    
    public void parseUrl(final String url, final AsyncCallback<ShareModel> dataCallback3) {
    }
    
    /**
     * Checks a share target through an AsyncCallback of ShareAppCheckResult. The default never
     * calls the callback.
     */
    public void checkShareApp(final String shareType, final String thirdId, final String appId, final Integer orgId, final ShareModel shareModel, final String ext, final AsyncCallback<ShareAppCheckResult> dataCallback3) {
    }
    
    public void showShareSuccessDialog(final Activity activity, final String text, final String dingTalkChatId) {
    }
    
    /**
     * Returns null by default, so a caller needs a registered implementation to get a usable
     * listener.
     */
    public InvitationDialogListener newInvitationManager(final Activity activity) {
        return null;
    }
    
    public void showShareSuccessDialog(final Activity activity, final String text, final String dingTalkChatId, final ShareDialogListener shareDialogListener) {
    }
    
    public void callbackMessage2ThirdApp(final Activity activity, final String url, final Bundle args) {
    }
    
    public void doShareTextToWeiXin(final Context context, final String shareTextContent, final String packageName, final boolean isReturnToOriginalApp) {
    }
    
    public void showShareActionBox(final Context context, final List<BaseShareUnit> shareUnitList, final ShareInfo shareInfo) {
    }
    
    /**
     * Deprecated method with the same parameters as showShareActionBox(Context, ShareInfo,
     * ShareType); neither does anything here.
     */
    @Deprecated
    public void shareShareActionBox(final Context context, final ShareInfo shareInfo, final ShareType shareType) {
    }
    
    /**
     * Overloads that pick a ShareType and can add a subtitle and a statistics key for item clicks.
     * All of them are empty.
     */
    public void showShareActionBox(final Context context, final ShareInfo shareInfo, final ShareType shareType) {
    }
    
    public void showShareActionBox(final Context context, final ShareInfo shareInfo, final ShareType shareType, final String subTitle) {
    }
    
    public void showShareActionBox(final Context context, final ShareInfo shareInfo, final ShareType shareType, final String subTitle, final String shareItemClickStatisticKey) {
    }
    
    public void showShareActionBox(final Context context, final String showTitle, final List<BaseShareUnit> shareUnitList, final ShareInfo shareInfo) {
    }
    
    /**
     * Deprecated list-based overload. Because both lists share the same erasure, only the
     * differing element types tell it apart from the first showShareActionBox overload.
     */
    @Deprecated
    public void showShareActionBox(final Context context, final List<BaseShareUnit> shareUnitList, final List<ShareInfo> shareInfoList) {
    }
    
    /**
     * Map-based overload taking a String key for each ShareInfo, next to the deprecated list form;
     * empty by default.
     */
    public void showShareActionBox(final Context context, final List<BaseShareUnit> shareUnitList, final Map<String, ShareInfo> shareInfoMap) {
    }
    
    /**
     * Runs one share unit directly, without a share box. The second overload adds a
     * ShareTargetInfo; both are no-ops here.
     */
    public void doShare(final Context context, final BaseShareUnit shareUnit, final ShareInfo shareInfo) {
    }
    
    public void doShare(final Context context, final BaseShareUnit shareUnit, final ShareInfo shareInfo, final ShareTargetInfo shareTargetInfo) {
    }
    
    public void showShareActionBox(final Context context, final String showTitle, final String shareItemClickStatisticKey, final List<BaseShareUnit> shareUnitList, final ShareInfo shareInfo) {
    }
    
    /**
     * newShareConstants and newShareManager both return null by default.
     */
    public Constants newShareConstants(final Context context) {
        return null;
    }
    
    public ShareManagerInterface newShareManager(final Activity activity, final WebView webView) {
        return null;
    }
    
    /**
     * From here the factory methods build one BaseShareUnit per share target. Most come as a
     * Context-only form plus overloads adding a pageName or a ShareCallback, and every one returns
     * null in this base class, so a caller should not add the result to a share list before
     * checking it.
     */
    public BaseShareUnit newDingDingFriendShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newWorkCircleShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newWorkCircleShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newConnectionCircleShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newConnectionCircleShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newDingDingFriendShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newDingDingFriendShareUnit(final Context context, final String pageName, final ShareCallback shareCallback) {
        return null;
    }
    
    public BaseShareUnit newFavoriteUnit(final Context context, final Bundle shareContent) {
        return null;
    }
    
    public BaseShareUnit newFavoriteUnit(final Context context, final Bundle shareContent, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newWeixinFriendShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newWeixinFriendShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newWeixinFriendShareUnit(final Context context, final String pageName, final ShareCallback shareCallback) {
        return null;
    }
    
    public BaseShareUnit newWeixinGroupShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newWeixinGroupShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newQQFriendShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newQQFriendShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newQQFriendShareUnit(final Context context, final String pageName, final ShareCallback shareCallback) {
        return null;
    }
    
    public BaseShareUnit newQQZoneShareUnit(final Context context, final String pageName, final ShareCallback shareCallback) {
        return null;
    }
    
    public BaseShareUnit newSinaWeiboShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newSinaWeiboShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newCustomShareUnit(final Context context, final ShareCallback shareCallback) {
        return null;
    }
    
    public BaseShareUnit newCustomShareUnit(final Context context, final ShareCallback shareCallback, final String pageName) {
        return null;
    }
    
    /**
     * This custom overload alone also takes a tag and an int icon resource id.
     */
    public BaseShareUnit newCustomShareUnit(final Context context, final ShareCallback shareCallback, final String tag, final int iconResourceId) {
        return null;
    }
    
    public BaseShareUnit newSmsShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newSmsShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newSmsShareUnit(final Context context, final String pageName, final ShareCallback shareCallback) {
        return null;
    }
    
    public BaseShareUnit newAliPayFriendShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newAliPayFriendShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newAliPayTimeLineShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newAliPayTimeLineShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newOpenInBrowserUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newOpenInBrowserUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newOpenInUCWebUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newOpenInUCWebUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newAndroidSystemShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newDingdingMiniAppFriendShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newDingdingMiniAppFriendShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newWhatsAppFriendShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newWhatsAppFriendShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    public BaseShareUnit newFacebookFriendShareUnit(final Context context) {
        return null;
    }
    
    public BaseShareUnit newFacebookFriendShareUnit(final Context context, final String pageName) {
        return null;
    }
    
    /**
     * The second overload adds an isDefaultCallBack flag. Both ignore the bitmap and unit by
     * default.
     */
    public void shareNativeImage(final Activity activity, final BaseShareUnit shareUnit, final Bitmap shareImage) {
    }
    
    public void shareNativeImage(final Activity activity, final BaseShareUnit shareUnit, final Bitmap shareImage, final boolean isDefaultCallBack) {
    }
    
    /**
     * Takes an array of image URLs and reports through an AsyncCallback of Boolean, which this
     * default never calls.
     */
    public void systemShareMultiNetImage(final Activity activity, final String[] imageUrls, final String shareText, final AsyncCallback<Boolean> shareResult) {
    }
    
    /**
     * The outcome parameter carries the ShareResult annotation; the default discards it.
     */
    public void shareCallback(final Context context, @ShareResult final int shareResult) {
    }
    
    public void shareMiniAppToFriend(final Activity activity, final MiniAppDo miniAppDo) {
    }
    
    /**
     * Overrides the BaseInterface start-up hook with an empty body, so this base class needs no
     * setup from the Application.
     */
    @Override
    public void init(final Application application) {
    }
    
    /**
     * Declares no elements and no retention, so it only marks the shareResult parameter of
     * shareCallback and does not restrict its values.
     */
    public @interface ShareResult {
    }
    
    /**
     * Share box modes passed to showShareActionBox: five constants that the defaults here do not
     * read.
     */
    public enum ShareType
    {
        kAllShareType, 
        kJust2DD, 
        kNoShare, 
        kShareAppExceptDD, 
        kShareStyleCustom
    }
}
