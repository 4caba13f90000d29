/*
 * Receives the asynchronous lookup of the user's directors. A successful answer is stored on the
 * shared UserDirectorCache, progress is ignored, and a failure is only logged, leaving the cached
 * director as it was.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.IGUserDirectorObject;

/** Keeps the user's department directors, once the back end has answered, in the cache. */
final class UserDirectorLoadCallback implements AsyncCallback<IGUserDirectorObject> {
    final UserDirectorCache cache;

    UserDirectorLoadCallback(UserDirectorCache cache) {
        this.cache = cache;
    }

    @Override
    public void onDataReceived(IGUserDirectorObject director) {
        // Overwrites any director stored earlier, and a null answer clears it.
        cache.director = director;
    }

    @Override
    public void onProgress(IGUserDirectorObject director, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        CircleLog.logError("[CirclePostPresenter] loadUserDirector", code, reason);
    }
}
