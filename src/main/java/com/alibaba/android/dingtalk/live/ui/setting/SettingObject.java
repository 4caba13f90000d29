/*
 * Carries live-stream settings between screens as a Serializable object. It holds a ShareSetting
 * for who may view and share, an SdkSetting for playback saving and link mic, and a flag telling
 * whether the settings belong to creating a live. Every field is final, and each constructor fills
 * missing parts with the nested classes' defaults, so shareSetting and sdkSetting are never null
 * after construction.
 */
package com.alibaba.android.dingtalk.live.ui.setting;

import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * 传给直播界面的设置项对象
 */
public final class SettingObject implements Serializable {

    /**
     * The key under which the object is placed in Bundles and Intents, used both to pass settings
     * in and to return the result.
     */
    public static final String INTENT_KEY = "SettingObject";
    public static final class ShareSetting implements Serializable {
        /**
         * 是否允许群外人员看直播
         */
        public final boolean allowOutSideGroupBroadcast;
        /**
         * 是否允许观众分享本次直播
         */
        public final boolean allowAudienceShare;

        public ShareSetting(boolean allowOutSideGroupBroadcast, boolean allowAudienceShare) {
            this.allowAudienceShare = allowAudienceShare;
            this.allowOutSideGroupBroadcast = allowOutSideGroupBroadcast;
        }

        /**
         * Default: both sharing options off.
         */
        ShareSetting() {
            this.allowAudienceShare = false;
            this.allowOutSideGroupBroadcast = false;
        }
    }

    public static final class SdkSetting implements Serializable {
        /**
         * 是否回放
         */
        public final boolean isSavePlay;
        /**
         * 是否支持连麦
         */
        public final boolean isSupportLinkMic;

        public SdkSetting(boolean isSavePlay, boolean isSupportLinkMic) {
            this.isSavePlay = isSavePlay;
            this.isSupportLinkMic = isSupportLinkMic;
        }

        /**
         * Default: save playback on, link mic off.
         */
        SdkSetting() {
            isSavePlay = true;
            isSupportLinkMic = false;
        }
    }

    /**
     * 分享界面的 分享设置
     */
    public final ShareSetting shareSetting;
    /**
     * sdk需要用到的设置
     */
    public final SdkSetting sdkSetting;
    /**
     * 是否为 创建直播时候的设置，还是 分享直播的设置
     */
    final boolean isFromCreate;

    /**
     * from LiveSettingFragment  through a intent.
     */
    SettingObject(boolean isFromCreate, boolean savePlay, boolean link_mic_enable, boolean outside_group_see, boolean allow_audience_share) {
        // Package-private; the settings fragment builds it from its switch states.
        this.isFromCreate = isFromCreate;
        this.sdkSetting = new SdkSetting(savePlay, link_mic_enable);
        this.shareSetting = new ShareSetting(outside_group_see, allow_audience_share);
    }

    public SettingObject(boolean isFromCreate, @Nullable SdkSetting sdkSetting,
                         @Nullable ShareSetting setting) {
        this.isFromCreate = isFromCreate;
        // Nulls become defaults. For example, new SettingObject(false, null, null) gives save
        // playback on, link mic off and both share options off.
        this.sdkSetting = sdkSetting == null ? new SdkSetting() : sdkSetting;
        this.shareSetting = setting == null ? new ShareSetting() : setting;
    }

    public SettingObject(ShareSetting setting) {
        // Share-only form: marked as not from the create flow, and uses the default SdkSetting.
        this(false, null, setting);
    }


    SettingObject() {
        // Used when no object is passed to the settings fragment, so the fragment behaves as the
        // create flow.
        isFromCreate = true;
        sdkSetting = new SdkSetting();
        shareSetting = new ShareSetting();
    }

}
