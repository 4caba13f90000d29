/*
 * Dismiss listener that finishes the hosting activity once the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.teleconf.mozi.activity.TeleConfMultiClientCheckActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final Context context;

    public FinishOnDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only a TeleConfMultiClientCheckActivity context is finished; any other context,
        // including null, is left alone.
        if(this.context instanceof TeleConfMultiClientCheckActivity) {
            ((TeleConfMultiClientCheckActivity)this.context).finish();
        }

    }
}
