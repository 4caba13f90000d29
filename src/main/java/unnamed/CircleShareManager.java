/*
 * Shares circle posts in two ways. shareCircleToConversation builds a ShareInfo with a title,
 * picture, text and detail link from a post, then passes it to the share service's friend share
 * unit. forwardPostCardToConversation, like the topic callback in CircleShareManager$2, sends a
 * conversation picked through the shared ConversationForwarder into forwardCard. forwardCard
 * queues a forward RPC on CircleRpcService's executor, and its result returns through
 * CircleShareManager$3, wrapped against ctx. appendParams adds request parameters to the image
 * URLs of photo, video and attachment posts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.object.ForwardType;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享相关的管理器
 */
public final class CircleShareManager {

    /**
     * Passed to CallbackProxyFactory.wrap for both the RPC result callback and the conversation
     * pick callback.
     */
    public Activity ctx;
    /**
     * One forwarder per manager, so every pick this manager starts is matched to it by that
     * forwarder's menu seed.
     */
    public ConversationForwarder forwarder;

    // 异步转发，结果回调绑定到当前Activity
    static void forwardCard(CircleShareManager manager, ForwardParamObject param, int successResId) {
        CircleRpcService rpcService = CircleRpcService.getInstance();
        // The success toast is shown through CircleShareManager$3 with the string id the caller
        // chose, so post and topic forwards can show different messages.
        AsyncCallback callback = CallbackProxyFactory.wrap(new CircleShareManager$3(manager, successResId),
                AsyncCallback.class, manager.ctx);
        // The RPC runs on the service's executor, so this method returns before the forward
        // completes.
        rpcService.executor.execute(new ForwardContentTask(rpcService, param, callback));
    }

    public CircleShareManager(Activity activity) {
        ctx = activity;
        forwarder = new ConversationForwarder();
    }

    /**
     * Fields are filled in a fixed order: the title is refined step by step, the picture and text
     * depend on the content type, and the link is built from postId.
     */
    public static void shareCircleToConversation(Context ctx, SNPostObject postObject, boolean essential) {
        // A missing context or post is only logged; nothing is reported or shared.
        if (null == ctx || null == postObject) {
            Logger4.log("Circle", "CircleTag", AppStringUtils.concat(new String[]{"[CircleShareManager]shareCircleToConversation fail"}));
            return;
        }
        // A postId of -1 is rejected the same way, before any click event is sent.
        if (postObject.postId == -1) {
            Logger4.log("Circle", "CircleTag", AppStringUtils.concat(new String[]{"[CircleShareManager]shareCircleToConversation fail postObject.postId=", String.valueOf(postObject.postId)}));
            return;
        }

        Map<String, String> args = new HashMap<>();
        args.put("org_id", postObject.bizId);
        args.put("post_id", String.valueOf(postObject.postId));
        // The share click is reported before the share UI opens, so it counts even if the user
        // cancels.
        CircleUtils.uploadClickEvent("share", args);

        // Stays empty for content types not handled below, or when no image id is found.
        String picUrl = "";
        String title = ResourceUtils.getString(R.string.dt_share_extension_share_to_circle);
        // Example: a nick "X" with no post text gives a title of "X" followed by the post-share
        // string; any non-empty post text then replaces it.
        if (postObject.author != null && !android.text.TextUtils.isEmpty(postObject.author.nick)) {
            title = postObject.author.nick + ResourceUtils.getString(R.string.dt_circle_post_share_text);
        }
        // Only the link case below replaces this default text.
        String content = ResourceUtils.getString(R.string.dt_circle_click_to_detail);
        if (postObject.content != null) {
            if (!android.text.TextUtils.isEmpty(postObject.content.text)) {
                title = postObject.content.text;
            }

            List<SNPhotoObject> photoObjectList;
            switch (postObject.content.contentType) {
                // Photo content uses the first photo only, preferring mediaId and then
                // authMedia.authMediaId.
                case 2:
                    if (postObject.content.photoContent != null) {
                        photoObjectList = postObject.content.photoContent.photos;
                        if (photoObjectList != null && photoObjectList.size() > 0) {
                            SNPhotoObject object = photoObjectList.get(0);
                            //优先使用mediaid
                            String mediaid = object.mediaId;
                            if (TextUtils.isEmpty(mediaid) && object.authMedia != null) {
                                mediaid = object.authMedia.authMediaId;
                            }
                            // appendParams returns null when toHttpUrl yields an empty string, so
                            // the isEmpty test below also catches that case.
                            picUrl = appendParams(CircleImageUtils.toHttpUrl(mediaid), object.getRequestParams(postObject.postId));
                            //没有mediaid时回退到缩略图或原图
                            if (TextUtils.isEmpty(picUrl)) {
                                // Falls back to thumbnailUrl, then originUrl. If both are empty,
                                // appendParams returns null, so picUrl can end up null instead of
                                // empty.
                                picUrl = object.thumbnailUrl;
                                if (TextUtils.isEmpty(picUrl)) {
                                    picUrl = object.originUrl;
                                }
                                picUrl = appendParams(picUrl, object.getRequestParams(postObject.postId));
                            }
                        }
                    }
                    break;
                case 4:
                    if (postObject.content.linkContent != null) {
                        // A link's image is used without request parameters, and the link title,
                        // not the share title, becomes the share text.
                        picUrl = CircleImageUtils.toHttpUrl(postObject.content.linkContent.mediaId);
                        if (!android.text.TextUtils.isEmpty(postObject.content.linkContent.title))
                            content = postObject.content.linkContent.title;
                    }
                    break;
                case 3:
                    if (postObject.content.videoContent != null) {
                        String picMediaId = postObject.content.videoContent.picMediaId;
                        // The video cover uses picMediaId or else picAuthMedia; with neither,
                        // picUrl stays empty.
                        if (TextUtils.isEmpty(picMediaId) && postObject.content.videoContent.picAuthMedia != null) {
                            picMediaId = postObject.content.videoContent.picAuthMedia.authMediaId;
                        }
                        if (!TextUtils.isEmpty(picMediaId)) {
                            String imageBizlink = SNPhotoObject.getBizEntity(postObject.postId);
                            // The parameters are built from SNPhotoObject.BIZ_TYPE and the biz
                            // entity for this postId, with the two remaining arguments null.
                            picUrl = appendParams(CircleImageUtils.toHttpUrl(picMediaId), RequestParamsBuilder.build(SNPhotoObject.BIZ_TYPE, imageBizlink, null, null));
                        }
                    }
                    break;
                case 6:
                    if (postObject.content.attachment != null) {
                        // For attachment type 102 the cover comes from the extension map; for 106
                        // the map is read as a topic.
                        if (postObject.content.attachment.type == 102) {
                            Map<String, String> extension = postObject.content.attachment.extension;
                            if (extension != null) {
                                String coverId = extension.get("coverMediaId");
                                String coverAuthMediaId = extension.get("coverAuthMediaId");
                                String coverAuthMediaCode = extension.get("coverAuthMediaCode");
                                // The auth media pair is used only when both id and code are
                                // present; otherwise the plain coverMediaId is used, and if that
                                // is missing too picUrl stays empty.
                                if (!TextUtils.isEmpty(coverAuthMediaId) && !TextUtils.isEmpty(coverAuthMediaCode)) {
                                    picUrl = appendParams(CircleImageUtils.toHttpUrl(coverAuthMediaId), SNPhotoObject.getRequestParams(postObject.postId, coverAuthMediaCode));
                                } else if (!TextUtils.isEmpty(coverId)) {
                                    picUrl = appendParams(CircleImageUtils.toHttpUrl(coverId), SNPhotoObject.getRequestParams(postObject.postId, null));
                                }
                            }
                        } else if (postObject.content.attachment.type == 106) {
                            Map<String, String> extension = postObject.content.attachment.extension;
                            try {
                                // The extension map is serialized and re-parsed as
                                // SNPostTopicObject to reach albumMediaId. Any parse failure is
                                // logged and leaves picUrl as it was.
                                String json = JsonUtils.toJson(extension);
                                SNPostTopicObject topicObject = JsonUtils.fromJson(json, SNPostTopicObject.class);
                                if (topicObject != null && !TextUtils.isEmpty(topicObject.albumMediaId)) {
                                    picUrl = appendParams(CircleImageUtils.toHttpUrl(topicObject.albumMediaId), SNPhotoObject.getRequestParams(postObject.postId, null));
                                }
                            } catch (Throwable e) {
                                CircleLog.fail("[CircleShareManager]shareCircleToConversation topic parse error");
                            }
                        }
                    }
                    break;
            }
        }
        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setPictureUrl(picUrl);
        shareInfo.setContent(content);

        String url = null;
        String postId = String.valueOf(postObject.postId);
        if (!TextUtils.isEmpty(postId)) {
            // Example: postId 42 with essential false gives the query
            // postId=42&pc_slide=true&dtaction=os&_dt_no_comment=1&essential=false.
            Uri.Builder builder = Uri.parse("https://share.example/page/work_circle_detail").buildUpon();
            builder.appendQueryParameter("postId", postId);
            builder.appendQueryParameter("pc_slide", "true");
            builder.appendQueryParameter("dtaction", "os");
            builder.appendQueryParameter("_dt_no_comment", "1"); // 底部去掉评论入口
            if (essential) {
                builder.appendQueryParameter("essential", "true");
            } else {
                builder.appendQueryParameter("essential", "false");
            }
            url = builder.toString();
        }
        shareInfo.setLinkUrl(url);

        ShareReverseInterface shareReverseInterface = ServiceLocator.getInstance().getService(ShareReverseInterface.class);
        // ShareToManager is initialized with the service's constants before the friend share unit
        // is created and used.
        ShareToManager.init(ctx, shareReverseInterface.newShareConstants(ctx));
        BaseShareUnit dingFriendShareUnit = shareReverseInterface.newDingDingFriendShareUnit(ctx);
        ServiceLocator.getInstance().getService(ShareReverseInterface.class).doShare(ctx, dingFriendShareUnit, shareInfo);
    }

    /**
     * Returns null for an empty or null base URL, and the base unchanged when params is null or
     * empty. Otherwise each non-null entry is appended as key=value, the first after "?" and the
     * rest after "&"; for example base u with a=1 and b=2 gives u?a=1&b=2, in the map's iteration
     * order.
     */
    private static String appendParams(String publicUrl, Map<String, String> params) {
        String url = null;
        if (TextUtils.isEmpty(publicUrl)) {
            url = null;
        } else if (params != null && !params.isEmpty()) {
            int index = 0;
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            builder.append(publicUrl);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (null != entry) {
                    // index counts only appended entries, so a skipped null entry never takes the
                    // "?" position.
                    if (index == 0) {
                        builder.append("?");
                    } else {
                        builder.append("&");
                    }

                    // Keys and values are appended as given, without encoding.
                    builder.append(entry.getKey()).append("=").append(entry.getValue());
                    index += 1;
                }
            }
            url = builder.toString();
        } else {
            url = publicUrl;
        }
        return url;
    }

    /**
     * Each call replaces the forwarder's callback, so only the post from the latest call is
     * forwarded when a conversation is picked.
     */
    public final void forwardPostCardToConversation(final SNPostObject postObject) {
        if (postObject == null) {
            CircleLogger.log("[CircleShareManager]forwardPostCardToConversation postObject is null.");
            return;
        }
        // The pick callback is wrapped against ctx, as forwardCard's result callback is.
        forwarder.callback = CallbackProxyFactory.wrap(new ConversationForwarder.ConversationPickCallback() {
            @Override
            public final void onConversationPicked(String cid) {
                CircleShareManager shareManager = CircleShareManager.this;
                String bizId = postObject.bizId;
                long postId = postObject.postId;
                List<String> list = Arrays.asList(new String[]{cid});
                ForwardParamObject param = new ForwardParamObject();
                param.bizId = bizId;
                param.forwardId = postId;
                param.type = ForwardType.POST.getValue();
                if (list != null) {
                    param.cids.addAll(list);
                }
                // Forwarded as a POST type card, with the forward-success string shown when the
                // RPC succeeds.
                forwardCard(shareManager, param, R.string.pc_forward_success);
            }
        }, ConversationForwarder.ConversationPickCallback.class, ctx);
        // The picker's result arrives later as a broadcast that ConversationForwarder matches by
        // its menu seed.
        forwarder.openConversationPicker();

        // Reporting
        {
            // The share click is reported once the picker opens, whether or not a conversation is
            // picked.
            String org_id = postObject.bizId;
            String post_id = String.valueOf(postObject.postId);
            Map<String, String> args = new HashMap<>();
            args.put("org_id", org_id);
            args.put("post_id", post_id);
            CircleUtils.uploadClickEvent("share", args);
        }
    }
}
