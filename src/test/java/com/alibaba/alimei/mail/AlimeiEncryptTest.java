/*
 * Checks that text encrypted with the encoded device id differs from the input, decrypts back to
 * it with that same key, and does not decrypt back to it with another key.
 */
package com.alibaba.alimei.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlimeiEncryptTest {

    @Test
    public void sealedTextOpensOnlyWithItsDeviceKey() {
        AlimeiEncrypt encrypt = new AlimeiEncrypt();
        String key = encrypt.getEncodedDeviceId();
        String sealed = encrypt.encrypt("imap-password", key);
        assertNotEquals("imap-password", sealed);
        assertEquals("imap-password", encrypt.decrypt(sealed, key));
        // Passes with any result other than the original text, including null; the test does not
        // require decrypt to throw.
        assertNotEquals("imap-password", encrypt.decrypt(sealed, "AAAAAAAAAAA="));
    }
}
