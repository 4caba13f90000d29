/*
 * Callback for the network request made by ProfileFeedPresenter.loadFeeds, holding the category
 * string and load-more flag from the moment of the request. Success and failure both clear the
 * presenter's loading flag. A success goes to the view and into paging unless it is an
 * organization's feed whose requested category no longer matches the current one. A failure goes
 * to the view together with the load-more flag.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

final class ProfileFeedPresenter$2 implements AsyncCallback {
    final ProfileFeedPresenter presenter;
    final String val$categoryStr;
    final boolean val$isLoadMore;

    ProfileFeedPresenter$2(ProfileFeedPresenter presenter, String string, boolean bl) {
        this.presenter = presenter;
        this.val$categoryStr = string;
        this.val$isLoadMore = bl;
    }

    @Override
    public final void onDataReceived(Object object) {
        SNPostResultObject resultObject = (SNPostResultObject) object;

        CircleLogger.logCircleMessage("[CircleProfilePresenter] loadFromNetwork resultObject=",
                resultObject == null || resultObject.getPosts() == null ? "0" : String.valueOf(resultObject.getPosts().size()));

        // Cleared before the view check, so a presenter without a view can still start another
        // load later.
        this.presenter.loading = false;
        if (this.presenter.view != null) {
            // For organization feeds, drop results whose category no longer matches the current one
            if (resultObject == null || resultObject.user == null || !resultObject.user.isOrg() || (TextUtils.isEmpty(this.val$categoryStr) && TextUtils.isEmpty(ProfileFeedPresenter.categoryToString(this.presenter.categoryId))) || !TextUtils.isEmpty(this.val$categoryStr) && this.val$categoryStr.equals(ProfileFeedPresenter.categoryToString(this.presenter.categoryId))) {
                // For example, an org result requested with category 5 while categoryId is now 7
                // is dropped. When both are empty, with categoryId 0 before and after, the result
                // passes.
                this.presenter.view.onPostResult(resultObject, false, this.val$isLoadMore);
                this.presenter.updatePaging(resultObject);
            }
        }
    }

    @Override
    public final void onProgress(Object object, int n) {
    }

    @Override
    public final void onException(String errorCode, String reason) {
        CircleLogger.logCircleMessage("[CircleProfilePresenter]  loadUserFeeds", errorCode, reason);
        this.presenter.loading = false;
        if (this.presenter.view != null) {
            this.presenter.view.onResult(this.val$isLoadMore, errorCode, reason);
        }
    }
}
