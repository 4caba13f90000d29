/*
 * Static helpers for notifications. They choose a DtChannel from a scene number and a sound, log
 * channel info, read per-key sound and vibrate settings from cloud settings, and compare URIs.
 * SettingModel is the Gson shape of one such setting.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.AppContextHolder;
import unnamed.CloudSettingManager;
import unnamed.GsonHelper;
import unnamed.Logger4;

public final class DtChannelUtils {

    /**
     * Scenes 1 and 2 map straight to Message and Ding. Scenes 3, 4 and 5 pick the _IM variant only
     * when sound is Sound_IM_DEFAULT. Example: scene 4 with Sound_AT_DEFAULT gives Message_At_Me.
     * Any other scene, including 0, falls back to Message, and a null sound takes the non-IM
     * branch.
     */
    public static DtChannel getChannelByScene(int scene, Sound sound) {
        DtChannel channel;
        switch (scene) {
            case 1:
                channel = DtChannel.Message;
                break;
            case 2:
                channel = DtChannel.Ding;
                break;
            case 3:
                channel = sound == Sound.Sound_IM_DEFAULT ? DtChannel.Message_Vip_IM : DtChannel.Message_Vip;
                break;
            case 4:
                channel = sound == Sound.Sound_IM_DEFAULT ? DtChannel.Message_At_Me_IM : DtChannel.Message_At_Me;
                break;
            case 5:
                channel = sound == Sound.Sound_IM_DEFAULT ? DtChannel.Message_Red_Packet_IM : DtChannel.Message_Red_Packet;
                break;
            default:
                channel = DtChannel.Message;
                break;
        }
        return channel;
    }

    public static void logChannel(String info) {
        Logger4.log("notification","channel",info);
    }

    /**
     * Returns null for an empty key, for a missing or empty setting under notification_settings,
     * or for JSON that fails to parse. Parse errors are printed, not thrown.
     */
    public static SettingModel loadSettingModel(String key) {
        if (TextUtils.isEmpty(key)) return null;

        SettingModel model = null;
        String settingConfig = CloudSettingManager.getInstance()
                .getSetting("notification_settings", key);
        if ((settingConfig != null) && !TextUtils.isEmpty(settingConfig)) {
            try {
                model = GsonHelper.fromJson(AppContextHolder.getInstance().gsonProvider.getGson(), settingConfig, SettingModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return model;
    }

    public static boolean isSameUri(Uri uri1, Uri uri2) {
        // The reference check comes first, so two nulls count as equal. After it, a single null
        // means unequal.
        if (uri1 == uri2) {
            return true;
        } else if (uri1 == null || uri2 == null) {
            return false;
        } else {
            return uri1.equals(uri2);
        }
    }

    /**
     * Gson maps the JSON keys sound and vibrate onto the two fields.
     */
    public static class SettingModel implements Serializable {
        @SerializedName("sound")
        @Expose
        private int mSound = 0;

        @SerializedName("vibrate")
        @Expose
        private int mVibrate = 1;

        public SettingModel(int sound, boolean vibrate) {
            this.mSound = sound;
            this.mVibrate = vibrate ? 1 : 0;
        }

        /**
         * Example: {"sound":505} gives true and {"sound":1} gives false, so 0 also counts as
         * having sound.
         */
        public boolean hasSound() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // 1 is the value of Sound.Sound_NONE
            return mSound != 1;
        }

        public int getSound() {
            return mSound;
        }

        public boolean hasVibrate() {
            return mVibrate != 0;
        }
    }
}
