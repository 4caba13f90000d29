/*
 * Takes the conversation's space id from an earlier lookup and downloads the task's URL into a
 * cspace_mail folder under the app cache on the task runner. It then uploads the file to the
 * space, starting that upload on the main thread. The saved entry and each failure go to the
 * task's callback when it has one. Download failures are first posted to the main thread.
 */
package com.alibaba.dingtalk.cspace.impl;

import android.text.TextUtils;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import unnamed.AsyncCallback;
import unnamed.MainHandler;
import unnamed.UploadListener;

/**
 * Once the conversation's space id is known, fetches the mail attachment into the app's cache and
 * uploads it there; the task's callback hears the saved file or the failure.
 */
final class ConversationFileCallback implements AsyncCallback<String> {
    final ConversationFileTask task;

    ConversationFileCallback(ConversationFileTask task) {
        this.task = task;
    }

    @Override
    public void onDataReceived(final String spaceId) {
        // A null or empty id fails with code 2012, and no download starts.
        if (TextUtils.isEmpty(spaceId)) {
            onException("2012", "data error");
            return;
        }
        Aether.getTaskRunner().start(new Runnable() {
            @Override
            public void run() {
                // Only the last segment of fileName is kept, so a/b/report.pdf is written as
                // cspace_mail/report.pdf. An existing file of that name is overwritten.
                final File file = new File(new File(task.context.getCacheDir(), "cspace_mail"), new File(task.fileName).getName());
                try {
                    // If the folder cannot be made, opening the file below throws, and that is
                    // reported as a download error.
                    file.getParentFile().mkdirs();
                    InputStream in = new URL(task.url).openStream();
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            // Copies in 8 KB chunks until read returns no more bytes; end of
                            // stream gives -1.
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // Covers both fetching and writing. String.valueOf turns a null message into
                    // the text "null".
                    fail("download_error", String.valueOf(e.getMessage()));
                    return;
                }
                // The upload begins only after the whole file has been written.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        task.impl.uploadLocalFile(task.context, spaceId, file.getAbsolutePath(), new UploadListener() {
                            @Override
                            public void onProgress(long total, long progress) {
                            }

                            @Override
                            public void onSuccess(SpaceDo spaceDo) {
                                if (task.callback != null) {
                                    task.callback.onDataReceived(spaceDo);
                                }
                            }

                            @Override
                            public void onError(String code, String reason) {
                                // Upload errors take the same path as lookup errors.
                                onException(code, reason);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Moves a failure from the worker thread onto the main thread before the task's callback hears
     * it.
     */
    private void fail(final String code, final String reason) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onException(code, reason);
            }
        });
    }

    @Override
    public void onException(String code, String reason) {
        if (task.callback != null) {
            task.callback.onException(code, reason);
        }
    }

    @Override
    public void onProgress(String data, int progress) {
    }
}
