// Stand-in for the device security guard SDK (its native security image can't be had): a per-install
// secret kept in the app's preferences keys the encryption and signatures; the data store keeps strings there.
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.simulatordetect.ISimulatorDetectComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SecurityGuardManager {
    private static SecurityGuardManager sInstance;
    private final SharedPreferences prefs;
    private final String secret;

    private SecurityGuardManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("security_guard", Context.MODE_PRIVATE);
        String s = prefs.getString("_secret", null);
        if (s == null) {
            byte[] b = new byte[32];
            new SecureRandom().nextBytes(b);
            s = Base64.encodeToString(b, Base64.NO_WRAP);
            prefs.edit().putString("_secret", s).apply();
        }
        secret = s;
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new SecurityGuardManager(context);
        }
        return sInstance;
    }

    String secret() {
        return secret;
    }

    SharedPreferences prefs() {
        return prefs;
    }

    static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String encrypt(String keyName, String data) {
        if (data == null) return null;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(secret + keyName), 0, 16, "AES"));
            return Base64.encodeToString(c.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    String decrypt(String keyName, String data) {
        if (data == null) return null;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(secret + keyName), 0, 16, "AES"));
            return new String(c.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    String sign(String keyName, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sha256(secret + keyName), "HmacSHA256"));
            byte[] out = mac.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return new IStaticDataEncryptComponent() {
            @Override
            public String staticSafeEncrypt(int mode, String key, String data) {
                // The mode argument is ignored here, whereas the SDK uses it to choose the cipher.
                // Every mode gives AES with a key derived from this install's random secret and
                // the key name. Any key name gives a key, where the SDK takes its keys from its
                // security image. Text encrypted on one install therefore does not decrypt on
                // another.
                return encrypt(key, data);
            }

            @Override
            public String staticSafeDecrypt(int mode, String key, String data) {
                return decrypt(key, data);
            }
        };
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return new IDynamicDataEncryptComponent() {
            @Override
            public String dynamicEncrypt(String data) {
                return encrypt("dynamic", data);
            }

            @Override
            public String dynamicDecrypt(String data) {
                return decrypt("dynamic", data);
            }
        };
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return new IDynamicDataStoreComponent() {
            @Override
            public boolean putString(String key, String value) {
                prefs.edit().putString("dds_" + key, encrypt("store", value)).apply();
                return true;
            }

            @Override
            public String getString(String key) {
                return decrypt("store", prefs.getString("dds_" + key, null));
            }

            @Override
            public void removeString(String key) {
                prefs.edit().remove("dds_" + key).apply();
            }
        };
    }

    /** The app keys live in the security image, which is not here: the store holds none. */
    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getAppKeyByIndex(int index) {
                return null;
            }

            @Override
            public String getExtraData(String key) {
                return null;
            }
        };
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return new ISecurityBodyComponent() {
            private final List<String> keys = new ArrayList<String>();

            @Override
            public boolean initSecurityBody(String appKey) {
                if (!keys.contains(appKey)) keys.add(appKey);
                return true;
            }

            @Override
            public String getSecurityBodyData(String timestamp, String appKey) {
                return keys.contains(appKey) ? sign(appKey, timestamp + Build.MODEL) : null;
            }
        };
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return new ISecureSignatureComponent() {
            @Override
            public String signRequest(SecurityGuardParamContext context) {
                Map<String, String> params = context.paramMap == null ? new TreeMap<String, String>()
                        : new TreeMap<String, String>(context.paramMap);
                String input = params.containsKey("INPUT") ? params.get("INPUT") : params.toString();
                // The requestType field is ignored here, whereas the SDK uses it to choose the
                // signature kind. Every request gets an HMAC-SHA256 hex string keyed by this
                // install's secret and the app key.
                return sign(context.appKey, input);
            }
        };
    }

    public ISimulatorDetectComponent getSimulatorDetectComp() {
        return new ISimulatorDetectComponent() {
            @Override
            public boolean isSimulator() {
                String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT.toLowerCase();
                String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase();
                return fp.startsWith("generic") || fp.contains("emulator") || model.contains("emulator")
                        || model.contains("android sdk built for");
            }
        };
    }
}
