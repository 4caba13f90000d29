/*
 * Callback for one step of DynamicSoChecker's sequential load; it holds its position in soNames.
 * On success it either starts the next name with a new callback at index + 1 or, at the last
 * index, dismisses the loading dialog and forwards success to the caller's callback. A failure at
 * any step dismisses the dialog, reports and logs it, and forwards it. The chain then ends,
 * because nothing further is loaded.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar2;

final class SoCheckCallback extends DynamicSoChecker.EmptySoLoaderCallback {
    
    /**
     * Position of soName within DynamicSoChecker.soNames.
     */
    final int index;
    final Activity activity;
    final SoLoader.SoLoaderCallback callback;
    final String soName;

    SoCheckCallback(int index, Activity activity, SoLoader.SoLoaderCallback callback, String soName) {
        this.index = index;
        this.activity = activity;
        this.callback = callback;
        this.soName = soName;
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        Void value = (Void)result;
        int currentIndex = this.index;
        // With five names, the chain completes when the callback for index 4 succeeds.
        int lastIndex = DynamicSoChecker.soNames.size() - 1;
        if (currentIndex == lastIndex) {
            if (activity instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity)activity).dismissLoadingDialog();
            }

            if (callback != null) {
                callback.onSuccess(value);
            }
        } else {
            int nextIndex = this.index + 1;
            if (nextIndex == 0 && activity instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity)activity).showLoadingDialog();
            }

            String nextSoName = DynamicSoChecker.soNames.get(nextIndex);
            SoLoader.getInstance().loadSo(nextSoName, new SoCheckCallback(nextIndex, activity, callback, nextSoName));
        }

    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity)activity).dismissLoadingDialog();
        }

        AppUtils.reportError(code, reason);
        // Includes which library failed, so the log line names the step where the chain stopped.
        LiveLogger.log(AppStringUtils.join(new String[]{"checkDynamicSo failed, name=", soName, ", code=", code, ", reason=", reason}));
        if (callback != null) {
            callback.onException(code, reason);
        }

    }
}
