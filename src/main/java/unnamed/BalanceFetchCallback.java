/*
 * Receives the result of a user director request and stores it on the shared UserDirectorCache; a
 * failure is logged and clears the cache's loading flag.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.IGUserDirectorObject;

public final class BalanceFetchCallback implements AsyncCallback {
    final UserDirectorCache owner;

    public BalanceFetchCallback(UserDirectorCache this$0) {
        this.owner = this$0;
    }

    @Override
    public void onDataReceived(Object object) {
        IGUserDirectorObject director = (IGUserDirectorObject) object;
        // A null result is stored too, which clears the cached director. A non-null one is kept
        // only when its uid matches the signed-in user, so an answer for another account is
        // dropped.
        if (director == null || director.uid == UserAccountManager.getInstance().getCurrentUid()) {
            this.owner.director = director;
        }
    }

    @Override
    public void onException(String errCode, String errMsg) {
        CircleLog.ensure(false, AppStringUtils.concat(new String[]{"getUserDirectorDept code:", errCode, " msg:", errMsg}));
        this.owner.loading.set(false);
    }

    @Override
    public void onProgress(Object obj, int index) {
    }
}
