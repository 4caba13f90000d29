package unnamed;

import java.io.File;

/**
 * Folders of the encryption steps under the app's cache: encrypted files to send, compressed
 * images, and decrypted downloads. DelayedTask clears the compressed and encrypted temporaries.
 */
public final class EncryptFileUtil {
    private EncryptFileUtil() {
    }

    private static File dir(String name) {
        File dir = new File(new File(AppContextHolder.getContext().getCacheDir(), "encrypt"), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File createEncryptFile(String fileName) {
        return new File(dir("encrypted"), fileName);
    }

    public static File getCompressFile(String fileName) {
        return new File(dir("compress"), fileName);
    }

    public static File getDecryptFile(String fileName) {
        return new File(dir("decrypted"), fileName);
    }

    public static File newDecryptFile() {
        return getDecryptFile(String.valueOf(AppUtils.generateId()));
    }

    /** Deletes the temporary files that earlier sends left behind. */
    public static class DelayedTask implements Runnable {
        @Override
        public void run() {
            clear(dir("compress"));
            clear(dir("encrypted"));
        }

        private static void clear(File dir) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
