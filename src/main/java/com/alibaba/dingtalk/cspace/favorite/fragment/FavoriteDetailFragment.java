/*
 * Shows one favorite fetched by id from the favorite repository. newInstance puts the id in the
 * arguments, and onCreateView reads it back, binds the three text views and asks the repository
 * asynchronously. When the favorite arrives, the fragment fills the sender, time and content, then
 * passes the model on to a host activity that implements FavoriteViewModelCallback. Errors are
 * shown only while the activity is valid, and progress reports are ignored.
 */
package com.alibaba.dingtalk.cspace.favorite.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.FavoriteRepository;
import unnamed.FavoriteViewModelCallback;
import unnamed.R;
import unnamed.TimeFormatter;

/** One favorite: who it came from, when, and its text (or file name); the host hears the favorite once loaded. */
public class FavoriteDetailFragment extends Fragment {
    static final String ARG_FAV_ID = "fav_id";

    long favId;
    TextView senderView;
    TextView timeView;
    TextView contentView;

    public static FavoriteDetailFragment newInstance(long favId) {
        Bundle args = new Bundle();
        args.putLong(ARG_FAV_ID, favId);
        FavoriteDetailFragment fragment = new FavoriteDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorite_detail, container, false);
        senderView = (TextView) root.findViewById(R.id.tv_sender);
        timeView = (TextView) root.findViewById(R.id.tv_time);
        contentView = (TextView) root.findViewById(R.id.tv_content);
        // A missing arguments bundle gives id 0, which is still sent to the repository.
        favId = getArguments() == null ? 0L : getArguments().getLong(ARG_FAV_ID);
        FavoriteRepository.getInstance().getFavorite(favId, new AsyncCallback<FavViewModel>() {
            @Override
            public void onDataReceived(FavViewModel model) {
                // The answer can come back after the activity has gone, so it is dropped then
                // instead of touching views that no longer belong to a live screen.
                if (!AppUtils.isActivityValid(getActivity()) || contentView == null) {
                    return;
                }
                senderView.setText(model.getSenderName());
                // A zero or negative creation time shows as empty text instead of being formatted
                // as a real moment.
                timeView.setText(model.getCreatedAt() > 0L ? TimeFormatter.formatTimestamp(model.getCreatedAt()) : "");
                // Only a link favorite that has a URL shows the URL. Every other case shows
                // getText, which for a file favorite is its file name.
                contentView.setText(model.getUrl() != null && model.getViewType() == FavViewModel.TYPE_LINK ? model.getUrl() : model.getText());
                // The host hears of the model only after the views are filled. A host that does
                // not implement the callback gets nothing.
                if (getActivity() instanceof FavoriteViewModelCallback) {
                    ((FavoriteViewModelCallback) getActivity()).onViewModelLoaded(model);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (AppUtils.isActivityValid(getActivity())) {
                    AppUtils.showError(code, reason);
                }
            }

            @Override
            public void onProgress(FavViewModel data, int progress) {
            }
        });
        return root;
    }
}
