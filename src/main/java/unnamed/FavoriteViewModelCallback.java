package unnamed;

import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;

/** Told the favorite once its detail has loaded. */
public interface FavoriteViewModelCallback {
    void onViewModelLoaded(FavViewModel viewModel);
}
