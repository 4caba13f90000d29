/*
 * Null-tolerant helpers that read fields from feed post objects: ids, video URL, photos, link and
 * rank-list attachments, shield reasons and official-author checks. Where a post has no bizId, the
 * organization falls back to OrgCenter's current org id, and CircleConfigManager is then consulted
 * with that key. Failures mostly turn into a sentinel value (-1 or null) or a default string
 * resource rather than an exception. Video media ids are converted to HTTP URLs through
 * MediaIdManager, and conversion errors are written through CircleLogger.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.doraemon.utils.FileUtils;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.List;


public final class CirclePostUtil {

    /**
     * Returns -1 for a null post so callers can test a single sentinel.
     */
    public static long getPostId(SNPostObject post) {
        if (null == post) {
            return -1;
        }
        return post.postId;
    }


    public static long getBizIdAsLong(SNPostObject post) {
        // A null post gives -1, and -1 is also the fallback passed to NumberUtils.parseLong for
        // the bizId string.
        return post != null ? NumberUtils.parseLong(post.bizId, -1) : -1;
    }

    /**
     * Returns null unless the post is a video post with video content; the plain media id wins,
     * and the auth media id is used only when the plain id is empty.
     */
    public static String getVideoUrl(SNPostObject post) {
        String path = null;
        if (post != null) {
            // 内容类型 3 为视频
            if (post.obtainContentType() == 3 && post.content != null
                    && post.content.videoContent != null) {
                path = post.content.videoContent.videoMediaId;
                if (TextUtils.isEmpty(path) && post.content.videoContent.videoAuthMedia != null) {
                    path = post.content.videoContent.videoAuthMedia.authMediaId;
                }
                // Only remote media-id URIs are converted; local file paths and plain URLs are
                // returned as they are.
                if (!FileUtils.isLocalFile(path) && MediaIdManager.isMediaIdUri(path)) {
                    try {
                        path = MediaIdManager.transferToHttpUrl(path);
                    } catch (MediaIdEncodingException e) {
                        // On an encoding failure the stack trace is logged and the unconverted
                        // media id is returned.
                        CircleLogger.logCircleMessage("[CircleUtil] getVideoUrl ex=", Log.getStackTraceString(e));
                    }
                }
            }
        }
        return path;
    }

    public static boolean isOfficialPost(SNPostObject post) {
        if (null == post) {
            return false;
        }
        SNUserObject author = post.author;
        if (null == author) {
            return false;
        }
        final long uid = author.uid;
        // With no bizId the current org id is used as the key, so a post with no bizId is checked
        // against whichever org is selected now.
        String key = TextUtils.isEmpty(post.bizId) ? String.valueOf(OrgCenter.getInstance().getCurrentOrgId()) : post.bizId;
        // True when the author's uid equals the official account configured for that org key.
        return uid == CircleConfigManager.getInstance().getOfficialAccount(key);
    }

    /**
     * 是否普通帖子
     */
    public static boolean isNormalFeed(SNPostObject post) {
        // Feed type 0 marks a normal post; OrgCenter.isOrgPost treats feed type 1 as an org post.
        return post != null && post.feedType == 0;
    }

    /**
     * The post must be non-null because content is read before any check; a missing or empty photo
     * list becomes null, so callers need only one null test.
     */
    public static List<SNPhotoObject> getPhotos(SNPostObject postObject) {
        SNContentObject contentObject = postObject.content;
        if (contentObject == null) {
            return null;
        }
        SNPhotoContentObject photoContentObject = contentObject.photoContent;
        if (photoContentObject == null) {
            return null;
        }
        List<SNPhotoObject> photoObjects = photoContentObject.photos;
        return (photoObjects != null && !photoObjects.isEmpty()) ? photoObjects : null;
    }

    public static SNLinkContentObject getLinkContent(@NonNull SNPostObject postObject) {
        SNContentObject contentObject = postObject.content;
        if (contentObject == null) {
            return null;
        }
        return contentObject.linkContent;
    }

    /**
     * Returns null unless the attachment carries an extension string to parse.
     */
    public static DynamicRankListAttachmentObject getDynamicRankAttachment(@NonNull SNPostObject postObject) {
        if (postObject == null || postObject.content == null || postObject.content.attachment == null
                || postObject.content.attachment.extension == null) {
            return null;
        }
        // 内容类型 6 且附件类型 107 时解析为排行榜附件
        boolean isRankList = postObject.content.contentType == 6 &&
                postObject.content.attachment.type == 107;
        if (isRankList) {
            return DynamicRankListAttachmentObject.parseExtension(postObject.content.attachment.extension);
        }
        return null;
    }

    /**
     * 接口返回的错误原因为空时，格式化报错提示
     */
    public static String getErrorReason(String code, String reason) {
        // A non-empty server reason is returned unchanged; only an empty one is replaced by a
        // local string.
        String text = reason;
        if (TextUtils.isEmpty(reason)) {
            // Code "800" maps to the list-footer "no more data" text; every other code maps to the
            // network status text.
            if ("800".equals(code)) {
                text = ResourceUtils.getString(R.string.dt_list_footer_no_more_data);
            } else {
                text = ResourceUtils.getString(R.string.and_alm_cmail_status_code_network);
            }
        }
        return text;
    }

    /**
     * 获取动态所属组织id（bizId），为空时取当前组织id
     */
    public static String getBizIdOrCurrentOrg(@NonNull SNPostObject post) {
        String bizId = post.bizId;
        if (TextUtils.isEmpty(bizId)) {
            // When no org is selected, getCurrentOrgId yields -1, so the result is the string
            // "-1".
            bizId = String.valueOf(OrgCenter.getInstance().getCurrentOrgId());
        }
        return bizId;
    }

    public static String getDisplayReason(SNPostObject post, String shieldReason){
        // The post's own shield reason overrides the argument when the post is shielded and the
        // reason is non-empty; if both are empty, the blocked-notice detail string is used.
        String reason = shieldReason;
        if (post != null && post.isShielded() && !TextUtils.isEmpty(post.getShieldReason())) {
            reason = post.getShieldReason();
        }
        if (TextUtils.isEmpty(reason)) {
            reason = ResourceUtils.getString(R.string.dt_circle_blocked_notice_tip_detail);
        }
        return reason;
    }
}
