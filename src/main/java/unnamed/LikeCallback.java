/*
 * Handles the result of the request sent by the like handler in BaseCircleViewHolder. It keeps the
 * holder only to reach its package-private likeButton. That holder passes null as the callback, so
 * in the shown use only the save and the broadcast take place.
 */
package unnamed;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

/**
 * Result handler for likePost. Both paths re-enable the like button. A result that passes
 * isLikeValid is saved, passed to LocalBroadcastManager inside an Intent with action "circle_on_post_changed_v2", and
 * given to the optional callback.
 */
final class LikeCallback implements AsyncCallback {
    final BaseCircleViewHolder viewHolder;
    final ValueCallback2 callback;

    LikeCallback(BaseCircleViewHolder baseCircleViewHolder, ValueCallback2 valueCallback2) {
        this.viewHolder = baseCircleViewHolder;
        this.callback = valueCallback2;
    }

    @Override
    public final void onDataReceived(Object data) {
        // The cast assumes the repository delivers an SNPostObject; any other type throws
        // ClassCastException.
        SNPostObject sNPostObject = (SNPostObject) data;
        if (this.viewHolder.likeButton != null) {
            this.viewHolder.likeButton.setEnabled(true);
        }
        // A result that fails the check is dropped without any error shown, since isLikeValid has
        // already reported it.
        if (BaseCircleViewHolder.isLikeValid(sNPostObject)) {
            sNPostObject.saveLike2DbAsync();
            Intent intent = new Intent("circle_on_post_changed_v2");
            intent.putExtra("circle_on_post_changed_v2", sNPostObject);
            LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(intent);
            if (this.callback != null) {
                this.callback.onResult(sNPostObject);
            }
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.viewHolder.likeButton != null) {
            this.viewHolder.likeButton.setEnabled(true);
        }
        // A failure shows the error to the user and logs it under "like" along with the code and
        // reason.
        AppUtils.showError(code, reason);
        Logger4.log("Circle", "CircleTag", AppStringUtils.concat(new String[]{"like", code, reason}));
    }
}
