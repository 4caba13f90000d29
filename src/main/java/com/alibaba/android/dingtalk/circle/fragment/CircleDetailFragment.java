package com.alibaba.android.dingtalk.circle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView;
import com.alibaba.android.dingtalk.circle.widget.CircleDetailHeaderView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.CircleCommentAdapter;
import unnamed.CircleDetailContract;
import unnamed.CircleDetailPresenter;
import unnamed.CirclePostViewHolder;
import unnamed.ShieldPresenter;
import unnamed.ShieldView;

/**
 * The post detail: the header (author, the post, who reacted) above the list of comments, and the
 * comment bar below. The presenter loads the post (cache first, then the back end) and hands it
 * here; a post that can't be shown leaves a placeholder with the reason.
 */
public class CircleDetailFragment extends Fragment implements CircleDetailContract.View2 {
    static final String ARG_FROM_MUST_SEE = "from_must_see";
    static final String ARG_POST = "post";
    static final String ARG_POST_ID = "post_id";
    static final String ARG_SHOW_KEYBOARD = "show_keyboard";
    static final String ARG_COMMENT = "comment";

    /** What the hosting screen hears of the post. */
    public interface Callback {
        void setMenuVisible(boolean visible);

        void onPostDeleted(SNPostObject post);

        void onPostUpdated(SNPostObject post);
    }

    public Callback callback;
    private CircleDetailPresenter presenter;
    private ListView listView;
    private CircleCommentInputPanelView inputPanel;
    private CircleDetailHeaderView headerView;
    private CircleCommentAdapter commentAdapter;
    private TextView placeholderView;
    private View loadingView;
    private SNPostObject post;

    public static CircleDetailFragment newInstance(boolean fromMustSee, SNPostObject post, long postId, boolean showKeyboard, SNCommentObject comment) {
        CircleDetailFragment fragment = new CircleDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_MUST_SEE, fromMustSee);
        args.putSerializable(ARG_POST, post);
        args.putLong(ARG_POST_ID, postId);
        args.putBoolean(ARG_SHOW_KEYBOARD, showKeyboard);
        args.putSerializable(ARG_COMMENT, comment);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_circle_detail, container, false);
        listView = (ListView) root.findViewById(R.id.circle_detail_list_view);
        inputPanel = (CircleCommentInputPanelView) root.findViewById(R.id.circle_detail_input_panel);
        placeholderView = (TextView) root.findViewById(R.id.circle_detail_placeholder);
        loadingView = root.findViewById(R.id.circle_detail_loading);
        headerView = new CircleDetailHeaderView(getActivity());
        listView.addHeaderView(headerView, null, false);

        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        post = (SNPostObject) args.getSerializable(ARG_POST);
        commentAdapter = new CircleCommentAdapter(getActivity(), post);
        listView.setAdapter(commentAdapter);

        presenter = new CircleDetailPresenter(getActivity(), this);
        // Takes the screen's arguments, builds the comment bar and starts listening for changes
        // of the post.
        presenter.onCommentPosted(args.getLong(ARG_POST_ID, -1L), args.getBoolean(ARG_FROM_MUST_SEE),
                args.getBoolean(ARG_SHOW_KEYBOARD), post, (SNCommentObject) args.getSerializable(ARG_COMMENT));
        presenter.loadData(true);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Releases the comment bar and stops listening for changes of the post.
            presenter.loadMore();
        }
        if (commentAdapter != null) {
            commentAdapter.recycle();
        }
        super.onDestroyView();
    }

    /** The screen's "more" item: the post's own action sheet. */
    public void onMoreClicked() {
        CirclePostViewHolder holder = presenter == null ? null : presenter.getPostViewHolder();
        if (holder == null) {
            return;
        }
        // Delete in the sheet asks, then deletes; the screen closes once the back end has deleted it.
        holder.actionListener = new ShieldPresenter(new ShieldView() {
            @Override
            public void onPostBlocked(SNPostObject post) {
            }

            @Override
            public void onPostUnblocked(SNPostObject post) {
            }

            @Override
            public void onPostDeleted(SNPostObject deleted) {
                if (callback != null) {
                    callback.onPostDeleted(deleted);
                }
            }

            @Override
            public void onShieldError(String errorCode, String reason) {
            }
        }, getActivity())::showDeleteDialog;
        View more = holder.itemView.findViewById(R.id.layout_more);
        if (more != null) {
            holder.onClick(more);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        if (presenter instanceof CircleDetailPresenter) {
            this.presenter = (CircleDetailPresenter) presenter;
        }
    }

    @Override
    public void showLikeCount(Long count) {
        // The count of comments left after a delete: the list is refreshed from the holder's post.
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPost(SNPostObject post) {
        this.post = post;
        hideLoading();
        placeholderView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onPostUpdated(post);
            callback.setMenuVisible(true);
        }
    }

    @Override
    public void showComments(SNPostObject post, List<SNCommentObject> comments, boolean isFirstPage, boolean hasMore) {
        List<SNCommentObject> items = new ArrayList<>();
        if (comments != null) {
            for (SNCommentObject comment : comments) {
                // Likes travel with the comments; the list shows written comments only.
                if (comment != null && comment.type == 1) {
                    items.add(comment);
                }
            }
        }
        commentAdapter.setItems(items);
    }

    /** The post can't be loaded (no network, or the back end failed): the reason, and a tap retries. */
    @Override
    public void showCommentInput(String hint, String content) {
        showPlaceholder(hint, content);
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeholderView.setOnClickListener(null);
                placeholderView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                presenter.loadData(false);
            }
        });
    }

    /** The post can't be shown (deleted, shielded, no permission): the reason and its code. */
    @Override
    public void showPlaceholder(String title, String message) {
        hideLoading();
        listView.setVisibility(View.GONE);
        placeholderView.setOnClickListener(null);
        placeholderView.setText(message == null ? title : title + " (" + message + ")");
        placeholderView.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.setMenuVisible(false);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public CircleCommentAdapter getFooterView() {
        return commentAdapter;
    }

    @Override
    public CircleCommentInputPanelView getInputPanel() {
        return inputPanel;
    }

    @Override
    public CircleDetailHeaderView getHeaderView() {
        return headerView;
    }
}
