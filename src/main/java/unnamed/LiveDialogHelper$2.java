/*
 * Click listener that first dismisses its dialog and then asks MainModuleInterface to open an
 * introduction web page in the given activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.CustomDialogV3;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

public final class LiveDialogHelper$2 implements View.OnClickListener {

    final CustomDialogV3 dialog;

    final Activity activity;

    public LiveDialogHelper$2(CustomDialogV3 customDialogV3, Activity activity) {
        this.dialog = customDialogV3;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        // The target address reaches openWebPage inside this bundle under the key url. The
        // activity passed in the constructor is the context the page is opened from.
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://tms.example/markets/app/live_introduce?wh_ttid=phone");
        MainModuleInterface.getInstance().openWebPage(this.activity, bundle);
    }
}
