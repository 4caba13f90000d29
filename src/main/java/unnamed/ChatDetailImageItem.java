/*
 * Shows one image message as a row in a message-detail list, and opens a viewer when the image is
 * tapped. bindView gets a media id from the message, picks a display URL and tunes the load
 * options for emotion images. It then starts an async load keyed by the message's local id or its
 * message id. The click listener reads data.message again at tap time. It sends emotion images to
 * an emotion preview or a web view, search results to openSearchPhoto, and other images to a
 * swipeable preview. That preview is backed by a fetcher that is created once and then reused.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.android.dingtalkim.impls.DetailPhotoObjectsFetcher;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar4;

/**
 * 消息详情列表条目-图片
 */
public final class ChatDetailImageItem extends ChatDetailItem {
    /**
     * Fetched once in the constructor and passed to every displayAsync call this item makes.
     */
    private ImageMagician imageMagician;
    /**
     * Looked up again on each bind, so it always points at the view inside the current itemView.
     */
    private ImageView imageView;
    /**
     * Built on the first tap on a normal image and reused for every later preview from this item;
     * it keeps the message and conversation that getMessage() returned when it was created.
     */
    private DetailPhotoObjectsFetcher photoObjectsFetcher;

    public ChatDetailImageItem(Activity context) {
        super(context);
        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.view_chat_detail_item_image;
    }

    @Override
    protected final void bindView(View convertView, final boolean isFromSearch) {
        // Until the base class has an itemView there is nothing to bind into; returning here
        // avoids calling findViewById on null.
        if (this.itemView == null) {
            return;
        }

        imageView = (ImageView) this.itemView.findViewById(R.id.img_content);
        // The gray background shows while the async load below is still running.
        imageView.setBackgroundResource(R.color.ui_common_gray5_color);
        if (data != null && data.message != null) {
            MessageContent msgContent = data.message.messageContent();
            // mediaId is filled from media content only when it is empty, so a value already set
            // on data takes priority; the url is written back into data, so later binds skip this
            // step.
            if (TextUtils.isEmpty(data.mediaId) && msgContent instanceof MessageContentImpl.MediaContentImpl) {
                MessageContentImpl.MediaContentImpl mediaContent = (MessageContentImpl.MediaContentImpl) msgContent;
                data.mediaId = mediaContent.url();
            }

            if (!TextUtils.isEmpty(data.mediaId)) {
                final Message msg = data.message;
                // On this path photoObject is used only to test for the e_id extension when
                // choosing compression.
                PhotoObject photoObject = MessageConverter.toPhotoObject(msg, false);
                // Default options are cached, compressed and scale type 0; the emotion branches
                // below override some of them.
                final ImageLoader.ImageLoadOptions loadOptions = new ImageLoader.ImageLoadOptions();
                loadOptions.cache = true;
                loadOptions.scaleType = 0;
                loadOptions.compress = true;

                MessageContent.ImageContent imageContent = null;
                if (msg.messageContent() instanceof MessageContent.ImageContent) {
                    imageContent = (MessageContent.ImageContent) msg.messageContent();
                }
                // Runs before the emotion overrides, so those overrides win over whatever
                // applyImageOptions sets.
                applyImageOptions(loadOptions);
                // The authenticated URL is only a fallback, used when neither cache lookup finds a
                // path.
                String originUrl = MediaUrlHelper.buildAuthUrl(imageContent, msg, false);
                String mediaId = data.mediaId;
                // The cache lookups need media-id form, so a URL is converted first; if the
                // conversion throws, the original string is kept and the lookups run with it.
                if (!MediaIdManager.isMediaIdUri(mediaId)) {
                    try {
                        mediaId = MediaIdManager.transferToMediaIdFromUrl(mediaId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String cachePath = LocalImageCache.getPath(mediaId);
                if (TextUtils.isEmpty(cachePath)) {
                    cachePath = ImageUrlResolver.getInstance().resolve(mediaId);
                }
                // Source priority is the local cache path, then the resolver path, then the
                // authenticated URL, then the raw data.mediaId; for example, with no cache hit, no
                // resolver hit and an empty auth URL, originUrl ends up equal to data.mediaId.
                if (TextUtils.isEmpty(cachePath)) {
                    originUrl = !TextUtils.isEmpty(originUrl) ? originUrl : data.mediaId;
                } else {
                    originUrl = cachePath;
                }

                // Images that EmotionUrlHelper reports as type 2 load uncompressed, with scale
                // type 2 and the fixed width and height from ImageSizeProvider, and the view is
                // tagged with ImageSizeProvider's tag value.
                if (EmotionUrlHelper.getType(data.mediaId) == 2) {
                    loadOptions.compress = false;
                    loadOptions.scaleType = 2;
                    loadOptions.cache = true;

                    loadOptions.width = ImageSizeProvider.getWidth();
                    loadOptions.height = ImageSizeProvider.getHeight();

                    try {
                        MediaIdManager.transferToMediaIdObj(data.mediaId);
                    } catch (MediaIdEncodingException e) {
                        e.printStackTrace();
                    }
                    imageView.setTag(538313479, Long.valueOf(ImageSizeProvider.getTag()));
                } else if (photoObject.extension != null && photoObject.extension.get("e_id") != null) {
                    loadOptions.compress = false;
                }

                // For messages not in SENT status that carry is_3rd_emotion "1" and both size
                // keys, the declared size replaces the load size; for example, width "120" and
                // height "80" give a 120x80 load with circle off, while non-numeric values are
                // caught and zero or negative values leave the earlier size.
                if (msg.status() != Message.MessageStatus.SENT && imageContent != null && imageContent.getExtension() != null &&
                        "1".equals(imageContent.getExtension().get("is_3rd_emotion")) &&
                        imageContent.getExtension().containsKey("3rd_emotion_width") &&
                        imageContent.getExtension().containsKey("3rd_emotion_height")) {
                    try {
                        int emotionWidth = Integer.parseInt(imageContent.getExtension().get("3rd_emotion_width"));
                        int emotionHeight = Integer.parseInt(imageContent.getExtension().get("3rd_emotion_height"));
                        if (emotionWidth > 0 && emotionHeight > 0) {
                            loadOptions.width = emotionWidth;
                            loadOptions.height = emotionHeight;
                            loadOptions.circle = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The load key is the local id when it is non-empty, otherwise the numeric message
                // id as a string.
                if (!TextUtils.isEmpty(msg.localId())) {
                    ImageLoader.displayAsync(context, imageView, msg.localId(), originUrl, imageMagician, (AbsListView) convertView, loadOptions, true);
                } else {
                    ImageLoader.displayAsync(context, imageView, String.valueOf(msg.messageId()), originUrl, imageMagician, (AbsListView) convertView, loadOptions, true);
                }

                // Final copies for the listener: the media id after any URL-to-id conversion, and
                // the chosen display URL.
                final String emotionMediaId = mediaId;
                final String finalOriginUrl = originUrl;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dex2jar4.b(dex2jar4.a() ? 1 : 0);
                        // Reads data.message at tap time rather than the msg captured at bind, so
                        // the tap acts on whatever data the item holds then.
                        Message message = data.message;
                        PhotoObject photo = MessageConverter.toPhotoObject(message, false);
                        // Whether an e_id extension is present decides between the emotion route
                        // and the photo routes below.
                        if (photo.extension != null && photo.extension.get("e_id") != null) {
                            Activity activity = context;
                            long emotionId = 0;
                            int emotionType = 0;
                            String packageId = photo.extension.get("p_id");
                            try {
                                // If e_id is missing or not a number, emotionId stays 0.
                                emotionId = Long.parseLong(photo.extension.get("e_id"));
                            } catch (Exception e) {
                                // ignore
                            }

                            try {
                                // If p_type parses, emotionType becomes 2 when the display URL is
                                // type 2 and 1 otherwise; a missing or non-numeric p_type throws
                                // before that line and leaves it at 0.
                                emotionType = Integer.parseInt(photo.extension.get("p_type"));
                                emotionType = EmotionUrlHelper.getType(finalOriginUrl) == 2 ? 2 : 1;
                            } catch (Exception e) {
                                // ignore
                            }
                            // These numeric extras are parsed with 0 passed as the fallback value.
                            long topicId = NumberUtils.parseLong(photo.extension.get("p_t_id"), 0);
                            String thirdEmotionId = photo.extension.get("3rd_emotion_id");
                            String pName = photo.extension.get("p_name");
                            int width = NumberUtils.parseInt(photo.extension.get("3rd_emotion_width"), 0);
                            int height = NumberUtils.parseInt(photo.extension.get("3rd_emotion_height"), 0);
                            String prUuid = photo.extension.get("pr_uuid");
                            int prType = NumberUtils.parseInt(photo.extension.get("pr_type"), 0);
                            String prUrl = photo.extension.get("pr_url");

                            // The defaults remain when the message or its conversation is null, so
                            // the intent still gets a value for both extras.
                            String convId = "";
                            long messageId = 0L;
                            if (message != null && message.conversation() != null) {
                                convId = message.conversation().conversationId();
                            }
                            if (message != null) {
                                messageId = message.messageId();
                            }

                            // package -10 with pr_type 1 opens its page in a web view instead of the preview
                            if (NumberUtils.parseInt(packageId, 0) == -10L && prType == 1 && !TextUtils.isEmpty(prUuid)) {
                                String url = EmotionUrlHelper.buildUrl(prUrl, prUuid);
                                // If buildUrl returns an empty string, the code falls through to
                                // the normal emotion preview.
                                if (!TextUtils.isEmpty(url)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
                                    return;
                                }
                            }

                            // Final copies so the anonymous IntentRewriter can capture them.
                            final long finalEmotionId = emotionId;
                            final int finalType = emotionType;
                            final long finalTopicId = topicId;
                            final int finalWidth = width;
                            final int finalHeight = height;
                            final int finalPrType = prType;
                            final String finalPackageId = packageId;
                            final String finalPrUrl = prUrl;
                            final String finalConvId = convId;
                            final long finalMessageId = messageId;
                            final String finalPrUuid = prUuid;
                            final String finalPName = pName;
                            final String finalThirdEmotionId = thirdEmotionId;
                            ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                                    .from(activity)
                                    .to("https://qr.dingtalk.com/im/emotion_preview", new IntentRewriter() {
                                        @Override
                                        public final Intent onIntentRewrite(Intent intent) {
                                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                                            // The navigator calls this rewriter when it builds the
                                            // intent for the emotion preview route; every gathered
                                            // field is attached as an extra, and the same intent
                                            // is returned.
                                            intent.putExtra("intent_key_emotion_package_id", finalPackageId);
                                            intent.putExtra("intent_key_emotion_id", finalEmotionId);
                                            intent.putExtra("intent_key_emotion_type", finalType);
                                            intent.putExtra("intent_key_emotion_media_id", emotionMediaId);
                                            intent.putExtra("intent_key_emotion_url", finalOriginUrl);
                                            intent.putExtra("intent_key_emotion_topic_id", finalTopicId);

                                            intent.putExtra("3rd_emotion_id", finalThirdEmotionId);
                                            intent.putExtra("p_name", finalPName);
                                            intent.putExtra("3rd_emotion_width", finalWidth);
                                            intent.putExtra("3rd_emotion_height", finalHeight);
                                            intent.putExtra("pr_uuid", finalPrUuid);
                                            intent.putExtra("pr_type", finalPrType);
                                            intent.putExtra("pr_url", finalPrUrl);

                                            intent.putExtra("conversation_id", finalConvId);
                                            intent.putExtra("message_id", finalMessageId);
                                            return intent;
                                        }
                                    });
                        } else if (isFromSearch) {
                            // Only images without an e_id reach the search and normal preview
                            // branches.
                            openSearchPhoto(photo, message);
                        } else {
                            // With a null message the tap does nothing.
                            if (message != null) {
                                Bundle extra = new Bundle();
                                // The preview hides the forward, save-to-space and save-to-phone
                                // entries and enables swipe-to-dismiss; the swipe targets are
                                // built from messages and the img_content view id.
                                extra.putBoolean("forward_enter_hide", true);
                                extra.putBoolean("save_space_enter_hide", true);
                                extra.putBoolean("save_to_phone_enter_hide", true);
                                extra.putBoolean("intent_key_enable_swipe_to_dismiss", true);
                                extra.putParcelableArrayList("intent_key_swipe_objects", SwipeImageListBuilder.build(messages, R.id.img_content));
                                MainModuleInterface mainModule = MainModuleInterface.getInstance();
                                // The fetcher is created once per item instance and keeps the
                                // message it was built with.
                                if (photoObjectsFetcher == null) {
                                    Message currentMessage = getMessage();
                                    Conversation currentConversation = currentMessage == null ? null : currentMessage.conversation();
                                    photoObjectsFetcher = new DetailPhotoObjectsFetcher(getFetchSource(), currentMessage, currentConversation);
                                }
                                mainModule.showImagePreview(context, photoObjectsFetcher, message, true, extra);
                            }
                        }
                    }
                });
            }
        } else {
            // Without data or a message, the image is cleared so a recycled row does not show an
            // old picture.
            imageView.setImageDrawable(null);
        }
    }
}
