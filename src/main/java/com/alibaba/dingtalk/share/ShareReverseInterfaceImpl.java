/*
 * Connects the rest of the app to the share module through ShareReverseInterface. Callers use it
 * to open share pickers, run a single share, build share units, query the share API service, and
 * report results back to third-party apps or web pages. Most methods build a fresh ShareManager or
 * ShareActionBox for each call, set its fields, then show it. A picker's shareInfo and titles must
 * be set before show(), and afterShow() follows show(). Web-side listeners learn of shares through
 * local broadcasts whose actions start with "intent.action.jsapi.share". The only instance state
 * is the context kept by init and a log tag.
 */
package com.alibaba.dingtalk.share;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.model.MiniAppDo;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.share.share.DingDingFriendShareUnit;
import com.alibaba.dingtalk.share.share.DingDingMiniAppFriendShareUnit;
import com.alibaba.dingtalk.share.share.FaceBookShareUnit;
import com.alibaba.dingtalk.share.share.OpenInBrowserUnit;
import com.alibaba.dingtalk.share.share.OpenInUCwebUnit;
import com.alibaba.dingtalk.share.share.QQFriendShareUnit;
import com.alibaba.dingtalk.share.share.ShareConstants;
import com.alibaba.dingtalk.share.share.ShareManager;
import com.alibaba.dingtalk.share.share.ShareManager$1;
import com.alibaba.dingtalk.share.share.SinaWeiboShareUnit;
import com.alibaba.dingtalk.share.share.SmsShareUnit;
import com.alibaba.dingtalk.share.share.SystemShareUnit;
import com.alibaba.dingtalk.share.share.WeixinFriendShareUnit;
import com.alibaba.dingtalk.share.share.WeixinGroupShareUnit;
import com.alibaba.dingtalk.share.share.WhatsAppFriendShareUnit;
import com.alibaba.dingtalk.share.share.view.ShareActionBox;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;
import com.alibaba.laiwang.tide.share.business.excutor.common.Constants;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AliPayShareUnit;
import unnamed.AlipayApiHolder;
import unnamed.AppUtils;
import unnamed.BaseShareUnitImpl;
import unnamed.BitmapUtils;
import unnamed.CollectionUtils;
import unnamed.CustomShareUnit;
import unnamed.AsyncCallback;
import unnamed.FavoriteShareUnit;
import unnamed.InvitationShare;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.NetImageShareTask;
import unnamed.NetImageShareTask$1;
import unnamed.QQZoneShareUnit;
import com.alibaba.android.rimet.R;
import unnamed.ShareAppCheckResult;
import unnamed.ShareApiManager;
import unnamed.ShareCallback;
import unnamed.ShareManagerInterface;
import unnamed.ShareModel;
import unnamed.ShareOption;
import unnamed.ShareTargetInfo;
import unnamed.ShareUnitFactory;
import unnamed.InvitationDialogListener;

public class ShareReverseInterfaceImpl extends ShareReverseInterface {
    private Context mContext;
    private String TAG = "ShareReverseInterfaceImpl";

    /**
     * Stores the context handed over at module start; since it is the Application, the reference
     * is not tied to any one activity's lifetime.
     */
    @Override
    public void init(Application context) {
        mContext = context;
    }

    /**
     * Shorthand that always offers the Android system share entry, so the five-argument overload
     * runs with showSystemShare set to true.
     */
    @Override
    public int shareNativeImageWithSave(Activity ctx, Bitmap bitmap, String shareTitle, boolean showSaveDevice) {
        return shareNativeImageWithSave(ctx, bitmap, shareTitle, showSaveDevice, true);
    }

    /**
     * Opens an image share picker directly, without going through ShareUnitFactory. It returns the
     * number of entries the box reports, 0 for a missing, recycled or unshowable case, and -1 when
     * the image data is empty, this manager already has a box, or its context is null. Example:
     * with only the WeChat app id configured, showSaveDevice true and showSystemShare false, the
     * list holds DingTalk, WhatsApp, WeixinFriend, WeixinGroup and SaveToDevice, five units. The
     * return is the box's own getUnitCount(), not the list size.
     */
    @Override
    public int shareNativeImageWithSave(Activity ctx, Bitmap bitmap, String shareTitle, boolean showSaveDevice, boolean showSystemShare) {
        int size = 0;
        // A recycled bitmap cannot be read, so the method stops here and reports 0 entries rather
        // than -1.
        if (bitmap == null || bitmap.isRecycled()) {
            Logger4.log("share", null, "[ShareReverseInterfaceImpl] shareNativeImageWithSave bitmap is null or recycled");
            return size;
        }
        ShareManager shareManager = new ShareManager(ctx, null);
        ShareManager.ShareImageInfo image = new ShareManager.ShareImageInfo(ShareManager.ShareImageInfo.ShareImageType.BITMAP);
        // The bitmap is converted to image data once here, and hasImage() below checks that the
        // conversion produced something.
        image.setImageData(BitmapUtils.toImageData(bitmap));
        shareManager.setShareTitle(shareTitle);
        // Any of these three conditions makes the whole picker unavailable, and the caller sees
        // -1.
        if (!image.hasImage() || shareManager.actionBox != null || shareManager.context == null) {
            shareManager.getClass().getSimpleName();
            size = -1;
        } else {
            List<BaseShareUnit> shareUnitList = new ArrayList<>();
            // The DingTalk unit is flagged as an image share only when it really is a
            // DingDingFriendShareUnit; any other unit type is added unchanged.
            BaseShareUnitImpl dingTalkUnit = shareManager.getShareUnit(ShareManager.SharingComponents.DingTalk);
            if (dingTalkUnit instanceof DingDingFriendShareUnit) {
                ((DingDingFriendShareUnit) dingTalkUnit).isImageShare = true;
            }
            // DingTalk and WhatsApp are added on every path through this branch. The entries after
            // them depend on configured app ids.
            shareUnitList.add(dingTalkUnit);
            shareUnitList.add(shareManager.getShareUnit(ShareManager.SharingComponents.WhatsAppFriend));
            // Both WeChat entries hang on the same non-empty app id string, so friend and group
            // sharing appear or disappear together.
            if (!TextUtils.isEmpty(shareManager.context.getString(R.string.wx_appid))) {
                shareUnitList.add(shareManager.getShareUnit(ShareManager.SharingComponents.WeixinFriend));
                shareUnitList.add(shareManager.getShareUnit(ShareManager.SharingComponents.WeixinGroup));
            }
            // Alipay needs an app id and also the Alipay API's own support check. The check goes
            // through the AlipayApiHolder singleton for this context.
            if (!TextUtils.isEmpty(shareManager.context.getString(R.string.alipay_appid)) && AlipayApiHolder.getInstance(shareManager.context).api.isZFBSupportAPI()) {
                shareUnitList.add(shareManager.getShareUnit(ShareManager.SharingComponents.Alipay));
            }
            // QQ is offered only when both the app id and the URL scheme strings are non-empty.
            if (!TextUtils.isEmpty(shareManager.context.getString(R.string.qq_appid)) && !TextUtils.isEmpty(shareManager.context.getString(R.string.qq_scheme))) {
                shareUnitList.add(shareManager.getShareUnit(ShareManager.SharingComponents.QQFriend));
            }
            if (!TextUtils.isEmpty(shareManager.context.getString(R.string.sina_appid))) {
                shareUnitList.add(shareManager.getShareUnit(ShareManager.SharingComponents.Weibo));
            }
            // The save and system entries come after all third-party entries in the list, and each
            // one is controlled only by its caller flag.
            if (showSaveDevice) {
                shareUnitList.add(shareManager.getShareUnit(ShareManager.SharingComponents.SaveToDevice));
            }
            if (showSystemShare) {
                shareUnitList.add(shareManager.getShareUnit(ShareManager.SharingComponents.AndroidSystem));
            }
            shareManager.actionBox = new ShareActionBox(shareManager.context, shareUnitList);
            // A box with no units is discarded and never shown. In that case size stays 0, so
            // callers can tell "nothing to offer" apart from the -1 setup failure.
            if (shareManager.actionBox.getUnitCount() == 0) {
                shareManager.actionBox = null;
            } else {
                // Content, title and the click listener must all be set before show(); the
                // listener wraps this shareManager so taps are routed back to it.
                shareManager.actionBox.shareInfo = image;
                shareManager.actionBox.boxTitle = shareManager.title;
                shareManager.actionBox.actionListener = new ShareManager$1(shareManager);
                shareManager.actionBox.show();
                shareManager.afterShow();
                size = shareManager.actionBox.getUnitCount();
            }
        }
        return size;
    }

    /**
     * Same as the nine-argument overload but with no completion listener.
     */
    @Override
    public void shareCustomContent(Activity ctx, String linkUrl, String thumbPicUrl, String title, String content, String shareTitle, boolean showDingtalk, String key) {
        shareCustomContent(ctx, linkUrl, thumbPicUrl, title, content, shareTitle, showDingtalk, key, null);
    }

    /**
     * Creates a ShareManager with no WebView and passes the link, thumbnail and title through its
     * setters. The manager itself is not kept once the call returns.
     */
    @Override
    public void setWebContent(Activity c, String linkUrl, String thumbPicUrl, String title) {
        ShareManager shareManager = new ShareManager(c, null);
        shareManager.setPicUrl(thumbPicUrl);
        shareManager.setShareTitle(title);
        shareManager.setLinkUrl(linkUrl);
    }

    /**
     * Same as the four-argument version except the Bundle travels with the link URL into
     * setLinkUrl.
     */
    @Override
    public void setWebContent(Activity c, String linkUrl, String thumbPicUrl, String title, Bundle bundle) {
        ShareManager shareManager = new ShareManager(c, null);
        shareManager.setPicUrl(thumbPicUrl);
        shareManager.setShareTitle(title);
        shareManager.setLinkUrl(linkUrl, bundle);
    }

    /**
     * Hands the URL to the ShareApiManager singleton; the parsed ShareModel arrives later through
     * the callback, not as a return value.
     */
    @Override
    public void parseUrlFilter(String url, AsyncCallback<ShareModel> shareModelApiEventListener) {
        ShareApiManager.getInstance().parseUrlFilter(url, shareModelApiEventListener);
    }

    /**
     * Same asynchronous hand-off as parseUrlFilter, but it calls ShareApiManager.parseUrl.
     */
    @Override
    public void parseUrl(String url, AsyncCallback<ShareModel> shareModelApiEventListener) {
        ShareApiManager.getInstance().parseUrl(url, shareModelApiEventListener);
    }

    /**
     * Forwards every argument unchanged to ShareApiManager; the check result is delivered only
     * through eventListener.
     */
    @Override
    public void checkShareApp(String appId, String identifier, String signature, Integer type, ShareModel model, String ext, AsyncCallback<ShareAppCheckResult> eventListener) {
        ShareApiManager.getInstance().checkShareApp(appId, identifier, signature, type, model, ext, eventListener);
    }

    /**
     * Shows a non-cancelable list dialog after a share started by another app. It throws at once
     * when the activity is null. Item 0, labelled with thirdName, sends this task to the back and
     * finishes the activity so the calling app comes forward. Item 1 only closes the dialog.
     */
    @Override
    public void showShareSuccessDialog(final Activity mActivity, String packageName, String thirdName) {
        if (mActivity == null) {
            throw new RuntimeException("activity can not null");
        }
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(mActivity);
        View titleView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_success_title_layout, null);
        builder.setCustomTitle(titleView);
        String[] items = new String[]{mActivity.getString(R.string.back_third_app, new Object[]{thirdName}), mActivity.getString(R.string.stay_ding)};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mActivity.moveTaskToBack(true);
                        mActivity.finish();
                        return;
                    default:
                        return;
                }
            }
        });
        // Without cancel support the back key cannot dismiss the dialog, so the user must choose
        // one of the two items.
        builder.setCancelable(false);
        builder.create();
        builder.buildDialog(true).show();
    }

    /**
     * Sends the bundle back to the third-party app through an explicit component built from its
     * package name. For example, package "com.example.app" targets
     * "com.example.app.ddshare.DDShareActivity". Nothing happens when the package is not
     * installed. Launch failures are only printed, so the caller is never told whether delivery
     * worked.
     */
    @Override
    public void callbackMessage2ThirdApp(Activity activity, String packageName, Bundle bundle) {
        Intent intent;
        if (isAppInstalled(activity, packageName)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(packageName, packageName + ".ddshare.DDShareActivity"));
            intent.putExtras(bundle);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Asks PackageManager for the package with no extra flags; only NameNotFoundException turns
     * the answer into false, and any other exception still propagates.
     */
    private boolean isAppInstalled(Context cxt, String packageName) {
        boolean isInstall = true;
        try {
            cxt.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * Shares plain text to WeChat through the shared ShareToManager. ShareToManager is initialised
     * with the application context on every call, before getInstance() is used. Success and
     * failure each show a toast; a cancel is ignored without any message.
     */
    @Override
    public void doShareTextToWeiXin(Context context, String title, String content, boolean timeLine) {
        ShareToManager.init(context.getApplicationContext(), new ShareConstants(context.getApplicationContext()));
        ShareToManager.getInstance().getWeiXinExecutor().doShareText(title, content, timeLine, new ShareListener() {
            @Override
            public void onSuccess() {
                AppUtils.showToast(R.string.share_success);
            }

            @Override
            public void onException(String exceptionMessage) {
                AppUtils.showToast(R.string.share_fail);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shows a picker for one ShareInfo with the box's default title.
     */
    @Override
    public void showShareActionBox(Context context, List<BaseShareUnit> shareUnits, ShareInfo shareinfo) {
        ShareActionBox shareActionBox = new ShareActionBox(context, shareUnits);
        shareActionBox.shareInfo = shareinfo;
        shareActionBox.show();
        shareActionBox.afterShow();
    }

    /**
     * The title replaces the box default only when non-empty; null or "" keeps the default.
     */
    @Override
    public void showShareActionBox(Context context, String shareMainTitle, List<BaseShareUnit> shareUnits, ShareInfo shareinfo) {
        ShareActionBox shareActionBox = new ShareActionBox(context, shareUnits);
        shareActionBox.shareInfo = shareinfo;
        if (!TextUtils.isEmpty(shareMainTitle)) {
            shareActionBox.boxTitle = shareMainTitle;
        }
        shareActionBox.show();
        shareActionBox.afterShow();
    }

    /**
     * The statistics key falls back to "to" when lx_analysis is null or empty, so the box always
     * carries some key.
     */
    @Override
    public void showShareActionBox(Context context, String shareMainTitle, String lx_analysis, List<BaseShareUnit> shareUnits, ShareInfo shareinfo) {
        ShareActionBox shareActionBox = new ShareActionBox(context, shareUnits);
        shareActionBox.shareInfo = shareinfo;
        if (!TextUtils.isEmpty(shareMainTitle)) {
            shareActionBox.boxTitle = shareMainTitle;
        }
        if (!TextUtils.isEmpty(lx_analysis)) {
            shareActionBox.statisticKey = lx_analysis;
        } else {
            shareActionBox.statisticKey = "to";
        }
        shareActionBox.show();
        shareActionBox.afterShow();
    }

    /**
     * Multi-item variant: it sets shareInfoList and multiShare instead of a single shareInfo, so
     * the box knows to share several items.
     */
    @Override
    public void showShareActionBox(Context context, List<BaseShareUnit> shareUnits, List<ShareInfo> shareinfos) {
        ShareActionBox shareActionBox = new ShareActionBox(context, shareUnits);
        shareActionBox.shareInfoList = shareinfos;
        shareActionBox.multiShare = true;
        shareActionBox.show();
        shareActionBox.afterShow();
    }

    /**
     * Alias that behaves exactly like showShareActionBox with the same three arguments.
     */
    @Override
    public void shareShareActionBox(Context context, ShareInfo shareinfo, ShareReverseInterface.ShareType shareType) {
        showShareActionBox(context, shareinfo, shareType);
    }

    /**
     * Units come from ShareUnitFactory for the given type. A null context, shareinfo or type makes
     * the call a silent no-op. An empty unit list is logged and no box is shown.
     */
    @Override
    public void showShareActionBox(Context context, ShareInfo shareinfo, ShareReverseInterface.ShareType type) {
        if (context != null && shareinfo != null && type != null) {
            List<BaseShareUnit> shareUnits = ShareUnitFactory.createShareUnits(context, type);
            if (CollectionUtils.isEmpty(shareUnits)) {
                Logger4.log("share", null, "[shareActionBox] shareUnits empty");
                return;
            }
            showShareActionBox(context, shareUnits, shareinfo);
        }
    }

    /**
     * Title-only form; desc is passed as null, so doShareActionBox applies its title-only rule.
     */
    @Override
    public void showShareActionBox(Context context, ShareInfo shareinfo, ShareReverseInterface.ShareType type, String shareTitle) {
        showShareActionBox(context, shareinfo, type, shareTitle, null);
    }

    /**
     * Same guards as the three-argument form, but titles are applied by doShareActionBox instead
     * of the plain overload.
     */
    @Override
    public void showShareActionBox(Context context, ShareInfo shareinfo, ShareReverseInterface.ShareType type, String shareTitle, String desc) {
        if (context != null && shareinfo != null && type != null) {
            List<BaseShareUnit> shareUnits = ShareUnitFactory.createShareUnits(context, type);
            if (CollectionUtils.isEmpty(shareUnits)) {
                Logger4.log("share", null, "[shareActionBox] shareUnits empty");
                return;
            }
            doShareActionBox(context, shareTitle, desc, shareUnits, shareinfo);
        }
    }

    /**
     * Chooses between two title layouts. When both shareTitle and desc are non-empty they become
     * mainTitle and subTitle. When only shareTitle is given it becomes boxTitle. When only desc is
     * given it is dropped. Example: ("Share", "") sets boxTitle "Share", and ("Share", "Pick a
     * chat") sets the main/sub pair.
     */
    private void doShareActionBox(Context context, String shareTitle, String desc, List<BaseShareUnit> shareUnits, ShareInfo shareInfo) {
        ShareActionBox shareActionBox = new ShareActionBox(context, shareUnits);
        shareActionBox.shareInfo = shareInfo;
        if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(desc)) {
            if (!TextUtils.isEmpty(shareTitle)) {
                shareActionBox.boxTitle = shareTitle;
            }
        } else {
            shareActionBox.mainTitle = shareTitle;
            shareActionBox.subTitle = desc;
        }
        shareActionBox.show();
        shareActionBox.afterShow();
    }

    /**
     * Broadcasts the share key locally before handing shareInfo to the unit, so web-side listeners
     * hear of the attempt whatever the unit then does. Unlike the four-argument overload, this
     * form does not check context for null.
     */
    @Override
    public void doShare(Context context, BaseShareUnit baseShareUnit, ShareInfo shareInfo) {
        if (baseShareUnit != null && shareInfo != null) {
            String shareKey = shareInfo.getShareKey();
            Intent intent = new Intent("intent.action.jsapi.share");
            intent.putExtra("shareKey", shareKey);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            baseShareUnit.share(shareInfo);
        }
    }

    /**
     * Shares to one specific conversation. The broadcast is sent whenever context is non-null. The
     * share itself runs only when shareInfo converts to a Share2ConversationInfo and targetInfo is
     * present, and its targetId is copied onto the conversion.
     */
    @Override
    public void doShare(Context context, BaseShareUnit baseShareUnit, ShareInfo shareInfo, ShareTargetInfo targetInfo) {
        if (baseShareUnit != null && shareInfo != null) {
            String shareKey = shareInfo.getShareKey();
            Intent intent = new Intent("intent.action.jsapi.share");
            intent.putExtra("shareKey", shareKey);
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            ShareManager.Share2ConversationInfo conversationInfo = ShareManager.Share2ConversationInfo.fromShareInfo(shareInfo);
            if (conversationInfo != null && targetInfo != null) {
                conversationInfo.targetId = targetInfo.targetId;
                baseShareUnit.share(conversationInfo);
            }
        }
    }

    /**
     * Factory methods from here on return a new object on every call and pass their arguments
     * straight to the constructors.
     */
    @Override
    public Constants newShareConstants(Context cxt) {
        return new ShareConstants(cxt);
    }

    @Override
    public ShareManagerInterface newShareManager(Activity ctx, WebView webView) {
        return new ShareManager(ctx, webView);
    }

    /**
     * Work-circle and connection-circle units are built from classes in this same package.
     */
    @Override
    public BaseShareUnit newWorkCircleShareUnit(Context context) {
        return new WorkCircleUnit(context);
    }

    @Override
    public BaseShareUnit newWorkCircleShareUnit(Context c, String title) {
        return new WorkCircleUnit(c, title);
    }

    @Override
    public BaseShareUnit newConnectionCircleShareUnit(Context context) {
        return new ConnectionCircleUnit(context);
    }

    @Override
    public BaseShareUnit newConnectionCircleShareUnit(Context c, String title) {
        return new ConnectionCircleUnit(c, title);
    }

    @Override
    public BaseShareUnit newDingDingFriendShareUnit(Context c) {
        return new DingDingFriendShareUnit(c);
    }

    @Override
    public BaseShareUnit newDingDingFriendShareUnit(Context c, String title) {
        return new DingDingFriendShareUnit(c, title);
    }

    /**
     * This variant takes a ShareCallback, which the DingTalk unit receives through its
     * constructor.
     */
    @Override
    public BaseShareUnit newDingDingFriendShareUnit(Context c, String title, ShareCallback listener) {
        return new DingDingFriendShareUnit(c, title, listener);
    }

    @Override
    public BaseShareUnit newFavoriteUnit(Context context, Bundle bundle) {
        return new FavoriteShareUnit(context, bundle);
    }

    @Override
    public BaseShareUnit newFavoriteUnit(Context context, Bundle bundle, String title) {
        return new FavoriteShareUnit(context, bundle, title);
    }


    @Override
    public BaseShareUnit newWhatsAppFriendShareUnit(Context context) {
        return new WhatsAppFriendShareUnit(context);
    }

    @Override
    public BaseShareUnit newWhatsAppFriendShareUnit(Context context, String title) {
        return new WhatsAppFriendShareUnit(context, title);
    }

    @Override
    public BaseShareUnit newFacebookFriendShareUnit(Context context) {
        return new FaceBookShareUnit(context);
    }

    @Override
    public BaseShareUnit newFacebookFriendShareUnit(Context context, String title) {
        return new FaceBookShareUnit(context, title);
    }

    @Override
    public BaseShareUnit newWeixinFriendShareUnit(Context c) {
        return new WeixinFriendShareUnit(c);
    }

    @Override
    public BaseShareUnit newWeixinFriendShareUnit(Context c, String title) {
        return new WeixinFriendShareUnit(c, title);
    }

    @Override
    public BaseShareUnit newWeixinFriendShareUnit(Context c, String title, ShareCallback listener) {
        return new WeixinFriendShareUnit(c, title, listener);
    }

    @Override
    public BaseShareUnit newWeixinGroupShareUnit(Context c) {
        return new WeixinGroupShareUnit(c);
    }

    @Override
    public BaseShareUnit newWeixinGroupShareUnit(Context c, String title) {
        return new WeixinGroupShareUnit(c, title);
    }

    @Override
    public BaseShareUnit newQQFriendShareUnit(Context c) {
        return new QQFriendShareUnit(c);
    }

    @Override
    public BaseShareUnit newQQFriendShareUnit(Context c, String title) {
        return new QQFriendShareUnit(c, title);
    }

    @Override
    public BaseShareUnit newQQFriendShareUnit(Context c, String title, ShareCallback listener) {
        return new QQFriendShareUnit(c, title, listener);
    }

    /**
     * QQ Zone has only the three-argument form, so a title and a callback are always supplied.
     */
    @Override
    public BaseShareUnit newQQZoneShareUnit(Context c, String title, ShareCallback listener) {
        return new QQZoneShareUnit(c, title, listener);
    }

    @Override
    public BaseShareUnit newSinaWeiboShareUnit(Context context) {
        return new SinaWeiboShareUnit(context);
    }

    @Override
    public BaseShareUnit newSinaWeiboShareUnit(Context context, String title) {
        return new SinaWeiboShareUnit(context, title);
    }

    @Override
    public BaseShareUnit newSmsShareUnit(Context context) {
        return new SmsShareUnit(context);
    }

    @Override
    public BaseShareUnit newSmsShareUnit(Context context, String title) {
        return new SmsShareUnit(context, title);
    }

    @Override
    public BaseShareUnit newSmsShareUnit(Context c, String title, ShareCallback listener) {
        return new SmsShareUnit(c, title, listener);
    }

    /**
     * Custom units take the caller's ShareCallback. The longer overloads also take a title and an
     * icon resource id.
     */
    @Override
    public BaseShareUnit newCustomShareUnit(Context c, ShareCallback listener) {
        return new CustomShareUnit(c, listener);
    }

    @Override
    public BaseShareUnit newCustomShareUnit(Context c, ShareCallback listener, String title) {
        return new CustomShareUnit(c, listener, title);
    }

    @Override
    public BaseShareUnit newCustomShareUnit(Context c, ShareCallback listener, String title, int picResId) {
        return new CustomShareUnit(c, listener, title, picResId);
    }

    /**
     * Friend units pass type 0 to AliPayShareUnit, while the deprecated timeline variants below
     * pass AliPayShareUnit.TYPE_TIMELINE.
     */
    @Override
    public BaseShareUnit newAliPayFriendShareUnit(Context c) {
        return new AliPayShareUnit(c, 0);
    }

    @Override
    public BaseShareUnit newAliPayFriendShareUnit(Context c, String title) {
        return new AliPayShareUnit(c, 0, title);

    }

    @Override
    @Deprecated
    public BaseShareUnit newAliPayTimeLineShareUnit(Context c) {
        return new AliPayShareUnit(c, AliPayShareUnit.TYPE_TIMELINE);

    }

    @Override
    @Deprecated
    public BaseShareUnit newAliPayTimeLineShareUnit(Context c, String title) {
        return new AliPayShareUnit(c, AliPayShareUnit.TYPE_TIMELINE, title);
    }

    @Override
    public BaseShareUnit newOpenInBrowserUnit(Context context) {
        return new OpenInBrowserUnit(context);
    }

    @Override
    public BaseShareUnit newOpenInBrowserUnit(Context context, String title) {
        return new OpenInBrowserUnit(context, title);
    }

    @Override
    public BaseShareUnit newOpenInUCWebUnit(Context context) {
        return new OpenInUCwebUnit(context);
    }

    @Override
    public BaseShareUnit newOpenInUCWebUnit(Context context, String title) {
        return new OpenInUCwebUnit(context, title);
    }

    @Override
    public BaseShareUnit newAndroidSystemShareUnit(Context context, String title) {
        return new SystemShareUnit(context, title);
    }

    @Override
    public BaseShareUnit newDingdingMiniAppFriendShareUnit(Context context) {
        return new DingDingMiniAppFriendShareUnit(context);
    }

    @Override
    public BaseShareUnit newDingdingMiniAppFriendShareUnit(Context context, String title) {
        return new DingDingMiniAppFriendShareUnit(context, title);
    }

    /**
     * Passes straight to the static DingDingMiniAppFriendShareUnit.shareMiniApp with no checks
     * here.
     */
    @Override
    public void shareMiniAppToFriend(Activity activity, MiniAppDo miniAppDo) {
        DingDingMiniAppFriendShareUnit.shareMiniApp(activity, miniAppDo);
    }

    /**
     * Sets content, picker title and listener on a fresh ShareManager before running it. execute()
     * and then executeWithKey(key) are called in that order, and both run after the listener is
     * attached.
     */
    @Override
    public void shareCustomContent(Activity ctx, String linkUrl, String thumbPicUrl, String title, String content, String shareTitle, boolean showDingtalk, String key, ShareManagerInterface.ShareCompleteListener listener) {
        ShareManager shareManager = new ShareManager(ctx, null);
        shareManager.showDingtalk = showDingtalk;
        shareManager.setContent(linkUrl, thumbPicUrl, title, content);
        shareManager.setShareTitle(shareTitle);
        shareManager.completeListener = listener;
        shareManager.execute();
        shareManager.executeWithKey(key);
    }

    @Override
    public InvitationDialogListener newInvitationManager(Activity activity) {
        return new InvitationShare(activity);
    }

    /**
     * A null option leaves the manager's own defaults for showDingtalk, showExtra and
     * useDefaultShare. A non-null option copies its two flags and also turns useDefaultShare off.
     * The extras map is attached only when setContent produced a shareInfo; otherwise it is
     * dropped.
     */
    @Override
    public void shareCustomContent(Activity ctx, String linkUrl, String thumbPicUrl, String title, String content, Map<String, String> shareExtra, String shareTitle, ShareOption option, String key, ShareManagerInterface.ShareCompleteListener listener) {
        ShareManager shareManager = new ShareManager(ctx, null);
        if (option != null) {
            shareManager.showDingtalk = option.showDingtalk;
            shareManager.showExtra = option.showExtra;
            shareManager.useDefaultShare = false;
        }
        shareManager.setContent(linkUrl, thumbPicUrl, title, content);
        if (shareManager.shareInfo != null) {
            shareManager.shareInfo.setExtention(shareExtra);
        }
        shareManager.setShareTitle(shareTitle);
        shareManager.completeListener = listener;
        shareManager.execute();
        shareManager.executeWithKey(key);
    }

    /**
     * Shares the bitmap directly through the given unit, with no picker. An invalid activity, a
     * null unit or a null bitmap makes the call a silent no-op.
     */
    @Override
    public void shareNativeImage(Activity ctx, BaseShareUnit shareUnit, Bitmap bitmap) {
        if (AppUtils.isActivityValid(ctx) && shareUnit != null && bitmap != null) {
            ShareManager.ShareImageInfo shareImageInfo = new ShareManager.ShareImageInfo(ShareManager.ShareImageInfo.ShareImageType.BITMAP);
            shareImageInfo.setImageData(BitmapUtils.toImageData(bitmap));
            shareUnit.share(shareImageInfo);
        }
    }

    /**
     * Same as the three-argument form, but copies needUnavNav into the image info's navToHome
     * flag.
     */
    @Override
    public void shareNativeImage(Activity ctx, BaseShareUnit shareUnit, Bitmap bitmap, boolean needUnavNav) {
        if (AppUtils.isActivityValid(ctx) && shareUnit != null && bitmap != null) {
            ShareManager.ShareImageInfo shareImageInfo = new ShareManager.ShareImageInfo(ShareManager.ShareImageInfo.ShareImageType.BITMAP);
            shareImageInfo.setImageData(BitmapUtils.toImageData(bitmap));
            shareImageInfo.navToHome = needUnavNav;
            shareUnit.share(shareImageInfo);
        }
    }

    /**
     * Validation reads the task's own fields after construction. A null activity or an empty URL
     * array reports false through the callback, when one is given. Otherwise the task's runnable
     * is posted to the main thread and the task is then executed.
     */
    @Override
    public void systemShareMultiNetImage(Activity activity, String[] imageUrl, String shareTitle, AsyncCallback<Boolean> callback) {
        NetImageShareTask netImageShareTask = new NetImageShareTask(activity, imageUrl, shareTitle, callback);
        if (netImageShareTask.activity == null ||
                netImageShareTask.imagesArray == null || netImageShareTask.imagesArray.length == 0) {
            if (netImageShareTask.callback != null) {
                netImageShareTask.callback.onDataReceived(false);
            }
        } else {
            MainHandler.getInstance().post(new NetImageShareTask$1(netImageShareTask));
            netImageShareTask.execute();
        }
    }

    /**
     * Reports a share result to web-side listeners only when two switches are on: the runtime's
     * enhanced-callback flag and a config key that defaults to false. Code 0 maps to the cancel
     * action and 1 to the error action. Any other code, for example 2, maps to the plain success
     * action, which is the same action doShare sends but without a shareKey extra.
     */
    @Override
    public void shareCallback(Context context, @ShareReverseInterface.ShareResult int resultCode) {
        if (context == null) {
            return;
        }

        if (LightAppRuntimeReverseInterface.getInterfaceImpl().isEnhancedShareCallbackEnabled()) {
            boolean enableHacodeApi = MainModuleInterface.getInstance().getBooleanConfig(
                    com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                    ConfigKey.LEMON_CONFIG_SHARE_ENHANCED_CALLBACK.getValue(), false);

            if (!enableHacodeApi) {
                return;
            }

            String action;
            switch (resultCode) {
                case 0:
                    action = "intent.action.jsapi.share.cancel";
                    break;
                case 1:
                    action = "intent.action.jsapi.share.error";
                    break;
                default:
                    action = "intent.action.jsapi.share";
                    break;
            }

            Intent intent = new Intent(action);
            // The application context is used for the broadcast manager here, so the broadcast
            // does not depend on which context the caller passed in.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
        }
    }

}
