package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;

/** Forwards a favorite to a chat: a file through the space's forwarding, a link as a link, anything else as its text. */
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
            // a link goes as a link message, anything else as its text
            android.os.Bundle args = new android.os.Bundle();
            if (viewModel.getUrl() != null) {
                args.putString("share_url", viewModel.getUrl());
                args.putString("share_title", viewModel.getText());
            } else {
                args.putString(android.content.Intent.EXTRA_TEXT, viewModel.getText());
            }
            IMInterface.getInstance().shareToConversation(activity, null, args);
        }
    }
}
