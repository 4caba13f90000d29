/*
 * Downloads media through a request taken from the ENCRYPT_ARTIFACT artifact and writes the
 * response body to a local file. It can then upload that file for a conversation and report the
 * UploadResponse. The three public download methods resolve their file argument and all lead to
 * downloadAndDecryptToFile, which reports the written file's absolute path.
 * downloadDecryptedMessageMedia chains that path into uploadEncryptedMedia. Failures surface as
 * onFailure with a string code rather than as exceptions, and the image helpers at the end pick a
 * display URL from an image's extension map.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.request.CacheClientManager;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.upload.UploadParams;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class EncryptMediaHelper {
    /**
     * A non-empty saveFile is resolved with EncryptFileUtil.getDecryptFile. Otherwise destFile
     * stays null and a new file is created in downloadAndDecryptToFile. A null callback means
     * nothing is done and nobody is told.
     */
    public static void downloadDecryptedMedia(String storageUrl, Map<String, String> requestParams, Map<String, String> requestHeader,
                                              CacheClient cacheClient, int fileType, String saveFile, Conversation conversation, final CryptResultCallback<UploadResponse> callback) {
        if (callback == null) {
            return;
        }
        File destFile = null;
        if (!TextUtils.isEmpty(saveFile)) {
            destFile = EncryptFileUtil.getDecryptFile(saveFile);
        }
        downloadDecryptedMessageMedia(storageUrl, requestParams, null, cacheClient, fileType, destFile, conversation, callback);
    }

    /**
     * The upload starts only after the file has been fully written, and it reuses the same content
     * type and conversation. The caller's callback hears from whichever step ends the chain: a
     * download failure, an upload error, or the upload result.
     */
    public static void downloadDecryptedMessageMedia(String storageUrl, Map<String, String> requestParams, Map<String, String> requestHeader,
                                                     CacheClient cacheClient, final int contentType, File file, final Conversation conversation, final CryptResultCallback<UploadResponse> callback) {
        if (callback == null) {
            return;
        }

        downloadAndDecryptToFile(storageUrl, requestParams, requestHeader, file, cacheClient, new CryptResultCallback<String>() {

            @Override
            public void onSuccess(String fileName) {
                uploadEncryptedMedia(fileName, contentType, conversation, new Uploader.UploadListener<UploadResponse>() {
                    @Override
                    public void onProgress(int total, int current, int percent) {
                    }

                    @Override
                    public void onSuccess(UploadResponse uploadResponse) {
                        // A successful upload with a null response is reported as failure 404, so
                        // onSuccess never receives null.
                        if (uploadResponse == null) {
                            callback.onFailure("404", "upload response null");
                        } else {
                            callback.onSuccess(uploadResponse);
                        }
                    }

                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * This is the message variant without the upload step; the callback receives the absolute path
     * of the written file.
     */
    public static void downloadAndDecrypt(String url, Map<String, String> requestParams, Map<String, String> requestHeader,
                                          @Nullable String saveFile, CacheClient cacheClient, final CryptResultCallback<String> callback) {
        File destFile = null;
        if (!TextUtils.isEmpty(saveFile)) {
            destFile = EncryptFileUtil.getDecryptFile(saveFile);
        }
        downloadAndDecryptToFile(url, requestParams, null, destFile, cacheClient, callback);
    }

    /**
     * 下载并解密到文件
     */
    private static void downloadAndDecryptToFile(String url, Map<String, String> requestParams, Map<String, String> requestHeader,
                                                 @Nullable File destFile, CacheClient cacheClient, final CryptResultCallback<String> callback) {
        if (callback == null) {
            return;
        }

        // A null URL fails with code 400, while a null callback above ends the call with no report
        // at all.
        if (url == null) {
            callback.onFailure("400", " downloadAndDecrypt url null");

            return;
        }

        // When the caller chose no file, the download goes into a new file from
        // EncryptFileUtil.newDecryptFile.
        if (destFile == null) {
            destFile = EncryptFileUtil.newDecryptFile();
        }

        // A media id string is first turned into a URL, and that URL also becomes the cache key. A
        // conversion error ends with code 101002 and no request is made.
        if (MediaIdManager.isMediaIdString(url)){
            try {
                url = MediaIdManager.convertToUrl(url);
            } catch (MediaIdEncodingException e) {
                callback.onFailure("101002", "downloadAndDecrypt convertToUrl fail " + e.getMessage());

                return;
            }
        }

        // Falls back to the default CacheClient from CacheClientManager when none is given.
        if (cacheClient == null) {
            cacheClient = CacheClientManager.getInstance().getDefaultCacheClient();
        }

        Request request = (Request) Doraemon.getArtifact("ENCRYPT_ARTIFACT");

        // Copied into a final local because the anonymous receiver below captures it, and destFile
        // is reassigned above.
        final File finalDestFile = destFile;
        request.setCacheKey(url).setRequestUrl(url)
                .setCacheClient(cacheClient)
                .setCacheable(true)
                .markHugeDownload()
                .setRequestParams(requestParams)
                .setRequestHeaders(requestHeader)
                .setResponseReceiver(new ResponseReceiver() {
                    @Override
                    public void onRequestStarted(Request request) {
                    }

                    @Override
                    public void onProgressChange(Request request, long current, long total) {
                    }

                    @Override
                    public void onRequestFinsh(Request finishRequest, Response completeResponse) {
                        // A missing or unsuccessful response fails with NOT_FOUND_ERR, the same
                        // code used for write errors below.
                        if (completeResponse == null || !completeResponse.isSuccess()) {
                            callback.onFailure("NOT_FOUND_ERR", " downloadAndDecrypt decrypt request fail");
                        } else {
                            InputStream responseBody = completeResponse.getResponseBody();

                            try {
                                RequestInputStream inputStream = (RequestInputStream) responseBody;
                                OutputStream stream = new FileOutputStream(finalDestFile);
                                byte[] buffer = null;
                                try {
                                    // Copies in 16384-byte chunks from a pooled buffer until read
                                    // returns -1. For example, a 40000-byte body taken in full
                                    // reads is written as 16384, 16384 and 7232 bytes.
                                    buffer = ByteArrayPool.getBuf(16384);
                                    while (true) {
                                        int read = inputStream.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        stream.write(buffer, 0, read);
                                    }
                                    stream.flush();
                                } catch (IOException e) {
                                    CryptoLogger.error("OpenEncryptMediaHelper", " inputStream2file exception ", e.getMessage());
                                    // Rethrown after logging so that the outer catch reports it as
                                    // NOT_FOUND_ERR. The finally block still returns the buffer to
                                    // the pool and closes both streams first.
                                    throw e;
                                } finally {
                                    ByteArrayPool.returnBuf(buffer);
                                    IOUtils.close(stream);
                                    IOUtils.close(inputStream);
                                }

                                // Reached only when copying ended without an IOException, so the
                                // path handed out names a fully written file.
                                callback.onSuccess(finalDestFile.getAbsolutePath());
                            } catch (IOException e) {
                                // This catch also covers a failure to open the destination file,
                                // because the FileOutputStream is created inside the same try.
                                callback.onFailure("NOT_FOUND_ERR", StringUtils.getAppendString(" downloadAndDecrypt ioException", e.getMessage()));

                            }
                        }
                    }
                });

        // The request starts only after the receiver is attached, so the finish callback has
        // somewhere to go.
        request.start();
    }

    /**
     * Builds UploadParams for a local file and hands them to MediaUploader. A null listener means
     * nothing is uploaded.
     */
    public static void uploadEncryptedMedia(String cryptedFilePath, int contentType, Conversation conversation,
                                            final Uploader.UploadListener<UploadResponse> listener) {
        if (listener == null) {
            return;
        }

        // A null conversation or an empty conversation id leaves field b unset.
        String uuid = (conversation == null ? null : conversation.conversationId());
        final UploadParams params = new UploadParams();
        params.g = "im";

        if (!TextUtils.isEmpty(uuid)) {
            params.b = uuid;
        }

        params.a = cryptedFilePath;

        File file = new File(cryptedFilePath);

        // 1MB 及以上的文件分片上传
        if (file.length() >= 1048576L) {
            // The bound is inclusive: a file of exactly 1048576 bytes sets c to true, and one of
            // 1048575 bytes sets it false. A file that does not exist has length 0 and so sets it
            // false.
            params.c = true;
        } else {
            params.c = false;
        }

        params.j = true;
        params.k = cryptedFilePath;

        // Content types 2, 3, 103 and 202, which EncryptMessageCompatHelper.encrypt handles, plus
        // 251 to 254, ask for MediaIdVersion.V2. Any other type leaves the version as UploadParams
        // sets it.
        if ((contentType == 2) ||
                (contentType == 251) ||
                (contentType == 3) ||
                (contentType == 252) ||
                (contentType == 103) ||
                (contentType == 253) ||
                (contentType == 202) ||
                (contentType == 254)) {
            params.a(UploadParams.MediaIdVersion.V2);
        }

        // Conversations whose tag is 16 are limited to AuthType.CDN_ONLY.
        if (conversation != null && conversation.tag() == 16) {
            params.a(UploadParams.AuthType.CDN_ONLY);
        }

        final MediaCallback<UploadResponse> uploadListener = new MediaCallback<UploadResponse>() {
            @Override
            public void onProgress(long total, long finished, int percent) {
                // Progress at 100 percent is dropped, so the listener learns of completion only
                // through onSuccess.
                if (percent < 100) {
                    listener.onProgress((int) total, (int) finished, percent);
                }
            }

            @Override
            public void onException(int reason, String msg) {
                // The numeric reason becomes a string code; for example, 500 becomes "500".
                listener.onException(reason + "", msg);
            }

            @Override
            public void onSuccess(final UploadResponse uploadResponse) {
                // While the app is in the background, the result is delivered on the
                // AccountSession executor. In the foreground it is delivered on the calling
                // thread.
                if (BackgroundDetector.isBackground()) {
                    AccountSession.getInstance();
                    AccountSession.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(uploadResponse);
                        }
                    });
                } else {
                    listener.onSuccess(uploadResponse);
                }
            }
        };

        MediaUploader.getInstance().upload(params, uploadListener, null);
    }

    /**
     * Uses the big-image auth URL and falls back to the plain big URL only when the first is null
     * or empty.
     */
    public static String getDisplayImageUrl(MessageContent.ImageContent imageContent, Message message, boolean fourthUse) {
        String url = getBigImageAuthUrl(imageContent);
        if (TextUtils.isEmpty(url)) {
            url = getBigImageUrl(imageContent);
        }

        return url;
    }

    public static String getBigImageAuthUrl(MessageContent.ImageContent imageContent) {
        String authUrl = null;

        // Null content or a null extension map yields null.
        if (imageContent == null || imageContent.getExtension() == null) {
            return authUrl;
        }

        Map<String, String> ext = imageContent.getExtension();
        authUrl = ext.get("bigAuthMediaId");
        if (!TextUtils.isEmpty(authUrl)) {
            authUrl = resolveMediaAuthUrl(authUrl);
        }

        return authUrl;
    }

    /**
     * Does the same lookup as getBigImageAuthUrl, but under the bigUrl key.
     */
    public static String getBigImageUrl(MessageContent.ImageContent imageContent) {
        String authUrl = null;

        if (imageContent == null || imageContent.getExtension() == null) {
            return authUrl;
        }

        Map<String, String> ext = imageContent.getExtension();
        authUrl = ext.get("bigUrl");

        if (!TextUtils.isEmpty(authUrl)) {
            authUrl = resolveMediaAuthUrl(authUrl);
        }

        return authUrl;
    }
    /**
     * A media id string is converted with MediaIdManager.transferToHttpUrl, and anything else is
     * returned unchanged. A conversion error yields null, which makes getDisplayImageUrl fall back
     * to bigUrl.
     */
    private static String resolveMediaAuthUrl(String authUrlStr) {
        String mediaAuthUrl = authUrlStr;

        if (MediaIdManager.isMediaIdString(authUrlStr)) {
            try {
                mediaAuthUrl = MediaIdManager.transferToHttpUrl(authUrlStr);
            } catch (MediaIdEncodingException e) {
                Logger4.error("open_crypto", "OpenEncryptMediaHelper", "convertMediaIdToUrl exception");
                mediaAuthUrl = null;
            }
        }

        return mediaAuthUrl;
    }
}
