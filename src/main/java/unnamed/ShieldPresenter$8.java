/*
 * Receives the result of the repository delete for a post written by the current user, and handles
 * it like the official-post callback. On success it broadcasts the deletion, removes the post's
 * notices under the current organization and tells any attached view. On failure it shows the
 * error.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

final class ShieldPresenter$8 implements AsyncCallback {
    final Activity val$activity;
    final long val$postId;
    final ShieldPresenter presenter;
    final SNPostObject val$post;

    ShieldPresenter$8(ShieldPresenter shieldPresenter, Activity activity, SNPostObject sNPostObject, long l) {
        this.presenter = shieldPresenter;
        this.val$activity = activity;
        this.val$post = sNPostObject;
        this.val$postId = l;
    }

    @Override
    public final void onDataReceived(Object object) {
        CircleBroadcastUtil.sendDeletePostBroadcast(this.val$activity, this.val$post);
        String string = String.valueOf(OrgCenter.getInstance().getCurrentOrgId());
        // Notices are removed under the current organization's id, not under the post's own bizId.
        NoticeCenter.getInstance(0).deleteNotices(string, this.val$postId);
        if (this.presenter.view != null) {
            this.presenter.view.onPostDeleted(this.val$post);
        }
    }

    @Override
    public final void onProgress(Object object, int n) {
    }

    @Override
    public final void onException(String errorCode, String reason) {
        AppUtils.showError(errorCode, reason);
    }
}
