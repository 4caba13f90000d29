/*
 * Shows a composite message row, with a title, highlighted content and a thumbnail, and handles
 * taps on it by content type. bindView fills in the texts, picks the thumbnail, sets this item as
 * the row's click listener and tags the row with the isFromSearch flag. The thumbnail is a
 * file-type icon when an extension is set, a loaded image when a mediaId is set, and the default
 * link icon otherwise. onClick reads data.message at tap time, returns early when data, message or
 * content is null, and switches on the content type; types not listed are ignored. For type 202 it
 * may first download the video to a path and then open it again when the download succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.activities.VideoPlayerActivityV2;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.OpenVideoParams;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.models.LocationMarker;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;
import com.pnf.dex2jar4;

import java.util.List;
import java.util.Map;

/**
 * 消息详情列表条目-复合
 */
public final class ChatDetailMultiItem extends ChatDetailItem implements View.OnClickListener {
    /**
     * Set only in the mediaId branch of bindView, just before it is used there.
     */
    private ImageMagician imageMagician;

    /**
     * onClick also passes this view into the video swipe object, so it refers to the view from the
     * most recent bind.
     */
    private ImageView thumbnailView;
    private TextView titleView;
    private TextView contentView;

    public ChatDetailMultiItem(Activity context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.view_chat_detail_item_mutil;
    }

    @Override
    protected final void bindView(View convertView, boolean isFromSearch) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        String tabUrl = null;
        // Nothing is bound and no listener is set until itemView exists.
        if (itemView != null) {
            thumbnailView = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);

            titleView.setText(data != null ? data.title : null);
            // highlightText receives the isFromSearch flag; when it returns null, or data is null,
            // the plain content is shown instead.
            SearchInterface.RedHighlightResult result = data != null ? highlightText(data.content, isFromSearch) : null;
            contentView.setText(result != null ? result.text : (data != null ? data.content : null));

            if (thumbnailView != null) {
                // Priority order: null data gives the default icon, then a non-empty extension,
                // then a non-empty mediaId, then the default icon again.
                if (data == null) {
                    thumbnailView.setImageResource(R.drawable.default_link_icon);
                } else if (!TextUtils.isEmpty(data.extension)) {
                    // The icon resource is chosen from both the title and the extension.
                    int drawable = SpaceInterface.getInstance().getFileIcon(data.title, data.extension);
                    thumbnailView.setImageResource(drawable);
                } else if (!TextUtils.isEmpty(data.mediaId)) {
                    // A placeholder is set first: data.defaultRes when it is positive, otherwise
                    // the default link icon.
                    thumbnailView.setImageResource(data.defaultRes > 0 ? data.defaultRes : R.drawable.default_link_icon);
                    imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                    // The view's image is reset to null through the magician before the new load
                    // starts.
                    imageMagician.setImageDrawable(thumbnailView, null, (AbsListView) convertView);
                    // Settings are mode 1, no circle, no cache and size 40; applyImageOptions runs
                    // after them and can adjust them.
                    ImageLoader.ImageLoadOptions imageLoadOptions = new ImageLoader.ImageLoadOptions();
                    imageLoadOptions.mode = 1;
                    imageLoadOptions.circle = false;
                    imageLoadOptions.cache = false;
                    imageLoadOptions.size = 40;
                    applyImageOptions(imageLoadOptions);
                    if (data != null) {
                        Message message = data.message;
                        // tabUrl starts as the mediaId and is replaced by the link form of the
                        // authorized URL only when that URL differs from the content's own url; if
                        // buildMediaAuthUrl returns the same url, the mediaId is loaded.
                        tabUrl = data.mediaId;
                        if (message != null && message.messageContent() != null) {
                            MessageContent content = message.messageContent();
                            if (content instanceof MessageContent.MediaContent) {
                                MessageContent.MediaContent mediaContent = (MessageContent.MediaContent) content;
                                String originUrl = MediaUrlHelper.buildMediaAuthUrl(mediaContent, message);
                                if (!TextUtils.equals(mediaContent.url(), originUrl)) {
                                    tabUrl = LinkUrlHelper.toLinkUrl(originUrl);
                                }
                            }
                        }
                    }
                    // The same string is passed as both the key and the URL.
                    ImageLoader.display(context, thumbnailView, tabUrl, tabUrl, imageMagician, (AbsListView) convertView, imageLoadOptions);
                    thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    thumbnailView.setImageResource(R.drawable.default_link_icon);
                }
            }

            itemView.setOnClickListener(this);
            // The isFromSearch flag is stored on the row under the item_search_message_data id.
            itemView.setTag(R.id.item_search_message_data, isFromSearch);
        }
    }

    @Override
    public final void onClick(View v) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (data == null) {
            return;
        }
        Message message = data.message;
        if (message == null || message.messageContent() == null) {
            return;
        }

        MessageContent messageContent;
        // Each case checks the content class before casting and returns quietly if it does not
        // match; types not listed fall out of the switch with no action.
        switch (message.messageContent().type()) {
            case 4:
                if (!(message.messageContent() instanceof MessageContent.FileContent)) {
                    return;
                }

                // The file preview opens only once the message status is SENT, so taps on unsent
                // file messages are ignored.
                if (message.status() == Message.MessageStatus.SENT) {
                    MessageContent.FileContent fileContent = (MessageContent.FileContent) message.messageContent();

                    String urlString = fileContent.url();
                    String fileName = fileContent.fileName();
                    MainModuleInterface.getInstance().showFilePreview(context, message.messageId(), FileTypeHelper.fromType(fileContent.fileType()),
                            fileName, AppUtils.formatSize(fileContent.size()), urlString, fileContent.fileType(), 0L);
                }
                break;
            case 104:
                if (!(message.messageContent() instanceof MessageContent.GeoContent)) {
                    return;
                }
                MessageContent.GeoContent geoContent = (MessageContent.GeoContent) message.messageContent();
                // The location page receives the coordinates, the place name, the message id and a
                // marker anchored at its center (0.5, 0.5).
                Bundle extraData = new Bundle();
                extraData.putDouble("location_latitude", geoContent.latitude());
                extraData.putDouble("location_longitude", geoContent.longitude());
                extraData.putString("location_text", geoContent.locationName());
                extraData.putLong("message_id", message.messageId());

                LocationMarker marker = new LocationMarker();
                marker.redId = R.drawable.msg_select_location_mark;
                marker.anchorX = 0.5f;
                marker.anchorY = 0.5f;
                extraData.putSerializable("location_select_marker", marker);

                LightAppRuntimeReverseInterface.getInterfaceImpl().navToLocationBrowserPage(context, extraData);
                break;
            case 102:
            case 300:
            case 301:
                messageContent = message.messageContent();
                boolean urlInterceptd = false;

                // Only the first sub-content is examined: if it is custom content with a non-empty
                // url, a web view opens; otherwise ChatConstants.openMessage handles the message.
                if (messageContent instanceof MessageContentImpl.MultiMessageContentImpl) {
                    List<MessageContent> subContents = ((MessageContentImpl.MultiMessageContentImpl) messageContent).contents();
                    if (!CollectionUtils.isEmpty(subContents)) {
                        MessageContent subContent = subContents.get(0);
                        if (subContent instanceof MessageContentImpl.CustomMessageContentImpl) {
                            MessageContentImpl.CustomMessageContentImpl customMessageContent = (MessageContentImpl.CustomMessageContentImpl) subContent;
                            String customUrl = customMessageContent.url();
                            if (!TextUtils.isEmpty(customUrl)) {
                                Bundle extra = new Bundle();
                                extra.putString("url", customUrl);
                                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, extra);
                                urlInterceptd = true;
                            }
                        }
                    }
                }

                if (!urlInterceptd) {
                    ChatConstants.openMessage(message, context);
                }
                break;
            case 103:
                if (!(message.messageContent() instanceof MessageContent.VideoContent)) {
                    return;
                }

                MessageContent.VideoContent videoContent = (MessageContent.VideoContent) message.messageContent();
                // The message from getMessage() supplies the request parameters for the player
                // bundle.
                Message currentMessage = getMessage();
                String picUrl = videoContent.picUrl();
                // Each non-blank cover URL is rewritten to a thumbnail URL sized to the chat video
                // item dimensions; blank values are passed through unchanged.
                if (!StringChecks.isBlank(picUrl)) {
                    picUrl = ImageThumbnailUrlBuilder.getInstance().build(picUrl,
                            context.getResources().getDimensionPixelSize(R.dimen.chat_item_video_width),
                            context.getResources().getDimensionPixelSize(R.dimen.chat_item_video_height), true);
                }
                String picAuthUrl = videoContent.getPicAuthUrl();
                if (!StringChecks.isBlank(picAuthUrl)) {
                    picAuthUrl = ImageThumbnailUrlBuilder.getInstance().build(picAuthUrl,
                            context.getResources().getDimensionPixelSize(R.dimen.chat_item_video_width),
                            context.getResources().getDimensionPixelSize(R.dimen.chat_item_video_height), true);
                }
                Intent videoIntent = new Intent(context, VideoPlayerActivityV2.class);
                videoIntent.putExtra("video_url", videoContent.url());
                videoIntent.putExtra("video_auth_url", videoContent.getAuthUrl());
                videoIntent.putExtra("video_size", videoContent.size());
                videoIntent.putExtra("video_bitrate", videoContent.bitrate());
                videoIntent.putExtra("video_height", videoContent.getHeight());
                videoIntent.putExtra("video_width", videoContent.getWidth());
                videoIntent.putExtra("video_duration", videoContent.duration());
                videoIntent.putExtra("user_id", message.senderId());
                videoIntent.putExtra("forward_enter_hide", "true");
                videoIntent.putExtras(BundleBuilder.build("IM", RequestParamsBuilder.build(currentMessage), videoContent.getAuthCode(), videoContent.getPicAuthCode(), false));
                videoIntent.putExtra("video_pic_auth_url", picAuthUrl);
                videoIntent.putExtra("video_pic_url", picUrl);
                videoIntent.putExtra("intent_key_enable_swipe_to_dismiss", true);
                // Links the message id to thumbnailView so the player can swipe back to this row.
                videoIntent.putExtra("intent_key_swipe_object", SwipeObjectHolder.create(message.messageId(), thumbnailView));
                context.startActivity(videoIntent);
                break;
            case 202:
                if (!(message.messageContent() instanceof MessageContent.CommonVideoContent)) {
                    return;
                }
                MessageContent.CommonVideoContent content = (MessageContent.CommonVideoContent) message.messageContent();
                final String videoUrl = MediaUrlHelper.buildFileUrl((MessageContent.MediaContent) content, message);
                // openVideo is tried first; a non-empty returned path means the video must be
                // downloaded to that path, and an empty path ends handling here.
                String path = IMInterface.getInstance().openVideo(context, new OpenVideoParams(videoUrl, content.fileName(), ConversationUtils.getConversationType(conversation)));
                if (!TextUtils.isEmpty(path)) {
                    final DingtalkBaseActivity act;
                    // A loading dialog is shown only when the context is the app's base activity
                    // type; otherwise act stays null and every dialog call is skipped.
                    if (this.context instanceof DingtalkBaseActivity) {
                        act = (DingtalkBaseActivity) this.context;
                    } else {
                        act = null;
                    }
                    if (act != null) {
                        act.showLoadingDialog();
                    }
                    // On success the callback closes the dialog, drops the cached entry for
                    // videoUrl and calls openVideo again; on error it closes the dialog and drops
                    // the cached entry; progress is ignored.
                    AsyncCallback callback = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
                        @Override
                        public final void onDataReceived(Object data) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            if (act != null) {
                                act.dismissLoadingDialog();
                            }
                            FileCacheManager.getInstance().remove(videoUrl);
                            IMInterface.getInstance().openVideo(context, new OpenVideoParams(videoUrl, content.fileName(), ConversationUtils.getConversationType(conversation)));
                        }

                        @Override
                        public final void onProgress(Object id, int completeCount) {

                        }

                        @Override
                        public final void onException(String errorCode, String reason) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            if (act != null) {
                                act.dismissLoadingDialog();
                            }
                            FileCacheManager.getInstance().remove(videoUrl);
                        }
                    }, AsyncCallback.class, context);
                    Message requestMessage = getMessage();
                    // The download parameters come from getMessage(), the video auth code and the
                    // message extension, which is null when there is no message.
                    Map<String, String> params = MessageMapBuilder.build(requestMessage, content.getAuthCode(), requestMessage == null ? null : requestMessage.extension());
                    int rt = RequestIdGenerator.next();
                    // The download is tied to context.hashCode() and a fresh id from
                    // RequestIdGenerator, with the callback created above.
                    IMInterface.getInstance().downloadVideo(context.hashCode(), videoUrl, path, rt, params, callback);
                }
                break;
            case 205:
            case 206:
            case 502:
                // If the message cannot be converted to a space object, the tap does nothing.
                SpaceDo spaceDo = MessageUtils.toSpaceDo(message);
                if (spaceDo == null) {
                    return;
                }
                long corpId = ConversationUtils.getSpaceId(conversation);
                String conversationId = "";
                Bundle bundle = new Bundle();
                // The bundle carries the transfer source, the read-only and watermark values from
                // the conversation extension, the owner id, and burnChat when the conversation tag
                // equals 4.
                bundle.putString("space_transfer_src", ConversationIdUtils.getTransferSrc(conversation));
                // With no conversation, conversationId stays "" and only the transfer source goes
                // into the bundle.
                if (conversation != null) {
                    Map<String, String> convExt = conversation.extension();
                    if (convExt != null) {
                        bundle.putString("doc_readonly", convExt.get("doc_readonly"));
                        bundle.putString("watermark", convExt.get("watermark"));
                    }
                    bundle.putLong("space_conversation_owner_id", conversation.getOwnerId());
                    bundle.putBoolean("burnChat", conversation.tag() == 4);
                    conversationId = conversation.conversationId();
                }
                SpaceInterface.getInstance().openSpaceFile(this.context, spaceDo, corpId, message.messageId(), conversationId, bundle);
                break;
            case 500:
            case 501:
                // Same open call as the cases above, but with an empty bundle and no conversation
                // extras.
                SpaceDo dentryDo = MessageUtils.toSpaceDo(message);
                if (dentryDo == null) {
                    return;
                }
                Bundle dentryBundle = new Bundle();
                long cId = ConversationUtils.getSpaceId(conversation);
                String convId = conversation != null ? conversation.conversationId() : "";
                SpaceInterface.getInstance().openSpaceFile(this.context, dentryDo, cId, message.messageId(), convId, dentryBundle);
                break;
        }
    }
}
