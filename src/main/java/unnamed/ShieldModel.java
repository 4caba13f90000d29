/*
 * Declares asynchronous requests that block or unblock a post, reporting completion through an
 * AsyncCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

public interface ShieldModel {
    public void blockPost(final SNPostObject post, final AsyncCallback<Void> callback);

    public void unblockPost(final SNPostObject post, final AsyncCallback<Void> callback);

}
