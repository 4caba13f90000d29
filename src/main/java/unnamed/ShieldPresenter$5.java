/*
 * Handles the confirm button of the delete dialog built by ShieldPresenter.showDeleteDialog. After
 * the click is tracked, a post with a positive id is deleted by one of two routes. Official posts,
 * where the organization grants official-content rights, go through a DeletePostTask on the RPC
 * service's executor. Posts the user wrote go through the post repository. In both cases the
 * before-delete broadcast is sent while the request runs. Posts that fit neither case are only
 * logged. A missing post or non-positive id skips the request and sends the after-delete broadcast
 * at once.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

final class ShieldPresenter$5 implements DialogInterface.OnClickListener {
    final ShieldPresenter presenter;
    final SNPostObject val$post;

    ShieldPresenter$5(ShieldPresenter presenter, SNPostObject sNPostObject) {
        this.presenter = presenter;
        this.val$post = sNPostObject;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        CallbackProxyFactory.getTracker().ctrlClicked("feed_delete_posts");
        if (this.val$post != null && this.val$post.postId > 0) {
            ShieldPresenter shieldPresenter = this.presenter;
            // The activity is read from the presenter at click time, so it is null after detach.
            Activity activity = this.presenter.activity;
            long postId = this.val$post.postId;
            SNPostObject post = this.val$post;
            // No request is sent after detach or while the activity is finishing, and then
            // no before-delete broadcast goes out either.
            if (activity != null && !activity.isFinishing()) {
                // Official posts are deleted through the RPC service when the org allows official content
                if (CirclePostUtil.isOfficialPost(post) && OrgCenter.getInstance().hasOrgAuthority(CirclePostUtil.getBizIdOrCurrentOrg(post), "/content/create/official/*")) {
                    CircleRpcService rpcService = CircleRpcService.getInstance();
                    // The bizId comes from the post itself through CirclePostUtil, not from the
                    // current organization.
                    String bizId = String.valueOf(CirclePostUtil.getBizIdAsLong(post));
                    // On success, both ShieldPresenter$7 and ShieldPresenter$8 broadcast the
                    // deletion, clear the post's notices and notify the view.
                    AsyncCallback callback = CallbackProxyFactory.wrap(new ShieldPresenter$7(shieldPresenter, activity, post, postId), AsyncCallback.class, activity);
                    rpcService.executor.execute(new DeletePostTask(rpcService, bizId, postId, callback));
                } else if (post != null && post.isPostByMySelf()) {
                    CircleApiManager.getInstance().getPostRepository(0).deletePost(postId, ActivityCallbacks.wrapCallback(activity, new ShieldPresenter$8(shieldPresenter, activity, post, postId)));
                } else {
                    CircleLogger.logCircleMessage("[shieldPresenter] deletePost error postId=", String.valueOf(postId));
                    return;
                }
            } else {
                return;
            }
            // Sent right after the request is queued, before its result is known.
            Intent intent = new Intent("circle_on_before_delete_post_v2");
            intent.putExtra("circle_on_before_delete_post_v2", this.val$post);
            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
        } else {
            // Reached with a null post or non-positive id; the broadcast then carries that value
            // as it is.
            Intent intent = new Intent("circle_on_delete_post_v2");
            intent.putExtra("circle_on_delete_post_v2", this.val$post);
            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
        }
    }
}
