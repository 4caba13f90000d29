/*
 * Keeps, for each bizId, the createAt of the first post in a result, in preferences, and only ever
 * moves it forward. It is a single instance; getLastCreateAt reads the stored value without one.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.doraemon.performance.DDStringBuilder;

public final class PostCacheManager {
    private static final PostCacheManager instance = new PostCacheManager();

    private PostCacheManager() {
    }

    public static PostCacheManager getInstance() {
        return instance;
    }

    public final void saveLastPost(String bizId, SNPostResultObject dynamicResult) {
        if (!TextUtils.isEmpty(bizId) && dynamicResult != null && !CollectionUtils.isEmpty(dynamicResult.getPosts())) {
            // Element 0 of the result is the post whose time is recorded.
            SNPostObject lastDynamicPost = dynamicResult.getPosts().get(0);
            if (lastDynamicPost != null) {
                long createAt = lastDynamicPost.createAt;
                long oldCreateAt = getLastCreateAt(bizId);
                // The stored time only grows: stored 100 with new 90 writes nothing, and with new
                // 120 it writes 120.
                if (oldCreateAt < createAt) {
                    CircleLogger.logCircleMessage("[PostCacheManager] saveLastPost bizId=", bizId, ", createAt=", String.valueOf(createAt));
                    PreferenceStore.putLong(cursorKey(bizId), createAt);
                }
            }
        }
    }

    public static long getLastCreateAt(String bizId) {
        // Returns 0 when nothing is stored, so the first post with a positive createAt is always
        // saved.
        return PreferenceStore.getLong(cursorKey(bizId), 0L);
    }

    private static String cursorKey(String bizId) {
        // The key is the bizId plus a fixed suffix, e.g. bizId "42" gives
        // "42_circle_first_cursor".
        return new DDStringBuilder(bizId).append("_circle_first_cursor").toString();
    }
}
