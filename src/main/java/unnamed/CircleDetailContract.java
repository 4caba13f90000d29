/*
 * Pairs the view and presenter interfaces for a post's detail screen. The view shows the post, the
 * like count, pages of comments, the comment input and a placeholder, and exposes its list,
 * footer, input panel and header widgets. The presenter loads and refreshes comment pages, starts
 * replies, and reacts to posted or removed comments.
 */
package unnamed;

import android.widget.ListView;

import com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView;
import com.alibaba.android.dingtalk.circle.widget.CircleDetailHeaderView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.List;

public final class CircleDetailContract {

	public interface View2 extends BaseView<CircleDetailContract.Presenter> {
		void showLikeCount(Long count);

		void showPost(SNPostObject post);

		void showComments(SNPostObject post, List<SNCommentObject> comments, boolean isFirstPage, boolean hasMore);

		void showCommentInput(String hint, String content);

		void showPlaceholder(String title, String message);

		void hideLoading();

		ListView getListView();

		CircleCommentAdapter getFooterView();

		CircleCommentInputPanelView getInputPanel();

		CircleDetailHeaderView getHeaderView();
	}

	public interface Presenter extends BasePresenter {
		void loadData(boolean loadMore);

		void loadMore();

		void refresh();

		void replyToComment(SNCommentObject comment, int position);

		void onCommentPosted(long postId, boolean isReply, boolean isSuccess, SNPostObject post, SNCommentObject comment);

		void onItemRemoved(int position);

		CircleCommentPresenter getInteractor();
	}
}
