/*
 * Notification sounds, each with a numeric value, a raw resource id, a label string resource and a
 * file name; Sound_NONE has raw id 0 and no file. Each constant adds itself to a shared
 * SparseArray keyed by value as it is built, which is how fromValue finds a sound by value.
 * fromRaw and isSoundVailed work from the raw resource id instead.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.support.annotation.RawRes;
import android.support.annotation.StringRes;
import android.util.SparseArray;

import com.alibaba.android.rimet.R;

public enum Sound {
    Sound_NONE(1, 0, R.string.dt_setting_notification_sound_none, null),
    Sound_AT_DEFAULT(505, R.raw.audio_505, R.string.dt_audio_name_505, "audio_505.mp3"),
    Sound_SPECIAL_DEFAULT(509, R.raw.audio_509, R.string.dt_audio_name_509, "audio_509.mp3"),
    Sound_DING_DEFAULT(200, R.raw.ding, R.string.dt_audio_name_519, "ding.mp3"),
    Sound_IM_DEFAULT(100, R.raw.general, R.string.dt_audio_name_520, "general.mp3"),
    Sound_REDPACKET_DEFAULT(522, R.raw.audio_522, R.string.dt_audio_name_522, "audio_522.mp3");

    private int mValue;
    private int mRawId;
    @StringRes
    private int mNameId;
    private String mFileName;
    /**
     * Has no initialiser on purpose. Enum constants are built before later static fields, so an
     * initialiser here would run afterwards and erase the entries that init added.
     */
    private static SparseArray<Sound> sMap;

    Sound(int value, int rawId, @StringRes int nameId, String fileName) {
        this.mValue = value;
        this.mRawId = rawId;
        this.mNameId = nameId;
        this.mFileName = fileName;
        init();
    }

    /**
     * Returns null for a value with no constant, such as 0.
     */
    public static Sound fromValue(int value) {
        if (sMap == null) {
            sMap = new SparseArray<>();
        }

        return sMap.get(value);
    }

    private void init() {
        if (sMap == null) {
            sMap = new SparseArray<>();
        }
        sMap.put(mValue, this);
    }

    public final int getValue() {
        return mValue;
    }

    public final int getRawId() {
        return mRawId;
    }

    public final int getNameId() {
        return mNameId;
    }

    public final String getFileName() {
        return mFileName;
    }

    /**
     * Accepts the five sound files' raw ids and also 0, which is Sound_NONE's raw id.
     */
    public static boolean isSoundVailed(@RawRes int soundId) {
        return soundId == R.raw.audio_505 || soundId == R.raw.audio_509 || soundId == R.raw.ding || soundId == R.raw.general || soundId == R.raw.audio_522 || soundId == 0;
    }

    /**
     * Unlike isSoundVailed, 0 maps to null here and not to Sound_NONE.
     */
    public static Sound fromRaw(int soundId) {
        return soundId == R.raw.audio_505 ? Sound_AT_DEFAULT :
                soundId == R.raw.audio_509 ? Sound_SPECIAL_DEFAULT :
                        soundId == R.raw.ding ? Sound_DING_DEFAULT :
                                soundId == R.raw.audio_522 ? Sound_REDPACKET_DEFAULT :
                                        soundId == R.raw.general ? Sound_IM_DEFAULT : null;
    }
}
