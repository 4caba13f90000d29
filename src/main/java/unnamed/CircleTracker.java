/*
 * Builds analytics payloads for feed actions and sends them as named click events, most through
 * CircleUtils.uploadClickEvent and two through the callback proxy's ctrlClicked. Each method
 * builds a fresh map per call, so no state is shared between calls.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.HashMap;
import java.util.Map;

public final class CircleTracker {
    public static void toggleSyncGroupChat(String status) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        CircleUtils.uploadClickEvent("toggleSyncgroupchat", params);
    }

    public static void trackPhotoClick(SNPostObject post, boolean fromDetail) {
        if (post != null) {
            Map<String, String> map = new HashMap<>();
            map.put("org_id", post.bizId);
            map.put("post_id", String.valueOf(post.postId));
            CircleUtils.uploadClickEvent("viewContent", map);
        }

        // The proxy event is sent even when post is null; its name depends on whether the tap came
        // from the detail view.
        CallbackProxyFactory.getInstance().ctrlClicked(fromDetail ? "detail_click_photo" : "feed_click_photo");
    }

    public static void trackDeletePost(String orgId, String postId) {
        Map<String, String> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("post_id", postId);
        CircleUtils.uploadClickEvent("deletePost", param);
    }

    public static void trackUnblockPost(String orgId, String postId) {
        Map<String, String> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("post_id", postId);
        CircleUtils.uploadClickEvent("unblock", param);
    }

    public static void trackBlockPost(String orgId, String postId) {
        Map<String, String> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("post_id", postId);
        CircleUtils.uploadClickEvent("block_post", param);
    }

    public static void trackCancel(long postId) {
        final Map<String, String> params = new HashMap<>();
        params.put("org_id", String.valueOf(postId));
        CircleUtils.uploadClickEvent("cancel", params);
    }

    public static void trackToHotTopic(String topicId, boolean isHot) {
        final Map<String, String> params = new HashMap<>();
        params.put("post_id", topicId);
        // isTop is sent as the text "true" or "false".
        params.put("isTop", isHot ? "true" : "false");
        CircleUtils.uploadClickEvent("toHotTopicProfile", params);
    }

    public static void trackRankDetails() {
        Map<String, String> paramsMap = new HashMap<>(1);
        // The org id is read from the current organisation at call time, not taken from an
        // argument.
        paramsMap.put("org_id", String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));

        CallbackProxyFactory.getInstance().ctrlClicked("rankdetails", paramsMap);
    }

    public static void trackSharePhoto(long postId) {
        Map<String, String> param = new HashMap<>();
        param.put("topic_id", String.valueOf(postId));
        CircleUtils.uploadClickEvent("sharePhoto", param);
    }

    /**
     * CircleNavUtils.openPostActivity calls this with type "topic" for any non-null tag.
     */
    public static void trackJoinTopic(long topicId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("topic_id", String.valueOf(topicId));
        CircleUtils.uploadClickEvent("joinTopic", params);
    }
}
