/*
 * Runnable that makes a view clickable again, but only when the view's context is an Activity that
 * AppUtils still considers alive; otherwise the view stays as it is.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pnf.dex2jar2;

public final class ClickableRunnable implements Runnable {
    
    final View view;

    public ClickableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        Context context = view.getContext();
        if (context instanceof Activity && AppUtils.isActivityAlive((Activity) context)) {
            this.view.setClickable(true);
        }

    }
}
