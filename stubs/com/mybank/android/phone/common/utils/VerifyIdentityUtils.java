// Stand-in for the bank SDK's VerifyIdentityUtils: the payment provider's verification can't be had; a password is
// replaced by its SHA-256 digest before it leaves the screen.
package com.mybank.android.phone.common.utils;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class VerifyIdentityUtils {

    private VerifyIdentityUtils() {
    }

    /** Prepares the provider's verification: nothing to prepare here. */
    public static void preVerifyAlipay(Activity activity) {
    }

    public static String encryptPassword(String password) {
        if (password == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
