/*
 * Clickable span that starts a reply to a comment: a tap records a statistic and a click event,
 * then hands the post, comment and position to the listener.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论，回复的超链接
 */
public final class ReplyCommentSpan extends ClickableSpan {
    private long commentId;
    private int commentIndex;
    private SNCommentObject commentObject;
    private boolean isFromDetail;
    private SNPostObject postObject;
    private int position;
    private CirclePostViewHolder.CommentActionListener listener;

    public ReplyCommentSpan(long commentId, int commentIndex, SNCommentObject commentObject,
                            boolean isFromDetail, SNPostObject postObject, int position,
                            CirclePostViewHolder.CommentActionListener listener) {
        this.commentId = commentId;
        this.commentIndex = commentIndex;
        this.commentObject = commentObject;
        this.isFromDetail = isFromDetail;
        this.postObject = postObject;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // With no listener the tap does nothing, not even the logging.
        if (listener != null) {
            String ctrlName = isFromDetail ? "detail_posts_reply_to_comment" : "feed_posts_reply_to_comment";
            Map<String, String> args = new HashMap<String, String>(1);
            if (postObject != null) {
                args.put("contentType", String.valueOf(postObject.obtainContentType()));
            }
            CallbackProxyFactory.getStatistics().ctrlClicked(ctrlName, args);
            args.clear();

            Map<String, String> pageParams = new HashMap<String, String>();
            // Page params are filled only when both post and comment are set, and comment_id comes
            // from the comment object, not from the commentId field.
            if (postObject != null && commentObject != null) {
                pageParams.put("org_id", postObject.bizId);
                pageParams.put("post_id", String.valueOf(postObject.postId));
                pageParams.put("comment_id", String.valueOf(commentObject.commentId));
            }
            CircleUtils.uploadClickEvent("replyComment", pageParams);

            // position is passed through unchanged; the listener decides what the reply targets.
            listener.onCommentAction(postObject, commentObject, position);
        }
    }

    /**
     * 去掉下划线
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Without a super call, ClickableSpan's link color is not applied either.
        textPaint.setUnderlineText(false);
    }
}
