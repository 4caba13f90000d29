/*
 * Holds one tab of a file's read statistics. The members come from the arguments in onCreate and
 * later from the host through addUser, which ignores a user id already present. Each added member
 * starts a lookup of a display name, and rows show the numeric id until that name arrives. The
 * host calls setLoaded to end the load, and showState uses that state to choose among the loading
 * view, the list and the empty or failure text.
 */
package com.alibaba.dingtalk.cspace.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.SpaceStatisticUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsyncCallback;
import unnamed.R;
import unnamed.UserBaseInfoFetcher;
import unnamed.UserInfoModel;

/**
 * One tab of a file's read statistics (type 0 who read it, 1 who has not): the members with their
 * names, a note of the visit and whether they left the group; a progress view until loaded.
 */
public class CSpaceStatisticFragment extends Fragment {
    static final String ARG_DENTRY = "dentry_model";
    static final String ARG_USERS = "statistic_users";
    static final String ARG_TYPE = "statistic_type";
    static final String ARG_ORG_ID = "space_org_id";
    static final String ARG_SPACE_TYPE = "space_type";

    final List<SpaceStatisticUserModel> users = new ArrayList<SpaceStatisticUserModel>();
    /**
     * Display names keyed by the uid the lookup returns.
     */
    final Map<Long, String> names = new HashMap<Long, String>();
    DentryModel dentry;
    int type;
    long orgId;
    /**
     * Three states: null while loading, true when loaded and false when the load failed.
     */
    Boolean loaded;
    ListView listView;
    TextView emptyView;
    View loadingView;
    final UserAdapter adapter = new UserAdapter();

    public static CSpaceStatisticFragment newInstance(DentryModel dentry, ArrayList<SpaceStatisticUserModel> users, int type,
                                                      long orgId, int spaceType) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DENTRY, dentry);
        // The bundle gets a fresh copy, so later edits to the caller's list do not reach it.
        args.putSerializable(ARG_USERS, new ArrayList<SpaceStatisticUserModel>(users));
        args.putInt(ARG_TYPE, type);
        args.putLong(ARG_ORG_ID, orgId);
        args.putInt(ARG_SPACE_TYPE, spaceType);
        CSpaceStatisticFragment fragment = new CSpaceStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            dentry = args.getParcelable(ARG_DENTRY);
            type = args.getInt(ARG_TYPE);
            orgId = args.getLong(ARG_ORG_ID);
            // Null entries are skipped, and repeated ids are dropped by addUser.
            List<SpaceStatisticUserModel> given = (List<SpaceStatisticUserModel>) args.getSerializable(ARG_USERS);
            if (given != null) {
                for (SpaceStatisticUserModel user : given) {
                    if (user != null) {
                        // This runs in onCreate, before any view exists. The adapter just records
                        // the change and the list binds later.
                        addUser(user.getUserId(), user);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_space_statistic, container, false);
        listView = (ListView) root.findViewById(R.id.list_view);
        emptyView = (TextView) root.findViewById(R.id.tv_empty);
        loadingView = root.findViewById(R.id.loading_view);
        listView.setAdapter(adapter);
        showState();
        return root;
    }

    /** Adds the member (once) and looks up their name. */
    public void addUser(long userId, SpaceStatisticUserModel model) {
        if (model == null) {
            return;
        }
        // Linear scan by user id: a repeated id keeps the first model and starts no second lookup.
        for (SpaceStatisticUserModel user : users) {
            if (user.getUserId() == userId) {
                return;
            }
        }
        users.add(model);
        adapter.notifyDataSetChanged();
        // The context is null when the fragment is detached, and it is passed on as is.
        Context context = getActivity() != null ? getActivity() : null;
        UserBaseInfoFetcher.getInstance().fetchUserBaseInfo(context, userId, orgId, new AsyncCallback<UserInfoModel>() {
            @Override
            public void onDataReceived(UserInfoModel info) {
                if (info != null) {
                    // Every row whose user id matches the returned uid is relabelled on the next
                    // redraw.
                    names.put(info.uid, info.getDisplayName());
                    adapter.notifyDataSetChanged();
                }
            }

            // Failed lookups are ignored, and the row keeps showing the numeric id.
            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(UserInfoModel data, int progress) {
            }
        });
    }

    /** The load ended: the members show (or that there are none); false shows that it failed. */
    public void setLoaded(boolean success) {
        loaded = success;
        adapter.notifyDataSetChanged();
        showState();
    }

    public int getUserCount() {
        return users.size();
    }

    void showState() {
        // showState runs before the view exists only when called from setLoaded. onCreateView
        // calls it again once the views are bound.
        if (listView == null) {
            return;
        }
        // null shows only the loading view. true with no members shows the "none" text, and true
        // with members shows the list. false with members shows both the list and the failure
        // text, and false with no members shows only the failure text.
        loadingView.setVisibility(loaded == null ? View.VISIBLE : View.GONE);
        boolean empty = users.isEmpty();
        listView.setVisibility(loaded != null && !empty ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(loaded != null && (empty || !loaded) ? View.VISIBLE : View.GONE);
        emptyView.setText(loaded != null && !loaded ? R.string.dt_cspace_statistics_load_failed : R.string.dt_cspace_statistics_none);
    }

    class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public SpaceStatisticUserModel getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the member's user id, not the row position.
            return users.get(position).getUserId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space_statistic_user, parent, false);
            SpaceStatisticUserModel user = getItem(position);
            String name = names.get(user.getUserId());
            ((TextView) view.findViewById(R.id.tv_name)).setText(name != null ? name : String.valueOf(user.getUserId()));
            ((TextView) view.findViewById(R.id.tv_info)).setText(user.getInfo() == null ? "" : user.getInfo());
            // The leave marker shows only for members flagged as having left.
            view.findViewById(R.id.tv_leave).setVisibility(user.isLeave() ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
