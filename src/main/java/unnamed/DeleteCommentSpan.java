/*
 * Clickable span that deletes one comment of a post after the user confirms in a dialog. A tap
 * logs a click event and shows a cancel/delete dialog; delete records a statistic and sends a
 * request with the post and comment ids. On success the returned post is broadcast locally, marked
 * with the comment id and action 2, so receivers can update. isDeleting blocks a second request
 * while one is pending.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.util.HashMap;
import java.util.Map;

public final class DeleteCommentSpan extends ClickableSpan {
    long commentId;
    /**
     * True from the delete confirmation until the request callback returns, success or failure;
     * another confirmation in between does nothing.
     */
    boolean isDeleting;
    Activity activity;
    SNPostObject postObject;
    boolean isFromDetail;

    public DeleteCommentSpan(Activity activity, long commentId, SNPostObject postObject, boolean isFromDetail) {
        this.activity = activity;
        this.commentId = commentId;
        this.postObject = postObject;
        this.isFromDetail = isFromDetail;
    }

    @Override
    public final void onClick(View view) {
        Map<String, String> pageParams = new HashMap<String, String>();
        // comment_id is sent only for positive ids and org_id only when a post is set; the event
        // is uploaded even if the map stays empty.
        if (commentId > 0) {
            pageParams.put("comment_id", String.valueOf(commentId));
        }
        if (postObject != null) {
            pageParams.put("org_id", postObject.bizId);
        }
        CircleUtils.uploadClickEvent("deleteComment", pageParams);

        new DDAppCompatAlertDialog.Builder(activity)
                .setMessage(R.string.dt_circle_delete_for_sure)
                .setNegativeButton(R.string.dt_circle_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int ignored) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.dt_circle_action_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int ignored) {
                        CallbackProxyFactory.getStatistics().ctrlClicked(isFromDetail ? "detail_delete_comments" : "feed_delete_comments");
                        // Copied into a final local so the async callback sees the id as it was at
                        // confirmation.
                        final long commentId = DeleteCommentSpan.this.commentId;
                        long postId = postObject.postId;
                        if (isDeleting) {
                            return;
                        }
                        isDeleting = true;

                        SettingDataSourceImpl.getInstance();
                        // The request goes through service 0's loadPostObject with the post and
                        // comment ids; its callback is wrapped together with the span's activity.
                        CircleApiManager.getInstance().getService(0).loadPostObject(postId, commentId, CallbackProxyFactory.getCallbackProxy().newCallback(new AsyncCallback() {
                            @Override
                            public final void onDataReceived(Object data) {
                                SNPostObject postObject = (SNPostObject) data;
                                // 标明已经结束删除
                                isDeleting = false;

                                // A null result is still broadcast, just without the comment id
                                // and action set.
                                if (postObject != null) {
                                    postObject.commentId = commentId;
                                    postObject.commentAction = 2;// 以为删除的操作
                                }

                                // Sent through LocalBroadcastManager, so only receivers in this
                                // app registered for this action see it; the post rides under the
                                // same key as the action name.
                                Intent intent = new Intent("circle_on_post_changed_v2");
                                intent.putExtra("circle_on_post_changed_v2", postObject);
                                LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);

                            }

                            @Override
                            public final void onProgress(Object o, int i) {
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                // Reset before the toast so the user can retry after an error.
                                isDeleting = false;

                                AppUtils.showErrorToast(code, reason);

                                CircleLog.info(AppStringUtils.concat("deleteComment error code = ", code, ",exception = ", reason));
                            }
                        }, AsyncCallback.class, activity));
                    }
                })
                .create().show();

    }

    /**
     * 让删除这两个文字不是下划线
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Not calling super also skips ClickableSpan's default link color, so the text keeps its
        // surrounding color.
        textPaint.setUnderlineText(false);
    }
}
