package unnamed;

import android.view.View;

/** Told about the empty view of a conversation list: inflated, bound, shown and unbound. */
public abstract class EmptyViewCallback {
    public void onEmptyViewInflated(View emptyView) {
    }

    public void onEmptyViewBind(View emptyView) {
    }

    public void onEmptyViewShown() {
    }

    public void onEmptyViewUnbind() {
    }
}
