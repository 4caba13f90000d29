/*
 * Binds one circle post into a RecyclerView card and handles the card's taps. The constructor gets
 * repository 0 and runs initViews, which looks up child views by id (each may be absent in a given
 * layout), attaches listeners and sets the visibility of the action bar and shield line. bindPost
 * then fills in the author, time, read state, shield line and like state, and last hands the body
 * to the subclass's bindContent. Every listener reads the shared post field, so taps act on the
 * post bound most recently. Like and unlike taps send repository requests whose results reach
 * LikeCallback or UnlikeCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.activity.CircleProfileActivity;
import com.alibaba.android.dingtalk.circle.activity.CircleTopicProfileActivity;
import com.alibaba.android.dingtalk.circle.widget.CircleReadStatusView;
import com.alibaba.android.dingtalk.circle.widget.likebutton.LikeButton;
import com.alibaba.android.dingtalk.feedscore.idl.objects.InteractionObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCircleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set to repository 0 in the constructor; the like handlers fetch repository 0 again rather
     * than reading this field.
     */
    protected CirclePostRepository circleService;
    /*
    下面几个View应该所有卡片都可以使用
      属于“必看”卡片的View
      属于“广场”卡片的View
      属于“屏蔽”提示的View
     */
    protected TextView contentView;
    private AvatarImageView avatarView;
    private TextView nameView;
    private View nameLineView;
    private TextView titleView;
    private TextView timeView;
    private CircleReadStatusView readStatusView;
    private TextView unreadStatusView;
    TextView shieldDetailView;

    private View postCardView; // 卡片点赞等区域
    private View shareView;

    private View commentView;
    /**
     * Package-private so LikeCallback and UnlikeCallback can re-enable it when a request finishes.
     */
    LikeButton likeButton;

    /**
     * 必看卡片和广场卡片是否显示卡片点赞等区域
     */
    private boolean showPostCard;
    /**
     * 是否是屏蔽列表，屏蔽列表有不一样的UI
     */
    private boolean showShield;
    /**
     * 帖子点击回调，为空时直接打开帖子详情页
     */
    public PostClickListener postClickListener;

    public interface PostClickListener{
        /**
         * isShowKeyBoardDirect is true only when the tap came from the comment view; taps on the
         * card or its content pass false.
         */
        void onPostClick(View itemView, SNPostObject post, boolean isShowKeyBoardDirect);
    }
    protected Activity activity;

    protected int linkColor;
    /**
     * Takes two arguments when formatted in bindPost: the formatted shield time and the operator's
     * nick.
     */
    String blockTimeFormat;

    /**
     * Null until bindPost accepts a post; while it is null, onClick ignores taps.
     */
    protected SNPostObject post;

    protected CircleShareManager shareHelper;

    /**
     * Both flags are assigned before initViews runs, because initViews reads them to show or hide
     * the post card and the shield line.
     */
    public BaseCircleViewHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView);

        circleService = CircleApiManager.getInstance().getRepository(0);
        this.showPostCard = showPostCard;

        this.showShield = showShield;

        initViews();
    }

    /**
     * Casts the item view's context to Activity, so the item must be inflated with an Activity
     * context or the cast throws ClassCastException.
     */
    protected void initViews() {
        activity = (Activity) itemView.getContext();
        shareHelper = new CircleShareManager(activity);

        setItemBackground();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unused")
            public final void onClick(final View v) {
                openDetail(false);
            }
        });

        blockTimeFormat = activity.getString(R.string.dt_circle_and_block_list_block_time);
        nameView = (TextView) itemView.findViewById(R.id.item_must_see_name);
        nameLineView = itemView.findViewById(R.id.item_must_see_line);
        contentView = (TextView) itemView.findViewById(R.id.item_must_see_card_content);

        if (contentView != null) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressWarnings("unused")
                public final void onClick(final View v) {
                    openDetail(false);
                }
            });
        }

        titleView = (TextView) itemView.findViewById(R.id.item_must_see_title);

        avatarView = (AvatarImageView) itemView.findViewById(R.id.item_must_see_avatar);
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
            avatarView.setTextSize(8);
        }

        timeView = (TextView) itemView.findViewById(R.id.item_circle_time);
        readStatusView = (CircleReadStatusView) itemView.findViewById(R.id.item_must_see_unread_status);

        unreadStatusView = (TextView) itemView.findViewById(R.id.item_card_must_see_unread_status);
        shieldDetailView = (TextView) itemView.findViewById(R.id.item_circle_shield_detail);

        postCardView = itemView.findViewById(R.id.item_circle_post_card);
        shareView = itemView.findViewById(R.id.item_circle_card_share);
        if (shareView != null) {
            shareView.setOnClickListener(this);
        }

        commentView = itemView.findViewById(R.id.item_circle_card_comment);
        if (commentView != null) {
            commentView.setOnClickListener(this);
        }

        //点赞
        likeButton = (LikeButton) itemView.findViewById(R.id.item_circle_like_icon);
        if (likeButton != null) {
            // Both handlers work in the same order. They check silence, then disable the button
            // until a callback re-enables it. They log a "like" click event and send a request
            // only when the current state allows it and postId is not -1. Last, they redraw from
            // the interaction object, which the handler itself leaves unchanged.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public boolean liked() {
                    // When checkPostSilenced returns false, the handler returns false, and nothing
                    // is disabled, logged or sent.
                    boolean silenced = SilenceConfigManager.checkPostSilenced(post, true);
                    if(!silenced) {
                        return false;
                    }
                    if (likeButton != null) {
                        likeButton.setEnabled(false);
                    }

                    final SNPostObject like = post;

                    {
                        Map<String, String> args = new HashMap<String, String>();
                        if (post != null) {
                            args.put("org_id", post.bizId);
                            args.put("post_id", String.valueOf(post.postId));
                        }
                        CircleUtils.uploadClickEvent("like", args);
                    }

                    // Elsewhere myLikeType 2 is drawn as liked. So a request goes out only when
                    // the post is not yet liked, and a post with no interaction object counts as
                    // not liked.
                    if (like.mInteractionObject == null
                            || like.mInteractionObject.myLikeType != 2) {
                        //点赞
                        if (like.postId != -1) {
                            CircleApiManager.getInstance().getRepository(0).loadPostSummary(like.postId, CallbackProxyFactory.getInstance()
                                    .newCallback(new LikeCallback(BaseCircleViewHolder.this, null), AsyncCallback.class, activity));
                        }
                    }

                    // The server result does not pass through here; LikeCallback only re-enables
                    // the button and broadcasts the result.
                    updateLikeState(like.mInteractionObject);
                    return true;
                }


                @Override
                public boolean unliked() {
                    boolean silenced = SilenceConfigManager.checkPostSilenced(post, true);
                    if(!silenced) {
                        return false;
                    }
                    if (likeButton != null) {
                        likeButton.setEnabled(false);
                    }

                    final SNPostObject like = post;

                    {
                        Map<String, String> args = new HashMap<String, String>();
                        if (post != null) {
                            args.put("org_id", post.bizId);
                            args.put("post_id", String.valueOf(post.postId));
                        }
                        CircleUtils.uploadClickEvent("like", args);
                    }

                    // Mirror of the like check: an unlike request goes out only when the
                    // interaction object exists and myLikeType is 2.
                    if (like.mInteractionObject != null
                            && like.mInteractionObject.myLikeType == 2) {
                        //取消点赞
                        if (likeButton != null) {
                            if (like.postId != -1) {
                                // The post captured at tap time is passed along, so UnlikeCallback
                                // can give it to its optional callback.
                                CircleApiManager.getInstance().getRepository(0).loadPostReplies(like.postId, CallbackProxyFactory.getInstance()
                                        .newCallback(new UnlikeCallback(BaseCircleViewHolder.this, like, null), AsyncCallback.class, activity));
                            }
                        }
                    }
                    updateLikeState(like.mInteractionObject);
                    return true;
                }
            });
        }

        if (postCardView != null) {
            if (showPostCard) {
                postCardView.setVisibility(View.VISIBLE);
            } else {
                postCardView.setVisibility(View.GONE);
            }
        }
        if (shieldDetailView != null) {
            if (showShield) {
                shieldDetailView.setVisibility(View.VISIBLE);
            } else {
                shieldDetailView.setVisibility(View.GONE);
            }
        }

        linkColor = ColorHelper.getColor(R.color.ui_common_link_color);
    }

    /**
     * Called from initViews before any listener is attached; subclasses can override it to use a
     * different background or none.
     */
    protected void setItemBackground() {
        if (itemView != null) {
            itemView.setBackgroundResource(R.drawable.circle_card_item_selector);
        }
    }

    /**
     * When the post or its author is null, it returns before setting anything. The holder then
     * keeps the previous post's views, and the post field keeps its old value.
     */
    public final void bindPost(SNPostObject post) {
        if ( post == null || post.author == null) {
            return;
        }

        this.post = post;
        final SNUserObject author = post.author;
        if (author != null) {
            if (nameView != null) {
                if (!TextUtils.isEmpty(author.nick)) {
                    nameView.setText(author.nick);
                } else {
                    // Empty strings are set explicitly, so a recycled holder does not keep the
                    // nick or title of an earlier post.
                    nameView.setText("");
                }
            }
            if (titleView != null) {
                if (!TextUtils.isEmpty(author.title)) {
                    titleView.setText(author.title);
                } else {
                    titleView.setText("");
                }
            }
            if (nameLineView != null) {
                // Reads back the title text just set, so the divider between name and title shows
                // only when the author has a title.
                if (TextUtils.isEmpty(titleView.getText())) {
                    nameLineView.setVisibility(View.GONE);
                } else {
                    nameLineView.setVisibility(View.VISIBLE);
                }
            }
            if (avatarView != null && activity != null) {
                AvatarLoader.loadAvatar(activity, avatarView, author);
            }
        }

        if (TextUtils.isEmpty(post.timeToDisplay)) {
            // The formatted creation time is cached on the post, so later binds of the same post
            // reuse it instead of formatting again.
            post.timeToDisplay = TimeTextUtil.formatRecentDate(activity, post.createAt);
        }
        if (timeView != null) {
            timeView.setText(post.timeToDisplay);
        }

        // A post for which isVisibleToCurrentUser returns false is drawn as unread.
        if (!CircleUtils.isVisibleToCurrentUser(post)) {
            updateUnreadStatus(true);
        } else {
            updateUnreadStatus(false);
        }

        if (showShield) {
            // If the formatted shield time is empty, the whole shield line is hidden.
            final String shieldTime = TimeTextUtil.formatDateSmart(post.shieldAt);
            if (TextUtils.isEmpty(shieldTime)) {
                shieldDetailView.setVisibility(View.GONE);
            } else {
                shieldDetailView.setVisibility(View.VISIBLE);
                final SNUserObject shieldOperator = post.shieldOperator;
                if (shieldOperator != null) {
                    String shieldNick = shieldOperator.nick;
                    if (TextUtils.isEmpty(shieldNick)) {
                        // The operator uid is stored as the view's tag before the async profile
                        // load. The callback can then tell whether this view still shows the same
                        // operator when the result arrives.
                        shieldDetailView.setTag(shieldOperator.uid);
                        shieldDetailView.setText("");
                        CircleLog.fail("nick = null while uid = " + shieldOperator.uid);
                        AvatarLoader.loadUserProfile(activity, shieldOperator.uid, new AsyncCallback() {
                            @Override
                            public void onDataReceived(Object data) {
                                UserProfileObject userProfileObject = (UserProfileObject) data;
                                Object tag = shieldDetailView.getTag();
                                // 只有仍显示同一个操作人时才更新
                                if (tag instanceof Long) {
                                    long id = (Long) tag;
                                    if (id == shieldOperator.uid) {
                                        // shieldTime is the value captured during this bind, so
                                        // the line pairs the fetched nick with the shield time of
                                        // the same post.
                                        shieldDetailView.setText(String.format(blockTimeFormat, shieldTime, userProfileObject.nick));
                                    }
                                }
                            }

                            @Override
                            public void onProgress(Object data, int i) {

                            }

                            @Override
                            public void onException(String code, String error) {
                                CircleLog.logInfo(code, error);
                            }
                        });
                    } else {
                        // Clearing the tag makes a profile load still pending from an earlier bind
                        // drop its result, instead of overwriting this known nick.
                        shieldDetailView.setTag(null);
                        shieldDetailView.setText(String.format(blockTimeFormat, shieldTime, shieldNick));
                    }
                }
            }
        }

        if (post != null && showPostCard) {
            if (likeButton != null) {
                likeButton.setTag(post.postId);
            }
            // A post without a positive id cannot be liked. Setting both branches also re-enables
            // a recycled button that an earlier post had disabled.
            if (post.postId <= 0) {
                if (likeButton != null) {
                    likeButton.setEnabled(false);
                }
            } else {
                if (likeButton != null) {
                    likeButton.setEnabled(true);
                }
            }
            if (post.mInteractionObject!=null) { // 更新点赞状态
                updateLikeState(post.mInteractionObject);
            }
        }

        // Runs last, so subclasses see this.post and the header views already updated.
        bindContent(post);
    }

    protected abstract void bindContent(SNPostObject post);

    /**
     * Handles the avatar, share and comment views, which registered this holder as their listener;
     * card and content taps go straight to openDetail.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (post == null) {
            return;
        }

        if (R.id.item_must_see_avatar == id) {
            SNUserObject author = post.author;
            if (author == null) {
                Logger4.log("Circle", "CircleTag", "circle click on avatar, but has no user object");
                return;
            }

            if (activity != null && AppUtils.isActivityValid(activity)) {
                // Media posts open the circle profile. Other posts open the contact profile,
                // unless the author reports isDefault, in which case the tap does nothing.
                if (CircleUtils.isMediaPost(post)) {
                    CircleProfileActivity.start(activity, author.uid, post.bizId, true, author.isOrg());
                } else {
                    if (post.author != null && post.author.isDefault() == true ) {
                        return;
                    }

                    Map<String, String> args = new HashMap<String, String>();
                    args.put("org_id", post.bizId);
                    args.put("sender_id", String.valueOf(author.uid));
                    CircleUtils.uploadClickEvent("toEmployeeProfile", args);
                    // bizId is parsed as the corp id, with 0 as the default value.
                    long corpId = NumberUtils.parseLong(post.bizId, 0L);
                    ContactInterface.getInstance().showUserProfile(activity, author.uid, corpId, "", 0);
                }
            }

        } else if (R.id.item_circle_card_share == id) {
            // CircleGrayUtil decides between forwarding through this holder's share manager and
            // the static share into a conversation.
            if (CircleGrayUtil.isForwardFromServer()) {
                shareHelper.forwardPostCardToConversation(post);
            } else {
                CircleShareManager.shareCircleToConversation(view.getContext(), post, true);
            }
        } else if (R.id.item_circle_card_comment == id) {

            String orgId = post.bizId;
            String postId = String.valueOf(post.postId);
            Map<String, String> args = new HashMap<String, String>();
            args.put("org_id", orgId);
            args.put("post_id", postId);
            CircleUtils.uploadClickEvent("comment", args);

            openDetail(true);
        }
    }

    /**
     * Has no effect in the shield list. In other lists, unread shows the status view and sets the
     * unread text and background, and read hides the status view and switches the badge to the
     * read text and background.
     */
    private void updateUnreadStatus(boolean unRead) {
        if (!showShield) {
            if (unRead) {
                if (readStatusView != null) {
                    readStatusView.setStatus(false);
                    readStatusView.setVisibility(View.VISIBLE);
                }
                if (unreadStatusView != null) {
                    unreadStatusView.setText(R.string.dt_circle_unread);
                    unreadStatusView.setBackgroundResource(R.drawable.circle_mustsee_card_unread_bg);
                }
            } else {
                if (readStatusView != null) {
                    readStatusView.setStatus(true);
                    readStatusView.setVisibility(View.GONE);
                }
                if (unreadStatusView != null) {
                    unreadStatusView.setText(R.string.dt_circle_read);
                    unreadStatusView.setBackgroundResource(R.drawable.circle_mustsee_card_read_bg);
                }
            }
        }
    }

    /**
     * A post of content type 4 whose link has linkType 2 logs viewContent, opens the link's share
     * URL as a web page and returns there, so it skips the detail event and the click listener.
     * All other posts log toEssentialDetail. They then go to postClickListener when set, or else
     * to the detail page.
     */
    private void openDetail(boolean showKeyBoard) {
        if (post != null && post.content != null && post.obtainContentType() == 4) {
            Map<String, String> args = new HashMap<String, String>();
            args.put("org_id", post.bizId);
            args.put("post_id", String.valueOf(post.postId));
            CircleUtils.uploadClickEvent("viewContent", args);

            SNLinkContentObject link = post.content.linkContent;
            if (link != null) {
                if (link.linkType == 2) {
                    CircleNavUtils.openWebPageWithTitle(activity, link.title, link.shareUrl);
                    return;
                }
            }
        }

        {
            Map<String, String> args = new HashMap<String, String>();
            if (post != null) {
                args.put("org_id", post.bizId);
                args.put("post_id", String.valueOf(post.postId));
            }
            CircleUtils.uploadClickEvent("toEssentialDetail", args);
        }

        //page click
        if (postClickListener != null) {
            postClickListener.onPostClick(itemView, post, showKeyBoard);
        }  else{
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                    .to("https://qr.example/page/work_circle_detail", new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            // setFlags replaces any flags already on the rewritten intent with
                            // FLAG_ACTIVITY_NEW_TASK alone.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("extra_post_id", post.postId);
                            intent.putExtra("extra_is_show_keyboard", showKeyBoard);
                            intent.putExtra("extra_is_from_essential", true);
                            if (post != null) {
                                intent.putExtra("extra_post_object", post);
                            }
                            return intent;
                        }
                    });
        }
    }

    /**
     * 判断从接口回来的执行是否合法
     */
    public static boolean isLikeValid(final SNPostObject post) {
        // A post passes only when it is non-null and has a non-null interaction object. Each
        // failing case is reported through CircleLog.ensure with its own message.
        boolean valid = false;
        if (post == null) {
            // 点赞成功，但数据异常，上报日志
            CircleLog.ensure(false, "like success but SNPostObject is null");
            return valid;
        }

        if (post.mInteractionObject == null) {
            // 点赞成功，但数据异常，上报日志
            CircleLog.ensure(false, "like success but List<SNCommentObject> is null");
            return valid;
        }

        return true;
    }

    /**
     * myLikeType 2 maps to liked and any other value to not liked. A null interaction or a missing
     * button leaves the button as it was.
     */
    private void updateLikeState(InteractionObject interaction) {
        if (interaction != null && likeButton != null) {
            if (interaction.myLikeType == 2) {
                likeButton.setLiked(true);
            } else {
                likeButton.setLiked(false);
            }
        }
    }


    /**
     * Colors each occurrence of a tag name that has '#' on both sides and makes it clickable,
     * changing the given SpannableString in place. It uses the linkColor parameter, not the field.
     * Example: text "x #ab# y" with tag "ab". indexOf gives 3, and the character at 2 is '#'. end
     * is 5, and next is 6, which is within length 8. The character at 5 is '#', so spans cover 2
     * to 6, which is "#ab#".
     */
    protected final void highlightTags(final Activity activity, final SNPostObject post, SpannableString content, final int linkColor) {
        if ( activity == null ) {
            return;
        }

        if ( post == null ) {
            return;
        }

        if ( content == null ) {
            return;
        }


        final List<SNPostTagObject> tags = post.tags;
        if ( CollectionUtils.isEmpty(tags) || TextUtils.isEmpty(content.toString())) {
            return;
        }

        final String text = content.toString();
        for (SNPostTagObject tag : tags) {
            if ( tag == null ) {
                continue;
            }

            String name = tag.name;
            if ( TextUtils.isEmpty(name) || !text.contains(name) ) {
                continue;
            }

            // 考虑引用的一个卡片有多个相同的topic的情况
            // #aaa# 中本身包含了需要重复匹配的案例
            int idx = 0;
            // A match at index 0 is skipped because no '#' can come before it.
            while ( (idx=text.indexOf(name, idx)) >= 0 ) {
                if ( idx == 0) {
                    idx += name.length();
                    continue;
                }

                // 首部有#
                String s = text.substring(idx-1, idx);
                if ( !TextUtils.equals("#", s) ) {
                    idx += name.length();
                    continue;
                }

                int end = idx + name.length();
                // 尾部有#
                int next = end+1;
                // A match that ends the text has no room for a closing '#'.
                if (next > text.length()) {
                    idx = end;
                    continue;
                }

                s = text.substring(end, next);
                if ( !TextUtils.equals("#", s) ) {
                    idx = end;
                    continue;
                }

                int start = idx - 1;
                end += 1;
                // setSpan throws for ranges outside the text. The RuntimeException is printed, and
                // the loop moves on to the next occurrence.
                try {
                    content.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    if (activity != null) {
                        content.setSpan(new TopicTagSpan(tag.tagId, post.bizId), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                // Advancing from the match start by the name length lets the closing '#' also open
                // the next match. With "#a#a#" and tag "a", spans 0 to 3 and 2 to 5 are both set.
                idx += name.length();
            }
        }
    }

    /**
     * A non-static inner class, so onClick can use the holder's activity. updateDrawState does not
     * call super, so ClickableSpan's default link color and underline are not applied, and the
     * color comes from the ForegroundColorSpan set beside it.
     */
    public final class TopicTagSpan extends ClickableSpan {
        private long tagId;

        private String orgId;

        public TopicTagSpan(long tagId, String orgId) {
            super();
            this.tagId = tagId;
            this.orgId = orgId;
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            if (ds != null) {
                ds.setUnderlineText(false);
            }
        }

        @Override
        public final void onClick(View widget) {
            CircleTopicProfileActivity.start(activity, tagId, orgId);
        }

    }
}
