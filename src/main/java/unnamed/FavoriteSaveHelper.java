package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;

/** Saves a file favorite into a space: the folder chooser opens with the file to copy. */
public final class FavoriteSaveHelper {
    private FavoriteSaveHelper() {
    }

    public static void save(Activity activity, FavViewModel viewModel, long orgId) {
        if (activity == null || viewModel == null || viewModel.getFile() == null) {
            return;
        }
        AccountUtils.openCopyDialog(activity, orgId, viewModel.getFile(), null, "favorite", null);
    }
}
