/*
 * Callback for the database read started by ProfileFeedPresenter.setRefreshing. It logs how many
 * posts came back, updates the presenter's paging state, and shows the posts flagged as coming
 * from the database.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

final class ProfileFeedPresenter$1 implements AsyncCallback {
    final ProfileFeedPresenter presenter;

    ProfileFeedPresenter$1(ProfileFeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataReceived(Object object) {
        SNPostResultObject resultObject = (SNPostResultObject) object;

        CircleLogger.logCircleMessage("[CircleProfilePresenter] loadFromDb resultObject=",
                resultObject == null || resultObject.getPosts() == null ? "0" : String.valueOf(resultObject.getPosts().size()));

        // Paging is updated only while a view is attached. The loading flag is not touched,
        // because this read never sets it.
        if (this.presenter.view != null) {
            this.presenter.updatePaging(resultObject);
            this.presenter.view.onPostResult(resultObject, true, false);
        }
    }

    @Override
    public final void onProgress(Object object, int n) {
    }

    @Override
    public final void onException(String errorCode, String reason) {
        CircleLogger.logCircleMessage("[CircleProfilePresenter] loadFromDb ex code=", errorCode, ", reason=", reason);
    }
}
