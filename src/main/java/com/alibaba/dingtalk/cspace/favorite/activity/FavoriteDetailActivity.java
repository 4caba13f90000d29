/*
 * Hosts a detail fragment for one favorite, whose id and org id arrive as intent extras. It builds
 * its options menu only after the view model is delivered through onViewModelLoaded. The menu can
 * forward, save or delete the favorite, and each action first logs a click event with status
 * "detail". A successful delete broadcasts the id locally so the list screen reloads, invalidates
 * the favorite cache and closes this screen.
 */
package com.alibaba.dingtalk.cspace.favorite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.dingtalk.cspace.favorite.fragment.FavoriteDetailFragment;
import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.FavoriteCache;
import unnamed.FavoriteDeleteCallback;
import unnamed.FavoriteRepository;
import unnamed.FavoriteSaveHelper;
import unnamed.FavoriteViewModelCallback;
import unnamed.FavoriteForwardManager;
import unnamed.PageInitializer;
import unnamed.R;

public class FavoriteDetailActivity extends FavoriteVoiceBaseActivity implements FavoriteViewModelCallback {
    private FavoriteDetailFragment detailFragment;
    private long favId;
    private FavViewModel viewModel;
    private long orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        preSetContentView();
        setContentView(R.layout.activity_space_blank);
        fragmentContainer = findViewById(R.id.fragment_container);
        setTitle(getString(R.string.favorite_detail_title));
        if (getIntent() != null) {
            // When the intent or an extra is missing, favId and orgId stay 0, and the fragment is
            // still created with that id.
            favId = getIntent().getLongExtra("fav_id", 0);
            orgId = getIntent().getLongExtra("org_id", 0);
        }
        detailFragment = FavoriteDetailFragment.newInstance(favId);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, detailFragment);
        ft.commit();
        PageInitializer.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Until a view model arrives, none of these items are added; onViewModelLoaded rebuilds
        // the menu. Item ids 1 to 3 match the cases in onOptionsItemSelected. Example: view type 3
        // with saving enabled shows forward, save and delete, while view type 2 shows only delete.
        if (viewModel != null) {
            if (viewModel.getViewType() != 2) {
                MenuItem item = menu.add(0, 1, 0, R.string.forward_action);
                // 8 sets only the collapse-action-view flag, with neither always nor if-room, so
                // these items are placed in the overflow menu.
                item.setShowAsAction(8);
            }
            if (viewModel.getViewType() == 3 && AccountUtils.isSaveEnabled()) {
                MenuItem item = menu.add(0, 2, 0, R.string.space_save);
                item.setShowAsAction(8);
            }
            MenuItem item = menu.add(0, 3, 0, R.string.space_file_delete);
            item.setShowAsAction(8);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> utParams;
        switch (item.getItemId()) {
            case 1:
                utParams = new HashMap();
                utParams.put("status", "detail");
                CallbackProxyFactory.getTracker().ctrlClicked("collection_send_click", utParams);
                new FavoriteForwardManager(viewModel, orgId).forward(this);
                break;
            case 2:
                utParams = new HashMap();
                utParams.put("status", "detail");
                CallbackProxyFactory.getTracker().ctrlClicked("collection_save_click", utParams);
                FavoriteSaveHelper.save(this, viewModel, orgId);
                break;
            case 3:
                utParams = new HashMap();
                utParams.put("status", "detail");
                CallbackProxyFactory.getTracker().ctrlClicked("collection_delete_click", utParams);
                FavoriteRepository.getInstance().deleteFavorite(viewModel.getId(), new FavoriteDeleteCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        super.onResult(isSuccess);
                        // A failed delete returns quietly and the screen stays open.
                        if (!isSuccess) {
                            return;
                        }
                        // Let the list screen drop the deleted entry.
                        Intent intent = new Intent("favorite_action_delete");
                        intent.putExtra("fav_id", viewModel.getId());
                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                        // The broadcast goes out and the cache is invalidated before finish, so
                        // the list screen has both signals once this screen closes.
                        FavoriteCache.getInstance().invalidate();
                        FavoriteDetailActivity.this.finish();
                    }
                });
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onViewModelLoaded(FavViewModel viewModel) {
        // A null model is ignored, so an already loaded model and its menu are kept.
        if (viewModel != null) {
            this.viewModel = viewModel;
            supportInvalidateOptionsMenu();
        }
    }
}
