package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

/** Whether a post can still be acted on (commented, replied to). */
public final class CirclePostChecker {
    private CirclePostChecker() {
    }

    /** A post that is there and not deleted is available; with showToast, an unavailable one says why. */
    public static boolean isAvailable(SNPostObject post, boolean showToast) {
        if (post != null && !post.isDeleted()) {
            return true;
        }
        if (showToast) {
            AppUtils.showToast(post == null ? R.string.dt_circle_error_warning_tips : R.string.dt_circle_post_is_deleted);
        }
        return false;
    }
}
