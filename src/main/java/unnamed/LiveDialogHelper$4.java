/*
 * Click listener that dismisses its dialog and then passes the activity and sample to
 * LiveOrgAdminHelper.handleOrgAction, which picks an organization action from the sample's index.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.CustomDialogV3;

public final class LiveDialogHelper$4 implements View.OnClickListener {

    final CustomDialogV3 dialog;

    final Activity activity;

    final ProgressSample sample;

    public LiveDialogHelper$4(CustomDialogV3 customDialogV3, Activity activity, ProgressSample progressSample) {
        this.dialog = customDialogV3;
        this.activity = activity;
        this.sample = progressSample;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        // handleOrgAction returns without acting if the activity is no longer valid or the sample
        // is null.
        LiveOrgAdminHelper.handleOrgAction(this.activity, this.sample);
    }
}
