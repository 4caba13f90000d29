/*
 * Holds one lazily created, process-wide CirclePostCreator plus a helper that decides whether a
 * batch of upload responses is complete.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.upload.TaskResponse;

import java.util.List;

public class CirclePostCreator {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CirclePostCreator instance = null;

    public static CirclePostCreator getInstance() {
        if (instance == null) {
            synchronized (CirclePostCreator.class) {
                if (instance == null) {
                    instance = new CirclePostCreator();
                }
            }
        }
        return instance;
    }

    private CirclePostCreator() {
    }

    /**
     * An entry counts as missing only when both mediaId and authMediaId are empty; null entries
     * are skipped, and a null or empty list counts as all uploaded. E.g. one entry with only
     * mediaId and one with only authMediaId gives true; one entry with both empty gives false.
     */
    static boolean isAllUploaded(List<TaskResponse> responseList) {
        if (!CollectionUtils.isEmpty(responseList)) {
            for (TaskResponse response : responseList) {
                if (response != null && TextUtils.isEmpty(response.mediaId) && TextUtils.isEmpty(response.authMediaId)) {
                    return false;
                }
            }
        }
        return true;
    }
}
