/*
 * Renders one comment of a post as a list row: the author's avatar and name, a relative time, and
 * a styled comment text. bindComment is the entry point and uses the views found in initViews. It
 * fills the text through the inherited appendCommentUser, and the appendCommentSpans override
 * builds the reply-target and content part. post2, given at construction, supplies the org id for
 * profile links. senderUid is set while binding and read later by onClick. Taps on the text go to
 * listener with the comment and its row index.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态流中评论viewHolder
 */
public final class FeedCommentViewHolder extends CirclePostViewHolder {

    /**
     * Captured once from the signed-in account's uid when the holder is created.
     */
    private long loadTime = UserAccountManager.getInstance().getCurrentUid();
    /**
     * Uid of the author of the comment bound most recently. If a later comment has no originUser,
     * the old value stays.
     */
    private long senderUid;

    /**
     * All four views stay null until initViews assigns them, so every use either checks for null
     * or runs after initViews.
     */
    @Nullable
    private TextView        timeView2;
    @Nullable
    private TextView        nameView4;
    @Nullable
    private TextView        textView;
    @Nullable
    private AvatarImageView avatarView;

    /**
     * Set by the owner of the list. While it is null, taps on the comment text do nothing.
     */
    public CommentClickListener listener;

    /**
     * Post that owns the comments. Its bizId is passed as the org id to profile links; when it is
     * null, avatar taps open nothing.
     */
    SNPostObject post2;

    public FeedCommentViewHolder(View itemView, SNPostObject post) {
        super(itemView);
        post2 = post;
    }

    public interface CommentClickListener {
        void onCommentClick(SNCommentObject comment, int index);
    }

    /**
     * Empty on purpose for this row type: a comment row is filled by bindComment, not from the
     * post.
     */
    @Override
    public final void bindContent(@NonNull SNPostObject postObject) {
    }

    @Override
    protected final void initViews(View itemView) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        timeView2 = (TextView) itemView.findViewById(R.id.ircle_detail_comment_time);
        nameView4 = (TextView) itemView.findViewById(R.id.circle_detail_comment_name);
        textView = (TextView) itemView.findViewById(R.id.circle_detail_comment_text);
        // LinkMovementMethod lets clickable spans in the text, such as the reply-target nick,
        // receive taps. A highlight color of 0 avoids a tinted background while a link is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
        avatarView = (AvatarImageView) itemView.findViewById(R.id.circle_detail_comment_icon);
        // This holder's onClick handles avatar taps until bindComment installs a per-comment
        // listener.
        avatarView.setOnClickListener(this);
    }

    public final void bindComment(@NonNull final SNCommentObject comment, @NonNull final int index) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // When the comment has an author, name and avatar are bound and the avatar listener is
        // replaced, so the tap opens that author's profile instead of going through onClick.
        if (comment.originUser != null) {
            final SNUserObject originUser = comment.originUser;
            bindUser(originUser, avatarView, nameView4);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    if (FeedCommentViewHolder.this.post2 != null) {
                        openUserProfile(originUser.uid, FeedCommentViewHolder.this.post2.bizId);
                    }
                }
            });
        }
        if (comment != null) {
            // Collects the distinct positive uids of the author and the reply target. For example,
            // author 7 replying to 7 gives [7], not [7, 7].
            List<Long> atUids = new ArrayList<>();
            SNUserObject originUser2 = comment.originUser;
            if (originUser2 != null) {
                // Recorded here so onClick can open this author's profile later.
                senderUid = originUser2.uid;
                if (senderUid > 0 && !atUids.contains(Long.valueOf(senderUid))) {
                    atUids.add(Long.valueOf(senderUid));
                }
            }
            SNUserObject targetUser2 = comment.targetUser;
            if (targetUser2 != null && targetUser2.uid > 0 && !atUids.contains(Long.valueOf(targetUser2.uid))) {
                atUids.add(Long.valueOf(targetUser2.uid));
            }
            if (textView != null) {
                // The tag is set only for non-empty content, so an empty comment leaves whatever
                // tag the view already held.
                if (!TextUtils.isEmpty(comment.content)) {
                    textView.setTag(comment.content);
                }
                // Starts empty; appendCommentUser adds to it before it becomes the view's text.
                SpannableStringBuilder commentBuilder = new SpannableStringBuilder();
                appendCommentUser(textView, commentBuilder, comment, null);
                if (textView != null) {
                    textView.setText(commentBuilder);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            if (listener != null) {
                                listener.onCommentClick(comment, index);
                            }
                        }
                    });
                    // Replaced on each bind, so tap and long-press always refer to the comment
                    // bound last.
                    textView.setOnLongClickListener(new CopyTextLongClickListener(activity));
                }
            }
        }
        // The time is shown only when the activity, the comment and the time view all exist.
        if (!(activity == null || comment == null || timeView2 == null)) {
            timeView2.setText(TimeTextUtil.formatRecentDate(activity, comment.createAt));
        }
    }

    /**
     * Does nothing for a uid of 0 or below. Otherwise it logs the click with org_id taken from the
     * inherited post field, not from orgId. The profile opens only while the activity is alive,
     * and orgId is parsed with 0 as the fallback.
     */
    @Override
    protected final void openUserProfile(long uid, String orgId) {
        if (uid > 0) {
            Map<String, String> args = new HashMap<>();
            args.put("sender_id", String.valueOf(uid));
            if (post != null) {
                args.put("org_id", post.bizId);
            }
            CircleUtils.uploadClickEvent("toEmployeeProfileByAvator", args);
            CallbackProxyFactory.getProxy().ctrlClicked("feed_information_click_post_author_avatar");
            if (activity != null && AppUtils.isActivityAlive(activity)) {
                ContactInterface.getInstance().showUserProfile(activity, uid, NumberUtils.parseLong(orgId, 0L), "", 0);
            }
        }
    }

    /**
     * Appends nothing unless the activity, builder, comment, its originUser and the emotion text
     * all exist. The emotion size comes from textView2's text size. There are three outcomes: with
     * no target user, only the content is appended; with a target lacking a positive uid or a
     * nick, the content is appended and mentions are highlighted; otherwise a reply label and a
     * clickable nick come before the content.
     */
    @Override
    protected final void appendCommentSpans(TextView textView2, SNCommentObject comment, SpannableStringBuilder commentBuilder, String content, int emotionSize) {
        if (activity != null && commentBuilder != null && comment != null) {
            SpannableString emotionText = CircleUtils.buildEmotionText(activity, content, AppUtils.getEmotionSize(activity, textView2.getTextSize()));
            SNUserObject originUser2 = comment.originUser;
            if (originUser2 != null && emotionText != null) {
                SNUserObject targetUser2 = comment.targetUser;
                if (targetUser2 == null) {
                    commentBuilder.append(emotionText);
                } else {
                    if (targetUser2.uid <= 0 || TextUtils.isEmpty(targetUser2.nick)) {
                        commentBuilder.append(emotionText);
                        MentionHighlighter.highlightAtMentions(activity, post2, commentBuilder, comment.atUids, level1Color);
                        return;
                    }
                    // Example: builder length 5, replyLabel length 2, nick "Bob". Then
                    // replyStart=5, replyEnd=7, nickStart=7 and nickEnd=7+3+2=12. The label sits
                    // at 5–6, a space at 7, "Bob" at 8–10 and a space at 11.
                    int replyStart = commentBuilder.length();
                    int replyEnd = replyStart + replyLabel.length();
                    int nickStart = commentBuilder.length() + replyLabel.length();
                    // the nick span also covers the spaces around the nick
                    int nickEnd = nickStart + targetUser2.nick.length() + 2;
                    commentBuilder.append(replyLabel).append(" ").append(targetUser2.nick).append(" ").append(emotionText);
                    commentBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_level2_base_color)), replyStart, replyEnd, 18);
                    commentBuilder.setSpan(new ForegroundColorSpan(level1Color), nickStart, nickEnd, 18);
                    // The clickable span covers the same range as the colored nick, so the whole
                    // colored nick opens the target's profile. When post2 is null, an empty org id
                    // is passed.
                    commentBuilder.setSpan(new ProfileClickableSpan(targetUser2.uid, post2 == null ? "" : post2.bizId, false, activity), nickStart, nickEnd, 33);
                }
                // Mentions are highlighted only after all the text is appended, so they can be
                // found in the finished builder.
                MentionHighlighter.highlightAtMentions(activity, post2, commentBuilder, comment.atUids, level1Color);
            }
        }
    }

    @Override
    public final void recycle() {
    }

    /**
     * Only avatar taps with a known post2 are handled. They use senderUid from the last bind, so
     * they open the author of the comment shown last. openUserProfile already logs one event; a
     * second event and a control click are logged after it.
     */
    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int id = v.getId();
        if (id == R.id.circle_detail_comment_icon && post2 != null) {
            openUserProfile(senderUid, post2.bizId);
            Map<String, String> args = new HashMap<>();
            args.put("sender_id", String.valueOf(senderUid));
            if (post != null) {
                args.put("org_id", post.bizId);
            }
            CircleUtils.uploadClickEvent("toEmployeeProfileByAvatot", args);
            CallbackProxyFactory.getProxy().ctrlClicked("detail_click_comments_user");
        }
    }
}
