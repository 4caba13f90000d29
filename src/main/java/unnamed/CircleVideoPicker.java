/*
 * Compresses a recorded video together with its cover picture, then delivers the result. If
 * pickCallback is set the result goes there; otherwise CirclePostActivity is opened with the
 * result as a one-item list. The completion callback is wrapped through CallbackProxyFactory with
 * the activity. On both success and failure, a loading dialog on a DingtalkBaseActivity is
 * dismissed before the result is passed on.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.circle.activity.CirclePostActivity;
import com.alibaba.android.dingtalk.feedscore.upload.CircleVideoCompressWorker;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.ArrayList;

public final class CircleVideoPicker {
    public final Activity activity;
    /**
     * When this is null, success opens the post screen and failure is only logged.
     */
    public Callback<PhotoPickResult> pickCallback;

    public CircleVideoPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Package-private; VideoRecordTask calls it after copying the recorded files into the cache
     * folder.
     */
    void compressVideo(String videoPath, String picPath) {
        new CircleVideoCompressWorker().compress(this.activity, videoPath, picPath, CallbackProxyFactory.getInstance().newCallback(new Callback<PhotoPickResult>() {
            @Override
            public final void onSuccess(PhotoPickResult data) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (CircleVideoPicker.this.activity instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) CircleVideoPicker.this.activity).dismissLoadingDialog();
                }
                if (CircleVideoPicker.this.pickCallback != null) {
                    CircleVideoPicker.this.pickCallback.onSuccess(data);
                    // The return stops the post screen from opening as well when a callback took
                    // the result.
                    return;
                }
                ArrayList pickResultList = CollectionUtils.newArrayList(1);
                pickResultList.add(data);
                Intent intent = new Intent(CircleVideoPicker.this.activity, CirclePostActivity.class);
                // The post screen must read the same extra key, "circle_pick_photo_result", and
                // gets an ArrayList that holds exactly one result.
                intent.putExtra("circle_pick_photo_result", pickResultList);
                CircleVideoPicker.this.activity.startActivity(intent);
            }

            @Override
            public final void onProgress(PhotoPickResult data, int progress) {
            }

            @Override
            public final void onException(String code, String msg) {
                CircleLog.logInfo(code, msg);
                if (CircleVideoPicker.this.activity instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) CircleVideoPicker.this.activity).dismissLoadingDialog();
                }
                // With no pickCallback, a failure is only logged and the dialog dismissed.
                if (CircleVideoPicker.this.pickCallback != null) {
                    CircleVideoPicker.this.pickCallback.onException(code, msg);
                }
            }
        }, Callback.class, this.activity));
    }
}
