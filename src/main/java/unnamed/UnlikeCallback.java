/*
 * Handles the result of the unlike request sent by BaseCircleViewHolder. On success it re-enables
 * the holder's like button and broadcasts the received object under the same action and extra key
 * that LikeCallback uses. On failure it re-enables the button, shows the error and logs it with
 * the "unLike " prefix.
 */
package unnamed;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

final class UnlikeCallback implements AsyncCallback {
    final BaseCircleViewHolder viewHolder;
    final SNPostObject post;
    final ValueCallback2 callback;

    UnlikeCallback(BaseCircleViewHolder baseCircleViewHolder, SNPostObject sNPostObject, ValueCallback2 valueCallback2) {
        this.viewHolder = baseCircleViewHolder;
        this.post = sNPostObject;
        this.callback = valueCallback2;
    }

    @Override
    public final void onDataReceived(Object data) {
        SNPostObject sNPostObject = (SNPostObject) data;
        if (this.viewHolder.likeButton != null) {
            this.viewHolder.likeButton.setEnabled(true);
        }
        // Unlike LikeCallback, the result gets no isLikeValid check and no database save. The
        // broadcast depends on the post captured at tap time, and the optional callback receives
        // that captured post, not the received one.
        if (this.post != null) {
            Intent intent = new Intent("circle_on_post_changed_v2");
            intent.putExtra("circle_on_post_changed_v2", sNPostObject);
            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
            if (this.callback != null) {
                this.callback.onResult(this.post);
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.viewHolder.likeButton != null) {
            this.viewHolder.likeButton.setEnabled(true);
        }
        AppUtils.showError(code, reason);
        Logger4.log("Circle", "CircleTag", AppStringUtils.concat(new String[]{"unLike ", code, reason}));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
