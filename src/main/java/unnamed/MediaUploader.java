package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.upload.UploadParams;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Uploads files to the media store and answers with their media ids. The media server can't be
 * had here: the store is the app's own "media" folder, and a media id names the stored copy.
 */
public final class MediaUploader {
    /** The code of an upload whose file can't be read or stored. */
    public static final int ERROR_IO = 1001;

    /**
     * getInstance shares this instance while create makes new ones; instances hold no state, so
     * both upload the same way.
     */
    private static final MediaUploader INSTANCE = new MediaUploader();

    public static MediaUploader getInstance() {
        return INSTANCE;
    }

    public static MediaUploader create() {
        return new MediaUploader();
    }

    public void upload(String filePath, MediaCallback<UploadResponse> callback) {
        UploadParams params = new UploadParams();
        params.filePath = filePath;
        upload(params, callback, null);
    }

    public void upload(UploadParams params, MediaCallback<UploadResponse> callback) {
        upload(params, callback, null);
    }

    /** Stores the file (or the bytes) that the params give; options are the caller's extra settings. */
    public void upload(final UploadParams params, final MediaCallback<UploadResponse> callback, Object options) {
        TaskExecutors.byName("media_upload").start(new Runnable() {
            @Override
            public void run() {
                UploadResponse response;
                try {
                    response = store(params);
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onException(ERROR_IO, e.getMessage());
                    }
                    return;
                }
                if (callback != null) {
                    long size = new File(response.mediaUrl.substring("file://".length())).length();
                    callback.onProgress(size, size, 100);
                    callback.onSuccess(response);
                }
            }
        });
    }

    static UploadResponse store(UploadParams params) throws IOException {
        if (params == null) {
            throw new IOException("no upload params");
        }
        // The file path wins over the field a when both are set.
        String source = !TextUtils.isEmpty(params.filePath) ? params.filePath : params.a;
        Context context = Doraemon.getContext();
        File dir = new File(context.getFilesDir(), "media");
        // The folder is created on first use; if it can't be created, the upload fails as an I/O
        // error.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        String name = UUID.randomUUID().toString();
        // The extension is kept only when the last dot comes after the last slash: "/x/photo.jpg"
        // keeps ".jpg", while "/x.d/file" gets none.
        if (source != null && source.lastIndexOf('.') > source.lastIndexOf('/')) {
            name += source.substring(source.lastIndexOf('.'));
        }
        File target = new File(dir, name);
        // In-memory data takes priority over the source path; with neither, the upload fails with
        // "nothing to upload".
        if (params.data != null) {
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(params.data);
            }
        } else if (!TextUtils.isEmpty(source)) {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } else {
            throw new IOException("nothing to upload");
        }
        UploadResponse response = new UploadResponse();
        response.mediaUrl = "file://" + target.getAbsolutePath();
        response.mediaId = MediaIdManager.transferToMediaIdFromUrl(response.mediaUrl);
        response.authMediaId = response.mediaId;
        return response;
    }
}
