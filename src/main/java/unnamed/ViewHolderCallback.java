/*
 * HeaderBinder sets this as the post view holder's comment action listener: it opens the comment
 * panel for the given post, comment and position, and 300 ms later ScrollToBottomAfterSelect
 * brings the end of the list into view.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

final class ViewHolderCallback implements CirclePostViewHolder.CommentActionListener {
    final HeaderBinder binder;

    ViewHolderCallback(HeaderBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onCommentAction(SNPostObject post, SNCommentObject comment, int position) {
        // Without a comment panel, only the scroll happens.
        if (binder.presenter.commentPanel != null) {
            binder.presenter.commentPanel.bindPost(post, comment, position);
        }
        if (binder.presenter.view != null && binder.presenter.view.getListView() != null) {
            binder.presenter.view.getListView().postDelayed(new ScrollToBottomAfterSelect(this), 300);
        }
    }
}
