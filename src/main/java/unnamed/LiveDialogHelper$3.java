/*
 * Click listener that does nothing but dismiss the dialog it received in its constructor, with no
 * other side effect.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.CustomDialogV3;

public final class LiveDialogHelper$3 implements View.OnClickListener {

    final CustomDialogV3 dialog;

    public LiveDialogHelper$3(CustomDialogV3 customDialogV3) {
        this.dialog = customDialogV3;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
