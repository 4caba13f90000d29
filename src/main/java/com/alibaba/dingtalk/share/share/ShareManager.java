/*
 * Gathers content into one ShareInfo made on first use, builds the target list from flags and the
 * app ids in resources, and shows a ShareActionBox once. Setters may run in any order before
 * execute. execute does nothing until a content setter or executeWithKey has made the ShareInfo.
 * The sheet's choice reaches completeListener through ShareManager$1. The nested types carry
 * picture and conversation shares, and the save unit stores a picture.
 */
package com.alibaba.dingtalk.share.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.share.share.view.ShareActionBox;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AliPayShareUnit;
import unnamed.BaseShareUnitImpl;
import unnamed.ShareManagerInterface;

/**
 * The share sheet of a page (or of a picture): the content to share, which targets to offer,
 * and the sheet once it shows.
 */
public class ShareManager implements ShareManagerInterface {
    /** The targets that the sheet can offer. */
    public enum SharingComponents {
        /**
         * AndroidSystem has no case of its own in getShareUnit and falls to the default branch,
         * the system share unit.
         */
        DingTalk, WhatsAppFriend, WeixinFriend, WeixinGroup, Alipay, QQFriend, Weibo, SaveToDevice, AndroidSystem
    }

    public Context context;
    public final WebView webView;
    public ShareActionBox actionBox;
    /**
     * Goes to the sheet as its box title, not into shareInfo.
     */
    public String title;
    public ShareInfo shareInfo;
    public boolean showDingtalk = true;
    /**
     * linkUnits adds the outside targets when either this or useDefaultShare is true, so both must
     * be false to offer only the app's own target.
     */
    public boolean showExtra = true;
    /** The sheet offers the default targets (the outside apps) besides the app's own. */
    public boolean useDefaultShare = true;
    public ShareCompleteListener completeListener;

    public ShareManager(Activity activity, WebView webView) {
        this.context = activity;
        this.webView = webView;
    }

    /**
     * Content setters create the ShareInfo here. setShareTitle does not, so a title alone leaves
     * execute with nothing to show.
     */
    private ShareInfo info() {
        if (shareInfo == null) {
            shareInfo = new ShareInfo();
        }
        return shareInfo;
    }

    public void setShareTitle(String title) {
        this.title = title;
    }

    public void setPicUrl(String url) {
        info().setPictureUrl(url);
    }

    public void setLinkUrl(String url) {
        info().setLinkUrl(url);
    }

    /** The link, with the bundle's strings as the share's extra values. */
    public void setLinkUrl(String url, Bundle extras) {
        setLinkUrl(url);
        // Each non-null value becomes its String.valueOf text, so an int 3 becomes "3". Null
        // values are dropped, and a null bundle leaves any earlier extras as they were.
        if (extras != null) {
            Map<String, String> values = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    values.put(key, String.valueOf(value));
                }
            }
            info().setExtention(values);
        }
    }

    public void setContent(String linkUrl, String picUrl, String title, String content) {
        ShareInfo info = info();
        info.setLinkUrl(linkUrl);
        info.setPictureUrl(picUrl);
        info.setTitle(title);
        info.setContent(content);
    }

    /** The unit for one of the sheet's targets. */
    public BaseShareUnitImpl getShareUnit(SharingComponents component) {
        // A null context or component gives null instead of a unit, which linkUnits would then add
        // to its list.
        if (context == null || component == null) {
            return null;
        }
        switch (component) {
            case DingTalk:
                return new DingDingFriendShareUnit(context);
            case WhatsAppFriend:
                return new WhatsAppFriendShareUnit(context);
            case WeixinFriend:
                return new WeixinFriendShareUnit(context);
            case WeixinGroup:
                return new WeixinGroupShareUnit(context);
            case Alipay:
                return new AliPayShareUnit(context, 0);
            case QQFriend:
                return new QQFriendShareUnit(context);
            case Weibo:
                return new SinaWeiboShareUnit(context);
            case SaveToDevice:
                return new SaveToDeviceUnit(context);
            default:
                return new SystemShareUnit(context, context.getString(R.string.share_unit_system));
        }
    }

    /** The targets of a link share: the app's own when asked, then the outside apps. */
    List<BaseShareUnit> linkUnits() {
        List<BaseShareUnit> units = new ArrayList<>();
        if (showDingtalk) {
            units.add(getShareUnit(SharingComponents.DingTalk));
        }
        if (useDefaultShare || showExtra) {
            // A target is offered only when its app id resource is non-empty. An empty wx_appid
            // drops both Weixin targets.
            if (!TextUtils.isEmpty(context.getString(R.string.wx_appid))) {
                units.add(getShareUnit(SharingComponents.WeixinFriend));
                units.add(getShareUnit(SharingComponents.WeixinGroup));
            }
            if (!TextUtils.isEmpty(context.getString(R.string.qq_appid))) {
                units.add(getShareUnit(SharingComponents.QQFriend));
            }
            if (!TextUtils.isEmpty(context.getString(R.string.sina_appid))) {
                units.add(getShareUnit(SharingComponents.Weibo));
            }
            // SMS, browser and system share are added whatever the app ids are.
            units.add(new SmsShareUnit(context));
            units.add(new OpenInBrowserUnit(context));
            units.add(getShareUnit(SharingComponents.AndroidSystem));
        }
        return units;
    }

    /** Shows the sheet for the content set (once). */
    public void execute() {
        // A non-null actionBox means the sheet was already made, so repeated calls do nothing.
        if (context == null || shareInfo == null || actionBox != null) {
            return;
        }
        actionBox = new ShareActionBox(context, linkUnits());
        // With showDingtalk, useDefaultShare and showExtra all false, the list is empty. The box
        // is dropped so a later execute can try again.
        if (actionBox.getUnitCount() == 0) {
            actionBox = null;
            return;
        }
        // Content, title and listener are set before show so that the first action sees them.
        actionBox.shareInfo = shareInfo;
        actionBox.boxTitle = title;
        actionBox.actionListener = new ShareManager$1(this);
        actionBox.show();
        afterShow();
    }

    /** The key that the share reports back to the page (in its share broadcast). */
    public void executeWithKey(String key) {
        // Only stores the key, creating the ShareInfo if needed. It does not show the sheet.
        info().setShareKey(key);
    }

    public void afterShow() {
        if (actionBox != null) {
            actionBox.afterShow();
        }
    }

    /** A picture to share: its bytes (a bitmap's), or its address. */
    public static class ShareImageInfo extends ShareInfo {
        public enum ShareImageType {
            BITMAP, URL
        }

        public final ShareImageType type;
        private byte[] imageData;
        /** After the share, the app goes back to its home page. */
        public boolean navToHome;

        public ShareImageInfo(ShareImageType type) {
            this.type = type;
        }

        public void setImageData(byte[] data) {
            this.imageData = data;
        }

        public byte[] getImageData() {
            return imageData;
        }

        public boolean hasImage() {
            // BITMAP needs non-empty bytes and URL needs a non-empty picture URL. For example, a
            // BITMAP info with a zero-length array has no image even when a URL is set.
            return type == ShareImageType.BITMAP ? imageData != null && imageData.length > 0 : !TextUtils.isEmpty(getPictureUrl());
        }
    }

    /** A share that goes straight into one conversation. */
    public static class Share2ConversationInfo extends ShareInfo {
        public String targetId;

        /**
         * Copies the title, content, link, picture and key. targetId stays null and extras are not
         * copied, so the caller sets the conversation.
         */
        public static Share2ConversationInfo fromShareInfo(ShareInfo info) {
            if (info == null) {
                return null;
            }
            Share2ConversationInfo copy = new Share2ConversationInfo();
            copy.setTitle(info.getTitle());
            copy.setContent(info.getContent());
            copy.setLinkUrl(info.getLinkUrl());
            copy.setPictureUrl(info.getPictureUrl());
            copy.setShareKey(info.getShareKey());
            return copy;
        }
    }

    /** Saves the shared picture to the device's pictures. */
    static final class SaveToDeviceUnit extends BaseShareUnitImpl {
        SaveToDeviceUnit(Context context) {
            super(context, context.getString(R.string.share_unit_save), null);
        }

        @Override
        protected void doShare(ShareInfo info) {
            // A null result from savePicture gives a fail toast and a failed report. Any other
            // result shows only the success toast.
            if (savePicture(info) != null) {
                AppUtils.showToast(R.string.share_success);
            } else {
                AppUtils.showToast(R.string.share_fail);
                failed(info, "no picture");
            }
        }
    }
}
