/*
 * Shared helpers for the sign feature. They create and locate cache directories under the app
 * cache dir, write bitmaps and streams to files, hash files with MD5, and check the network and
 * device type. They also deliver results or errors to an AsyncCallback on the main thread. The
 * directory getters create missing folders as a side effect, and the per-user folder sits below
 * docSign/fullSign. The post helpers run the callback at once when already on the main looper and
 * otherwise queue it on MainHandler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pnf.dex2jar7;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DocSignUtils {
    /**
     * Writes the bitmap as a PNG at quality 100 into the docSign cache folder under the given name
     * and returns its absolute path; a null bitmap, an empty name or any write exception gives
     * null, and the exception is logged.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        String path = null;
        if (bitmap != null && !TextUtils.isEmpty(name)) {
            File cacheDir = getSignCacheDir();
            if (cacheDir != null) {
                File saveFile = new File(cacheDir, name);
                FileOutputStream fos = null;

                try {
                    fos = new FileOutputStream(saveFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    path = saveFile.getAbsolutePath();
                } catch (Exception e) {
                    DocSignLogger.log("DocSignUtils", AppStringUtils.concat("saveBitmap exp: ", e.getMessage()));
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException closeException) {
                            DocSignLogger.log("DocSignUtils", AppStringUtils.concat("saveBitmap close exp: ", closeException.getMessage()));
                        }
                    }
                }
            }
        }
        return path;
    }

    /**
     * Copies the stream into the file at the given path through FileHelper.copy; an IOException is
     * logged and the method returns false.
     */
    public static boolean saveFile(InputStream inputStream, String fileName) {
        File file = new File(fileName);

        try {
            FileHelper.copy(inputStream, file);
            return true;
        } catch (IOException e) {
            DocSignLogger.log("DocSignUtils", AppStringUtils.concat("saveFile exp: ", e.getMessage()));
            return false;
        }
    }

    /**
     * Returns the MD5 digest from HashUtils for an existing regular file, or null for null,
     * missing or directory input, or when reading fails.
     */
    public static String getFileMd5(File file) {
        String md5 = null;
        if (file != null && file.exists() && !file.isDirectory()) {
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(file);
                md5 = HashUtils.digest(fis, "MD5");
            } catch (Exception e) {
                DocSignLogger.log("DocSignUtils", AppStringUtils.concat("getMd5 exp: ", e.getMessage()));
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException closeException) {
                        DocSignLogger.log("DocSignUtils", AppStringUtils.concat("getMd5 exp when close fis: ", closeException.getMessage()));
                    }
                }
            }
        }
        return md5;
    }

    /**
     * Makes sure the app cache dir and its docSign child exist, creating them when missing, and
     * returns the child even if creation failed.
     */
    @NonNull
    private static File getSignCacheDir() {
        File cacheDir = AppContextHolder.getInstance().getContext().getCacheDir();
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        File signCacheDir = new File(cacheDir, "docSign");
        if (!signCacheDir.exists()) {
            signCacheDir.mkdirs();
        }

        return signCacheDir;
    }

    /**
     * Returns docSign/fullSign/<uid> for the current user and creates each level; for uid 42 that
     * is the folder fullSign/42, so each account's downloads and trimming stay separate.
     */
    public static File getUserSignDir() {
        File signCacheDir = getSignCacheDir();
        File fullSignDir = new File(signCacheDir, "fullSign");
        if (!fullSignDir.exists()) {
            fullSignDir.mkdirs();
        }

        long uid = UserAccountManager.getInstance().getCurrentUid();
        File userDir = new File(fullSignDir, String.valueOf(uid));
        if (!userDir.exists()) {
            userDir.mkdirs();
        }

        return userDir;
    }

    public static boolean isNetworkConnected() {
        return WifiUtils.isConnected(AppContextHolder.getInstance().getContext());
    }

    /**
     * Called on the main looper, the callback runs before this method returns; called from any
     * other thread, it runs later on MainHandler. A null callback drops the data.
     */
    public static <T> void postData(final T data, final AsyncCallback<T> callback) {
        if (callback != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback.onDataReceived(data);
            } else {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        if (callback != null) {
                            callback.onDataReceived(data);
                        }

                    }
                });
            }

        }
    }

    /**
     * Uses the same dispatch as postData but calls onException with the code and message.
     */
    public static <T> void postError(final String code, final String message, final AsyncCallback<T> callback) {
        if (callback != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback.onException(code, message);
            } else {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        if (callback != null) {
                            callback.onException(code, message);
                        }

                    }
                });
            }

        }
    }

    public static boolean isEren() {
        return "ERenEBen".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * True when the brand matches isEren's, when the brand and model match one of three listed
     * brand and model pairs (compared without case), or when HandwritingSupportManager reports
     * support.
     */
    public static boolean isSpecialDevice() {
        return isEren() || ("HUAWEI".equalsIgnoreCase(Build.BRAND) && ("CMR-AL19".equalsIgnoreCase(Build.MODEL) || "CMR-W19".equalsIgnoreCase(Build.MODEL))) || ("HUAWEI".equalsIgnoreCase(Build.BRAND) && "SCM-W09".equalsIgnoreCase(Build.MODEL)) || HandwritingSupportManager.getInstance().isSupported();
    }
}
