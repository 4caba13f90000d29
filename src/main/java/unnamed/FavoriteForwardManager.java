package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;

/** Forwards a favorite to a chat: a file through the space's forwarding, anything else as its text. */
public final class FavoriteForwardManager {
    final FavViewModel viewModel;
    final long orgId;

    public FavoriteForwardManager(FavViewModel viewModel) {
        this(viewModel, 0L);
    }

    public FavoriteForwardManager(FavViewModel viewModel, long orgId) {
        this.viewModel = viewModel;
        this.orgId = orgId;
    }

    public void forward(Activity activity) {
        if (activity == null || viewModel == null) {
            return;
        }
        if (viewModel.getFile() != null) {
            AccountUtils.forwardFile(activity, orgId, viewModel.getFile());
        } else {
            String text = viewModel.getUrl() != null ? viewModel.getUrl() : viewModel.getText();
            IMInterface.getInstance().shareToConversation(activity, text, null);
        }
    }
}
