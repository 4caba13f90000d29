/*
 * Reacts to the two local broadcasts registered in CircleDetailPresenter.onCommentPosted, each
 * carrying a post as a serializable extra keyed by the action name. A broadcast is ignored unless
 * the extra's postId matches the presenter's post. A changed post is rebound as a non-cached bind,
 * while a status change only marks the header as read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.widget.CircleDetailHeaderView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

final class PostChangeReceiver extends BroadcastReceiver {
    final CircleDetailPresenter presenter;

    PostChangeReceiver(CircleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // The extra is read under the action name itself, matching how markEssentialRead
            // stores it; a missing extra, or no post held by the presenter, drops the broadcast.
            SNPostObject post = (SNPostObject) intent.getSerializableExtra(action);
            if (post != null) {
                if (presenter.post != null) {
                    if (post.postId == presenter.post.postId) {
                        if (action.equals("circle_on_post_changed_v2")) {
                            presenter.bindPost(post, false);
                        } else if (action.equals("on_post_status_changed_v2")) {
                            final CircleDetailHeaderView view = presenter.view.getHeaderView();
                            if (view != null) {
                                view.setReadStatus(true);
                            }
                        }
                    }
                }
            }
        }
    }
}
