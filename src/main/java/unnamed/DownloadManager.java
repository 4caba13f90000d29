/*
 * Resolves a space file to a cache path per account. When that file exists it answers at once;
 * otherwise it asks the space service for a presigned download URL and streams it to disk on a
 * background task runner. The file is written beside its target with a .part suffix and renamed
 * only once complete. Results reach the DownloadCallback through the main handler, or nowhere when
 * the callback is null.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.aether.api.Aether;
import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads space files into the account's space cache: a file already there is handed back at
 * once, else its signed address is asked of the back end and fetched.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Starts a download whose end nobody waits for. */
    public void download(SpaceDo spaceDo, String key) {
        DownloadParam param = new DownloadParam();
        param.spaceDo = spaceDo;
        // Passes a null callback, so both success and errors are dropped.
        download(param, key, null);
    }

    public void download(DownloadParam param, String domain, final DownloadCallback callback) {
        final SpaceDo spaceDo = param == null ? null : param.spaceDo;
        // A missing space id or file id fails at once with a fixed error code and the
        // invalid-parameter text, before any network call.
        if (spaceDo == null || TextUtils.isEmpty(spaceDo.spaceId) || TextUtils.isEmpty(spaceDo.fileId)) {
            if (callback != null) {
                callback.onError("20170720", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_param_tip));
            }
            return;
        }
        // The cache path is derived from the account, the space id, the file id, the file name and
        // the isEncrypt == 1 flag.
        final File target = LocalCacheManager.forAccount(AccountUtils.getAccountName())
                .fileOf(spaceDo.spaceId, spaceDo.fileId, spaceDo.fileName, spaceDo.isEncrypt == 1);
        // An existing file counts as complete because fetch creates it only by renaming a finished
        // .part file; the callback then runs synchronously on the caller's thread.
        if (target.isFile()) {
            if (callback != null) {
                callback.onSuccess(target.getAbsolutePath());
            }
            return;
        }
        PresignedUrlRequest request = new PresignedUrlRequest();
        request.spaceId = NumberUtils.parseLong(spaceDo.spaceId, 0L);
        request.fileId = spaceDo.fileId;
        request.type = "download";
        ConversationSpaceIdFetcher.getInstance().spaceService.getDownloadPresignedUrl(request,
                new DownloadPresignedUrlCallback(ConversationSpaceIdFetcher.getInstance(), new AsyncCallback<PresignedUrl>() {
                    @Override
                    public void onDataReceived(PresignedUrl url) {
                        // An empty answer is routed through onException, so the caller sees one
                        // error path.
                        if (url == null || TextUtils.isEmpty(url.url)) {
                            onException("null url", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_result_tip));
                            return;
                        }
                        fetch(url.url, target, callback);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (callback != null) {
                            callback.onError(code, reason);
                        }
                    }

                    @Override
                    public void onProgress(PresignedUrl data, int progress) {
                    }
                }));
    }

    static void fetch(final String url, final File target, final DownloadCallback callback) {
        Aether.getTaskRunner().start(new Runnable() {
            @Override
            public void run() {
                // Writing to .part means an interrupted download never leaves a file that the
                // isFile check would accept.
                File part = new File(target.getPath() + ".part");
                try {
                    target.getParentFile().mkdirs();
                    InputStream in = new URL(url).openStream();
                    try {
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            // Copies 8 KB at a time until read reports the end of the stream.
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    // A failed rename is turned into an exception, so the .part file is deleted
                    // and an error is reported.
                    if (!part.renameTo(target)) {
                        throw new java.io.IOException("rename failed");
                    }
                } catch (Exception e) {
                    part.delete();
                    // String.valueOf turns a null exception message into the text "null"; the code
                    // passed on is always download_error.
                    post(callback, null, String.valueOf(e.getMessage()));
                    return;
                }
                post(callback, target.getAbsolutePath(), null);
            }
        });
    }

    private static void post(final DownloadCallback callback, final String path, final String error) {
        if (callback == null) {
            return;
        }
        // The outcome is posted to the main handler, so callbacks run on that thread after the
        // worker's task ends.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    callback.onSuccess(path);
                } else {
                    callback.onError("download_error", error);
                }
            }
        });
    }

    /** Sets an entry's upload state (-1 cancelled) and stores it. */
    public static void updateUploadStatus(DentryModel model, int status) {
        if (model == null) {
            return;
        }
        // The status is set on the model first, and then the whole entry is saved under its
        // account.
        model.setUploadStatus(status);
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(model.getAccountName(), model);
    }
}
