/*
 * Keeps one bound payment account string per signed-in user in preferences, and wraps a security
 * component's static encrypt and decrypt calls for conversation ids. The three preference methods
 * each build the same key from the current uid and a fixed suffix. Reads and writes therefore
 * always reach the current user's entry, and switching users switches entries. Saving and clearing
 * then notify the contact interface; reading does not.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

public final class AlipayAccountStore {
    /**
     * Reads under the current uid's key; what comes back when nothing was saved depends on
     * PreferenceStore.
     */
    public static String getBoundAlipay() {
        Context context = AppContextHolder.getInstance().getContext();
        long currentUid = UserAccountManager.getInstance().getCurrentUid();
        String key = AppStringUtils.concat(new String[]{String.valueOf(currentUid), "binded_alipay"});
        return PreferenceStore.get(context, key);
    }

    public static void saveBoundAlipay(String alipayAccount) {
        Context context = AppContextHolder.getInstance().getContext();
        long currentUid = UserAccountManager.getInstance().getCurrentUid();
        String key = AppStringUtils.concat(new String[]{String.valueOf(currentUid), "binded_alipay"});
        PreferenceStore.put(context, key, alipayAccount);
        // Notifies only after the value is stored, so listeners that re-read it see the new
        // account.
        ContactInterface.getInstance().notifyAlipayChanged();
    }

    public static void clearBoundAlipay() {
        Context context = AppContextHolder.getInstance().getContext();
        long currentUid = UserAccountManager.getInstance().getCurrentUid();
        String key = AppStringUtils.concat(new String[]{String.valueOf(currentUid), "binded_alipay"});
        PreferenceStore.remove(context, key);
        ContactInterface.getInstance().notifyAlipayChanged();
    }

    /**
     * Returns "" when the security manager or its encrypt component is missing, or when anything
     * throws (the error is logged), so an empty result signals failure rather than an empty input.
     */
    public static String encryptCid(String cid) {
        String encryptedCid = "";

        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(AppContextHolder.getInstance().getContext());
            if(securityGuardManager != null) {
                IStaticDataEncryptComponent encryptComp = securityGuardManager.getStaticDataEncryptComp();
                if(encryptComp != null) {
                    // decryptCid passes the same two leading arguments, which is what pairs the
                    // two calls.
                    encryptedCid = encryptComp.staticSafeEncrypt(16, "00011online", cid);
                }
            }
        } catch (Throwable e) {
            Logger4.log("redpackets", null, AppStringUtils.concat(new String[]{"getEncryptedCid error=" + e.getMessage()}));
        }

        return encryptedCid;
    }

    /**
     * Works like encryptCid and likewise yields "" on a missing component or any thrown error.
     */
    public static String decryptCid(String encryptedCid) {
        String decryptedCid = "";

        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(AppContextHolder.getInstance().getContext());
            if(securityGuardManager != null) {
                IStaticDataEncryptComponent encryptComp = securityGuardManager.getStaticDataEncryptComp();
                if(encryptComp != null) {
                    decryptedCid = encryptComp.staticSafeDecrypt(16, "00011online", encryptedCid);
                }
            }
        } catch (Throwable e) {
            Logger4.log("redpackets", null, AppStringUtils.concat(new String[]{"getDecryptedCid error=" + e.getMessage()}));
        }

        return decryptedCid;
    }
}
