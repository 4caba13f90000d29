/*
 * Drives a single post's detail screen: onCommentPosted takes the post id, the cached post and a
 * target comment, builds the comment and like panel over the view's list and input, and subscribes
 * to local post-change broadcasts. loadData then binds any cached post and requests the full
 * detail, and CirclePostDetailCallback stores the result and rebinds it. bindPost fills the header
 * through HeaderBinder and the comment list through the view, while markEssentialRead reports
 * reading of feedType 1 posts and broadcasts the status change. The post, comment, postId,
 * commentPanel and postViewHolder fields are read and written directly by the helper classes in
 * this package, and loadMore undoes what onCommentPosted set up.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.circle.widget.CircleDetailHeaderView;
import com.alibaba.android.dingtalk.circle.widget.CircleDetailHeaderView$8;
import com.alibaba.android.dingtalk.circle.widget.likebutton.LikeButton;
import com.alibaba.android.dingtalk.feedscore.idl.objects.InteractionObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CircleDetailPresenter implements CircleDetailContract.Presenter {
    /**
     * Uid of the signed-in user, read in onCommentPosted; a comment whose originUser.uid equals it
     * gets the delete dialog instead of a reply.
     */
    long currentUid;
    /**
     * When true, loadData skips markEssentialRead; onCommentPosted sets it every time it runs.
     */
    private boolean fromMustSee;
    /**
     * One-shot request to open the comment input: the delayed task in showCommentInput clears it
     * before opening, so only the first load that reaches it opens the panel.
     */
    boolean showCommentInput;
    /**
     * -1 means no id is known: loadData makes no remote request then, and onCommentPosted leaves
     * the field alone when it is given -1.
     */
    long postId = -1;
    /**
     * Current post, cached or loaded; CirclePostDetailCallback also writes it, and each writer
     * copies it into commentPanel.post.
     */
    SNPostObject post;
    /**
     * Comment the reply input should target when showCommentInput opens it; null means a reply to
     * the post itself.
     */
    SNCommentObject comment;
    Activity activity;
    CircleDetailContract.View2 view;
    private CirclePostRepository postService;
    /**
     * Created on the first header bind by HeaderBinder and reused on every later bind.
     */
    CirclePostViewHolder postViewHolder;
    /**
     * Null until onCommentPosted runs with a non-null view; the reply branches of replyToComment
     * require it.
     */
    CircleCommentPresenter commentPanel;
    /**
     * Non-null exactly while registered with LocalBroadcastManager; the null check in
     * onCommentPosted stops a second registration, and loadMore unregisters and clears it.
     */
    private BroadcastReceiver postChangeReceiver;
    private SNCommentObject lastComment;

    public CircleDetailPresenter(Activity activity, CircleDetailContract.View2 view) {
        this.view = view;
        this.activity = activity;
        // This service is used both for detail loading and for read reporting.
        this.postService = CircleApiManager.getInstance().getPostService(0);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    /**
     * Tears down the screen's resources: it releases the comment panel, recycles the post view
     * holder and unregisters the broadcast receiver. Nulling the receiver lets a later
     * onCommentPosted register a fresh one.
     */
    @Override
    public final void loadMore() {
        if (commentPanel != null) {
            commentPanel.release();
        }
        if (postViewHolder != null) {
            postViewHolder.recycle();
        }
        if (postChangeReceiver != null && activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(postChangeReceiver);
            postChangeReceiver = null;
        }
    }

    /**
     * Sets up the screen. pid, post and comment overwrite their fields only when they are not -1
     * or null, while showCmtInput and comeFromMustSee always overwrite theirs. Whenever view is
     * non-null, a new CircleCommentPresenter replaces any earlier one, so the post and comment
     * copied into the old panel at the top are copied again into the new one below.
     */
    @Override
    public final void onCommentPosted(long pid, boolean comeFromMustSee, boolean showCmtInput, SNPostObject updatedPost, SNCommentObject updatedComment) {
        if (pid != -1) {
            postId = pid;
        }
        if (updatedPost != null) {
            post = updatedPost;
            if (commentPanel != null) {
                commentPanel.post = updatedPost;
                commentPanel.setOrgId(NumberUtils.parseLong(updatedPost.bizId, 0L));
            }
        }
        if (updatedComment != null) {
            comment = updatedComment;
            if (commentPanel != null) {
                commentPanel.comment = updatedComment;
            }
        }
        showCommentInput = showCmtInput;
        this.fromMustSee = comeFromMustSee;

        // Read here, so the click handlers and replyToComment compare comment authors against the
        // user who was current at setup.
        currentUid = UserAccountManager.getInstance().getCurrentUid();

        // 评论/赞模块
        if (view != null) {
            commentPanel = new CircleCommentPresenter(activity, new CircleCommentPresenter.ListViewProvider() {
                @Override
                public final ListView getListView() {
                    // The provider asks view for the list on every call rather than keeping one
                    // instance.
                    return view.getListView();
                }
            }, view.getInputPanel(), view.getListView());
            commentPanel.keepInputVisible = true;
            commentPanel.setFeedType(4);
            // When the panel reports a changed post, PostLoadCallback rebinds it and scrolls the
            // list toward its end.
            commentPanel.postChangedListener = new PostLoadCallback(this);
            if (post != null) {
                commentPanel.post = post;
                commentPanel.setOrgId(NumberUtils.parseLong(post.bizId, 0L));
            }
            if (comment != null) {
                commentPanel.comment = comment;
            }

            ListView lv = view.getListView();
            if (lv != null) {
                // Touching the list closes the input panel; returning false leaves the touch to
                // the list, so scrolling and item clicks still work.
                lv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (commentPanel != null) {
                                commentPanel.hideInputPanel();
                            }
                        }
                        return false;
                    }
                });
                // Clicks do nothing unless CirclePostChecker.isAvailable(post, true) passes, and a
                // shielded post shows its display reason as a toast instead of opening replies.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                        if (CirclePostChecker.isAvailable(post, true)) {
                            if (parent == null) {
                                return;
                            }
                            // 先看有没有权限
                            if (post != null && post.isShielded()) {
                                AppUtils.showToast(CirclePostUtil.getDisplayReason(post, ResourceUtils.getString(R.string.dt_circle_shield_warning_tip)));
                                return;
                            }
                            if (commentPanel != null) {
                                if (post != null) {
                                    Map<String, String> args = new HashMap<>(1);
                                    args.put("contentType", String.valueOf(post.obtainContentType()));
                                    CallbackProxyFactory.getInstance().ctrlClicked("circle_detail_show_comment", args);
                                    args.clear();
                                }

                                // 滚动到评论的位置区域
                                if (view != null && view.getListView() != null) {
                                    final ListView lv = view.getListView();
                                    final int scrollPosition = position;
                                    // ScrollToCommentTask runs after 500 ms, after the reply panel
                                    // below has been bound, and first rechecks that the activity
                                    // is still valid.
                                    lv.postDelayed(new ScrollToCommentTask(CircleDetailPresenter.this, scrollPosition), 500);
                                }

                                // A row holding an SNCommentObject goes to replyToComment, which
                                // offers deletion for the user's own comment and a reply for
                                // anyone else's; any other row opens a reply to the post itself.
                                Object o = parent.getItemAtPosition(position);
                                if (o != null && o instanceof SNCommentObject) {
                                    SNCommentObject comment = (SNCommentObject) o;

                                    replyToComment(comment, position);
                                    // 埋点
                                    if (comment.originUser != null && comment.originUser.uid == currentUid) {
                                        Map<String, String> args = new HashMap<>();
                                        args.put("comment_id", String.valueOf(comment.commentId));
                                        if (post != null) {
                                            args.put("org_id", post.bizId);
                                        }
                                        CircleUtils.uploadClickEvent("deleteComment", args);
                                    } else {
                                        Map<String, String> args = new HashMap<>();
                                        if (post != null) {
                                            args.put("org_id", post.bizId);
                                            args.put("post_id", String.valueOf(post.postId));
                                        }
                                        args.put("comment_id", String.valueOf(comment.commentId));
                                        CircleUtils.uploadClickEvent("replyComment", args);
                                    }
                                } else {
                                    commentPanel.bindPost(post, null, position);
                                    // 埋点
                                    Map<String, String> args = new HashMap<>();
                                    if (post != null) {
                                        args.put("org_id", post.bizId);
                                        args.put("post_id", String.valueOf(post.postId));
                                    }
                                    // A reply to the post is logged as replyComment with an empty
                                    // comment_id.
                                    args.put("comment_id", String.valueOf(""));
                                    CircleUtils.uploadClickEvent("replyComment", args);
                                }
                            }
                        }
                    }
                });
            }
        }
        // Both actions carry the post as an extra keyed by the action name, and PostChangeReceiver
        // depends on that key.
        if (postChangeReceiver == null && activity != null) {
            postChangeReceiver = new PostChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("circle_on_post_changed_v2");
            filter.addAction("on_post_status_changed_v2");
            LocalBroadcastManager.getInstance(activity).registerReceiver(postChangeReceiver, filter);
        }
    }

    /**
     * Passes reason on to the comment panel as circleStatus and to the post view holder as
     * viewMode; either one is skipped if it has not been created yet.
     */
    @Override
    public final void onItemRemoved(int reason) {
        if (commentPanel != null) {
            commentPanel.circleStatus = reason;
        }
        if (postViewHolder != null) {
            postViewHolder.viewMode = reason;
        }
    }

    /**
     * With cacheOnly and a post already held, the cached post is bound with cache=true, so
     * showPost is not called, and the comment input is scheduled. The remote request runs only
     * when an activity exists and postId is not -1. For example, with no post and no network the
     * view gets the sync error and no request is made.
     */
    @Override
    public final void loadData(boolean cacheOnly) {

        // 先加载缓存的数据
        if (cacheOnly && post != null) {
            bindPost(post, true);
            showCommentInput();
        }
        // 加载远程数据
        long pid = postId;
        if (activity != null && pid != -1 && activity != null) {
            if (postService != null) {
                // 本地没数据并且没网的情况
                if (!hasPost() && !AppUtils.isNetworkAvailable((Context) activity) && view != null) {
                    view.showCommentInput(ResourceUtils.getString(R.string.and_favorite_sync_error), "1100099");
                } else {
                    // A request is made even offline when a cached post is already shown.
                    // CirclePostDetailCallback replaces the cached post with the result.
                    postService.loadDetail(pid, ActivityCallbacks.wrapCallback(activity, new CirclePostDetailCallback(this)));
                }
            }
        }

        // 来源不是必看
        if (!fromMustSee) {
            // Runs with whatever post is held at this point, so a first load without a cache
            // passes null and nothing happens.
            markEssentialRead(post);
        }
    }

    @Override
    public final void refresh() {
        // Reports reading of the held post again; only posts with feedType 1 are affected.
        markEssentialRead(post);
    }

    /**
     * Acts only on a non-null post with feedType 1. If CircleUtils.isVisibleToCurrentUser is true
     * or the post is shielded, the header is refreshed and nothing is reported. Otherwise a custom
     * event is sent and updatePost is called, and the header is refreshed after both success and
     * failure.
     */
    private void markEssentialRead(final SNPostObject essentialPost) {
        if (postService != null) {
            if (essentialPost != null) {
                if (essentialPost.feedType == 1) {
                    if (CircleUtils.isVisibleToCurrentUser(essentialPost) || essentialPost.isShielded()) {
                        updateHeader(essentialPost);
                        return;
                    }
                    // 埋点 然后改为已阅
                    Map<String, String> args = new HashMap<>();
                    args.put("post_id", String.valueOf(essentialPost.postId));
                    args.put("org_id", essentialPost.bizId);
                    CircleUtils.sendCustomEvent("Page_Feed_EssentialDetail", "Custom-readEssential", args);
                    postService.updatePost(essentialPost, new AsyncCallback() {
                        @Override
                        public final void onDataReceived(Object o) {
                            // The post goes under a key equal to the action name because
                            // PostChangeReceiver reads getSerializableExtra(action); a receiver
                            // holding the same postId then marks its header as read.
                            Intent intent = new Intent("on_post_status_changed_v2");
                            intent.putExtra("on_post_status_changed_v2", essentialPost);
                            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);

                            updateHeader(essentialPost);
                        }

                        @Override
                        public final void onProgress(Object o, int progress) {

                        }

                        @Override
                        public final void onException(String code, String reason) {
                            ErrorLogger.log("CircleDetailPresenter uploadPostRead", code, reason);
                            updateHeader(essentialPost);
                        }
                    });
                }
            }
        }
    }

    /**
     * Stores the post's id and bizId in the header. For feedType 1 posts it also asks the header's
     * post service for read info, first creating that service with argument 0 if the header has
     * none; other feed types get only the ids.
     */
    void updateHeader(SNPostObject headerPost) {
        if (headerPost != null && view != null && view.getHeaderView() != null) {
            // 绑定Header状态
            final CircleDetailHeaderView headerView = view.getHeaderView();
            if (headerPost != null) {
                headerView.postId = headerPost.postId;
                headerView.orgId = headerPost.bizId;
                if (headerPost.feedType == 1) {
                    if (headerView.postService == null) {
                        headerView.postService = CircleApiManager.getInstance().getPostService(0);
                    }
                    headerView.postService.loadReadInfo(Long.valueOf(headerPost.postId), Integer.valueOf(18), new CircleDetailHeaderView$8(headerView, headerPost));
                }
            }
        }

    }

    /**
     * CirclePostDetailCallback uses this to choose between a full-screen error and a toast when
     * loading fails.
     */
    boolean hasPost() {
        return post != null;
    }

    /**
     * After 500 ms, and only if showCommentInput is still set, this clears the flag and reads post
     * and comment as they are at that moment. It then binds the comment panel at position 0 as a
     * reply to the comment, or to the post when comment is null, and 800 ms later ScrollToEndTask
     * scrolls the list to its end. Without a commentPanel the flag is still cleared and nothing
     * opens.
     */
    void showCommentInput() {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (showCommentInput) {
                    showCommentInput = false;
                    SNPostObject currentPost = post;
                    SNCommentObject currentComment = comment;
                    if (commentPanel != null) {
                        if (currentPost != null) {
                            Map<String, String> args = new HashMap<>(1);
                            args.put("contentType", String.valueOf(currentPost.obtainContentType()));
                            CallbackProxyFactory.getInstance().ctrlClicked("detail_show_comment", args);
                            args.clear();
                        }
                        // 指定了回复评论
                        if (currentComment != null) {
                            commentPanel.bindPost(currentPost, currentComment, 0);
                        } else {
                            commentPanel.bindPost(currentPost, null, 0);
                        }
                        // 滚动到最下面
                        MainHandler.getInstance().postDelayed(new ScrollToEndTask(CircleDetailPresenter.this), 800);
                    }
                }
            }
        }, 500);
    }

    /**
     * Ignores a null post, and does nothing without an activity and a view. The header is bound
     * through HeaderBinder, then the comment list through view.showComments; when cache is false,
     * view.showPost is also called, which the cached binds from loadData skip.
     */
    @SuppressLint("ClickableViewAccessibility")
    void bindPost(SNPostObject loadedPost, boolean cache) {
        if (loadedPost != null) {
            if (activity == null) {
                return;
            }
            if (view == null) {
                return;
            }
            if (view.getListView() != null) {
                view.getListView().setVisibility(View.VISIBLE);
            }
            // A RuntimeException from header binding or showComments is printed and swallowed, so
            // the showPost step below still runs for non-cached binds.
            try {
                if (loadedPost != null) {
                    if (activity == null) {
                        return;
                    }
                    if (view == null) {
                        return;
                    }
                    final Runnable runnable = new HeaderBinder(this, loadedPost);
                    if (postViewHolder != null) {
                        // 点赞动画进行中时，等动画结束再绑定头部
                        boolean likeAnimating;
                        // Without a like button no animation can be running, so the header binds
                        // at once.
                        if (postViewHolder.likeButton != null) {
                            LikeButton likeButton = postViewHolder.likeButton;
                            likeAnimating = likeButton.animator != null && likeButton.animator.isRunning();
                        } else {
                            likeAnimating = false;
                        }
                        if (likeAnimating) {
                            CirclePostViewHolder viewHolder = postViewHolder;
                            if (viewHolder.likeButton != null) {
                                CirclePostViewHolder$8 oll = new CirclePostViewHolder$8(viewHolder, runnable);
                                viewHolder.likeButton.setOnAnimationEndListener(oll);
                            }
                        } else {
                            runnable.run();
                        }
                    } else {
                        runnable.run();
                    }
                }

                // lastComment holds the last element of mComments; an empty or missing list leaves
                // its previous value.
                InteractionObject interaction = loadedPost.mInteractionObject;
                if (interaction != null) {
                    List<SNCommentObject> commentss = interaction.mComments;
                    if (commentss != null) {
                        if (commentss.size() > 0) {
                            lastComment = commentss.get(commentss.size() - 1);
                        }
                    }
                }
                view.showComments(loadedPost, loadedPost.comments, cache, false);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            if (!cache) {
                view.showPost(loadedPost);
            }
        }
    }

    /**
     * A comment written by currentUid gets a confirm dialog whose positive button deletes it
     * through postViewHolder. Any other comment, or a null one, is bound into commentPanel as the
     * reply target at position.
     */
    @Override
    public final void replyToComment(final SNCommentObject comment, final int position) {

        if (comment != null) {
            // 自己的评论可以删除
            if (comment.originUser != null && comment.originUser.uid == currentUid) {

                // 点击弹出删除菜单
                Dialog dialog = new DDAppCompatAlertDialog.Builder(activity)
                        .setMessage(R.string.dt_circle_delete_for_sure)
                        .setNegativeButton(R.string.dt_circle_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.dt_circle_action_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {

                                // 删除评论
                                if (postViewHolder != null && comment != null) {
                                    if (post != null) {
                                        // Deletion needs both postViewHolder and post; the
                                        // callback's result is cast to Long and passed to
                                        // view.showLikeCount.
                                        postViewHolder.deleteComment(comment.commentId, post.postId, new ValueCallback2() {
                                            @Override
                                            public final void onResult(Object o) {
                                                Long cnt = (Long) o;
                                                if (view != null) {
                                                    view.showLikeCount(cnt);
                                                }
                                            }
                                        });
                                        // The delete click is reported as soon as the request is
                                        // issued, before its result arrives.
                                        CallbackProxyFactory.getInstance().ctrlClicked("detail_delete_comments");
                                    }
                                }
                            }
                        }).create();
                dialog.show();
            } else {
                commentPanel.bindPost(post, comment, position);
            }
        } else {
            commentPanel.bindPost(post, null, position);
        }
    }

    /** The view holder that shows the post in the header; null until the post is bound. */
    public final CirclePostViewHolder getPostViewHolder() {
        return postViewHolder;
    }

    @Override
    public final CircleCommentPresenter getInteractor() {
        return commentPanel;
    }

}
