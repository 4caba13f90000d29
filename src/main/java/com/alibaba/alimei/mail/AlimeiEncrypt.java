/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding. The key arrives as
 * encoded text that CodecUtils decodes, ciphertext leaves in the same encoded form, and both
 * directions use one fixed initialization vector built from a constant string. Either method
 * returns null when any step throws. getEncodedDeviceId takes the device id from the static cache
 * filled by loadDeviceId, cuts or zero-pads it to 8 bytes and encodes it.
 */
package com.alibaba.alimei.mail;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pnf.dex2jar1;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import unnamed.CodecUtils;
import unnamed.EncryptorBase;
import unnamed.SwitchConfigManager;
import unnamed.AppContextHolder;

public class AlimeiEncrypt extends EncryptorBase {
    private static String cachedDeviceId;

    /**
     * DESKeySpec reads the first 8 bytes of the decoded key and throws InvalidKeyException when
     * fewer are given, which the callers turn into a null result.
     */
    private static Key generateDesKey(byte[] secretKey) throws Exception {
        DESKeySpec dks = new DESKeySpec(secretKey);
        Key secretKeyGot = SecretKeyFactory.getInstance("DES").generateSecret(dks);
        return secretKeyGot;
    }

    @Override
    public final String encrypt(String data, String secretKey) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String src = null;
        try {
            Key keySpec = generateDesKey(CodecUtils.decode(secretKey));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; the IV must match the one in decrypt, and
            // data.getBytes() uses the platform default charset, as does the String built in
            // decrypt.
            cipher.init(1, keySpec, new IvParameterSpec("alimei12".getBytes()));
            src = CodecUtils.encode(cipher.doFinal(data.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    @Override
    public final String decrypt(String src, String secretKey) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String result = null;
        try {
            Key keySpec = generateDesKey(CodecUtils.decode(secretKey));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(2, keySpec, new IvParameterSpec("alimei12".getBytes()));
            result = new String(cipher.doFinal(CodecUtils.decode(src)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the cached id when one is set. When the lookup gives null or empty, the switch
     * decides whether the placeholder is stored in the cache, so later calls skip the lookup, or
     * is only returned, leaving the cache as it was.
     */
    private static String loadDeviceId() {
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        try {
            // Any Throwable here, such as a SecurityException when phone-state permission is
            // missing, is logged and leaves the cache unchanged.
            cachedDeviceId = ((TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService("phone")).getDeviceId();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cachedDeviceId)) {
            if (SwitchConfigManager.getInstance().getBoolean("f_cmail_fix_tablet_device_id", true)) {
                cachedDeviceId = "defdeviceid";
            } else {
                return "defdeviceid";
            }
        }
        return cachedDeviceId;
    }

    @Override
    public final String getEncodedDeviceId() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String deviceId = loadDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return "pFf7vK2uYc4=";
        }
        // The first 8 bytes of the device id, zero-padded when shorter
        byte[] invalidDeviceId = deviceId.getBytes();
        byte[] rawDeviceId = new byte[8];
        // For example a 3-byte id keeps its bytes followed by five zeros, while a 15-byte id keeps
        // only its first 8.
        if (invalidDeviceId.length < 8) {
            System.arraycopy(invalidDeviceId, 0, rawDeviceId, 0, invalidDeviceId.length);
        } else {
            for (int i = 0; i < 8; i++) {
                rawDeviceId[i] = invalidDeviceId[i];
            }
        }
        return CodecUtils.encode(rawDeviceId);
    }

    @Override
    public final String getDefaultEncodedId() {
        return "pFf7vK2uYc4=";
    }
}
