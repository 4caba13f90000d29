/*
 * Shows the user's recent files, limited to the first page of 50 from the fetcher and then
 * narrowed by the feed filter taken from the arguments. onCreate reads the filter, and
 * onCreateView binds the views and starts load. The callback converts each returned entry to a
 * DentryModel, keeps those the filter accepts and fills the list. showEmpty then hides the loading
 * view and chooses between the list and an empty or failure tip.
 */
package com.alibaba.dingtalk.cspace.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.ConversationSpaceIdFetcher;
import unnamed.AsyncCallback;
import unnamed.R;
import unnamed.RecentFileListModel;
import unnamed.SpaceDentry;
import unnamed.SpaceFeedUtils;
import unnamed.SpaceFileTypes;
import unnamed.TimeFormatter;

/** The files the user touched lately that pass the feed filter; a tap opens one. */
public class CSpaceRecentFragment extends Fragment {
    static final String ARG_FILTER = "feed_filter";
    /**
     * Only page 1 of this size is requested. Files past the first 50 never appear, and the filter
     * can show fewer still.
     */
    static final int PAGE_SIZE = 50;

    int filter;
    final List<DentryModel> files = new ArrayList<DentryModel>();
    ListView listView;
    TextView emptyView;
    View loadingView;
    ArrayAdapter<DentryModel> adapter;

    public static CSpaceRecentFragment newInstance(int feedFilter) {
        Bundle args = new Bundle();
        args.putInt(ARG_FILTER, feedFilter);
        CSpaceRecentFragment fragment = new CSpaceRecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every file passes the filter.
        filter = getArguments() == null ? SpaceFeedUtils.FILTER_ALL : getArguments().getInt(ARG_FILTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_space_statistic, container, false);
        listView = (ListView) root.findViewById(R.id.list_view);
        emptyView = (TextView) root.findViewById(R.id.tv_empty);
        loadingView = root.findViewById(R.id.loading_view);
        // The adapter is backed by files itself, so changing files and calling
        // notifyDataSetChanged is enough. Resource 0 works because getView inflates its own row.
        adapter = new ArrayAdapter<DentryModel>(inflater.getContext(), 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_space_recent_file, parent, false);
                DentryModel file = getItem(position);
                ((TextView) view.findViewById(R.id.tv_file_name)).setText(file.getName());
                ((TextView) view.findViewById(R.id.tv_file_time)).setText(
                        file.getModifiedTime() > 0L ? TimeFormatter.formatTimestamp(file.getModifiedTime()) : "");
                ((TextView) view.findViewById(R.id.tv_file_icon)).setText(
                        SpaceFileTypes.getExtension(file.getName()).toUpperCase(java.util.Locale.US));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccountUtils.open(getActivity(), files.get(position), AccountUtils.defaultCallback);
            }
        });
        load();
        return root;
    }

    void load() {
        ConversationSpaceIdFetcher.getInstance().listRecentFiles(1, PAGE_SIZE, new AsyncCallback<RecentFileListModel>() {
            @Override
            public void onDataReceived(RecentFileListModel result) {
                // Late answers are dropped once the activity has gone or the views were never
                // bound.
                if (!AppUtils.isActivityValid(getActivity()) || listView == null) {
                    return;
                }
                // files is cleared first. A null result or file list leaves it empty, and the
                // empty tip shows.
                files.clear();
                if (result != null && result.files != null) {
                    for (SpaceDentry dentry : result.files) {
                        DentryModel model = ConversationSpaceIdFetcher.toModel(dentry);
                        // Entries that fail to convert, or whose names the filter rejects, are
                        // skipped.
                        if (model != null && SpaceFeedUtils.accepts(filter, model.getName())) {
                            // The modified time comes from the server entry. A missing time is
                            // stored as 0, which the row shows as blank.
                            model.setModifiedTime(dentry.modifiedTime == null ? 0L : dentry.modifiedTime);
                            files.add(model);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                showEmpty(R.string.dt_space_file_feed_empty);
            }

            @Override
            public void onException(String code, String reason) {
                if (!AppUtils.isActivityValid(getActivity()) || listView == null) {
                    return;
                }
                AppUtils.showError(code, reason);
                // files is not cleared on failure. If it still holds rows from an earlier view,
                // the list stays visible and the failure tip stays hidden.
                showEmpty(R.string.dt_cspace_fail_tip);
            }

            @Override
            public void onProgress(RecentFileListModel data, int progress) {
            }
        });
    }

    void showEmpty(int tip) {
        loadingView.setVisibility(View.GONE);
        // The tip text is set even when the list is visible and the empty view is hidden.
        boolean empty = files.isEmpty();
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyView.setText(tip);
    }
}
