package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** A pull of a list that stands at its top refreshes it; the pull header shows the refresh running. */
public class PullRefreshHandler implements PtrHandler {
    protected final PullRefreshHeader header;

    public PullRefreshHandler(PullRefreshHeader header) {
        this.header = header;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
        return RefreshHandler.isContentAtTop(content);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onPullRefresh(frame);
    }

    public void onPullRefresh(PtrFrameLayout frame) {
        if (header != null) {
            header.startRefresh();
        }
    }
}
