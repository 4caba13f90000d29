/*
 * Handles the result of fetching a post's detail for PostPresenter.PostOpener. Both the success
 * and the error path first dismiss the loading dialog when the opener's activity is a
 * DingtalkBaseActivity. A present, undeleted post is then opened on the detail page through the
 * navigator with a PostDetailIntentRewriter; a missing or deleted post shows a toast, and a
 * failure shows the error.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostDetailObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

 final class PostDetailCallback implements AsyncCallback {
    final PostPresenter.PostOpener opener;

    PostDetailCallback(PostPresenter.PostOpener opener) {
        this.opener = opener;
    }

    @Override
    public final void onDataReceived(Object object) {
        SNPostDetailObject postDetailObject = (SNPostDetailObject) object;
        if (opener.presenter.activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) opener.presenter.activity).dismissLoadingDialog();
        }

        if (postDetailObject != null && postDetailObject.postModel != null && !postDetailObject.postModel.isDeleted()) {
            SNPostObject postObject = postDetailObject.postModel;
            // If the activity is no longer valid, the result is dropped without a toast.
            if (AppUtils.isActivityValid(opener.presenter.activity))
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(opener.presenter.activity).
                           to("https://qr.example/page/work_circle_detail", new PostDetailIntentRewriter(this, postObject));

        }else {
            AppUtils.showToast(R.string.dt_circle_post_is_deleted);
        }
    }

    @Override
    public final void onProgress(Object object, int process) {

    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        if (opener.presenter.activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) opener.presenter.activity).dismissLoadingDialog();
        }
        AppUtils.showError(errorCode, errorMsg);
    }
}
