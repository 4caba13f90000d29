/*
 * Seals data with AES-CBC and PKCS5 padding, using a fresh random 16-byte IV per call and a
 * 128-bit key per resource. Keys come from the map published as the "ENCRYPT_ARTIFACT" artifact
 * when it is a Map, otherwise from a map owned by this instance. Encryption creates a key that is
 * missing; decryption only looks one up and fails with DECRYPT_KEY_LOADING. Texts and byte arrays
 * carry the IV in front of the cipher text. Files carry a length-prefixed resource name, then the
 * IV, then the cipher stream, and decrypt reads that header back in the same order.
 */
package unnamed;

import android.util.Base64;

import com.alibaba.android.encrypt.sdk.EncryptParams;
import com.alibaba.android.encrypt.sdk.EncryptSdkErrorEnum;
import com.alibaba.android.encrypt.sdk.EncryptSdkException;
import com.alibaba.doraemon.Doraemon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts message texts, bytes and files with AES under a key of the params' resource, kept in
 * the "ENCRYPT_ARTIFACT" key store. Encrypted text is "resource|base64(iv + cipher text)".
 */
public class EncryptSdk {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * Used only while no Map artifact is registered; it is concurrent so the decrypt paths can
     * read it without taking the lock.
     */
    private final Map<String, SecretKey> mOwnKeys = new ConcurrentHashMap<String, SecretKey>();

    @SuppressWarnings("unchecked")
    private Map<String, SecretKey> keys() {
        Object artifact = Doraemon.getArtifact("ENCRYPT_ARTIFACT");
        // Fetched on every call; each lookup uses whichever map this returns at that moment.
        return artifact instanceof Map ? (Map<String, SecretKey>) artifact : mOwnKeys;
    }

    private SecretKey keyFor(String resource) throws EncryptSdkException {
        if (resource == null) {
            // Keys are indexed by resource, so a null one is refused before the map is touched.
            throw new EncryptSdkException(EncryptSdkErrorEnum.ENCRYPT_FAILED, "no encrypt resource");
        }
        Map<String, SecretKey> keys = keys();
        // Locking the map makes check-then-create one step, so two threads encrypting for a new
        // resource end with the same key.
        synchronized (keys) {
            SecretKey key = keys.get(resource);
            if (key == null) {
                try {
                    KeyGenerator generator = KeyGenerator.getInstance("AES");
                    generator.init(128);
                    key = generator.generateKey();
                } catch (GeneralSecurityException e) {
                    throw new EncryptSdkException(EncryptSdkErrorEnum.ENCRYPT_FAILED, e.getMessage());
                }
                keys.put(resource, key);
            }
            return key;
        }
    }

    /**
     * Builds a new Cipher each call because Cipher instances hold state from init through doFinal.
     */
    private static Cipher cipher(int mode, SecretKey key, byte[] iv) throws EncryptSdkException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key, new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new EncryptSdkException(EncryptSdkErrorEnum.ENCRYPT_FAILED, e.getMessage());
        }
    }

    private static byte[] newIv() {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV per message keeps equal plaintexts under the same key from giving equal cipher
        // texts.
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    public byte[] encryptBytes(EncryptParams params, byte[] bytes) throws EncryptSdkException {
        byte[] iv = newIv();
        try {
            // Output is IV then cipher text: 5 plaintext bytes pad to one 16-byte block, so 32
            // bytes come back. keyFor and cipher throw EncryptSdkException themselves; the catch
            // here covers doFinal.
            byte[] body = cipher(Cipher.ENCRYPT_MODE, keyFor(params.mEncryptResource), iv).doFinal(bytes);
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new EncryptSdkException(EncryptSdkErrorEnum.ENCRYPT_FAILED, e.getMessage());
        }
    }

    public String encryptText(EncryptParams params, String text) throws EncryptSdkException {
        byte[] sealed = encryptBytes(params, text.getBytes(java.nio.charset.Charset.forName("UTF-8")));
        // The resource prefix lets decryptText find the key without params; resource "a:b" gives
        // "a:b|" followed by base64 of IV and body with no line breaks.
        return params.mEncryptResource + "|" + Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    public String decryptText(String text) throws EncryptSdkException {
        // The first '|' splits resource from payload; no bar (-1) and an empty resource (bar 0)
        // are both rejected as not encrypted.
        int bar = text == null ? -1 : text.indexOf('|');
        if (bar <= 0) {
            throw new EncryptSdkException(EncryptSdkErrorEnum.DECRYPT_FORMAT_INVALID, "not an encrypted text");
        }
        // Decryption never generates a key; it only uses one already in the map.
        SecretKey key = keys().get(text.substring(0, bar));
        if (key == null) {
            throw new EncryptSdkException(EncryptSdkErrorEnum.DECRYPT_KEY_LOADING, "key not loaded");
        }
        byte[] sealed;
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which is reported as a
            // format error.
            sealed = Base64.decode(text.substring(bar + 1), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new EncryptSdkException(EncryptSdkErrorEnum.DECRYPT_FORMAT_INVALID, e.getMessage());
        }
        // An IV with nothing after it cannot be cipher text; payloads from encryptBytes are at
        // least 32 bytes, because padding always adds up to a full block.
        if (sealed.length <= IV_LENGTH) {
            throw new EncryptSdkException(EncryptSdkErrorEnum.DECRYPT_FORMAT_INVALID, "cipher text too short");
        }
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(sealed, 0, iv, 0, IV_LENGTH);
        try {
            // Decrypts from offset 16 without copying the body out; a damaged body or a wrong key
            // mostly fails the padding check and is reported as a format error.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH);
            return new String(plain, java.nio.charset.Charset.forName("UTF-8"));
        } catch (GeneralSecurityException e) {
            throw new EncryptSdkException(EncryptSdkErrorEnum.DECRYPT_FORMAT_INVALID, e.getMessage());
        }
    }

    /** Decrypts on a worker thread; the result or the failure code goes to the callback. */
    public void decryptTextAsync(final String text, final CryptResultCallback callback) {
        // One new thread per call; the callback runs on that worker thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    callback.onSuccess(decryptText(text));
                } catch (EncryptSdkException e) {
                    callback.onFailure(e.getCode(), e.getMessage());
                }
            }
        }, "encrypt-decrypt").start();
    }

    /**
     * Writes src encrypted to dst: the resource whose key seals it (its UTF-8 length in two bytes, then the bytes),
     * the iv, then the cipher stream; false when a file fails.
     */
    public boolean encryptFile(EncryptParams params, String srcPath, String dstPath) throws EncryptSdkException {
        byte[] iv = newIv();
        // Key and cipher are made before any file is opened, so a missing resource throws and no
        // dst file is created.
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, keyFor(params.mEncryptResource), iv);
        byte[] resource = params.mEncryptResource.getBytes(java.nio.charset.Charset.forName("UTF-8"));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(new File(srcPath));
            FileOutputStream fileOut = new FileOutputStream(new File(dstPath));
            out = fileOut;
            // The length goes out as two big-endian bytes, each write keeping the low 8 bits: a
            // 300-byte resource name writes 0x01 then 0x2C.
            fileOut.write(resource.length >> 8);
            fileOut.write(resource.length & 0xFF);
            fileOut.write(resource);
            // The IV is written in clear ahead of the cipher stream, so decrypt can read it before
            // building its cipher.
            fileOut.write(iv);
            // The header bytes went straight to fileOut; from here on, everything passes through
            // the cipher.
            out = new CipherOutputStream(fileOut, cipher);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Closing the CipherOutputStream writes the final padded block and closes fileOut; out
            // is cleared so finally does not close it again.
            out.close();
            out = null;
            return true;
        } catch (IOException e) {
            // A read or write failure returns false rather than throwing.
            return false;
        } finally {
            // On the failure paths, this closes whatever is still open; close errors are ignored
            // so the return value stands.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
                // nothing more to release
            }
        }
    }

    /**
     * Decrypts a file that encryptFile wrote into dst; the callback hears dst, or the failure: a file of another
     * format (DECRYPT_FORMAT_INVALID), a key not loaded here (DECRYPT_KEY_LOADING).
     */
    @SuppressWarnings("unchecked")
    public void decrypt(String srcPath, String dstPath, CryptResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(new File(srcPath));
            // Reads the two-byte length that encryptFile wrote: 0x01 then 0x2C gives 300. An empty
            // file reads -1 twice, and (-1 << 8) | -1 is -1, which the check below rejects.
            int length = (in.read() << 8) | in.read();
            // Clamped at 0 so a negative length cannot throw NegativeArraySizeException before the
            // format check.
            byte[] resource = new byte[Math.max(length, 0)];
            byte[] iv = new byte[IV_LENGTH];
            // A zero length, or a file ending before the whole resource and the 16-byte IV, is
            // taken as another format.
            if (length <= 0 || !readFully(in, resource) || !readFully(in, iv)) {
                throw new EncryptSdkException(EncryptSdkErrorEnum.DECRYPT_FORMAT_INVALID, "not an encrypted file");
            }
            // As with text, only a key already loaded is used.
            SecretKey key = keys().get(new String(resource, java.nio.charset.Charset.forName("UTF-8")));
            if (key == null) {
                throw new EncryptSdkException(EncryptSdkErrorEnum.DECRYPT_KEY_LOADING, "key not loaded");
            }
            out = new FileOutputStream(new File(dstPath));
            InputStream plain = new javax.crypto.CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, key, iv));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = plain.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (EncryptSdkException e) {
            // Both failure paths return before onSuccess, so the callback hears exactly one
            // outcome.
            callback.onFailure(e.getCode(), e.getMessage());
            return;
        } catch (IOException e) {
            // I/O failures, including a missing src, are reported as a format error.
            callback.onFailure(EncryptSdkErrorEnum.DECRYPT_FORMAT_INVALID.getCodeString(), e.getMessage());
            return;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
                // nothing more to release
            }
        }
        // Reached only when nothing was caught and both streams are closed, so dst is complete
        // when the callback hears it; this runs on the caller's thread.
        callback.onSuccess(dstPath);
    }

    /**
     * Loops because read may return fewer bytes than asked; it returns false when the stream ends
     * before the array is full.
     */
    private static boolean readFully(InputStream in, byte[] into) throws IOException {
        int done = 0;
        while (done < into.length) {
            int read = in.read(into, done, into.length - done);
            if (read < 0) {
                return false;
            }
            done += read;
        }
        return true;
    }

    public String getAppId(EncryptParams params) {
        // The app id as decimal text; it is 0 when the conversation had none, since
        // EncryptMessageUtils.getEncryptParams defaults it to 0.
        return String.valueOf(params.mEncryptAppId);
    }

    /** The app type of a resource: 1 for a single chat's resource (two ids joined by ':'), else 2. */
    public int getAppType(String resource, long appId) {
        // appId is not consulted; the choice rests only on ConversationUtil.isSingleChat.
        return ConversationUtil.isSingleChat(resource) ? 1 : 2;
    }

    /** The resource that an app's keys are kept under. */
    public String getEncryptResource(EncryptParams params) {
        // With no resource, an app's keys fall under "app_" plus its id: appId 42 gives "app_42".
        return params.mEncryptResource != null ? params.mEncryptResource : "app_" + params.mEncryptAppId;
    }
}
