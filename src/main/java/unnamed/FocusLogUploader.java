/*
 * Sends a focus log to the log endpoint on a low-priority background thread and returns to the
 * caller at once. The worker reads the SDK log file, then zips and Base64 encodes both it and the
 * given conference log. It joins them with the session id into one query-style string, wraps that
 * in a PostLogModel for a fixed domain and posts it. Success and failure are only logged.
 */
package unnamed;

import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.wukong.openav.internal.channel.model.PostLogModel;
import com.pnf.dex2jar5;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FocusLogUploader {
    private static final String logTag = FocusLogUploader.class.getSimpleName();

    public static void uploadFocusLog(final String mSdkLogDir, final String mConfFocusLog, final String mSessionId) {
        com.alibaba.doraemon.threadpool.Thread thread = AppUtils.newThread(logTag);
        thread.setPriority(Priority.LOW);
        thread.start(new Runnable() {
            @Override
            public final void run() {
                dex2jar5.b(dex2jar5.a() ? 1 : 0);
                // Null when the path is empty or the file is missing; because this runs on the
                // worker thread, file reading never blocks the caller.
                final String logSdk = readSdkLog(mSdkLogDir);

                String focusIdentity = "&ltype=Focus";
                DDStringBuilder sb = new DDStringBuilder();
                sb.append(focusIdentity);
                // Resulting shape:
                // &ltype=Focus&log=<encoded>&sdkLog=<encoded>&sessionId=<id>&dev=Android, where
                // compressLog returns null for null or empty input.
                sb.append("&log=").append(FocusLogUploader.compressLog(mConfFocusLog));
                sb.append("&sdkLog=").append(FocusLogUploader.compressLog(logSdk));
                sb.append("&sessionId=").append(mSessionId);
                sb.append("&dev=Android");

                PostLogModel logModel = new PostLogModel();
                logModel.domain = "dingding";
                logModel.data = sb.toString();

                PostLogSender.postLog(logModel, new PostLogCallback() {
                    @Override
                    public final void onSuccess(Object result) {
                        dex2jar5.b(dex2jar5.a() ? 1 : 0);
                        String str = (String) result;
                        Logger4.log("focus", logTag, "Upload log " + str);
                    }

                    @Override
                    public final void onFailure(String code, String reason, Throwable extra) {
                        dex2jar5.b(dex2jar5.a() ? 1 : 0);
                        Logger4.log("focus", logTag, "Upload log fail " + code + "," + reason);
                    }
                });
            }
        });
    }

    /**
     * Zips the content into a single entry and returns it Base64 encoded, or null if empty or on failure.
     */
    private static String compressLog(String content) {
        String encodeStr = null;

        if (content != null && content.length() != 0) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ZipOutputStream zipStream = new ZipOutputStream(bos);
                byte[] data = content.getBytes("UTF-8");
                // A single entry named "0" holds the whole text, and setSize gives it the byte
                // count of the UTF-8 encoding.
                ZipEntry entry = new ZipEntry("0");
                entry.setSize(data.length);
                zipStream.putNextEntry(entry);
                zipStream.write(data);
                zipStream.closeEntry();
                // Closing the zip stream writes the archive's central directory, so bos must be
                // read only after this call or the archive would be incomplete.
                zipStream.close();

                byte[] gZipBytes = bos.toByteArray();
                bos.flush();
                bos.close();

                encodeStr = new String(Base64Codec.encode(gZipBytes, 0, gZipBytes.length, 0), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Both exceptions are only printed, which leaves encodeStr null, the same result
                // as empty input.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return encodeStr;
    }

    /**
     * Reads the file at the given path line by line into one string; readLine drops line
     * terminators, so lines run together. Once the text passes 102400 characters the oldest 10240
     * are removed, bounding memory while keeping the tail: a line that brings it to 102500 leaves
     * 92260. An I/O error is logged, and the text read so far is still returned.
     */
    private static String readSdkLog(String mSdkLogDir) {
        String content = null;

        if (!AppStringUtils.isEmpty(mSdkLogDir)) {

            BufferedReader reader = null;
            DDStringBuilder builder = new DDStringBuilder();
            final File file = new File(mSdkLogDir);
            if (file != null && file.exists()) {
                try {
                    reader = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);

                        // keep only the most recent part of the log
                        if (builder.length() > 102400) {
                            builder.delete(0, 10240);
                        }
                    }

                } catch (IOException e) {
                    Logger4.log("focus", logTag, "Native sdk log exception");
                } finally {
                    // Closed in finally so the reader is released on both the normal and the error
                    // path.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            // close quietly
                        }
                    }
                }

                content = builder.toString();
            } else {
                Logger4.log("focus", logTag, "Native sdk not exist");
            }
        }

        return content;
    }
}
