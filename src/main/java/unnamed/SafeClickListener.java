package unnamed;

import android.view.View;

/** A click listener that lets one click through and drops the clicks that follow it too fast (a double tap). */
public abstract class SafeClickListener implements View.OnClickListener {
    private final ClickGuard guard = new ClickGuard();

    @Override
    public final void onClick(View v) {
        if (guard.isFastClick()) {
            return;
        }
        guard.lastClickTime = System.currentTimeMillis();
        onSafeClick(v);
    }

    protected abstract void onSafeClick(View v);
}
