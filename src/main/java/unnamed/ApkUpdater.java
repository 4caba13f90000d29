/*
 * Runs an app update in stages. startUpdate fetches update info on a background task. onResult
 * wraps valid info in an UpdateDownload and hands it to the listener, and the caller's
 * startDownload checks free space before asking the downloader for the file. DownloadListener
 * checks a full APK by MD5, or treats any other file as a binary patch that PatchTask applies to
 * the installed APK and then checks. The shared downloading flag makes a second startUpdate return
 * false, and it is cleared on each path where a stage ends or fails.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.laiwang.update.base.UpdateEnum;
import com.pnf.dex2jar9;
import com.taobao.bspatch.BSPatch;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkUpdater implements InfoCallback {
    private UpdateDownload download;
    private Downloader downloader;
    private UpdateRequest request;
    private Context appContext;
    private String appName;
    /**
     * Set by startUpdate and cleared when info has no URL, on lack of space, on download or patch
     * error, on completion and on cancel; while it is true, startUpdate does nothing.
     */
    public boolean downloading;
    public UpdateListener listener;
    /**
     * Installed APK path passed to startUpdate; PatchTask applies the downloaded patch to this
     * file.
     */
    private String pendingApkPath;
    private FetchInfoTask fetchTask;
    /**
     * Bytes that must stay free beyond the download size: 0x200000, which is 2,097,152.
     */
    private final int reservedSpace;
    /**
     * External storage root; the downloader and PatchTask both write their files here.
     */
    private String storageDir;
    private static final String TAG;

    final class FetchInfoTask extends AsyncTask {
        private String apkPath;
        private String appName;
        private String version;

        @Override
        protected final Object doInBackground(Object[] params) {
            UpdateInfo info = null;
            // Without a request there is nothing to fetch, so the task yields null.
            if (ApkUpdater.this.request == null) {
                info = null;
            } else {
                if (this.apkPath != null) {
                    Md5Utils.getFileMd5(this.apkPath);
                }

                // fetchInfo runs on the background thread, and its return value reaches
                // onPostExecute.
                info = ApkUpdater.this.request.fetchInfo();
            }
            return info;
        }

        @Override
        protected final void onPostExecute(Object result) {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            super.onPostExecute(((UpdateInfo) result));
            // The result is only reported from here when there is no request
            if (ApkUpdater.this.request == null) {
                // Inside this branch the request is null, so errorCode is always -10 and result is
                // the null from doInBackground; onResult then clears downloading.
                int errorCode = ApkUpdater.this.request == null ? -10 : 0;
                ApkUpdater.this.onResult(((UpdateInfo) result), errorCode);
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(((Void[]) values));
        }

        public FetchInfoTask(String apkPath, String appName, String version) {
            this.apkPath = apkPath;
            this.appName = appName;
            this.version = version;
        }
    }

    /**
     * Builds the new APK at targetPath from pendingApkPath plus a downloaded patch, and checks its
     * MD5, off the main thread.
     */
    final class PatchTask extends AsyncTask {
        private String targetPath;
        private boolean quiet;

        @Override
        protected final Object doInBackground(Object[] params) {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            String[] args = ((String[]) params);
            // args[0] is the patch file, args[1] the expected MD5 of the patched APK
            if (BSPatch.bspatch(ApkUpdater.this.pendingApkPath, this.targetPath, args[0]) == 1) {
                String md5 = Md5Utils.getFileMd5(this.targetPath);
                if (md5 != null && md5.equals(args[1])) {
                    return true;
                }
            }

            // Reached on a patch failure or a digest mismatch, including a null digest, so no
            // unchecked file is left at targetPath.
            new File(this.targetPath).delete();
            return false;
        }

        @Override
        protected final void onPostExecute(Object result) {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            Boolean patched = (Boolean) result;
            super.onPostExecute(patched);
            // false reports error -15 with the MD5 message, and true passes the patched path to
            // onApkReady.
            if (!patched) {
                if (ApkUpdater.this.listener != null) {
                    ApkUpdater.this.listener.onError(-15, "MD5校验失败");
                }
            } else if (ApkUpdater.this.listener != null) {
                ApkUpdater.this.listener.onApkReady(this.targetPath);
            }

            ApkUpdater.this.downloading = false;
        }

        @Override
        protected final void onCancelled() {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            // A cancelled patch only clears the flag; the listener is not told.
            super.onCancelled();
            ApkUpdater.this.downloading = false;
        }

        public PatchTask(String targetPath, boolean quiet) {
            this.targetPath = targetPath;
            this.quiet = quiet;
        }
    }

    /**
     * Handle given to the listener for one update. invalid blocks it from starting, either because
     * info was null or because a newer startUpdate replaced it.
     */
    public final class UpdateDownload {
        UpdateInfo info;
        boolean invalid;
        int progress;
        PatchTask patchTask;
        String appName;

        private UpdateDownload(UpdateInfo info, String appName) {
            // -1 differs from any first progress of 0 or more, so the first onProgress is always
            // forwarded.
            this.progress = -1;
            this.invalid = false;
            if (info == null) {
                this.invalid = true;
            }

            this.info = info;
            this.appName = appName;
        }

        UpdateDownload(UpdateInfo info, String appName, byte unused) {
            this(info, appName);
        }

        public final void startDownload() {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            // Nothing to fetch: the flag is cleared and no error is reported.
            if ((this.invalid) || this.info == null || this.info.url == null || this.info.url.length() == 0) {
                ApkUpdater.this.downloading = false;
            } else {
                // A new callback for each start sends downloader events to this handle.
                ApkUpdater.this.downloader.setCallback(new DownloadListener());
                File storePath = new File(ApkUpdater.this.storageDir);
                StatFs statFs = null;
                try {
                    statFs = new StatFs(storePath.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long freeSpace = 0;
                if (statFs != null) {
                    // Free bytes are block count times block size, widened to long so the product
                    // does not overflow int.
                    freeSpace = ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
                }

                // Example: 5,000,000 bytes free minus size 3,000,000 and 2,097,152 reserved gives
                // -97,152, so error -2 is reported. If StatFs failed, free space counts as 0 and
                // the check fails for any positive size.
                freeSpace -= this.info.size + (((long) ApkUpdater.this.reservedSpace));
                if (freeSpace >= 0) {
                    // After this call downloading stays true until a DownloadListener callback
                    // ends the download.
                    ApkUpdater.this.downloader.download(this.info.url, ApkUpdater.this.storageDir, this.info.size);
                }

                if (freeSpace < 0) {
                    if (ApkUpdater.this.listener != null) {
                        ApkUpdater.this.listener.onError(-2, "系统空间不足");
                    }

                    ApkUpdater.this.downloading = false;
                }
            }
        }

        public final void cancel() {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            ApkUpdater.this.downloading = false;
            // An invalid handle skips the downloader, because startUpdate cancels a handle before
            // marking it invalid.
            if (!this.invalid) {
                ApkUpdater.this.downloader.cancel();
                if (this.patchTask != null) {
                    // cancel(true) may interrupt the patch thread, and onCancelled then runs
                    // instead of onPostExecute.
                    this.patchTask.cancel(true);
                }

            }
        }

        final class DownloadListener implements Downloader.DownloadCallback {
            @Override
            public final void onProgress(int progress) {
                // Repeats of the last value are dropped, so the listener gets each distinct value
                // once.
                if (UpdateDownload.this.progress != progress) {
                    UpdateDownload.this.progress = progress;
                    if (ApkUpdater.this.listener != null) {
                        ApkUpdater.this.listener.onProgress(progress);
                    }
                }
            }

            @Override
            public final void onError(int errorCode, String errorMsg) {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                if (ApkUpdater.this.listener != null) {
                    ApkUpdater.this.listener.onError(errorCode, errorMsg);
                }

                ApkUpdater.this.downloading = false;
            }

            @Override
            @SuppressLint(value = "NewApi")
            public final void onDownloaded(String filepath) {
                dex2jar9.b(dex2jar9.a() ? 1 : 0);
                // Anything other than a full APK is a patch to apply to the installed APK
                if (!filepath.endsWith(".apk")) {
                    if (UpdateDownload.this.info != null) {
                        URL url = null;
                        try {
                            url = new URL(UpdateDownload.this.info.url);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        // Fallback name appName@version, used only when the info URL is malformed.
                        // Otherwise the last URL path segment names the patched APK: a path ending
                        // /u/app.patch gives storageDir/app.patch.
                        String fileName = UpdateDownload.this.appName + "@" + UpdateDownload.this.info.version;
                        if (url != null) {
                            fileName = new File(url.getFile()).getName();
                        }

                        File newApkFile = new File(ApkUpdater.this.storageDir, fileName);
                        UpdateDownload.this.patchTask = new PatchTask(newApkFile.getAbsolutePath(), UpdateDownload.this.info.updateType == UpdateEnum.QUIESCE
                                .value());
                        // Up to API 11 execute is used. Above it the task is sent to the shared
                        // thread pool so it runs in parallel with other AsyncTasks instead of one
                        // at a time.
                        if (Build.VERSION.SDK_INT <= 11) {
                            UpdateDownload.this.patchTask.execute(new String[] { filepath, UpdateDownload.this.info.md5 });
                        } else {
                            UpdateDownload.this.patchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { filepath, UpdateDownload.this
                                    .info.md5 });
                        }
                    }
                } else {
                    String md5 = Md5Utils.getFileMd5(filepath);
                    boolean md5Matches = true;
                    // An empty or different digest deletes the download, so a corrupt APK is not
                    // kept.
                    if (TextUtils.isEmpty(md5) || !md5.equals(UpdateDownload.this.info.md5)) {
                        md5Matches = false;
                        new File(filepath).delete();
                    }

                    if (ApkUpdater.this.listener != null) {
                        if (!md5Matches) {
                            ApkUpdater.this.listener.onError(-15, "MD5校验失败");
                        } else {
                            ApkUpdater.this.listener.onApkReady(filepath);
                        }
                    }

                    ApkUpdater.this.downloading = false;
                }
            }
        }
    }

    static {
        TAG = ApkUpdater.class.getSimpleName();
    }

    public ApkUpdater(Context context, Downloader downloader, UpdateRequest request, UpdateListener listener) {
        this.downloading = false;
        this.reservedSpace = 0x200000;
        this.appContext = context.getApplicationContext();
        this.downloader = downloader;
        this.request = request;
        // Registers onResult as the request's callback; a null request throws NullPointerException
        // here.
        this.request.setListener(this);
        this.listener = listener;
        this.storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @SuppressLint(value = "NewApi")
    public final boolean startUpdate(String apkPath, String appName, String version) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        boolean started = false;
        // While an update is running this returns false and changes nothing.
        if (!this.downloading) {
            if (this.download != null) {
                // The old handle is cancelled and marked invalid, so a later startDownload on it
                // does nothing.
                this.download.cancel();
                this.download.invalid = true;
            }

            started = true;
            this.downloading = true;
            this.pendingApkPath = apkPath;
            this.appName = appName;
            this.fetchTask = new FetchInfoTask(apkPath, appName, version);
            // Same executor choice as for PatchTask: serial execute up to API 11, the thread pool
            // above it.
            if (Build.VERSION.SDK_INT <= 11) {
                this.fetchTask.execute(new Void[0]);
            } else {
                this.fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        return started;
    }

    @Override
    @SuppressLint(value = "NewApi")
    public final void onResult(UpdateInfo info, int errorCode) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // Info without a URL ends the update. download then keeps its earlier value, which is null
        // on the first run or else a handle already made invalid, and that value still goes to the
        // listener.
        if (info == null || info.url == null || info.url.length() == 0) {
            this.downloading = false;
        } else {
            this.download = new UpdateDownload(info, this.appName, ((byte) 0));
            // Valid info always reports error code 0, whatever code the caller passed.
            errorCode = 0;
        }

        if (this.listener != null) {
            this.listener.onUpdateInfo(info, this.download, errorCode);
        }
    }
}
