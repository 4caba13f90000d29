/*
 * Copies a local picture or downloads an http(s) one into a folder on a background thread, then
 * reports on the main thread. save runs saveNow, which picks the folder and file name, makes
 * missing folders, streams the bytes and returns the absolute path. post hands that path, or the
 * IOException's text, to the callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.wukong.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture to the device's picture folder (or the given folder) under the given name, or the
 * name the address ends with: a local file is copied, an http(s) address downloaded. The callback
 * hears the saved file's path, or the failure, on the main thread.
 */
public final class ImageSaver {
    private static final ImageSaver INSTANCE = new ImageSaver();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread calls post.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private ImageSaver() {
    }

    public static ImageSaver getInstance() {
        return INSTANCE;
    }

    public void save(final String url, final String dir, final String name, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only IOException becomes a failure callback; the caller learns the outcome
                    // only through the callback.
                    final String path = saveNow(url, dir, name);
                    post(callback, path, null);
                } catch (IOException e) {
                    // A message-less exception sends its toString instead of null, since post
                    // takes a null error as success.
                    post(callback, null, e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }
        }, "image-saver").start();
    }

    String saveNow(String url, String dir, String name) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no picture address");
        }
        // A null or empty dir falls back to the app's save folder.
        String folder = TextUtils.isEmpty(dir) ? FileUtils.getSaveDir(AppContextHolder.getInstance().getContext()) : dir;
        String fileName = TextUtils.isEmpty(name) ? new File(url.split("[?#]")[0]).getName() : new File(name).getName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        File target = new File(folder, fileName);
        File parent = target.getParentFile();
        // An existing folder is reused; only a failed mkdirs of a missing one aborts.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't make " + parent);
        }
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status outside 200–299, such as 404, fails before the target file is created.
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            in = new java.io.FileInputStream(url.startsWith("file://") ? url.substring("file://".length()) : url);
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            // The input is closed and the connection dropped even when writing fails.
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
        return target.getAbsolutePath();
    }

    private void post(final Callback callback, final String path, final String error) {
        // Without a callback the result is dropped.
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (error == null) {
                    callback.onSuccess(path);
                } else {
                    callback.onException("SAVE_FAILED", error);
                }
            }
        });
    }
}
