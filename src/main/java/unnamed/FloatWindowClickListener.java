/*
 * Forwards clicks on the floating window to the listener that its FloatWindowHandler holds weakly,
 * after logging each click. If no reference is set or the listener has been collected, the click
 * is only logged.
 */
package unnamed;

import android.view.View;

import com.pnf.dex2jar6;

public final class FloatWindowClickListener implements View.OnClickListener {
    final FloatWindowHandler owner;

    public FloatWindowClickListener(FloatWindowHandler windowHandler) {
        this.owner = windowHandler;
    }

    @Override
    public final void onClick(View view) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        TrackLogger.logMessage("track", "FloatWindowHandler.onClick");
        if (this.owner.clickListenerRef != null) {
            View.OnClickListener clickListener = this.owner.clickListenerRef.get();
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }
}
