package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Opens a circle post by its id from outside the feed: its detail is fetched first, so that a
 * deleted post only tells so; a post that is there opens on the detail page.
 */
public final class PostPresenter {
    public final Activity activity;

    public PostPresenter(Activity activity) {
        this.activity = activity;
    }

    public void openPost(long postId) {
        new PostOpener(this, postId).run();
    }

    /** One opening of a post: loading shows while the detail is fetched. */
    public static final class PostOpener implements Runnable {
        final PostPresenter presenter;
        final long postId;

        PostOpener(PostPresenter presenter, long postId) {
            this.presenter = presenter;
            this.postId = postId;
        }

        @Override
        public void run() {
            if (presenter.activity instanceof DingtalkBaseActivity) {
                new ShowLoadingRunnable(this).run();
            }
            CircleApiManager.getInstance().getRepository(0).loadDetail(postId, new PostDetailCallback(this));
        }
    }
}
