/*
 * Lists the user's favorites from the favorite repository in a plain two-line list: the title on
 * the first line and the sender on the second. favorites and the adapter rows are kept in the same
 * order, so a row's position finds its model for both the sender line and the tap. While its view
 * exists, the fragment registers itself as the host's list controller so the host can call reload.
 * open either hands the model to the host (pick mode) or starts the detail activity.
 */
package com.alibaba.dingtalk.cspace.favorite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.dingtalk.cspace.favorite.activity.FavoriteDetailActivity;
import com.alibaba.dingtalk.cspace.favorite.activity.FavoriteListBaseActivity;
import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.FavoriteRepository;

/**
 * The user's favorites, newest as the back end lists them. A tap opens the favorite, or, when the
 * host picks (argument "favorite_selection"), hands it to the host. The host reloads it through
 * its list controller.
 */
public class FavoriteListFragment extends Fragment implements FavoriteListBaseActivity.ListController {
    /**
     * Parallel to the adapter: row i is favorites.get(i). Both are rebuilt together in reload, and
     * the order must stay matched.
     */
    final List<FavViewModel> favorites = new ArrayList<FavViewModel>();
    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * The host's selection mode from the arguments. It falls back to browse when the arguments or
     * the key are missing.
     */
    int selection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selection = getArguments() == null ? FavoriteListBaseActivity.SELECTION_BROWSE
                : getArguments().getInt("favorite_selection", FavoriteListBaseActivity.SELECTION_BROWSE);
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        root.addView(listView);
        // The adapter holds only the row titles for text1. getView fills text2 with the sender of
        // the favorite at the same position, which depends on favorites matching the adapter
        // order.
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text2)).setText(favorites.get(position).getSenderName());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(favorites.get(position));
            }
        });
        // Registration lets the host reload this list. onDestroyView undoes it.
        if (getActivity() instanceof FavoriteListBaseActivity) {
            ((FavoriteListBaseActivity) getActivity()).listController = this;
        }
        reload();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The host is cleared only if it still points at this fragment, so a newer fragment that
        // registered itself is not unhooked.
        if (getActivity() instanceof FavoriteListBaseActivity && ((FavoriteListBaseActivity) getActivity()).listController == this) {
            ((FavoriteListBaseActivity) getActivity()).listController = null;
        }
    }

    /**
     * In pick mode with a FavoriteListBaseActivity host, the model goes to pickFavorite and
     * nothing opens. In browse mode, or in pick mode under another host, the detail screen opens
     * instead.
     */
    void open(FavViewModel model) {
        if (selection == FavoriteListBaseActivity.SELECTION_PICK && getActivity() instanceof FavoriteListBaseActivity) {
            ((FavoriteListBaseActivity) getActivity()).pickFavorite(model);
            return;
        }
        Intent intent = new Intent(getActivity(), FavoriteDetailActivity.class);
        intent.putExtra("fav_id", model.getId());
        // The organisation id is added only when the host can supply it. Otherwise the intent
        // carries just the favorite id.
        if (getActivity() instanceof FavoriteListBaseActivity) {
            intent.putExtra("org_id", ((FavoriteListBaseActivity) getActivity()).getOrgId());
        }
        startActivity(intent);
    }

    @Override
    public void reload() {
        FavoriteRepository.getInstance().listFavorites(new AsyncCallback<List<FavViewModel>>() {
            @Override
            public void onDataReceived(List<FavViewModel> models) {
                // A late answer is dropped once the activity is gone. It is also dropped when the
                // adapter was never built, as happens if the host calls reload before the view
                // exists.
                if (!AppUtils.isActivityValid(getActivity()) || adapter == null) {
                    return;
                }
                // favorites is replaced before the adapter changes, because each adapter change
                // can redraw rows and getView looks up the sender by position in favorites.
                favorites.clear();
                favorites.addAll(models);
                adapter.clear();
                for (FavViewModel model : models) {
                    // The title uses the same rule as the detail screen: the URL for a link that
                    // has one, otherwise the text.
                    adapter.add(model.getViewType() == FavViewModel.TYPE_LINK && model.getUrl() != null ? model.getUrl() : model.getText());
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (AppUtils.isActivityValid(getActivity())) {
                    AppUtils.showError(code, reason);
                }
            }

            @Override
            public void onProgress(List<FavViewModel> data, int progress) {
            }
        });
    }
}
