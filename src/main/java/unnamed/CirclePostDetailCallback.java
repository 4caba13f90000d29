/*
 * Handles the result of the post detail request made by CircleDetailPresenter.loadData. On success
 * with a model that is not deleted, it stores the post in the presenter and its comment panel,
 * takes the server's postId, rebinds without the cache flag and schedules the comment input. A
 * missing model shows an error only when nothing cached is on screen. A failure maps known codes
 * to placeholders and otherwise falls back to a full error or a toast, depending on whether a post
 * is already held.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostDetailObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

final class CirclePostDetailCallback implements AsyncCallback {
    final CircleDetailPresenter presenter;

    CirclePostDetailCallback(CircleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataReceived(Object o) {
        SNPostDetailObject interactive = (SNPostDetailObject) o;
        // The loading indicator is hidden before any branch, whatever the data holds.
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        if ((interactive == null || interactive.postModel == null) && !presenter.hasPost() && presenter.view != null) {
            // 刷新失败
            presenter.view.showCommentInput(ResourceUtils.getString(R.string.dt_circle_error_warning_tips), "1001");
        } else {
            // When a cached post is already shown, an empty result leaves it in place without any
            // message.
            if (interactive == null || interactive.postModel == null) {
                return;
            }
            // A deleted post shows a toast and the deleted placeholder, and binding stops there
            // when a view exists.
            if (interactive.postModel.isDeleted()) {
                AppUtils.showToast(R.string.dt_circle_post_is_deleted);
                if (presenter.view != null) {
                    presenter.view.showPlaceholder(ResourceUtils.getString(R.string.dt_circle_error_deleted_tips), "1100001");
                    return;
                }
            }
            SNPostObject post = interactive.postModel;
            presenter.post = post;
            if (presenter.commentPanel != null) {
                presenter.commentPanel.post = post;
                presenter.commentPanel.setOrgId(NumberUtils.parseLong(post.bizId, 0L));
            }
            // postId is taken from the returned model, so later loads use the server's id.
            presenter.postId = post.postId;
            presenter.bindPost(post, false);
            presenter.showCommentInput();
        }
    }

    @Override
    public final void onProgress(Object o, int i) {

    }

    /**
     * Each known code selects a placeholder and stops; for the 401004 and 401001 pair, the
     * server's message s1 is shown as it is. For any other code, the view gets an error with code
     * 1002 when no post is held; when one is held, the list stays visible and a toast shows "(" +
     * s + ")" followed by the warning text.
     */
    @Override
    public final void onException(String s, String s1) {
        ErrorLogger.log("CircleDetailPresenter getPostDetail", s, s1);
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        if (presenter.view != null) {
            // 暂无权限查看
            if ("1100003".equals(s)) {
                presenter.view.showPlaceholder(ResourceUtils.getString(R.string.dt_circle_error_no_permission_tips), "1100003");
                return;
            } else if ("1100001".equals(s)) {
                presenter.view.showPlaceholder(ResourceUtils.getString(R.string.dt_circle_error_deleted_tips), "1100001");
                return;
            } else if ("1100004".equals(s)) {
                presenter.view.showPlaceholder(ResourceUtils.getString(R.string.dt_circle_error_shielded_tips), "1100001");
                return;
            } else if ("401004".equals(s) || "401001".equals(s)) {
                presenter.view.showPlaceholder(s1, "401001");
                return;
            }
        }
        if (!presenter.hasPost()) {
            // 刷新失败
            if (presenter.view != null) {
                presenter.view.showCommentInput(ResourceUtils.getString(R.string.dt_circle_error_warning_tips), "1002");
            }
        } else {
            if (presenter.view != null) {
                if (presenter.view.getListView() != null) {
                    presenter.view.getListView().setVisibility(View.VISIBLE);
                }
            }
            AppUtils.showToast("(" + s + ")" + ResourceUtils.getString(R.string.dt_circle_error_warning_tips));
        }
    }
}
