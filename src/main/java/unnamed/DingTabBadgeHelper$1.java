package unnamed;

import com.alibaba.doraemon.lifecycle.APPStateListener;

/** Refreshes the Ding tab's badge when the app comes back to the front. */
public final class DingTabBadgeHelper$1 implements APPStateListener {
    final DingTabBadgeHelper helper;

    public DingTabBadgeHelper$1(DingTabBadgeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onEnterForeground() {
        this.helper.refresh();
    }

    @Override
    public final void onEnterBackground() {
    }
}
