/*
 * Derives a database password as the lowercase hex MD5 of a device string built from the model,
 * one CPU ABI, the board, the hardware and the device. The ABI is chosen by trial. Until one is
 * remembered, each generate() picks the next candidate ABI. When a caller confirms success through
 * hit(), that ABI is saved in default SharedPreferences and later instances reuse it. resetAbi()
 * drops the saved choice so that the next call tries another candidate.
 */
package com.alibaba.bee.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.bee.CipherGenerator;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultCipherGenerator implements CipherGenerator {

    private static final String KEY_DB_ABI = "dt_default_db_abi";
    /**
     * Static, so one instance's hit() makes isHit() true for every instance in the process, and
     * nothing here sets it back to false.
     */
    private static boolean sIsHit;
    private Context mContext;
    private String mHitABI;
    /**
     * ABI used by the latest getPhoneInfo(); hit() saves this value, so hit() must follow the
     * generate() whose password worked.
     */
    private String mCurrentABI;
    private SharedPreferences mSharedPrefs;
    /**
     * Starts at -1 so the first try uses Build.CPU_ABI; on API 21+ with SUPPORTED_ABIS {a, b},
     * successive calls use CPU_ABI, a, b, and then CPU_ABI for every index past the end.
     */
    private AtomicInteger mAbiIndex = new AtomicInteger(-1);

    public DefaultCipherGenerator(Context context) {
        mContext = context;
        initDefaultABI();
    }

    private void initDefaultABI() {
        if (mContext != null) {
            mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            mHitABI = mSharedPrefs.getString(KEY_DB_ABI, null);
        }
    }

    /**
     * Leaves mAbiIndex untouched, so the next generate() moves on to the following candidate
     * instead of repeating the one that failed.
     */
    void resetAbi() {
        mHitABI = null;
        if (mSharedPrefs != null) {
            mSharedPrefs.edit().remove(KEY_DB_ABI).apply();
        }
    }

    public boolean hasHit() {
        return !TextUtils.isEmpty(mHitABI);
    }

    public boolean isHit() {
        return hasHit() && sIsHit;
    }

    @Override
    public String generate() {
        return encrypt();
    }

    /**
     * Only the first success is stored; an ABI that is already remembered is kept even if
     * mCurrentABI differs.
     */
    void hit() {
        sIsHit = true;
        if (TextUtils.isEmpty(mHitABI)) {
            mHitABI = mCurrentABI;
            mSharedPrefs.edit().putString(KEY_DB_ABI, mHitABI).apply();
        }
    }

    /**
     * 获得手机信息并加密
     *
     * @return 密钥
     */
    private String encrypt() {
        String pwd = "";
        String phoneInfo = getPhoneInfo();
        if (!TextUtils.isEmpty(phoneInfo)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(phoneInfo.getBytes());
                pwd = toHexString(digest.digest());
            } catch (NoSuchAlgorithmException ignored) {
            }
        }
        return pwd;
    }

    /**
     * 获得手机信息
     */
    private String getPhoneInfo() {
        synchronized(this) {
            String usedABI = mHitABI;
            if (TextUtils.isEmpty(usedABI)) {
                int index = mAbiIndex.getAndIncrement();
                // Below API 21, indices -1 and 0 give CPU_ABI and any higher index gives CPU_ABI2.
                if (Build.VERSION.SDK_INT < 21) {
                    // 如果index > 0，用CPU_ABI2，否则用CPU_ABI
                    usedABI = index > 0 ? Build.CPU_ABI2 : Build.CPU_ABI;
                } else {
                    // 版本大于等于21
                    String[] abis = Build.SUPPORTED_ABIS;
                    if (abis == null || abis.length == 0) {
                        usedABI = Build.CPU_ABI;
                    } else if (index < 0 || index >= abis.length) {
                        usedABI = Build.CPU_ABI;
                    } else {
                        usedABI = abis[index];
                    }
                }
            }
            mCurrentABI = usedABI;
            StringBuilder builder = new StringBuilder();
            builder.append(Build.MODEL).append("/")
                    .append(usedABI).append("/")
                    .append(Build.BOARD).append("/")
                    .append(Build.HARDWARE).append("/")
                    .append(Build.DEVICE);
            return builder.toString();
        }
    }

    private static String toHexString(byte[] array) {
        String retString = "";
        if (array != null && array.length > 0) {
            final StringBuilder hex = new StringBuilder(2 * array.length);
            for (final byte b : array) {
                // Masks the signed byte into 0..255, so -1 becomes 255 and prints as ff; values
                // below 16 get a leading zero, so 10 prints as 0a and a 16-byte digest yields 32
                // characters.
                final int v = b & 0xFF;
                if (v < 16) {
                    hex.append("0");
                }

                hex.append(Integer.toHexString(v));
            }
            retString = hex.toString();
        }
        return retString;
    }
}
