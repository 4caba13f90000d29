/*
 * Binds one feed post into a RecyclerView row: the author header, summary text with topic links,
 * the like button and liker avatars, the comment list, location, source link, time, and the
 * more-actions sheet. Subclasses bind the post-specific body through bindContent. onBindData is
 * the entry point. It stores the post in the `post` field, and every click handler, span and
 * delayed task reads that field later. For comments, the holder caches the full list and reads a
 * per-post collapsed flag plus first-three and last-three lists from stores supplied by the owner.
 * This lets later binds with commentAction 1, 2 or 3 insert, remove or rebuild single rows instead
 * of redrawing everything. Liking, unliking and comment deletion call the post API and then
 * announce the changed post through a local broadcast named "circle_on_post_changed_v2".
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.activity.CircleHomeActivity;
import com.alibaba.android.dingtalk.circle.activity.CircleProfileActivity;
import com.alibaba.android.dingtalk.circle.activity.CircleTopicProfileActivity;
import com.alibaba.android.dingtalk.circle.widget.CircleLikeAvatarImageView;
import com.alibaba.android.dingtalk.circle.widget.CircleLikeUserDialog;
import com.alibaba.android.dingtalk.circle.widget.InteractionRankView;
import com.alibaba.android.dingtalk.circle.widget.likebutton.LikeButton;
import com.alibaba.android.dingtalk.feedscore.idl.objects.CommentSummaryObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.InteractionObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNGeoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheet;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.models.LocationMarker;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础的 PostViewHolder 类：绑定头部、正文、赞、评论区、位置等通用 View，具体帖子内容由子类绑定
 */
public abstract class CirclePostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Pixel size of one liker avatar. bindLikeUsers also adds it once per avatar while counting
     * how many avatars fit in likeAvatarsMaxWidth.
     */
    private static final int likeAvatarSize = ResourceUtils.getDimensionPixelSize(R.dimen.dp20);
    /**
     * Extra gap that bindLikeUsers keeps between the last liker avatar and the like-count label
     * when it computes the avatar width budget.
     */
    private static final int spacing10 = ResourceUtils.getDimensionPixelSize(R.dimen.dp10);
    private static final int contentMarginLeft = ResourceUtils.getDimensionPixelSize(R.dimen.circle_content_margin_left);
    private static final int likeNumTextSize = ResourceUtils.getDimensionPixelSize(R.dimen.dp12);
    /**
     * Receives the delete-button action through onTertiaryAction and is handed to the more-actions
     * sheet as its callback. It may be null, and both uses check for that.
     */
    public PostActionDialog.PostActionCallback actionListener;

    /**
     * 根据赞人头像控件宽度控制展示的头像数量
     */
    private int likeAvatarsMaxWidth;

    // 头像 & 昵称区
    @Nullable
    private View avatarAndNameLayout;
    /**
     * Every view looked up in initViews can be null when the inflated layout has no view with that
     * id, so each use below is guarded.
     */
    @Nullable private AvatarImageView avatarView;
    @Nullable private TextView nameView;
    @Nullable private TextView companyView;

    /**
     * 正文区
     */
    @Nullable private View summaryView;
    /**
     * In the shielded feed (feedType 2) it shows when the post was shielded and by whom. Its tag
     * then holds the operator uid, so an asynchronous nickname lookup can tell whether the row
     * still shows the same operator.
     */
    @Nullable TextView timeView;

    /**
     * 评论区
     */
    @Nullable private View commentCardView;
    /**
     * Share card. A click forwards or shares the post unless isShieldedPost reports it as
     * shielded.
     */
    @Nullable private View shareCardView;

    /**
     * 赞区
     */
    @Nullable private LinearLayout likeUsersLayout;
    @Nullable private TextView likeNumView;
    /**
     * Comment-guide prompt that invites the user to comment. showGuideComment shows it one second
     * after it is requested, and clicking it behaves like the comment button.
     */
    @Nullable private View commentSuspendView;
    /**
     * Thin line shown with the guide only when the comment layout has no rows, so it does not
     * double up with the comment divider.
     */
    @Nullable private View commentSuspendLineView;
    /**
     * Filled with the current user's avatar when the comment guide appears.
     */
    @Nullable private AvatarImageView likeSuspendAvatar;

    /**
     * 互动栏的图标和文字，帖子被屏蔽时置灰
     */
    private IconFontTextView shareIconView;
    private TextView shareTextView;
    private IconFontTextView workIconView;
    private TextView picAndTxtLikeView;
    /**
     * Only hidden here, when the post has no comments; otherwise this class leaves its visibility
     * alone.
     */
    private InteractionRankView rankView;
    /**
     * Shows the label returned by getSourceInfo, and its tag holds the matching URL that onClick
     * opens.
     */
    private TextView sourceView;
    /**
     * Visible only in feedType 5, for official posts, when the user has the official-create
     * authority for the post's org.
     */
    private View deleteView;

    /**
     * 查看更多操作区
     */
    @Nullable private View moreView;
    /**
     * Blocks a second deleteComment request while one is in flight. Both the success and the
     * failure callback clear it.
     */
    private boolean commentDeleting;
    @Nullable private TextView locationTipsView;
    @Nullable private View locationLayout;

    /**
     * Copy of the full comment list last rendered. The delete branch finds the removed comment in
     * it, and the expand row rebuilds from it. Hiding the comment layout or calling recycle clears
     * it.
     */
    private List<SNCommentObject> commentList;
    /**
     * getListView returns this view only when it is an AbsListView.
     */
    public View contentView;
    /**
     * Feed grouping read during binding. Values 0, 1, 3 and 5 are normal feeds, 2 is the shielded
     * list (no interaction bar, likes or comments), 1 formats time with day and time, and 5 can
     * show the delete button.
     */
    protected int feedType;
    /**
     * Receives new comments (target null) from onCommentClick, and is also passed to each
     * ReplyCommentSpan for replies.
     */
    public CommentActionListener commentListener;
    /**
     * Container of the liker avatars and like count. bindLikeUsers hides it when there are no
     * likers.
     */
    @Nullable protected View likeLayout;
    /**
     * The button state is driven by updateLikeState from the post's myLikeType. The like/unlike
     * listener set in initViews sends the server requests.
     */
    @Nullable public LikeButton likeButton;
    /**
     * Hidden for the shielded feed (feedType 2); shown for all other feed types.
     */
    protected View interactionBar;
    @Nullable public View dividerView;

    /** 帖子对象 */
    protected SNPostObject post;

    /**
     * 用于区分帖子是列表的还是详情页的
     */
    public boolean isDetail;
    /**
     * When true, tapping a topic span inside the summary does nothing, since the row is already
     * under a topic.
     */
    public boolean isFromTopic;
    protected boolean isFromCircleProfile;
    /**
     * Checked only together with isFromCircleProfile: both must be true for avatar clicks to be
     * ignored.
     */
    protected boolean isDisableAvatarClick;
    /**
     * When true, onBindData hides the whole avatar-and-name block and skips binding the author.
     */
    public boolean hideAuthor;

    /**
     * 保存正文展开/收起 状态
     */
    public Map<Object, Boolean> expandedMap;

    /**
     * 引导评论提示框，保存已展示状态（本地，不持久化）
     */
    public Map<Long, Boolean> guideShownPosts;
    /**
     * Keyed by post id. True means the comments are shown collapsed as first three, an expand row,
     * then last three. Missing or false means all comments are listed.
     */
    public AppRecordStore<Boolean> collapsedState;
    /**
     * Per-post list of comments shown below the expand row. getLastThreeComments creates and
     * stores an empty list on first access, and callers change it in place.
     */
    public AppRecordStore<List<SNCommentObject>> lastThreeComments;
    /**
     * Per-post list of comments shown above the expand row, filled by bindTopComments and read on
     * later binds.
     */
    public AppRecordStore<List<SNCommentObject>> firstThreeComments;
    protected Activity activity;
    /**
     * Pool of liker avatar views reused across binds. Entry i serves the i-th liker, and the pool
     * grows when a bind needs more views than it holds.
     */
    private List<CircleLikeAvatarImageView> likeAvatarViews = new ArrayList<>(15);

    /**
     * When 1, isShieldedPost treats the post as shielded whatever its own flag says, which blocks
     * like, comment and share.
     */
    public int viewMode = 0;

    /**
     * Set by TopicSpan when a topic is tapped, so the row click that follows is swallowed once
     * instead of also opening the detail page.
     */
    private boolean skipNextClick = false;

    /**
     * Row position passed to the comment listener and the reply spans. It stays -1 unless the
     * owner sets it.
     */
    public int feedPosition = -1;

    /**
     * Read once when the holder is created. appendCommentSpans compares it with each comment's
     * author to choose a delete span for the user's own comments and a reply span for others.
     */
    private long currentUid = UserAccountManager.getInstance().getCurrentUid();

    // 评论回复文案
    static final String replyLabel = AppContextUtils.getContext().getString(R.string.dt_circle_comment_reply2);
    protected int level1Color;
    protected ImageMagician imageLoader;

    protected CircleShareManager shareHelper;

    /**
     * Format with two arguments: the formatted shield time, then the operator nickname.
     */
    String blockTimeFormat;

    /**
     * 帖子分组类型
     */
    public final void setFeedType(int feedType) {
        // Must be set before onBindData, which reads feedType for visibility, the more-actions
        // rules and the time format.
        this.feedType = feedType;
    }

    public final void setFromCircleProfile(boolean fromCircleProfile) {
        isFromCircleProfile = fromCircleProfile;
    }

    public final void setDisableAvatarClick(boolean disableAvatarClick) {
        isDisableAvatarClick = disableAvatarClick;
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // Drops the cached comments. On the next add-comment bind, the empty cache makes
        // onBindData remove the existing comment rows before inserting.
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
    }

    /**
     * The item view's context must be an Activity, otherwise this throws IllegalArgumentException.
     * The activity is later used to create views, show dialogs and navigate.
     */
    protected CirclePostViewHolder(View itemView) {
        super(itemView);

        Context context = itemView.getContext();
        if (context instanceof Activity) {
            activity = (Activity) itemView.getContext();
        } else {
            throw new IllegalArgumentException("context is not activity");
        }

        level1Color = ResourceUtils.getColor(R.color.ui_common_level1_base_color);
        imageLoader =(ImageMagician) Doraemon.getArtifact("IMAGE");
        // initViews runs before shareHelper and blockTimeFormat are assigned, so an overriding
        // initViews must not rely on either of them.
        initViews(itemView);
        shareHelper = new CircleShareManager(activity);
        blockTimeFormat = activity.getString(R.string.dt_circle_and_block_list_block_time);
    }

    /**
     * Looks up every optional view by id and wires the listeners. Plain clicks go to this holder's
     * onClick, which dispatches on the clicked view's id.
     */
    protected void initViews(View itemView) {
        // The whole row is clickable; onClick uses it to open the detail page or a link post.
        itemView.setOnClickListener(this);
        avatarAndNameLayout = itemView.findViewById(R.id.avatar_and_name);
        avatarView = (AvatarImageView) itemView.findViewById(R.id.item_circle_avatar);
        nameView = (TextView) itemView.findViewById(R.id.item_circle_name);
        companyView = (TextView) itemView.findViewById(R.id.item_circle_company);
        moreView = itemView.findViewById(R.id.layout_more);
        if (moreView != null) {
            moreView.setOnClickListener(this);
        }

        dividerView = itemView.findViewById(R.id.item_circle_home_divider_view);

        summaryView = itemView.findViewById(R.id.item_circle_summary);
        if (summaryView != null) {
            // A long press on the summary offers to copy its text; see onLongClick.
            summaryView.setOnLongClickListener(this);
        }

        // Only an expandable summary gets the full-text and collapse labels and its own click
        // listener. A plain TextView summary relies on the row click instead.
        if (summaryView instanceof ExpandableTextView) {
            ExpandableTextView expandableTextView = (ExpandableTextView) summaryView;
            String collapseText = AppContextUtils.getContext().getString(R.string.dt_circle_action_collapse);
            String expandText = AppContextUtils.getContext().getString(R.string.dt_circle_action_full_text);
            expandableTextView.expandText = expandText;
            expandableTextView.collapseText = collapseText;
            expandableTextView.updateLabels();
            summaryView.setOnClickListener(this);
        }

        timeView = (TextView) itemView.findViewById(R.id.item_circle_time);
        commentCardView = itemView.findViewById(R.id.item_circle_card_comment);

        likeButton = (LikeButton) itemView.findViewById(R.id.item_circle_like_icon);
        shareIconView = (IconFontTextView) itemView.findViewById(R.id.ift_circle_share);
        shareTextView = (TextView) itemView.findViewById(R.id.tv_circle_share);
        workIconView = (IconFontTextView) itemView.findViewById(R.id.work_circle_icon_iv);
        picAndTxtLikeView = (TextView) itemView.findViewById(R.id.item_circle_pic_and_txt_like);
        sourceView = (TextView) itemView.findViewById(R.id.item_circle_card_source);
        if (sourceView != null) {
            sourceView.setOnClickListener(this);
        }

        deleteView = itemView.findViewById(R.id.item_circle_delete);
        if (deleteView != null) {
            deleteView.setOnClickListener(this);
        }

        likeLayout = itemView.findViewById(R.id.item_circle_like_layout);
        likeUsersLayout = (LinearLayout) itemView.findViewById(R.id.item_circle_like_users_avatar);
        if (likeUsersLayout != null) {
            // Opens a dialog listing every liker. The list comes from the layout's tag, set by
            // bindLikeUsers, and an empty or missing list is logged and ignored.
            likeUsersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(likeUsersLayout.getTag() instanceof List)) {
                        return;
                    }

                    List<SNCommentObject> likeCommentList = (List<SNCommentObject>) likeUsersLayout.getTag();
                    if (CollectionUtils.isEmpty(likeCommentList)) {
                        CircleLog.ensure(false, "initViews likeCommentList is empty");
                        return;
                    }

                    CircleLikeUserDialog dialog = new CircleLikeUserDialog(activity);
                    dialog.likeUsers = likeCommentList;
                    dialog.show();
                    CircleUtils.uploadClickEvent("clickLikeAvataList", null);
                }
            });
        }

        likeNumView = (TextView) itemView.findViewById(R.id.item_circle_like_num_tv);

        commentSuspendView = itemView.findViewById(R.id.item_circle_comment_suspend);
        if (commentSuspendView != null) {
            commentSuspendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClick();
                    CircleUtils.uploadClickEvent("clickGuideComment", null);
                }
            });
        }

        commentSuspendLineView = itemView.findViewById(R.id.item_circle_comment_suspend_line);
        likeSuspendAvatar = (AvatarImageView) itemView.findViewById(R.id.item_circle_like_suspend_avatar);

        commentLayout = (LinearLayout) itemView.findViewById(R.id.item_circle_comment_layout);

        locationLayout = itemView.findViewById(R.id.location_layout);
        if (locationLayout != null) {
            locationLayout.setOnClickListener(this);
        }

        locationTipsView = (TextView) itemView.findViewById(R.id.location_tips);
        rankView = (InteractionRankView) itemView.findViewById(R.id.item_attitude_rank_view);
        shareCardView = itemView.findViewById(R.id.item_circle_card_share);

        interactionBar = itemView.findViewById(R.id.circle_interaction_bar);

        if (nameView != null) {
            nameView.setOnClickListener(this);
        }

        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }

        if (commentCardView != null) {
            commentCardView.setOnClickListener(this);
        }

        if (shareCardView != null) {
            shareCardView.setOnClickListener(this);
        }

        if (likeButton != null) {
            // In this listener, returning true lets the button change its liked state and false
            // rejects the tap.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public boolean liked() {
                    // The silence check runs first. Because of short-circuit evaluation,
                    // isShieldedPost, which shows a toast, is reached only when posting is
                    // otherwise allowed.
                    if (SilenceConfigManager.checkPostSilenced(post, true) && !isShieldedPost()) {

                        Map<String, String> args = new HashMap<>();
                        if (post != null) {
                            args.put("org_id", post.bizId);
                            args.put("post_id", String.valueOf(post.postId));
                        }
                        CircleUtils.uploadClickEvent("like", args);

                        // The button stays disabled while the request is in flight; both callbacks
                        // re-enable it.
                        if (likeButton != null) {
                            likeButton.setEnabled(false);
                        }

                        // 插入点赞到服务端和Db
                        SNPostObject postObject = post;
                        // A myLikeType of 2 means the current user already liked the post, and
                        // then no request is sent.
                        if (postObject.mInteractionObject == null
                                || postObject.mInteractionObject.myLikeType != 2) {
                            final long postId = postObject.postId;
                            // A post id of -1 sends no like request.
                            if (postId != -1) {
                                Map<String, String> tagMap = new HashMap<>(1);
                                tagMap.put("contentType", String.valueOf(post.obtainContentType()));
                                // The statistics event name depends on whether the holder is on
                                // the detail page or in the feed.
                                CallbackProxyFactory.getStatistics().ctrlClicked(isDetail ? "detail_posts_like" : "feed_posts_like", tagMap);
                                tagMap.clear();
                                final ValueCallback2 listener = null;
                                CircleApiManager.getInstance().getPostApi(0).loadPostSummary(postId, CallbackProxyFactory.getCallbackProxy().newCallback(new AsyncCallback() {
                                    @Override
                                    public void onDataReceived(Object data) {
                                        SNPostObject postObject = (SNPostObject) data;
                                        if (likeButton != null) {
                                            likeButton.setEnabled(true);
                                        }

                                        // The reply counts as a success only if it carries an
                                        // interaction object. On success the like is saved, the
                                        // updated post is broadcast to listeners, and the comment
                                        // guide is requested again.
                                        if (CirclePostViewHolder.isLikeSuccess(postObject)) {
                                            postObject.saveLike2DbAsync();
                                            Intent intent = new Intent("circle_on_post_changed_v2");
                                            intent.putExtra("circle_on_post_changed_v2", postObject);
                                            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
                                            if (listener != null) {
                                                listener.onResult(postObject);
                                            }

                                            // The argument means isHide, so false asks for the
                                            // guide to be shown; the call also records the post in
                                            // guideShownPosts.
                                            showGuideComment(false);
                                        }
                                    }

                                    @Override
                                    public void onException(String s, String s1) {
                                        if (likeButton != null) {
                                            likeButton.setLiked(false);
                                            likeButton.setEnabled(true);
                                        }

                                        AppUtils.showErrorToast(s, s1);
                                        Logger4.log("Circle", "CircleTag", AppStringUtils.concat("like", s, s1));
                                    }

                                    @Override
                                    public void onProgress(Object o, int i) {

                                    }
                                }, AsyncCallback.class, activity));
                            }
                        }

                        updateLikeState(postObject);

                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean unliked() {
                    // Same gate as liking: the silence check first, then the shield check with its
                    // toast.
                    if (SilenceConfigManager.checkPostSilenced(post, true) && !isShieldedPost()) {
                        Map<String, String> args = new HashMap<>();
                        if (post != null) {
                            args.put("org_id", post.bizId);
                            args.put("post_id", String.valueOf(post.postId));
                        }
                        CircleUtils.uploadClickEvent("like", args);
                        // 取消点赞
                        if (likeButton != null) {
                            likeButton.setEnabled(false);
                        }

                        SNPostObject postObject = post;
                        // Sends a request only when the post is currently liked by the user
                        // (myLikeType 2).
                        if (postObject.mInteractionObject != null
                                && postObject.mInteractionObject.myLikeType == 2) {
                            final long postId = postObject.postId;
                            if (likeButton != null) {
                                if (postId != -1) {
                                    Map<String, String> tagMap = new HashMap<>(1);
                                    tagMap.put("contentType", String.valueOf(post.obtainContentType()));
                                    CallbackProxyFactory.getStatistics().ctrlClicked(isDetail ? "detail_delete_likes" : "feed_delete_likes", tagMap);
                                    tagMap.clear();
                                    final ValueCallback2 listener = null;
                                    CircleApiManager.getInstance().getPostApi(0).loadPostReplies(postId, CallbackProxyFactory.getCallbackProxy().newCallback(new AsyncCallback() {
                                        @Override
                                        public void onDataReceived(Object data) {
                                            SNPostObject postObject = (SNPostObject) data;
                                            if (likeButton != null) {
                                                likeButton.setEnabled(true);
                                            }

                                            // Any non-null reply is broadcast as the updated post;
                                            // unlike the like path, no isLikeSuccess check is
                                            // made.
                                            if (postObject != null) {
                                                Intent intent = new Intent("circle_on_post_changed_v2");
                                                intent.putExtra("circle_on_post_changed_v2", postObject);
                                                LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
                                                if (listener != null) {
                                                    listener.onResult(postObject);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onException(String s, String s1) {
                                            if (likeButton != null) {
                                                likeButton.setLiked(true);
                                                likeButton.setEnabled(true);
                                            }

                                            AppUtils.showErrorToast(s, s1);
                                            Logger4.log("Circle", "CircleTag", AppStringUtils.concat("cancelLike ", s, s1));
                                        }

                                        @Override
                                        public void onProgress(Object o, int i) {

                                        }
                                    }, AsyncCallback.class, activity));
                                }
                            }
                        }

                        updateLikeState(postObject);

                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_circle_avatar || id == R.id.item_circle_name) {
            onAvatarClick();
        } else if (id == R.id.item_circle_card_comment) {
            onCommentClick();
        } else if (id == R.id.item_circle_card_share) {
            if (!isShieldedPost()) {
                // A gray switch chooses between forwarding the post card through shareHelper and
                // the static local share.
                if (CircleGrayUtil.isForwardFromServer()) {
                    shareHelper.forwardPostCardToConversation(post);
                } else {
                    CircleShareManager.shareCircleToConversation(v.getContext(), post, false);
                }
            }
        } else if (id == R.id.item_circle_card_source) { // 跳转到“来源”H5页面
            // The URL is the tag that onBindData copied from getSourceInfo; a click does nothing
            // if no URL is set.
            Object tag = v.getTag();
            if (tag instanceof String) {
                String url = (String) tag;
                CircleNavUtils.openWebPageWithTitle(activity, "", url);
            }
        } else if (id == R.id.item_circle_delete) {
            if (actionListener != null) {
                actionListener.onTertiaryAction(post);
            }
            // The deletion is tracked with the post's biz id and post id.
            CircleTracker.trackDeletePost(String.valueOf(CirclePostUtil.getBizIdAsLong(post)), String.valueOf(CirclePostUtil.getPostId(post)));
        } else if (id == itemView.getId() || id == R.id.item_circle_summary) {
            if (skipNextClick) {
                skipNextClick = false;
                return;
            }

            // Only posts that OrgCenter accepts as org posts react, and only in the list (not on
            // the detail page).
            if (OrgCenter.getInstance().isOrgPost(post)) { // 只有当前企业的Post点击才有效
                if (post != null && !isDetail) { // 只有列表页才跳转
                    // Content type 4 with linkType 2 is a link post. It opens its share URL in a
                    // web page instead of the detail screen.
                    if (post != null && post.content != null && post.obtainContentType() == 4) {
                        SNLinkContentObject linkContent = post.content.linkContent;
                        if (linkContent != null && linkContent.linkType == 2) { // h5打开
                            Map<String, String> args = new HashMap<>();
                            args.put("org_id", post.bizId);
                            args.put("post_id", String.valueOf(post.postId));
                            CircleUtils.uploadClickEvent("viewContent", args);

                            CircleNavUtils.openWebPageWithTitle(activity, linkContent.title, linkContent.shareUrl);
                            return;
                        }
                    }

                    // 跳转到详情页
                    Map<String, String> args = new HashMap<>();
                    args.put("org_id", post.bizId);
                    args.put("post_id", String.valueOf(post.postId));
                    CircleUtils.uploadClickEvent("toFeedDetail", args);
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/page/work_circle_detail",
                            new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    // The extras carry both the post object and its id for the
                                    // detail screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("extra_post_object", post);
                                    intent.putExtra("extra_post_id", post.postId);
                                    return intent;
                                }
                            });
                }
            }
        } else if (id == R.id.layout_more) {
            // Builds the more-actions sheet. Item ids are 1 (add to ignore list), 2 (remove from
            // ignore list), 3 (delete) and 4 (set essential), and
            // PostActionDialog.ItemClickListener acts on the chosen id.
            if (moreView != null) {
                Map<String, String> argsParam = new HashMap<>();
                if (post != null) {
                    argsParam.put("org_id", post.bizId);
                    argsParam.put("post_id", String.valueOf(post.postId));
                }
                CircleUtils.uploadClickEvent("more", argsParam);

                PostActionDialog dialog = new PostActionDialog(post);
                if (moreView != null && AppUtils.isActivityAlive(activity)) {
                    dialog.activity = activity;
                    dialog.callback = actionListener;
                    List<DtActionSheetItemBuilder> items = new ArrayList<>();
                    if (dialog.post != null && activity != null) {
                        // For the user's own post, a manager also gets "remove from ignore list"
                        // in feedType 2, or "set essential" for a normal feed with that authority.
                        // Delete is always added for an own post.
                        if (dialog.post.isPostByMySelf()) {
                            if (CircleConfigManager.getInstance().isManager(NumberUtils.parseLong(dialog.post.bizId, 0L))) {
                                if (feedType == 2) {
                                    DtActionSheetItemBuilder builder = new DtActionSheetItemBuilder(activity)
                                            .setStyle(new ActionSheetItemStyle());
                                    builder.id = 2L;
                                    items.add(builder.setTitle(R.string.dt_circle_admin_action_remove_post_from_ignore_list));
                                } else if (CirclePostUtil.isNormalFeed(dialog.post)
                                        && OrgCenter.getInstance().hasOrgAuthority(dialog.post.bizId, "/content/modify/post2essentials/*")) {
                                    DtActionSheetItemBuilder builder = new DtActionSheetItemBuilder(activity)
                                            .setStyle(new ActionSheetItemStyle());
                                    builder.id = 4L;
                                    items.add(builder.setTitle(R.string.dt_circle_set_essencial));
                                }
                            }
                            DtActionSheetItemBuilder builder = new DtActionSheetItemBuilder(activity)
                                    .setStyle(new ActionSheetItemStyle());
                            builder.id = 3L;
                            items.add(builder.setTitle(R.string.dt_common_delete));
                        } else {
                            // For someone else's post, only managers get items: per-authority
                            // essential, shield and official delete in normal feeds, and only
                            // "remove from ignore list" in feedType 2.
                            long orgId = NumberUtils.parseLong(dialog.post.bizId, 0L);
                            if (CircleConfigManager.getInstance().isManager(orgId)) {
                                switch (feedType) {
                                    case 0:
                                    case 1:
                                    case 3:
                                    case 5: {
                                        if (CirclePostUtil.isNormalFeed(dialog.post)
                                                && OrgCenter.getInstance().hasOrgAuthority(dialog.post.bizId, "/content/modify/post2essentials/*")) {
                                            DtActionSheetItemBuilder builder = new DtActionSheetItemBuilder(activity)
                                                    .setStyle(new ActionSheetItemStyle());
                                            builder.id = 4L;
                                            items.add(builder.setTitle(R.string.dt_circle_set_essencial));
                                        }
                                        if (OrgCenter.getInstance().hasOrgAuthority(dialog.post.bizId, "/content/shield/normal/*")) {
                                            DtActionSheetItemBuilder builder = new DtActionSheetItemBuilder(activity)
                                                    .setStyle(new ActionSheetItemStyle());
                                            builder.id = 1L;
                                            items.add(builder.setTitle(R.string.dt_circle_admin_action_add_post_to_ignore_list));
                                        }
                                        if (CirclePostUtil.isOfficialPost(dialog.post)
                                                && OrgCenter.getInstance().hasOrgAuthority(dialog.post.bizId, "/content/create/official/*")) {
                                            DtActionSheetItemBuilder builder = new DtActionSheetItemBuilder(activity)
                                                    .setStyle(new ActionSheetItemStyle());
                                            builder.id = 3L;
                                            items.add(builder.setTitle(R.string.dt_common_delete));
                                        }
                                        break;
                                    }
                                    case 2: {
                                        DtActionSheetItemBuilder builder = new DtActionSheetItemBuilder(activity)
                                                .setStyle(new ActionSheetItemStyle());
                                        builder.id = 2L;
                                        items.add(builder.setTitle(R.string.dt_circle_admin_action_remove_post_from_ignore_list));
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // The sheet is shown only when at least one item was added; otherwise the
                    // click has no visible effect.
                    if (!CollectionUtils.isEmpty(items)) {
                        dialog.adapter = new ActionSheetListAdapter(activity, items);
                        DtActionSheet.Builder sheetBuilder = new DtActionSheet.Builder(activity);
                        sheetBuilder.setAdapter(dialog.adapter, new PostActionDialog.ItemClickListener(dialog));
                        dialog.actionSheet = sheetBuilder.create();
                        dialog.actionSheet.show();
                    }
                }
            }
        } else if (id == R.id.location_layout) {
            // Reads post.geoInfo without a post null check; the location layout is shown only for
            // a bound post with a geo title.
            SNGeoContentObject geoInfo = post.geoInfo;
            if (geoInfo != null) {
                // 查看位置信息
                Bundle bundle = new Bundle();
                bundle.putDouble("location_latitude", geoInfo.latitude);
                bundle.putDouble("location_longitude", geoInfo.longitude);
                bundle.putString("location_text", geoInfo.poiTitle);
                LocationMarker marker = new LocationMarker();
                // The marker image is centred on the point by the 0.5 anchors.
                marker.redId = R.drawable.msg_select_location_mark;
                marker.anchorX = 0.5f;
                marker.anchorY = 0.5f;
                bundle.putSerializable("location_select_marker", marker);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToLocationBrowserPage(activity, bundle);
            }
        }
    }

    /**
     * @param isShow 是否显示分隔线
     */
    public final void setDividerVisible(boolean isShow) {
        // 看下是否显示分割区域
        if (dividerView != null) {
            // Shows or removes the divider; GONE also frees its layout space.
            if (isShow) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean isLongClickConsumed = false;
        String copyText = null;
        if (v instanceof TextView) {
            copyText = ((TextView) v).getText().toString();
        } else if (v instanceof ExpandableTextView) {
            CharSequence text = ((ExpandableTextView) v).getText();
            if (text != null) {
                copyText = text.toString();
            }
        }

        if (!TextUtils.isEmpty(copyText) && activity != null) {
            if (activity instanceof CircleHomeActivity && ((CircleHomeActivity) activity).isSelecting()) {
                return false;
            }

            final String summaryText = copyText;
            new DDAppCompatAlertDialog.Builder(activity).setItems(new CharSequence[]{activity.getString(R.string.and_chat_menu_copy)}, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 is the only item, the copy entry.
                            if (which == 0) {
                                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                                if (clipboard != null) {
                                    ClipData clip = ClipData.newPlainText(null, summaryText);
                                    clipboard.setPrimaryClip(clip);
                                    AppUtils.showToast(R.string.and_chat_copy_is_success);
                                }
                            }
                        }
                    }).show();

            isLongClickConsumed = true;
        }

        return isLongClickConsumed;
    }

    /**
     * Media posts open the circle profile page, other posts open the author's user profile. Both
     * are skipped when clicks are disabled on the circle profile.
     */
    protected void onAvatarClick() {
        if (isFromCircleProfile && isDisableAvatarClick) {
            return;
        }

        if (CircleUtils.isMediaPost(post) && activity != null && AppUtils.isActivityAlive(activity)) {
            if (post != null && post.author != null) {
                CircleProfileActivity.start(activity, post.author.uid, post.bizId, true, post.author.isOrg());
            }
        } else {
            // Default authors are ignored; this branch reads post.author without checking post
            // first.
            if (post.author != null && post.author.isDefault()) {
                return;
            }

            CallbackProxyFactory.getStatistics().ctrlClicked("feed_click_post_author_avatar");
            if (post != null && post.author != null) {
                openUserProfile(post.author.uid, post.bizId);
            }
        }
    }

    /**
     * A uid of 0 or less is ignored. A non-numeric org id becomes 0 before the profile is opened.
     */
    protected void openUserProfile(long uid, String orgId) {
        if (uid > 0) {
            Map<String, String> args = new HashMap<String, String>();
            args.put("org_id", orgId);
            args.put("sender_id", String.valueOf(uid));
            CircleUtils.uploadClickEvent("toEmployeeProfile", args);

            CallbackProxyFactory.getStatistics().ctrlClicked("feed_information_click_post_author_avatar");
            if (activity != null && AppUtils.isActivityAlive(activity)) {
                long cid = NumberUtils.parseLong(orgId, 0L);
                ContactInterface.getInstance().openUserProfile(activity, uid, cid, "", 0);
            }
        }
    }

    /**
     * Uses the same gate as liking: silenced or shielded posts stop here, and the shield check
     * shows its toast.
     */
    private void onCommentClick() {
        if (!SilenceConfigManager.checkPostSilenced(post, true) || isShieldedPost()) {
            return;
        }

        Map<String, String> args = new HashMap<>();
        if (post != null) {
            args.put("org_id", post.bizId);
            args.put("post_id", String.valueOf(post.postId));
        }
        CircleUtils.uploadClickEvent("comment", args);

        if (commentListener != null) {
            String attr = isDetail ? "detail_posts_comment" : "feed_posts_comment";
            Map<String, String> map = new HashMap<>(1);
            map.put("contentType", String.valueOf(post.obtainContentType()));
            CallbackProxyFactory.getStatistics().ctrlClicked(attr, map);
            map.clear();
            // A null comment target means a new comment on the post, not a reply.
            commentListener.onCommentAction(post, null, feedPosition);
        }
    }

    /**
     * 检查点赞后返回的帖子数据是否完整
     *
     * @param data 后台返回的帖子对象
     */
    public static boolean isLikeSuccess(SNPostObject data) {
        if (data == null) {
            CircleLog.ensure(false, "like success but SNPostObject is null");
        } else if (data.mInteractionObject == null) {
            CircleLog.ensure(false, "like success but List<SNCommentObject> is null");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Order matters: the post is stored first, then the header, summary, guide, like and comment
     * sections, the action views, bindContent, source, colours and time, and finally location.
     * When content is null, only the header and the location are bound.
     */
    public final void onBindData(@NonNull SNPostObject object) {
        if (object == null) {
            CircleLog.ensure(false, "onBindData object = null");
            return;
        }

        // Stored before anything else, because the helpers called below and the later click
        // handlers read this field, not the parameter.
        post = object;

        // 头像和名字
        if (hideAuthor) {
            if (avatarAndNameLayout != null) {
                avatarAndNameLayout.setVisibility(View.GONE);
            }
        } else {
            if (avatarAndNameLayout != null) {
                avatarAndNameLayout.setVisibility(View.VISIBLE);
            }

            SNUserObject author = object.author;
            if (author != null) {
                if (avatarView != null && nameView != null && companyView != null) {
                    bindUserInfo(author, avatarView, nameView, companyView);
                }
            }
        }

        SNContentObject content = object.content;
        if (content != null) {
            // 摘要信息
            View summary = summaryView;
            if (summary != null) {
                // Tags the summary with the current adapter position.
                summary.setTag(R.id.ll_tag, Integer.valueOf(getAdapterPosition()));
                if (TextUtils.isEmpty(content.text)) {
                    summary.setVisibility(View.GONE);
                } else {
                    summary.setVisibility(View.VISIBLE);
                    if (summary instanceof TextView) {
                        TextView summaryText = (TextView) summary;
                        summaryText.setMovementMethod(LinkMovementHelper.getInstance());
                        // A highlight colour of 0 hides the tap highlight that the link movement
                        // method would draw.
                        summaryText.setHighlightColor(0);
                        // Emoticon codes are turned into images sized to the view's text size in
                        // dp, then topic ranges are coloured and made clickable.
                        SpannableString text = CircleUtils.buildEmotionText(activity, content.text,
                                AppUtils.pxToDp(AppContextUtils.getContext(), summaryText.getTextSize()));
                        highlightTopics(activity, post, text, ResourceUtils.getColor(R.color.ui_common_blue1_color));
                        summaryText.setText(text);
                    } else if (summary instanceof ExpandableTextView) {
                        ExpandableTextView expandableText = (ExpandableTextView) summary;
                        TextView innerText = (TextView) expandableText.findViewById(R.id.text);
                        if (innerText != null) {
                            // Resets the scroll a recycled text view may keep from the link
                            // movement method.
                            innerText.scrollTo(0, 0);
                            innerText.setMovementMethod(LinkMovementHelper.getInstance());
                            innerText.setHighlightColor(0);
                        }
                        SpannableString text = CircleUtils.buildEmotionText(activity, content.text,
                                AppUtils.pxToDp(AppContextUtils.getContext(), expandableText.getTextSize()));
                        highlightTopics(activity, post, text, ResourceUtils.getColor(R.color.ui_common_blue1_color));
                        if (post != null && expandedMap != null) {
                            // setTextWithState looks up the expanded state by post id in
                            // expandedMap, so a post keeps being expanded or collapsed when its
                            // row is recycled.
                            expandableText.setTextWithState(text, expandedMap, Long.valueOf(post.postId));
                        } else {
                            expandableText.setText(text);
                        }
                    }
                }
            }

            if (post != null) {
                // 引导
                if (guideShownPosts != null && guideShownPosts.containsKey(post.postId)) {
                    showGuideComment(false);
                } else {
                    showGuideComment(true);
                }
            }

            if (object != null) {
                // 点赞
                if (likeButton != null) {
                    likeButton.setTag(object.postId);
                    // A post id of 0 or less disables liking and commenting.
                    likeButton.setEnabled(object.postId > 0);
                }

                // 评论
                if (commentCardView != null) {
                    commentCardView.setEnabled(object.postId > 0);
                }

                // 评论
                if (!CollectionUtils.isEmpty(object.comments)) {
                    List<SNCommentObject> likeUsers = new ArrayList<>();
                    List<SNCommentObject> comments = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(object.comments)) {
                        for (SNCommentObject item : object.comments) {
                            if (item == null) {
                                continue;
                            }

                            switch (item.type) {
                                case 1:
                                    comments.add(item);
                                    break;
                                case 2:
                                    if (item.originUser != null) {
                                        likeUsers.add(item);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    // The like count sums every summary entry whose type is not 1. For example,
                    // summaries of type 1 with 5 and type 2 with 3 give 3.
                    int likeNum = 0;
                    if (object.mInteractionObject != null && object.mInteractionObject.mCommentSummary != null) {
                        for (CommentSummaryObject summaryObject : object.mInteractionObject.mCommentSummary) {
                            if (summaryObject != null && summaryObject.mType != 1) {
                                likeNum += summaryObject.mCount;
                            }
                        }
                    }

                    updateLikeState(object);

                    // The shielded list shows neither comments nor likers.
                    if (feedType == 2) {
                        setCommentLayoutVisible(false);
                        if (likeLayout != null) {
                            likeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // 按照评论类型，局部刷新指定位置的评论数据
                        commentAction:
                        {
                            if (post != null) {
                                // commentAction 1 (add): insert only the new comment's row when
                                // commentId can be found, otherwise rebind.
                                if (post.commentAction == 1) { // 添加评论
                                    if (!CollectionUtils.isEmpty(comments)) {
                                        if (post != null && post.commentId > 0) {
                                            int index = indexOfComment(comments, post.commentId);
                                            if (index >= 0 && index < comments.size()) {
                                                // An empty cache means the current rows belong to
                                                // another state, so they are removed before the
                                                // insert.
                                                if (CollectionUtils.isEmpty(commentList)) {
                                                    removeCommentViews();
                                                }
                                                setCommentLayoutVisible(true);
                                                // The cache is refreshed before the insert, so later
                                                // deletes and the expand row see the new comment.
                                                cacheComments(comments);
                                                int addIndex;
                                                // When collapsed, the new comment joins the
                                                // last-three list and its index follows all shown
                                                // rows. With 3 first and 3 last comments, tmp grows
                                                // to 4 and addIndex = 4 + 3 - 1 = 6.
                                                if (isCommentsCollapsed()) {
                                                    List<SNCommentObject> tmp = getLastThreeComments();
                                                    tmp.add(comments.get(index));
                                                    List<SNCommentObject> firstComments = getFirstThreeComments();
                                                    addIndex = tmp.size() + firstComments.size() - 1;
                                                } else {
                                                    addIndex = index;
                                                }
                                                // Position -1 means the row is appended at the end
                                                // of the layout; addIndex only sets the top margin
                                                // and the index passed to the reply span.
                                                addCommentView(comments.get(index), comments, addIndex, false);
                                            } else {
                                                bindComments(comments);
                                            }
                                        } else {
                                            bindComments(comments);
                                        }

                                        if (post != null) {
                                            // Resetting the action makes the next bind of the same
                                            // object take the default path instead of inserting
                                            // again.
                                            post.commentAction = 0;
                                        }
                                    } else {
                                        setCommentLayoutVisible(false);
                                    }
                                } else if (post.commentAction == 2) { // 删除评论
                                    if (!CollectionUtils.isEmpty(comments)) {
                                        if (post != null && post.commentId > 0) {
                                            if (isCommentsCollapsed()) {
                                                SNCommentObject commentObject = findComment(commentList, post.commentId);
                                                if (commentObject != null) {
                                                    List<SNCommentObject> firstComments = getFirstThreeComments();
                                                    // Rows after a full rebind are: divider 0, first
                                                    // comments 1..f, the expand row f+1, and last
                                                    // comments from f+2 on. So first-list index i maps
                                                    // to row i+1.
                                                    if (firstComments.contains(commentObject)) {
                                                        int index = indexOfComment(firstComments, commentObject.commentId);
                                                        firstComments.remove(commentObject);

                                                        removeCommentView(index + 1);
                                                        cacheComments(comments);
                                                        break commentAction;
                                                    }
                                                    List<SNCommentObject> lastComments = getLastThreeComments();
                                                    if (lastComments.contains(commentObject)) {
                                                        int index = indexOfComment(lastComments, commentObject.commentId);
                                                        lastComments.remove(commentObject);
                                                        // With 3 first comments, deleting index 1 of the
                                                        // last list removes row 3 + 1 + 2 = 6.
                                                        removeCommentView(firstComments.size() + index + 2);
                                                        cacheComments(comments);
                                                        break commentAction;
                                                    }
                                                    // The deleted comment was hidden behind the expand
                                                    // row. The row at f+1 is replaced with a new expand
                                                    // row whose count is total - first - last; for
                                                    // example 12 - 3 - 3 = 6.
                                                    int index = indexOfComment(commentList, post.commentId);
                                                    if (commentList != null && index >= 0 && index < commentList.size()) {
                                                        int start = firstComments.size() + 1;
                                                        removeCommentView(start);
                                                        addCommentViewAt(commentList.get(index), comments, start, true,
                                                                comments.size() - firstComments.size() - lastComments.size(), start);
                                                        cacheComments(comments);
                                                    }
                                                } else {
                                                    bindComments(comments);
                                                }
                                            } else {
                                                // Not collapsed: the whole list is rebuilt from the
                                                // fresh comments.
                                                bindAllComments(comments);
                                            }
                                        } else {
                                            bindComments(comments);
                                        }

                                        if (post != null) {
                                            post.commentAction = 0;
                                        }
                                    } else {
                                        // The last comment was deleted: rows are cleared and the
                                        // layout hidden.
                                        removeCommentViews();
                                        setCommentLayoutVisible(false);
                                    }
                                } else if (post.commentAction == 3) { // 刷新展示
                                    // commentAction 3 (refresh): up to 20 comments are all listed,
                                    // more switch to the collapsed first-3/last-3 form.
                                    if (!CollectionUtils.isEmpty(comments)) {
                                        if (comments.size() <= 20) {
                                            bindAllComments(comments);
                                        } else {
                                            bindTopComments(comments);
                                        }

                                        if (post != null) {
                                            post.commentAction = 0;
                                        }
                                    } else {
                                        setCommentLayoutVisible(false);
                                    }
                                } else {
                                    // No pending action: bindComments follows the stored collapsed
                                    // state.
                                    bindComments(comments);
                                }
                            } else {
                                bindComments(comments);
                            }
                        }

                        // Likers are bound after comments, and only in feeds other than the
                        // shielded list.
                        bindLikeUsers(likeUsers, likeNum);
                    }

                } else {
                    // No comment items at all: the rank, liker and comment sections are hidden and
                    // the button shows unliked.
                    if (rankView != null) {
                        rankView.setVisibility(View.GONE);
                    }
                    // 点赞
                    if (likeLayout != null) {
                        likeLayout.setVisibility(View.GONE);
                    }
                    setCommentLayoutVisible(false);
                    if (likeButton != null) {
                        likeButton.setLikedState(false, object.isShielded());
                    }
                }
            }

            // 更多操作
            boolean isShowMoreView;
            boolean isInteractionVisible;
            // A non-numeric biz id becomes -1 here, which is used only for the manager check in
            // feedType 2.
            long bizId = NumberUtils.parseLong(object.bizId, -1L);
            // Decides whether the more button and the interaction bar show. The normal-feed
            // conditions match those that add sheet items in onClick, so "more" appears only for
            // the user's own posts or when a manager holds one of the three authorities.
            switch (feedType) {
                case 0:
                case 1:
                case 3:
                case 5: {
                    isShowMoreView = true;
                    isInteractionVisible = true;

                    if (object.isPostByMySelf()) {
                        isShowMoreView = true;
                    } else {
                        long cid = CirclePostUtil.getBizIdAsLong(object);
                        if (CircleConfigManager.getInstance().isManager(cid)) { // 管理员
                            if (CirclePostUtil.isNormalFeed(object) && OrgCenter.getInstance().hasOrgAuthority(CirclePostUtil.getBizIdOrCurrentOrg(object),
                                    "/content/modify/post2essentials/*")) {
                                isShowMoreView = true;
                            } else if (OrgCenter.getInstance().hasOrgAuthority(CirclePostUtil.getBizIdOrCurrentOrg(object),
                                    "/content/shield/normal/*")) {
                                isShowMoreView = true;
                            } else if (CirclePostUtil.isOfficialPost(object) && OrgCenter.getInstance().hasOrgAuthority(CirclePostUtil.getBizIdOrCurrentOrg
                                    (object), "/content/create/official/*")) {
                                isShowMoreView = true;
                            } else {
                                isShowMoreView = false;
                            }
                        } else {
                            isShowMoreView = false;
                        }
                    }
                    break;
                }
                case 2: {
                    // In the shielded list, "more" shows for managers and for the user's own
                    // posts, and the interaction bar is hidden.
                    isShowMoreView = CircleConfigManager.getInstance().isManager(bizId) || object.isPostByMySelf();
                    isInteractionVisible = false;
                    break;
                }
                // Any other feed type shows the interaction bar without a more button.
                default:
                    isInteractionVisible = true;
                    isShowMoreView = false;
                    break;
            }

            if (interactionBar != null) {
                interactionBar.setVisibility(isInteractionVisible ? View.VISIBLE : View.GONE);
            }

            if (moreView != null) {
                moreView.setVisibility(isShowMoreView ? View.VISIBLE : View.GONE);
            }

            // 删除按钮：需要官宣权限，且为官宣帖子
            if (deleteView != null) {
                boolean isCreateOfficial = OrgCenter.getInstance().hasOrgAuthority(CirclePostUtil.getBizIdOrCurrentOrg(object),
                        "/content/create/official/*");
                boolean isOfficialPost = CirclePostUtil.isOfficialPost(object);
                // Only feed type 5 can show the delete button, and only together with the
                // official-post and official-create checks.
                boolean isDeleteView = feedType == 5;
                deleteView.setVisibility((isCreateOfficial && isDeleteView && isOfficialPost) ? View.VISIBLE : View.GONE);
            }

            // The subclass binds its body after the shared views are set and before the source and
            // time rows.
            bindContent(object);

            // 来源
            if (object != null) {
                if (sourceView != null) {
                    // The pair's first value is the visible label and its second value the URL
                    // that the click handler opens.
                    Pair<String, String> pair = getSourceInfo();
                    if (pair != null) {
                        sourceView.setVisibility(View.VISIBLE);
                        sourceView.setText(pair.first);
                        sourceView.setTag(pair.second);
                        sourceView.setVisibility(View.VISIBLE);
                    } else {
                        sourceView.setText("");
                        sourceView.setVisibility(View.GONE);
                    }
                }
            }

           if (object != null) {
                int theColor;
                // Shielded posts grey out the share, work and like labels with the level-3 colour;
                // other posts use level 1.
                if (object.isShielded()) {
                    theColor = ResourceUtils.getColor(R.color.ui_common_level3_base_color);
                }else {
                    theColor = ResourceUtils.getColor(R.color.ui_common_level1_base_color);
                }

                if(shareIconView!= null){
                    shareIconView.setTextColor(theColor);
                }

                if(shareTextView != null){
                    shareTextView.setTextColor(theColor);
                }

                if(workIconView != null) {
                    workIconView.setTextColor(theColor);
                }
                if(picAndTxtLikeView != null) {
                    picAndTxtLikeView.setTextColor(theColor);
                }
            }

            // The shielded list replaces the time with "shielded at <time> by <operator>" using
            // blockTimeFormat.
            if (feedType == 2) { // 已屏蔽
                if (timeView != null) {
                    timeView.setText("");
                    final String shieldTime = TimeTextUtil.formatDateSmart(post.shieldAt);
                    final SNUserObject shieldOperator = post.shieldOperator;
                    if (shieldOperator != null) {
                        String nick = shieldOperator.nick;
                        // When the nickname is missing, the profile is loaded asynchronously. The
                        // uid is stored as the tag first, and the callback writes the text only if
                        // the tag still holds that uid, so a recycled row is not overwritten.
                        if (TextUtils.isEmpty(nick)) {
                            long uid = shieldOperator.uid;
                            timeView.setTag(Long.valueOf(uid));
                            CircleLog.fail("nick = null while uid = " + shieldOperator.uid);

                            AvatarLoader.loadUserProfile(activity, shieldOperator.uid, new AsyncCallback() {
                                @Override
                                public void onDataReceived(Object data) {
                                    UserProfileObject profileObject = (UserProfileObject) data;
                                    Object tag = timeView.getTag();
                                    if (tag instanceof Long && ((Long) tag).longValue() == shieldOperator.uid) {
                                        timeView.setText(String.format(blockTimeFormat, shieldTime, profileObject.nick));
                                    }
                                }

                                @Override
                                public void onException(String s, String s1) {
                                    CircleLog.logInfo(s, s1);
                                }

                                @Override
                                public void onProgress(Object o, int i) {

                                }
                            });
                        } else {
                            // Clearing the tag makes any pending profile callback for this view
                            // discard its result.
                            timeView.setTag(null);
                            timeView.setText(String.format(blockTimeFormat, shieldTime, nick));
                        }
                    }
                }
            } else {
                if (timeView != null) {
                    timeView.setTag(null);
                    if (object.hideTime) {
                        timeView.setVisibility(View.GONE);
                    } else {
                        timeView.setVisibility(View.VISIBLE);
                        // The formatted time is cached on the post object, so each object is
                        // formatted once. Feed type 1 shows day and time, and other feeds show a
                        // recent-date form.
                        if (TextUtils.isEmpty(object.timeToDisplay)) {
                            if (feedType == 1) {
                                object.timeToDisplay = TimeTextUtil.formatDayWithTime(activity, object.createAt);
                            } else {
                                object.timeToDisplay = TimeTextUtil.formatRecentDate(activity, object.createAt);
                            }
                        }

                        timeView.setText(object.timeToDisplay);
                    }
                }

            }
        }

        // 位置图标
        if (locationLayout != null && locationTipsView != null) {
            SNGeoContentObject geoInfo = object.geoInfo;
            if (geoInfo == null) {
                locationLayout.setVisibility(View.GONE);
            } else {
                String address = geoInfo.poiTitle;
                if (TextUtils.isEmpty(address)) {
                    locationLayout.setVisibility(View.GONE);
                } else {
                    locationLayout.setVisibility(View.VISIBLE);
                    locationTipsView.setText(address);
                }
            }
        }
    }

    /**
     * Called from onBindData only for posts with content, after `post` is set and the shared views
     * are bound; subclasses bind the post-specific body here.
     */
    protected abstract void bindContent(@NonNull SNPostObject object);

    /**
     * The default of null hides the source row. Subclasses return the label and URL to show it and
     * make it clickable.
     */
    protected Pair<String, String> getSourceInfo() {
        return null;
    }

    /**
     * Colours each tag name that appears wrapped as "#name#" and adds a TopicSpan over both
     * hashes. For "go #run# now" and topic "run", the match at 4 has '#' at 3 and at 7, so the
     * span covers 3 to 8.
     */
    private void highlightTopics(Activity activity, SNPostObject post, SpannableString content, int color) {
        if (activity == null || post == null || content == null) {
            return;
        }

        List<SNPostTagObject> tags = post.tags;
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }

        if (TextUtils.isEmpty(content.toString())) {
            return;
        }

        String fullStr = content.toString();
        int colorValue = color;
        for (SNPostTagObject objectTag : tags) {
            if (objectTag == null) {
                continue;
            }

            String topic = objectTag.name;
            if (TextUtils.isEmpty(topic) || !fullStr.contains(topic)) {
                continue;
            }

            int index = 0;
            while (index >= 0) {
                index = fullStr.indexOf(topic, index);
                if (index < 0) {
                    break;
                }

                // A match at index 0 has no room for a leading '#', so it is skipped.
                if (index == 0) {
                    index += topic.length();
                    continue;
                }

                String frontStr = fullStr.substring(index - 1, index);
                if (!TextUtils.equals("#", frontStr)) {
                    index += topic.length() + 1; // 跳过#，继续查找下一个符合条件的topic
                    continue;
                }

                int position = index + topic.length();
                // A match that ends at the text's end has no room for a closing '#'.
                if (position + 1 > fullStr.length()) {
                    index += topic.length() + 1;
                    continue;
                }

                String positonStr = fullStr.substring(position, position + 1);
                if (!TextUtils.equals("#", positonStr)) {
                    index += topic.length() + 1;
                    continue;
                }

                // 设置topic范围的分别发色，而不是单个#着色
                try {
                    content.setSpan(new ForegroundColorSpan(colorValue), index - 1, topic.length() + index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    if (activity != null) {
                        content.setSpan(new TopicSpan(objectTag.tagId, post.bizId), index - 1, topic.length() + index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                // Moves past the closing '#' before searching again; for the example, index 4
                // becomes 9.
                index++;
                index += topic.length() + 1;
            }
        }
    }

    /**
     * 绑定用户
     */
    protected final void bindUser(SNUserObject author, @NonNull AvatarImageView aivAvatar, @NonNull TextView tvName) {
        bindUserInfo(author, aivAvatar, tvName, null);
    }

    /**
     * With a null user, clears the holder's own header name, company and avatar fields. Otherwise
     * fills the given views, and the company view shows the user's title, hidden when it is empty.
     */
    private void bindUserInfo(SNUserObject user, @NonNull AvatarImageView aivAvatar, @NonNull TextView tvName, @Nullable TextView tvCompany) {
        if (user == null) {
            if (nameView != null) {
                nameView.setText("");
            }
            if (companyView != null) {
                companyView.setText("");
            }
            if (avatarView != null) {
                avatarView.showAvatar("", "", null);
            }
        } else {
            if (tvName != null) {
                if (!TextUtils.isEmpty(user.nick)) {
                    tvName.setText(user.nick);
                } else {
                    tvName.setText("");
                }
            }

            if (tvCompany != null) {
                if (!TextUtils.isEmpty(user.title)) {
                    tvCompany.setText(user.title);
                    tvCompany.setVisibility(View.VISIBLE);
                } else {
                    tvCompany.setText("");
                    tvCompany.setVisibility(View.GONE);
                }
            }

            if (aivAvatar != null && activity != null) {
                // The avatar is loaded only while the holder has an activity.
                AvatarLoader.loadAvatar(activity, aivAvatar, user);
            }
        }
    }

    /**
     * A myLikeType of 2 shows liked, any other value shows unliked, and a null post or interaction
     * also shows unliked. The shielded flag is passed so the button can style itself.
     */
    private void updateLikeState(SNPostObject objData) {
        if (likeButton != null) {
            if (objData == null) {
                likeButton.setLiked(false);
            } else {
                InteractionObject interaction = objData.mInteractionObject;
                if (interaction == null) {
                    likeButton.setLiked(false);
                } else {
                    if (interaction.myLikeType == 2) {
                        likeButton.setLikedState(true, objData.isShielded());
                    } else {
                        likeButton.setLikedState(false, objData.isShielded());
                    }
                }
            }
        }
    }

    /**
     * 显示评论引导
     *
     * @param isHide true - 隐藏，false - 显示
     */
    protected final void showGuideComment(boolean isHide) {
        if (commentSuspendView != null && commentSuspendLineView != null && post != null) {
            if (post.isOwner || isHide || !SilenceConfigManager.checkPostSilenced(post, false)) {
                commentSuspendView.setVisibility(View.GONE);
                commentSuspendLineView.setVisibility(View.GONE);
                return;
            }

            final long postId = post.postId;
            if (guideShownPosts != null) {
                guideShownPosts.put(postId, true);
            }
            // Scheduled only while the guide is hidden, so repeated calls do not stack visible
            // prompts.
            if (commentSuspendView.getVisibility() != View.VISIBLE) {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After one second, the guide is shown only if the activity is alive, the
                        // guide is still hidden and the holder still shows the same post. The
                        // check on the post id protects recycled rows.
                        if (AppUtils.isActivityAlive(activity) && commentSuspendView.getVisibility() != View.VISIBLE && post.postId == postId) {
                            AvatarLoader.loadAvatarById(activity, likeSuspendAvatar, UserAccountManager.getInstance().getCurrentUid());
                            commentSuspendView.setVisibility(View.VISIBLE);
                            if (commentLayout.getChildCount() > 0) {
                                commentSuspendLineView.setVisibility(View.GONE);
                            } else {
                                commentSuspendLineView.setVisibility(View.VISIBLE);
                            }

                            CircleUtils.uploadClickEvent("showGuideComment", null);
                        }
                    }
                }, 1000L);
            }
        }
    }

    /**
     * Shows the like count (num when positive, else the number of likers) and as many avatars as
     * fit the width budget. Tapping the avatars lists every liker through the tag.
     */
    private void bindLikeUsers(List<SNCommentObject> likeUsers, int num) {
        if (likeLayout != null) {
            if (likeUsersLayout == null || likeNumView == null || CollectionUtils.isEmpty(likeUsers)) {
                likeLayout.setVisibility(View.GONE);
                return;
            }

            likeLayout.setVisibility(View.VISIBLE);
            int likeNumVal = num <= 0 ? likeUsers.size() : num;
            String text = ResourceUtils.getString(R.string.dt_circle_like_user_num).replace("{{cnt}}", String.valueOf(likeNumVal));
            likeNumView.setText(text);
            // The width budget is computed once per holder from the first label measured. For
            // example, a 1080 px screen with 48 px margins leaves 984, and a 150 px label plus 30
            // px spacing leaves 804.
            if (likeAvatarsMaxWidth == 0) {
                Paint paint = new Paint();
                paint.setTextSize(likeNumTextSize);
                int nextWidth = (int) paint.measureText(text);

                int totalWidth = AppUtils.getScreenWidth(activity);
                int scopeWidth = totalWidth - contentMarginLeft * 2;
                likeAvatarsMaxWidth = scopeWidth - nextWidth - spacing10;
            }

            recycleLikeAvatars();

            likeUsersLayout.removeAllViews();
            likeUsersLayout.setTag(likeUsers);

            // 计算最大可显示头像数
            int width = 0;
            for (int i = 0; i < likeUsers.size(); i++) {
                if (likeUsers.get(i) == null) {
                    continue;
                }

                SNUserObject originUser = likeUsers.get(i).originUser;
                if (originUser != null) {
                    // Width is added before the check: with 60 px avatars and an 804 px budget, 13
                    // avatars fit (780) and the 14th (840) stops the loop.
                    width += likeAvatarSize;
                    if (width > likeAvatarsMaxWidth) {
                        break;
                    }

                    int size = likeAvatarViews.size();
                    // The pool gains a view whenever liker i has none yet.
                    if (i >= size) {
                        CircleLikeAvatarImageView likeAvatar = new CircleLikeAvatarImageView(activity);
                        likeAvatar.setTextSize(6);
                        likeAvatarViews.add(likeAvatar);
                    }

                    CircleLikeAvatarImageView curAvatar = likeAvatarViews.get(i);
                    // The last visible avatar drops its gap, whether it is the last liker or the
                    // next avatar would overflow the budget.
                    if (i == likeUsers.size() - 1 || width + likeAvatarSize > likeAvatarsMaxWidth) {
                        curAvatar.setHasGap(false);
                    } else {
                        curAvatar.setHasGap(true);
                    }
                    AvatarLoader.loadAvatar(activity, curAvatar, originUser);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(likeAvatarSize, likeAvatarSize);
                    likeUsersLayout.addView(curAvatar, layoutParams);
                }
            }
        }
    }

    /**
     * Clears each pooled avatar's image before reuse, so a recycled view does not flash a previous
     * user.
     */
    private void recycleLikeAvatars() {
        for (int i = 0; i < likeAvatarViews.size(); i++) {
            CircleLikeAvatarImageView likeAvatarView = likeAvatarViews.get(i);
            if (likeAvatarView != null) {
                imageLoader.setImageDrawable(likeAvatarView, null, null);
            }
        }
    }

    /**
     * Row 0 of a full rebind is the divider line, followed by comment rows; the collapsed form
     * adds an expand row between the first and last comments.
     */
    protected LinearLayout commentLayout;

    private void setCommentLayoutVisible(boolean isVisible) {
        if (commentLayout != null) {
            // Hiding also empties the cache, so the next add-comment bind treats the layout as
            // empty and clears old rows.
            if (!isVisible && commentList != null) {
                commentList.clear();
            }

            commentLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void removeCommentViews() {
        if (commentLayout != null && commentLayout.getChildCount() > 0) {
            commentLayout.removeAllViews();
        }
    }

    /**
     * 缓存评论，刷新局部展示使用
     */
    private void cacheComments(List<SNCommentObject> comments) {
        if (!CollectionUtils.isEmpty(comments)) {
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            commentList.clear();
            commentList.addAll(comments);
        }
    }

    /**
     * Collapsed mode rebuilds from the stored first and last lists rather than from positions in
     * comments. The expand row's count is total - first - last; for example 15 - 3 - 3 = 9. When
     * not collapsed, every comment is listed.
     */
    private void bindComments(List<SNCommentObject> comments) {
        if (isCommentsCollapsed()) { // 评论展示：1-3 + “展开更多评论”+最后三条评论
            if (commentLayout != null) {
                if (CollectionUtils.isEmpty(comments)) {
                    setCommentLayoutVisible(false);
                } else {
                    setCommentLayoutVisible(true);
                    commentLayout.removeAllViews();
                    addDividerLine();
                    // 前三条
                    if (CollectionUtils.isEmpty(comments)) {
                        setCommentLayoutVisible(false);
                    } else {
                        List<SNCommentObject> firstComments = getFirstThreeComments();
                        if (!CollectionUtils.isEmpty(firstComments)) {
                            for (int index = 0; index < firstComments.size(); index++) {
                                SNCommentObject comment = firstComments.get(index);
                                if (comment != null) {
                                    addCommentView(comment, comments, index, false);
                                }
                            }
                        }
                    }

                    // 中间的
                    List<SNCommentObject> lastComments = getLastThreeComments();
                    List<SNCommentObject> firstComments = getFirstThreeComments();
                    int lastCommentCount = lastComments == null ? 0 : lastComments.size();
                    int firstCommentCount = firstComments == null ? 0 : firstComments.size();
                    // The expand row goes after the first comments, with the hidden count computed
                    // above.
                    addCommentViewWithCount(null, comments, firstCommentCount, true, comments.size() - firstCommentCount - lastCommentCount);
                    // 最后三条
                    if (CollectionUtils.isEmpty(comments)) {
                        setCommentLayoutVisible(false);
                    } else {
                        List<SNCommentObject> tmp = getLastThreeComments();
                        if (!CollectionUtils.isEmpty(tmp)) {
                            for (int index = 0; index < tmp.size(); index++) {
                                SNCommentObject current = tmp.get(index);
                                if (current != null) {
                                    // The index counts the expand row, so the first of three last
                                    // comments after three first ones gets 4.
                                    int beginIndex = getFirstThreeComments().size() + index + 1;
                                    addCommentView(current, comments, beginIndex, false);
                                }
                            }
                        }
                    }

                    cacheComments(comments);
                }
            }
        } else {
            bindAllComments(comments);
        }
    }

    /**
     * 查找评论在集合中的脚标
     *
     * @param comments 查询集合
     * @param commentId 要查询的评论id
     * @return 如果comments不为空，且commentId在comments存在，返回对应的索引[0,...]，否则返回-1
     */
    private static int indexOfComment(List<SNCommentObject> comments, long commentId) {
        if (!CollectionUtils.isEmpty(comments)) {
            for (int index = 0; index < comments.size(); index++) {
                SNCommentObject commentObject = comments.get(index);
                if (commentObject != null && commentObject.commentId == commentId) {
                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * 根据commentId查找对应的评论对象
     *
     * @param comments 评论集
     * @param commentId 评论id
     * @return 返回对应的评论对象
     */
    private static SNCommentObject findComment(List<SNCommentObject> comments, long commentId) {
        if (!CollectionUtils.isEmpty(comments)) {
            for (int index = 0; index < comments.size(); index++) {
                SNCommentObject commentObject = comments.get(index);
                if (commentObject != null && commentObject.commentId == commentId) {
                    return commentObject;
                }
            }
        }

        return null;
    }

    /**
     * Full-width line of fixed height with a bottom margin. In full rebinds it is row 0, which
     * shifts every comment row index by one.
     */
    private void addDividerLine() {
        if (commentLayout != null && activity != null) {
            View dividerLine = new View(activity);

            dividerLine.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_line_hard_color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.circle_gray_hor_line_height);
            layoutParams.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.circle_content_margin_bottom);
            commentLayout.addView(dividerLine, layoutParams);
        }
    }

    /**
     * Called only for more than 20 comments, so positions 0..2 and the last three exist. It marks
     * the post collapsed, refills the stored first and last lists, and lays out the first three,
     * an expand row, then the last three.
     */
    private void bindTopComments(List<SNCommentObject> comments) {
        if (commentLayout != null) {
            if (CollectionUtils.isEmpty(comments)) {
                setCommentLayoutVisible(false);
            } else {
                setCommentLayoutVisible(true);
                commentLayout.removeAllViews();
                addDividerLine();

                // The full list is cached even though only six comments get rows, so the expand
                // row can list everything later.
                cacheComments(comments); // 缓存完整评论，刷新局部展示使用
                if (collapsedState != null) {
                    collapsedState.put(CirclePostUtil.getPostId(post), Boolean.valueOf(true)); //保存状态
                }
                // 前三条
                List<SNCommentObject> tmp = getFirstThreeComments();
                if (tmp != null) {
                    tmp.clear();
                }
                for (int i = 0; i < 3; i++) {
                    SNCommentObject currentComment = comments.get(i);
                    if (currentComment != null) {
                        addCommentView(currentComment, comments, i, false);
                        tmp.add(currentComment);
                    }
                }

                if (firstThreeComments != null) {
                    firstThreeComments.put(CirclePostUtil.getPostId(post), tmp);
                }
                // 展开/收起
                addCommentView(null, comments, 3, true);
                // 最后三条
                tmp = getLastThreeComments();
                if (tmp != null) {
                    tmp.clear();
                }
                int count = comments.size();
                for (int i = count - 3; i < count; i++) {
                    SNCommentObject currentComment = comments.get(i);
                    if (currentComment != null) {
                        addCommentView(currentComment, comments, i + 3 + 1, false);
                        tmp.add(currentComment);
                    }
                }

                if (lastThreeComments != null) {
                    lastThreeComments.put(CirclePostUtil.getPostId(post), tmp);
                }
            }
        }
    }

    /**
     * 是否收起了评论
     *
     * @return true 收起，false 未收起
     */
    private boolean isCommentsCollapsed() {
        boolean ret = false;
        final long postId = CirclePostUtil.getPostId(post);
        if (collapsedState != null && collapsedState.get(postId, Boolean.valueOf(false))) {
            ret = collapsedState.get(postId, null);
        }

        return ret;
    }

    /**
     * Returns the stored list for the current post, creating and storing an empty one when absent,
     * so changes by callers persist in the store. Without a store it returns a throwaway empty
     * list.
     */
    private List<SNCommentObject> getFirstThreeComments() {
        List<SNCommentObject> tmp = null;
        if (firstThreeComments != null) {
            tmp = firstThreeComments.get(CirclePostUtil.getPostId(post), null);
        }
        if (tmp == null) {
            tmp = new ArrayList<>();
            if (firstThreeComments != null) {
                firstThreeComments.put(CirclePostUtil.getPostId(post), tmp);
            }
        }
        return tmp;
    }

    private List<SNCommentObject> getLastThreeComments() {
        List<SNCommentObject> tmp = null;
        if (lastThreeComments != null) {
            tmp = lastThreeComments.get(CirclePostUtil.getPostId(post), null);
        }
        if (tmp == null) {
            tmp = new ArrayList<>();
            if (lastThreeComments != null) {
                lastThreeComments.put(CirclePostUtil.getPostId(post), tmp);
            }
        }
        return tmp;
    }

    /**
     * Marks the post as not collapsed, then rebuilds the layout with the divider and one row per
     * non-null comment. The full list is cached for later partial updates.
     */
    private void bindAllComments(List<SNCommentObject> comments) {
        if (commentLayout != null) {
            if (CollectionUtils.isEmpty(comments)) {
                setCommentLayoutVisible(false);
            } else {
                // 更新状态
                if (collapsedState != null && post != null) {
                    collapsedState.put(post.postId, Boolean.valueOf(false));
                }

                setCommentLayoutVisible(true);
                commentLayout.removeAllViews();
                addDividerLine();
                cacheComments(comments); // 缓存完整评论，刷新局部展示使用
                int index = 0;
                while (index < comments.size()) {
                    SNCommentObject comment = comments.get(index);
                    if (comment != null) {
                        addCommentView(comment, comments, index, false);
                    }

                    index++;
                }
            }
        }
    }

    /**
     * 添加一个评论展示item
     *
     * @param commentObject 要添加的评论对象
     * @param comments 完整的评论数据
     * @param index 要添加的索引
     * @param isExpandItem 是否展开更多item
     */
    private void addCommentView(SNCommentObject commentObject, List<SNCommentObject> comments, int index, boolean isExpandItem) {
        addCommentViewWithCount(commentObject, comments, index, isExpandItem, -1);
    }

    /**
     * 添加一个评论展示item
     *
     * @param commentObject 要添加的评论对象
     * @param comments 完整的评论数据
     * @param index 要添加的索引
     * @param isExpandItem 是否展开更多item
     * @param count 要添加的count
     */
    private void addCommentViewWithCount(SNCommentObject commentObject, List<SNCommentObject> comments, int index, boolean isExpandItem, int count) {
        addCommentViewAt(commentObject, comments, index, isExpandItem, count, -1);
    }


    /**
     * 添加一个评论展示item
     *
     * @param commentObject 要添加的评论对象
     * @param comments 完整的评论数据
     * @param index 要添加的索引
     * @param isExpandItem 是否展开更多item
     * @param count 要添加的count
     * @param position 添加到指定位置
     */
    private void addCommentViewAt(SNCommentObject commentObject, List<SNCommentObject> comments, int index, boolean isExpandItem, int count, int position) {
        if (!(activity == null || commentLayout == null || comments == null)) {
            TextView commentTv = new TextView(activity);
            commentTv.setGravity(Gravity.CENTER_VERTICAL);
            commentTv.setMovementMethod(LinkMovementHelper.getInstance());
            if (isExpandItem) {
                commentTv.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color));
            } else {
                commentTv.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color));
            }

            int spacing = ResourceUtils.getDimensionPixelSize(R.dimen.dp8);
            commentTv.setLineSpacing(spacing, 1.0f);
            commentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.text_size_14));

            if (!(isExpandItem || commentObject == null || TextUtils.isEmpty(commentObject.content))) {
                // The raw comment text is stored for CopyTextLongClickListener, so copying skips
                // the names that are prepended.
                commentTv.setTag(commentObject.content);
            }

            int size = comments.size();
            if (isExpandItem) {
                commentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 刷新展示数据
                        if (!CollectionUtils.isEmpty(commentList)) {
                            List<SNCommentObject> tmp = new ArrayList<>();
                            tmp.addAll(commentList);
                            bindAllComments(tmp);
                        } else {
                            bindAllComments(comments);
                        }

                        // 更新状态
                        if (collapsedState != null && post != null) {
                            collapsedState.put(post.postId, Boolean.valueOf(false));
                        }
                        String commentStr = String.valueOf(post == null ? -1 : post.postId);
                        Map<String, String> args = new HashMap<>();
                        args.put("post_id", commentStr);
                        CircleUtils.uploadClickEvent("unfoldComments", args);
                    }
                });

                if (count > 0) {
                    commentTv.setText(ResourceUtils.getString(R.string.dt_circle_unfold_comment).replace("{{cnt}}", String.valueOf(count)));
                } else {
                    // Without an explicit count, the hidden number assumes three first and three
                    // last comments.
                    commentTv.setText(ResourceUtils.getString(R.string.dt_circle_unfold_comment).replace("{{cnt}}", String.valueOf(size - 6)));
                }
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The last argument becomes the comment index given to the reply span.
                appendCommentContent(commentTv, builder, commentObject, null, size - index); // index: 0 1 2  -> size: 5->3 4->2 3->1
                commentTv.setText(builder);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            if (index > 0) {
                layoutParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp4);
            }

            commentTv.setLayoutParams(layoutParams);

            if (!isExpandItem) {
                commentTv.setOnLongClickListener(new CopyTextLongClickListener(activity));
            }

            if (position >= 0 && position < commentLayout.getChildCount()) {
                commentLayout.addView(commentTv, position);
            } else {
                commentLayout.addView(commentTv);
            }
        }
    }

    /**
     * 移除指定位置的评论展示
     *
     * @param index 移除的索引
     */
    private void removeCommentView(int index) {
        if (commentLayout != null && index >= 0 && index < commentLayout.getChildCount()) {
            commentLayout.removeViewAt(index);
        }
    }

    /**
     * 按照 [人名]回复[人名]: [评论内容] 的格式拼接，正确显示@用户
     *
     * @see #appendCommentContent(TextView, SpannableStringBuilder, SNCommentObject, List, int)
     */
    protected final void appendCommentUser(TextView tv, SpannableStringBuilder spannableStringBuilder, SNCommentObject comment,
                                           List<UserProfileObject> longAuthorList) {
        appendCommentContent(tv, spannableStringBuilder, comment, null, -1);
    }

    /**
     * 按照 [人名]回复[人名]: [评论内容] 的格式拼接，处理 @用户
     *
     * @param tv 要显示的textview
     * @param spannableStringBuilder spannable
     * @param commentObject 要展示的评论
     * @param longAuthorList 长名流
     * @param index 要评论集合中的索引
     */
    private void appendCommentContent(TextView tv, SpannableStringBuilder spannableStringBuilder, SNCommentObject commentObject,
                                      List<UserProfileObject> longAuthorList, int index) {
        if (commentObject != null) {
            SNUserObject origUser = commentObject.originUser;
            if (origUser != null && origUser.uid > 0) {
                if (!TextUtils.isEmpty(commentObject.content)) {
                    String content = commentObject.content;
                    Map<String, String> atUids = commentObject.atUids;
                    if (!MapUtils.isEmpty(atUids)) {
                        if (TextUtils.isEmpty(commentObject.replacedUidContent)) {
                            content = MentionHighlighter.replaceAtUids(content, atUids);
                            commentObject.replacedUidContent = content;
                            appendCommentSpans(tv, commentObject, spannableStringBuilder, content, index);
                        } else {
                            content = commentObject.replacedUidContent;
                            appendCommentSpans(tv, commentObject, spannableStringBuilder, content, index);
                        }
                    } else {
                        appendCommentSpans(tv, commentObject, spannableStringBuilder, content, index); //没有at someone的逻辑
                    }
                }
            } else {
                CircleLog.ensure(false, "origUser = null || uid <= 0");
            }
        }
    }

    /**
     * 拼接具体的显示格式：[人名]回复[人名]: [评论内容]
     * 经过此方法后，spannableStringBuilder保存有设置好格式，高亮、点击跳转的数据，后续展示直接显示这个就行
     */
    protected void appendCommentSpans(TextView tv, SNCommentObject commentObject, SpannableStringBuilder spannableStringBuilder, String content,
                                      int commentIndex) {
        if (activity != null) {
            int textSize = AppUtils.pxToDp(AppContextUtils.getContext(), tv.getTextSize());
            SpannableString spannableString = CircleUtils.buildEmotionText(activity, content, textSize);
            SNUserObject origUser = commentObject.originUser;
            int uidBegin, uidEnd;
            if (origUser != null && spannableString != null) { // 保证数据不缺失
                SNUserObject targetUser = commentObject.targetUser;
                String origNick = origUser.nick != null ? origUser.nick : "";
                if (targetUser == null) {
                    // With no target, "Ann" gives "Ann: text"; the name spans cover 0 to 3 and the
                    // action span covers 3 to the end.
                    uidBegin = spannableStringBuilder.length();
                    uidEnd = uidBegin + origNick.length();
                    spannableStringBuilder.append(origNick).append(":").append(" ").append(spannableString); //加空格
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(level1Color), uidBegin, uidEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), uidBegin, uidEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new ProfileClickableSpan(origUser.uid, post.bizId, false, activity), uidBegin, uidEnd, Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);

                    uidBegin = uidEnd;
                    uidEnd = spannableStringBuilder.length();
                } else { //如果targetUser的uid==0,代表不是回复模式
                    // A target with uid 0 or less appends nothing for this comment.
                    if (targetUser.uid <= 0) {
                        return;
                    }
                    // For "Ann" with a two-character label and "Bob": uidEnd = 0 + 3 + 1 + 2 = 6.
                    // The name span is 0 to 3, the label span 4 to 6, the target span 7 to 10, and
                    // the action span runs from 10 to the end.
                    uidBegin = spannableStringBuilder.length();
                    uidEnd = uidBegin + origNick.length() + 1 + replyLabel.length();
                    int targetUidBegin = uidEnd + 1;
                    String targetNick = targetUser.nick != null ? targetUser.nick : "";
                    int targetUidEnd = targetUidBegin + targetNick.length();
                    // 设置name，变色处理
                    spannableStringBuilder.append(origNick).append(" ").append(replyLabel).append(" ").append(targetNick).append(":").append(" ")
                            .append(spannableString);

                    spannableStringBuilder.setSpan(new ForegroundColorSpan(level1Color), uidBegin, uidEnd - 1 - replyLabel.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), uidBegin, uidEnd - 1 - replyLabel.length(), Spanned
                            .SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new ProfileClickableSpan(origUser.uid, post.bizId, false, activity), uidBegin, uidEnd - 1 - replyLabel
                            .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_level2_base_color)), uidEnd - replyLabel.length(), uidEnd,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(level1Color), targetUidBegin, targetUidEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), targetUidBegin, targetUidEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new ProfileClickableSpan(targetUser.uid, post.bizId, false, activity), targetUidBegin, targetUidEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    uidBegin = targetUidEnd;
                    uidEnd = spannableStringBuilder.length();
                }

                // 这里做@ 的高亮处理
                MentionHighlighter.highlightAtMentions(activity, post, spannableStringBuilder, commentObject.atUids, level1Color);

                int deleteBegin = uidBegin;
                int deleteEnd = uidEnd;
                // Guards against an empty or inverted range before the action span is set.
                if (deleteBegin == -1 || deleteEnd == -1 || deleteBegin >= deleteEnd) {
                    return;
                }

                // 自己的评论点击可删除，他人的评论点击可回复
                if (commentObject.originUser.uid == currentUid) {
                    spannableStringBuilder.setSpan(new DeleteCommentSpan(activity, commentObject.commentId, post, isDetail), deleteBegin, deleteEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableStringBuilder.setSpan(new ReplyCommentSpan(commentObject.commentId, commentIndex, commentObject, isDetail, post,
                                    feedPosition, commentListener), deleteBegin, deleteEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Long-press copy for comment rows. It copies the view's String tag when one is set, otherwise
     * the displayed text, after passing it through the emoticon builder for text views.
     */
    public static final class CopyTextLongClickListener implements View.OnLongClickListener {
        Activity activity;

        public CopyTextLongClickListener(Activity activity) {

            this.activity = activity;
        }

        @Override
        public boolean onLongClick(final View v) {
            boolean ret = false;
            if (v != null && activity != null) {
                String copyText = "";

                if (v != null) {
                    Object tag = v.getTag();
                    String summary = (tag != null && tag instanceof String) ? (String) tag : "";
                    String fullStr = null;
                    if (TextUtils.isEmpty(summary)) {
                        if (v instanceof TextView) {
                            fullStr = ((TextView) v).getText().toString();
                        } else if (v instanceof ExpandableTextView) {
                            CharSequence text = ((ExpandableTextView) v).getText();
                            if (text != null) {
                                fullStr = text.toString();
                            }
                        }
                    } else {
                        fullStr = summary;
                    }

                    SpannableString content = new SpannableString(fullStr);
                    // 复制表情转换为对应的文字
                    if (v instanceof TextView) {
                        int textSize = AppUtils.pxToDp(AppContextUtils.getContext(), ((TextView) v).getTextSize());
                        content = CircleUtils.buildEmotionText(activity, fullStr, textSize);
                    }

                    copyText = content.toString();
                }

                // The copy dialog opens, and the press counts as consumed, only when the text to
                // copy is non-empty.
                ret = !TextUtils.isEmpty(copyText);
                if (ret) {
                    final String copyMsg = copyText;
                    new DDAppCompatAlertDialog.Builder(activity).setItems(new CharSequence[]{activity.getString(R.string.and_chat_menu_copy)}, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(
                                                Context.CLIPBOARD_SERVICE);
                                        if (cmb != null) {
                                            ClipData clip = ClipData.newPlainText(null, copyMsg);
                                            cmb.setPrimaryClip(clip);

                                            AppUtils.showToast(R.string.and_chat_copy_is_success);
                                        }
                                    }
                                }
                            }).show();
                }
            }

            return ret;
        }
    }

    /**
     * Inner class, so it reads the holder's isFromTopic, activity and skipNextClick. Tapping opens
     * the topic page and makes the holder ignore the row click that follows.
     */
    public final class TopicSpan extends ClickableSpan {
        private long tagId;
        private String orgId;

        public TopicSpan(long tagId, String orgId) {
            this.tagId = tagId;
            this.orgId = orgId;
        }

        @Override
        public void onClick(View widget) {
            if (!isFromTopic) {
                skipNextClick = true; //跳过下一步点击操作
                CircleTopicProfileActivity.start(activity, tagId, orgId);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (ds != null) {
                ds.setUnderlineText(false);
            }
        }
    }

    /**
     * commentTarget is null for a new top-level comment and otherwise names the comment being
     * answered.
     */
    public interface CommentActionListener {
        void onCommentAction(SNPostObject postObject, SNCommentObject commentTarget, int position);
    }

    /**
     * Loads the image URL through the shared image loader, passing the list view and page-view
     * tags along.
     */
    protected final void loadImage(ImageView iv, String imageUrl, AbsListView lv, int defultImg, Map<String, String> pvTags) {
        imageLoader.setImageDrawable(iv, imageUrl, lv, defultImg, true, false, pvTags);
    }

    /**
     * Walks the view tree depth-first and calls loadImage with a null URL, no list and no default
     * image for each ImageView it finds.
     */
    protected final void loadImagesIn(View v) {
        if (v instanceof ViewGroup) {
            int count = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < count; i++) {
                loadImagesIn(((ViewGroup) v).getChildAt(i));
            }
        } else if (v instanceof ImageView) {
            loadImage((ImageView)v, null, null, 0, null);
        }
    }

    /**
     * @return true - 被屏蔽的帖子
     */
    final boolean isShieldedPost() {
        boolean isShielded = viewMode == 1 || (post != null && post.isShielded());
        if (isShielded) {
            String displayReason = CirclePostUtil.getDisplayReason(post, ResourceUtils.getString(R.string.dt_circle_shield_warning_tip));
            AppUtils.showToast(displayReason);
        }
        return isShielded;
    }


    // 删除评论
    public final void deleteComment(final long commentId, long postId, final ValueCallback2<Long> listener) {
        if (!commentDeleting && activity != null) {
            commentDeleting = true;
            CircleApiManager.getInstance().getPostApi(0).loadPostObject(postId, commentId, ActivityCallbacks.wrapCallback(activity, new AsyncCallback() {
                @Override
                public void onDataReceived(Object data) {
                    SNPostObject postObj = (SNPostObject) data;
                    commentDeleting = false;

                    if (listener != null) {
                        listener.onResult(commentId);
                    }

                    // The listener is told before this check, so it gets the comment id even when
                    // the reply holds no post.
                    if (postObj != null && AppContextUtils.getContext() != null) {
                        postObj.commentId = commentId;
                        postObj.commentAction = 2;
                        Intent intent = new Intent("circle_on_post_changed_v2");
                        intent.putExtra("circle_on_post_changed_v2", postObj);
                        LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
                    }
                }

                @Override
                public void onException(String s, String s1) {
                    commentDeleting = false;
                    AppUtils.showErrorToast(s, s1);
                    CircleLog.info(AppStringUtils.concat("deleteComment error code = ", s, ",exception = ", s1));
                }

                @Override
                public void onProgress(Object o, int i) {

                }
            }));
        }
    }

    /**
     * contentView 为 AbsListView 时返回它，否则返回 null
     */
    public final AbsListView getListView() {
        return (contentView instanceof AbsListView) ? (AbsListView) contentView : null;
    }
}
