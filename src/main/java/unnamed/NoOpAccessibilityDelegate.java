/*
 * Cuts a view off from accessibility services. Every populate, initialize and send hook does
 * nothing, dispatch and actions report success, child event requests are refused and no node
 * provider is offered. It targets API 14 and takes effect once set as a view's accessibility
 * delegate.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * 屏蔽无障碍功能的 AccessibilityDelegate
 *
 */
@TargetApi(14)
public final class NoOpAccessibilityDelegate extends View.AccessibilityDelegate {

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Returning true marks population as complete, so no text from the view is added to the
        // event.
        return true;
    }

    @Override
    public final AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        return null;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                         AccessibilityEvent event) {
        // Returning false stops a child's event from being passed further up the parent chain.
        return false;
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Every action is reported as performed without doing anything, so the view's default
        // action handling never runs.
        return true;
    }

    @Override
    public final void sendAccessibilityEvent(View host, int eventType) {
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View host,
                                                      AccessibilityEvent event) {
    }
}
