/*
 * Tells whether a post topic is in the normal published state.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;

/**
 * 根据topic对象做一些业务逻辑的判断，比如状态判断等
 *
 */

public final class PostTopicChecker {

    /**
     * 判断当前topic是否正常发布，只有0表示正常发布
     *
     * @param postTopic 要判断的SnPostTopicObject
     * @return 正常发布的 true
     */
    public static boolean isPublished(SNPostTopicObject postTopic) {
        // A null topic counts as not published; only state 0 counts.
        return postTopic != null && postTopic.getState() == 0;
    }
}
