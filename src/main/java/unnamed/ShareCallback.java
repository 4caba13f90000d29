package unnamed;

import com.alibaba.laiwang.tide.share.business.ShareInfo;

/**
 * Told of a share through one share target.
 */
public interface ShareCallback {
    /** The target was chosen for the content. */
    default void onShare(ShareInfo info) {
    }

    /** The content could not be shared there (the app is missing, nothing to share). */
    default void onShareFailed(ShareInfo info, String reason) {
    }
}
