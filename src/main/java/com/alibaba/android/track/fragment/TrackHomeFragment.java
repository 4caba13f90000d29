/*
 * onCreateView finds the empty note and the settings button in the root view. On first creation it
 * also adds five child list fragments in one transaction; each gets a title, this fragment as
 * callback and a presenter chosen by a type number. Each list reports back through onListUpdated,
 * which rechecks every list and toggles the note. The host must set listener for the settings
 * button to do anything.
 */
package com.alibaba.android.track.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrackCallbacks;
import unnamed.TrackConversationPresenter;
import unnamed.TrackExploreTypeFivePresenter;
import unnamed.TrackExploreTypeFourPresenter;
import unnamed.TrackExploreTypeThreePresenter;
import unnamed.TrackUsePresenter;

/**
 * The track screen's home page: one list each for recently used pages, conversations, pictures and
 * videos, links and files, each loaded by its presenter; a note when all of them are empty, and
 * the way to the settings page.
 */
public class TrackHomeFragment extends BaseTrackPageFragment implements TrackFragment.Callback2 {

    /** The host that opens the settings page. */
    public interface Listener {
        void showSettings();
    }

    public Listener listener;
    /**
     * This list is held across view re-creation and is filled in the order addList is called.
     */
    final List<TrackFragment> lists = new ArrayList<>();
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.track_fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        emptyView = mRootView.findViewById(R.id.track_home_empty);
        mRootView.findViewById(R.id.track_home_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showSettings();
                }
            }
        });
        // When the view is re-created, the lists already exist as child fragments, so adding them
        // again would duplicate them.
        if (lists.isEmpty()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            addList(transaction, R.id.track_home_recent_use, R.string.track_title_recent_use, 0);
            addList(transaction, R.id.track_home_conversation, R.string.track_title_conversation, 1);
            // The type numbers are out of order: 3 for pictures and videos, 5 for links and 4 for
            // files. The switch in addList maps each one to its presenter.
            addList(transaction, R.id.track_home_pic_video, R.string.track_title_pic_video, 3);
            addList(transaction, R.id.track_home_link, R.string.track_title_link, 5);
            addList(transaction, R.id.track_home_file, R.string.track_title_file, 4);
            transaction.commit();
        }
        return mRootView;
    }

    private void addList(FragmentTransaction transaction, int containerId, int titleId, int type) {
        TrackFragment list = new TrackFragment();
        list.title = getString(titleId);
        list.callback = this;
        TrackCallbacks.StateListener presenter;
        switch (type) {
            case 1:
                presenter = new TrackConversationPresenter(list);
                break;
            case 3:
                presenter = new TrackExploreTypeThreePresenter(list);
                break;
            case 4:
                presenter = new TrackExploreTypeFourPresenter(list);
                break;
            case 5:
                presenter = new TrackExploreTypeFivePresenter(list);
                break;
            // Any other number, including the 0 passed for recent use, gets the recently-used
            // presenter.
            default:
                presenter = new TrackUsePresenter(list);
                break;
        }
        list.presenter = presenter;
        lists.add(list);
        // The list is only queued in the caller's transaction; nothing shows until that
        // transaction commits.
        transaction.add(containerId, list);
    }

    /** The note shows only when every list has finished loading with nothing in it. */
    @Override
    public void onListUpdated() {
        // An update that comes while the view is not yet built leaves the note alone.
        if (emptyView == null) {
            return;
        }
        boolean empty = true;
        for (TrackFragment list : lists) {
            // The loop stops at the first list that is not empty. With no lists at all, the note
            // shows.
            if (!list.isEmptyState()) {
                empty = false;
                break;
            }
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
