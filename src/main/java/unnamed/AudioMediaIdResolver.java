/*
 * Resolves the media id to report for an audio message, going through decryption when the message
 * is encrypted. A message that is not encrypted gets the given mediaId back at once. An encrypted
 * one first reuses a decrypted voice id stored in the message's local extras. Otherwise the audio
 * is downloaded into a fresh .ogg file and handed on to EncryptMediaHelper with a
 * VoiceUploadCallback. Results from the inner CryptResultCallback are forwarded to the caller's
 * Callback, with failures mapped to onException.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.audio.AudioCache;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.File;
import java.util.Map;

public class AudioMediaIdResolver extends MediaMessageSendHook {
    /**
     * 解密音频消息，转成mediaId
     *
     */
    @Override
    public final void resolveMediaId(final Message message, final String mediaId, final Callback<String> callback) {

        if (!EncryptMessageUtils.isEncryptMessage(message)) {
            if (callback != null) {
                callback.onSuccess(mediaId);
            }

            return;
        }

        // Adapts the CryptResultCallback contract of the download path to the caller's Callback.
        // When the caller's callback is null, both results are dropped, but the resolution below
        // still runs.
        CryptResultCallback<String> resultCallback = new CryptResultCallback<String>() {
            @Override
            public void onSuccess(String filePath) {
                if (callback != null) {
                    callback.onSuccess(filePath);
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                if (callback != null) {
                    callback.onException(code, errorMsg);
                }
            }
        };

        final MessageContent rawContent = message.messageContent();
        // getAuthCode and RequestParamsBuilder.getAudioUrl both need an AudioContentImpl, so any
        // other content fails with code 400 before a download starts.
        if (!(rawContent instanceof MessageContentImpl.AudioContentImpl)) {
            resultCallback.onFailure("400", " invalid audio content");

            return;
        }

        final MessageContentImpl.AudioContentImpl audioContent = (MessageContentImpl.AudioContentImpl) rawContent;
        String mediaUrl = RequestParamsBuilder.getAudioUrl(audioContent, message);

        if (!EncryptMessageUtils.isEncryptMessage(message)) {
            resultCallback.onSuccess(MediaIdManager.transferToMediaIdFromUrl(mediaUrl));

            return;
        }

        String localVoicePath;
        if (message == null) {
            localVoicePath = null;
        } else {
            Map<String, String> localExtras = message.localExtras();
            if (localExtras == null) {
                localVoicePath = null;
            } else {
                localVoicePath = localExtras.get("open_ext_decrypt_voice_media_id");
            }
        }

        // A stored decrypted id skips the download; TextUtils.isEmpty treats both null and an
        // empty value as absent.
        if (!TextUtils.isEmpty(localVoicePath)) {
            resultCallback.onSuccess(localVoicePath);

            return;
        }

        // Each download gets a unique name from AppUtils.generateId plus ".ogg" (for example, id
        // 42 gives "42.ogg"). EncryptFileUtil.getDecryptFile resolves that name to a File.
        String storeFileName = StringUtils.getAppendString(String.valueOf(AppUtils.generateId()), ".ogg");
        File destFile = EncryptFileUtil.getDecryptFile(storeFileName);

        final String appName = RequestParamsBuilder.getAppName(message);
        Map<String, String> requestParams = RequestParamsBuilder.buildParams("IM", appName, audioContent.getAuthCode(), message.extension());

        // Request headers are passed as null. The downloaded file is then uploaded for the
        // message's conversation, and VoiceUploadCallback receives the upload outcome.
        EncryptMediaHelper.downloadDecryptedMessageMedia(mediaUrl, requestParams, null, new AudioCache(),
                rawContent.type(), destFile, message.conversation(), new VoiceUploadCallback(message, resultCallback));
    }
}
