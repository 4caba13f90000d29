package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the upload of a decrypted voice file: keeps its media id in the message's local extras
 * under "open_ext_decrypt_voice_media_id", so the next send reuses it, and hands it on.
 */
public class VoiceUploadCallback implements CryptResultCallback<UploadResponse> {
    private final Message mMessage;
    private final CryptResultCallback<String> mCallback;

    public VoiceUploadCallback(Message message, CryptResultCallback<String> callback) {
        mMessage = message;
        mCallback = callback;
    }

    @Override
    public void onSuccess(UploadResponse response) {
        String mediaId = response.mediaId;
        if (mediaId == null || mediaId.length() == 0) {
            mCallback.onFailure("404", "upload media id empty");
            return;
        }
        Map<String, String> extras = new HashMap<String, String>(1);
        extras.put("open_ext_decrypt_voice_media_id", mediaId);
        mMessage.updateLocalExtrasByKeys(extras);
        mCallback.onSuccess(mediaId);
    }

    @Override
    public void onFailure(String code, String msg) {
        mCallback.onFailure(code, msg);
    }
}
