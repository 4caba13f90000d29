package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.projection.widget.PrivacyView;

/**
 * Takes the privacy cover out of its layout when the user dismisses it, so the next activation
 * builds a fresh cover.
 */
public final class PrivacyViewManager$DismissListener implements PrivacyView.DismissListener {
    final PrivacyViewManager manager;
    final FrameLayout layout;

    public PrivacyViewManager$DismissListener(PrivacyViewManager privacyViewManager, FrameLayout frameLayout) {
        this.manager = privacyViewManager;
        this.layout = frameLayout;
    }

    @Override
    public final void onDismiss() {
        this.layout.setVisibility(View.GONE);
        this.layout.removeAllViews();
        this.manager.privacyView = null;
    }
}
