/*
 * Callbacks through which ShieldPresenter reports a blocked, unblocked or deleted post, or a block
 * or unblock error.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

public interface ShieldView {
    public void onPostBlocked(final SNPostObject post);
    public void onPostUnblocked(final SNPostObject post);
    public void onPostDeleted(final SNPostObject post);
    public void onShieldError(String errorCode, String reason);
}
