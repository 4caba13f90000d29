/*
 * Encrypts message content in place and decrypts text messages, both through the SDK held by
 * EncryptManager. encryptMessageContent branches on the content type. Text is replaced with
 * ciphertext, and local media files are encrypted into new files whose paths replace the
 * originals. A large image also gets a compressed, encrypted copy recorded in the message's local
 * extras. setEncryptTag and applyXpnTemplate add crypto markers and template attributes to a
 * message. decryptMessageContent works on a clone of the text content and writes it back through
 * saveDecryptedContent, either at once or from an asynchronous callback when the key is still
 * loading.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.encrypt.sdk.EncryptParams;
import com.alibaba.android.encrypt.sdk.EncryptSdkErrorEnum;
import com.alibaba.android.encrypt.sdk.EncryptSdkException;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.XPNInfo;
import com.pnf.dex2jar4;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class EncryptMessageHelper {
    /**
     * Returns true only when messageContent was rewritten in place with encrypted data. It returns
     * false and leaves the content untouched on null input, when encryption is disabled or
     * unsupported, when the conversation is not encrypted, for an unlisted type, or when every
     * encryption step of the case fails.
     */
    public static boolean encryptMessageContent(Message message, MessageContent messageContent, @NonNull EncryptParams encryptParams) {
        boolean encrypted;
        String encryptedPath;
        String encryptedText = null;
        if (message == null || messageContent == null) {
            encrypted = false;
        } else {
            Conversation conversation = message.conversation();
            if (!EncryptMessageUtils.isEnabled() || !EncryptMessageUtils.isSupported() || !EncryptMessageUtils.isConversationEncrypted(conversation)) {
                encrypted = false;
            } else {
                ConversationUtil.checkConversation(conversation);
                EncryptSdk sdk = EncryptManager.getInstance().getSdk();
                encrypted = false;
                // Each case first checks the content's class with instanceof, so a type code
                // paired with an unexpected class falls through with encrypted still false.
                switch (messageContent.type()) {
                    case 1:
                        if (messageContent instanceof MessageContent.TextContent) {
                            MessageContent.TextContent textContent = (MessageContent.TextContent) messageContent;
                            String text = textContent.text();
                            try {
                                encryptedText = sdk.encryptText(encryptParams, text);
                            } catch (EncryptSdkException e) {
                                EncryptLogger.log("EncryptMessageHelper", "encrypt text fail ", e.getMessage());
                            }
                            // An empty result, including one left null by an SDK exception, or
                            // ciphertext equal to the input counts as failure, and the plain text
                            // stays.
                            if (!TextUtils.isEmpty(encryptedText) && !TextUtils.equals(encryptedText, text)) {
                                textContent.setText(encryptedText);
                                encrypted = true;
                                break;
                            }
                        }
                        break;
                    case 2:
                        if (messageContent instanceof MessageContent.ImageContent) {
                            MessageContent.ImageContent imageContent = (MessageContent.ImageContent) messageContent;
                            String url = imageContent.url();
                            // Only files on the device are encrypted; a remote image URL is left
                            // as it is.
                            if (!LocalFileUtil.isLocalFile(url)) {
                                encrypted = false;
                                break;
                            } else {
                                boolean isGif;
                                // A name ending in ".gif" is passed to encryptFile for creating
                                // the output file; other images get an output file created with a
                                // null name.
                                if (imageContent.filename() == null || !imageContent.filename().endsWith(".gif")) {
                                    encryptedPath = encryptFile(encryptParams, url, null);
                                    isGif = false;
                                } else {
                                    encryptedPath = encryptFile(encryptParams, url, imageContent.filename());
                                    isGif = true;
                                }
                                // From here on encrypted is already true, so failures in the
                                // inline data, compression or size steps below do not change the
                                // result.
                                if (!TextUtils.isEmpty(encryptedPath)) {
                                    imageContent.setUrl(encryptedPath);
                                    encrypted = true;
                                    // Inline bytes are encrypted too; when getData() is null or
                                    // the SDK throws, the data is set to null.
                                    imageContent.setData(encryptBytes(encryptParams, imageContent.getData()));
                                    String compressedPath = null;
                                    // The compressed copy is built from the original plain file at
                                    // url, not from the encrypted one. A gif gets a ".jpg" name;
                                    // other images keep the extension taken from the url.
                                    if (shouldCompressImage(url)) {
                                        String extension;
                                        if (isGif) {
                                            extension = ".jpg";
                                        } else {
                                            extension = FileExtensionUtil.getExtension(url);
                                        }
                                        // The copy's name is a freshly generated id plus that
                                        // extension, in the location
                                        // EncryptFileUtil.getCompressFile gives.
                                        String absolutePath = EncryptFileUtil.getCompressFile(AppStringUtils.concat(new String[]{String.valueOf(AppUtils.generateId()), extension})).getAbsolutePath();
                                        File file = null;
                                        if (!TextUtils.isEmpty(url)) {
                                            ImageCompressRequest compressRequest = new ImageCompressRequest(url, absolutePath, 0.8f);
                                            file = Compressor.a().a(compressRequest, 1200, true);
                                        }
                                        if (file != null) {
                                            compressedPath = file.getAbsolutePath();
                                        }
                                    }
                                    // The encrypted compressed copy is not put into the content;
                                    // its path goes into the message's local extras under
                                    // "image_big_url_local_path".
                                    if (!TextUtils.isEmpty(compressedPath)) {
                                        String encryptedBigImagePath = encryptFile(encryptParams, compressedPath, null);
                                        if (!TextUtils.isEmpty(encryptedBigImagePath)) {
                                            Map hashMap = new HashMap(2, 1.0f);
                                            hashMap.put("image_big_url_local_path", encryptedBigImagePath);
                                            IMEngine.getIMService(MessageBuilder.class).appendLocalExtra(message, hashMap);
                                        }
                                    }
                                    try {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // inJustDecodeBounds reads only the image header, so width
                                        // and height come from the original file without loading
                                        // its pixels; a thrown exception is logged and the size is
                                        // left unchanged.
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(url, options);
                                        imageContent.setHeight(options.outHeight);
                                        imageContent.setWidth(options.outWidth);
                                    } catch (Exception e) {
                                        EncryptLogger.log("EncryptMessageHelper", "decode image file fail ", e.getMessage());
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        if (messageContent instanceof MessageContent.AudioContent) {
                            MessageContent.AudioContent audioContent = (MessageContent.AudioContent) messageContent;
                            // encryptFile returns null for an empty or missing audio path, and the
                            // content then stays unchanged.
                            encryptedPath = encryptFile(encryptParams, audioContent.url(), null);
                            if (!TextUtils.isEmpty(encryptedPath)) {
                                audioContent.setUrl(encryptedPath);
                                encrypted = true;
                                break;
                            }
                        }
                        break;
                    case 103:
                    case 202:
                        if (messageContent instanceof MessageContent.CommonVideoContent) {
                            MessageContent.CommonVideoContent commonVideoContent = (MessageContent.CommonVideoContent) messageContent;
                            encryptedPath = encryptFile(encryptParams, commonVideoContent.url(), null);
                            String encryptedPicPath = encryptFile(encryptParams, commonVideoContent.picUrl(), null);
                            // Both the video file and its thumbnail must encrypt; if either fails,
                            // neither url is replaced.
                            if (!(TextUtils.isEmpty(encryptedPath) || TextUtils.isEmpty(encryptedPicPath))) {
                                commonVideoContent.setUrl(encryptedPath);
                                commonVideoContent.setPicUrl(encryptedPicPath);
                                encrypted = true;
                                break;
                            }
                        }
                        break;
                    case 500:
                    case 501:
                        if (messageContent instanceof MessageContent.MultiMessageContent) {
                            MessageContent.MultiMessageContent multiMessageContent = (MessageContent.MultiMessageContent) messageContent;
                            // Only the first item of the list is handled; its extension map is
                            // parsed into a SpaceDo whose fileId is used as a local file path.
                            MessageContent.CustomMessageContent customMessageContent = (MessageContent.CustomMessageContent) multiMessageContent.contents().get(0);
                            if (customMessageContent != null) {
                                SpaceDo spaceDo = JsonUtil.fromMap(customMessageContent.extension(), SpaceDo.class);
                                if (spaceDo != null) {
                                    String filePath = spaceDo.fileId;
                                    String fileName = spaceDo.fileName;
                                    encryptedPath = encryptFile(encryptParams, filePath, fileName);
                                    if (!TextUtils.isEmpty(encryptedPath)) {
                                        // On success the SpaceDo is rewritten with the encrypted
                                        // path, the SDK's app id for these params, isEncrypt 1 and
                                        // spaceType 502, then stored back as the extension map.
                                        spaceDo.fileId = encryptedPath;
                                        spaceDo.appId = EncryptManager.getInstance().getSdk().getAppId(encryptParams);
                                        spaceDo.isEncrypt = 1;
                                        spaceDo.spaceType = 502;
                                        customMessageContent.setExtension(JsonUtil.toMap(spaceDo));
                                        encrypted = true;
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
        return encrypted;
    }

    /**
     * Returns true when the file size in whole KiB (length >> 10) reaches 1024, or when the
     * decoded bounds exceed 16777216 pixels. Example: a 1,500,000-byte file gives 1464, so true. A
     * 900,000-byte image of 5000 by 4000 gives 878, then 20,000,000 pixels, so also true. An empty
     * path gives false.
     */
    private static boolean shouldCompressImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            // 1 MB or more
            if (new File(path).length() >> 10 >= 1024) {
                return true;
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                if (options.outHeight * options.outWidth > 16777216) {
                    return true;
                }
            } catch (Exception e) {
                EncryptLogger.log("EncryptMessageHelper", "decode image file fail ", e.getMessage());
            }
        }
        return false;
    }

    /**
     * Requires a non-null resource and an app id above 0. Otherwise it throws in debug running
     * mode and returns without writing any tag elsewhere.
     */
    public static void setEncryptTag(@NonNull Message message, @NonNull EncryptParams encryptParams) {
        if (encryptParams.mEncryptResource == null || encryptParams.mEncryptAppId <= 0) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new IllegalStateException("setEncryptTag EncryptParams invalid");
            }
            return;
        }
        message.updateLocalExtension("open_crypto", "1");
        message.updateLocalExtension("open_crypto_resource", encryptParams.mEncryptResource);
        int appType = encryptParams.mEncryptAppType;
        // An app type of 0 or below is looked up from the SDK by resource and app id before it is
        // stored as a string.
        if (appType <= 0) {
            appType = EncryptManager.getInstance().getSdk().getAppType(encryptParams.mEncryptResource, encryptParams.mEncryptAppId);
        }
        message.updateLocalExtension("open_crypto_apptype", String.valueOf(appType));
    }

    /**
     * Picks a template id from the content type and whether the conversation is a single chat. For
     * example, type 2 gives 13 in a single chat and 14 otherwise. Unlisted types give 0 and
     * nothing is appended; a null message, content or conversation also leaves the message
     * unchanged.
     */
    public static void applyXpnTemplate(Message message) {
        if (message != null && message.messageContent() != null && message.conversation() != null) {
            int templateId;
            Conversation conversation = message.conversation();
            int type = message.messageContent().type();
            boolean singleChat = ConversationUtil.isSingleChat(conversation.conversationId());
            switch (type) {
                case 1:
                    templateId = singleChat ? 9 : 10;
                    break;
                case 2:
                    templateId = singleChat ? 13 : 14;
                    break;
                case 3:
                    templateId = singleChat ? 15 : 16;
                    break;
                case 103:
                    templateId = singleChat ? 17 : 18;
                    break;
                case 202:
                    templateId = singleChat ? 19 : 20;
                    break;
                case 500:
                case 501:
                    templateId = singleChat ? 21 : 22;
                    break;
                default:
                    templateId = 0;
                    break;
            }
            if (templateId != 0) {
                MessageSendInfo messageSendInfo = new MessageSendInfo();
                // The message's own extension and tag are copied into the send info together with
                // the template id.
                messageSendInfo.extension = message.extension();
                messageSendInfo.xpnInfo = new XPNInfo();
                messageSendInfo.xpnInfo.templateId = templateId;
                messageSendInfo.tag = message.tag();
                IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, messageSendInfo);
            }
        }
    }

    /**
     * Returns the absolute path of a newly created encrypted copy. It returns null when the path
     * is empty, the file does not exist, params are null, or the SDK reports false or throws.
     * fileName, possibly null, is handed to createEncryptFile, and the output file is created
     * before the SDK call.
     */
    private static String encryptFile(EncryptParams encryptParams, String filePath, String fileName) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        if (encryptParams == null) {
            return null;
        }
        File encryptedFile = EncryptFileUtil.createEncryptFile(fileName);
        String absolutePath = encryptedFile.getAbsolutePath();
        EncryptSdk sdk = EncryptManager.getInstance().getSdk();
        try {
            if (!sdk.encryptFile(encryptParams, filePath, encryptedFile.getAbsolutePath())) {
                absolutePath = null;
            }
            return absolutePath;
        } catch (EncryptSdkException e) {
            EncryptLogger.log("EncryptMessageHelper", " encryptFile exception ", e.getMessage());
            return null;
        }
    }

    /**
     * Null input gives null without calling the SDK; an SDK exception is logged and also yields
     * null.
     */
    private static byte[] encryptBytes(EncryptParams encryptParams, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        EncryptSdk sdk = EncryptManager.getInstance().getSdk();
        try {
            return sdk.encryptBytes(encryptParams, bytes);
        } catch (EncryptSdkException e) {
            EncryptLogger.log("EncryptMessageHelper", " encryptFile exception ", e.getMessage());
            return null;
        }
    }

    /**
     * saveLocal is passed as both flags of updateMessageContent. Only if that call reports success
     * is "isDecrypt" set to "1": it is written with updateLocalExtrasByKeys when saving locally
     * and appended through the message builder otherwise.
     */
    static void saveDecryptedContent(@NonNull Message message, MessageContent messageContent, boolean saveLocal) {
        if (message.updateMessageContent(messageContent, saveLocal, saveLocal)) {
            Map hashMap = new HashMap(2, 1.0f);
            hashMap.put("isDecrypt", "1");
            if (saveLocal) {
                message.updateLocalExtrasByKeys(hashMap);
            } else {
                IMEngine.getIMService(MessageBuilder.class).appendLocalExtra(message, hashMap);
            }
        }
    }

    /**
     * Returns true only when a decrypted text that differs from the stored one was written back
     * synchronously. A decrypt retried after a key-loading error returns false here and saves
     * later from its callback.
     */
    public static boolean decryptMessageContent(final Message message, boolean isMessageSaved) {
        boolean decrypted = false;
        // Proceeds only when encryption is enabled and the message is non-null, holds text content
        // and carries an encryption tag.
        if (!(!EncryptMessageUtils.isEnabled() || message == null || !(message.messageContent() instanceof MessageContent.TextContent) || !EncryptMessageUtils.hasEncryptTag(message))) {
            // Also proceeds when the message is not reported as encrypted, or when the config flag
            // (default true) says to ignore that status.
            if (!EncryptMessageUtils.isMessageEncrypted(message) || ConfigInterface.getInstance().getBoolean(ConfigKey.DECRYPT_TEXT_IGNORE_STATUS, true)) {
                final EncryptParams encryptParams = new EncryptParams();
                EncryptSdk sdk = EncryptManager.getInstance().getSdk();
                // A clone is decrypted, so the message's own content changes only through
                // saveDecryptedContent.
                final MessageContent.TextContent textContent = (MessageContent.TextContent) message.messageContent().cloneContent();
                String text = textContent.text();
                if (!TextUtils.isEmpty(text)) {
                    String decryptedText = null;
                    try {
                        decryptedText = sdk.decryptText(text);
                    } catch (EncryptSdkException e) {
                        EncryptLogger.log("EncryptMessageHelper", " decryptText exception ", e.getMessage());
                        if (TextUtils.equals(e.getCode(), EncryptSdkErrorEnum.DECRYPT_FORMAT_INVALID.getCodeString())) {
                            // An invalid format keeps the original text, which the equality check
                            // below then treats as nothing to save.
                            decryptedText = text;
                        } else if (TextUtils.equals(e.getCode(), EncryptSdkErrorEnum.DECRYPT_KEY_LOADING.getCodeString())) {
                            // key not ready yet: decrypt again once it has loaded and save the result
                            sdk.decryptTextAsync(text, new CryptResultCallback() {
                                @Override
                                public final void onSuccess(Object result) {
                                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                                    String plainText = (String) result;
                                    textContent.setText(plainText);
                                    // The callback always saves with saveLocal true, whatever
                                    // isMessageSaved was.
                                    EncryptMessageHelper.saveDecryptedContent(message, textContent, true);
                                }

                                @Override
                                public final void onFailure(String code, String reason) {
                                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                                    EncryptLogger.log("EncryptMessageHelper", " async decryptText exception code = ", code, ", reason", reason);
                                }
                            });
                        }
                    } catch (Exception e2) {
                        EncryptLogger.log("EncryptMessageHelper", " decryptText exception ", e2.getMessage());
                    }
                    // Null, empty or unchanged text leaves the message alone and returns false.
                    if (!(TextUtils.isEmpty(decryptedText) || TextUtils.equals(decryptedText, text))) {
                        textContent.setText(decryptedText);
                        saveDecryptedContent(message, textContent, isMessageSaved);
                        decrypted = true;
                    }
                }
            }
        }
        return decrypted;
    }

    /**
     * True for exactly six type codes, the same ones MessageContentConverter.convertToRealContent
     * switches on.
     */
    public static boolean isEncryptedContentType(int type) {
        switch (type) {
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 505:
                return true;
            default:
                return false;
        }
    }
}
