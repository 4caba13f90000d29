/*
 * Reply handler for a plain stop-live request. It hides loading in both outcomes, clears the local
 * live session only on success, and on failure only logs the code and reason without showing them.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class StopLiveResultCallback implements Callback<Void> {
    StopLiveResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void data) {
        ActivityUtil.hideLoading(activity);
        LiveSession.getInstance().clearSession();
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        ActivityUtil.hideLoading(activity);
        LiveLogger.log(AppStringUtils.join("stopLive failed, code=", code, ", reason=", reason));
    }

    final Activity activity;
}
