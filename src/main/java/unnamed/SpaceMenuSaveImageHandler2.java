/*
 * Copies a dentry's local file into the save directory on a background task runner and registers
 * it in the system media store as an image. The copy first goes to a suffixed temp file. Any
 * existing file with the same name is moved aside to a backup, and the temp file is renamed onto
 * the final name. The backup is deleted on success and restored on failure. The outcome is
 * reported as a toast posted to the main thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/** 将本地文件保存到存储目录并登记到系统相册。 */
public final class SpaceMenuSaveImageHandler2 extends SpaceMenuHandler {

    @Override
    public final void handle(final Context context, SpaceMenuParams params, Object self) {
        if (checkAccess(context, params, false)) {
            final DentryModel dentry = params.dentry;
            AppUtils.newTaskRunner("SpacePreviewActivity", 1).start(new Runnable() {
                @Override
                public void run() {
                    try {
                        String saveDir = FileUtils.getSaveDir(context);
                        String saveFile = AppStringUtils.join(saveDir, dentry.getName());
                        // The file name comes from the dentry, so a name with path segments such
                        // as "../x" could resolve outside saveDir. That case throws here and
                        // reaches the catch block, which shows the save-error toast.
                        if (!isInsideDir(saveDir, saveFile)) {
                            throw new IOException("invalid file name");
                        }
                        // The temp name adds the current millisecond time multiplied by 100 and a
                        // random number from 0 to 99 before ".tmp", so two saves of the same name
                        // rarely share a temp file.
                        String saveTempFile = AppStringUtils.join(saveFile, String.valueOf(System.currentTimeMillis() * 100), String.valueOf(new Random().nextInt(100)), ".tmp");

                        if (!TextUtils.isEmpty(saveFile)) {
                            // The parent directory is everything before the last "/" of saveFile.
                            // mkdirs is called when that path is missing or is a plain file.
                            File file = new File(saveFile.substring(0, saveFile.lastIndexOf("/")));
                            if (!file.exists() || file.isFile()) {
                                file.mkdirs();
                            }
                            // If the copy from the local crypt URL fails, success stays false and
                            // none of the rename or media-store steps run.
                            boolean success = DentryUtils.copyFile(dentry.getCryptLocalUrl(), saveTempFile);

                            if (success) {
                                // Moves an existing file with the same name aside before the temp
                                // copy is renamed onto it.
                                File saveF = new File(saveFile);
                                File backF = new File(saveTempFile + ".bak");
                                if (saveF.exists() && saveF.isFile()) {
                                    saveF.renameTo(backF);
                                }

                                File saveTempF = new File(saveTempFile);
                                if (saveTempF.exists()) {
                                    success = saveTempF.renameTo(new File(saveFile));
                                    if (success) {
                                        // The media-store result is not checked, so the success
                                        // toast depends only on the rename.
                                        insertImageToMediaStore(context, saveFile, dentry.getExtension());
                                    }
                                }
                                if (backF.exists() && backF.isFile()) {
                                    if (success) {
                                        backF.delete();
                                    } else {
                                        // When the rename onto saveFile failed, the earlier file
                                        // is moved back from the backup.
                                        backF.renameTo(saveF);
                                    }
                                }
                            }

                            // Removes the temp file whether the copy failed, the rename failed or
                            // the file was already renamed away.
                            File fileT = new File(saveTempFile);
                            if (fileT.exists() && fileT.isFile()) {
                                fileT.delete();
                            }

                            final boolean result = success;

                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result) {
                                        AppUtils.showToast(context.getString(R.string.pic_save_success) + saveFile);
                                    } else {
                                        AppUtils.showToast(context.getString(R.string.cspace_save_error));
                                    }
                                }
                            });
                        }
                    } catch (IOException e) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showToast(context.getString(R.string.cspace_save_error));
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Canonicalizes both paths, then walks up from the target's parent until it reaches dir or
     * runs past the root. For example, dir "/a/b" with path "/a/b/c/x.jpg" matches at "/a/b",
     * while "/a/b/../y.jpg" becomes "/a/y.jpg" and never matches.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        File base = new File(dir == null ? "" : dir).getCanonicalFile();
        File parent = new File(path).getCanonicalFile().getParentFile();
        while (parent != null) {
            if (parent.equals(base)) {
                return true;
            }
            parent = parent.getParentFile();
        }
        return false;
    }

    /**
     * Chooses the MIME type from the lowercased extension: "gif" and "png" map to their own types,
     * and anything else, null included, is stored as image/jpeg. Any throwable from the insert is
     * caught and returns false.
     */
    static boolean insertImageToMediaStore(Context paramContext, String paramString1, String paramString2) {
        try {
            String mime = "image/jpeg";
            if (!TextUtils.isEmpty(paramString2)) {
                paramString2 = paramString2.toLowerCase();
            }
            if ("gif".equals(paramString2)) {
                mime = "image/gif";
            } else if ("png".equals(paramString2)) {
                mime = "image/png";
            }
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("_data", paramString1);
            localContentValues.put("description", "save image ---");
            localContentValues.put("mime_type", mime);
            localContentValues.put("datetaken", System.currentTimeMillis());

            ContentResolver localContentResolver = paramContext.getContentResolver();
            Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            localContentResolver.insert(localUri, localContentValues);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
