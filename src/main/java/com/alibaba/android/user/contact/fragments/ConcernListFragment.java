/*
 * Builds its list from the uids the follow service keeps, fetches their profiles in one call, and
 * requests them in reverse of the stored order. userList, loadingView and adapter are public so
 * that the follow and unfollow callbacks can edit the list and then call refreshList and
 * updateEmptyView. Loading starts in onActivityCreated, after onCreateView has found the views it
 * touches. A long press only sends a local broadcast with the uid and row position; the row itself
 * is removed by the unfollow callback.
 */
package com.alibaba.android.user.contact.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.UnconcernService;

/**
 * The people the user follows specially, newest first: a tap opens the profile, a long press
 * asks the screen to stop following (com.workapp.concern.list.item.delete.and.unconcern).
 */
public class ConcernListFragment extends Fragment {

    /**
     * Backs the adapter; every change is followed by refreshList so the ListView sees it.
     */
    public final List<UserProfileObject> userList = new ArrayList<UserProfileObject>();
    public View loadingView;
    public BaseAdapter adapter;
    private ListView listView;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_concern_list, container, false);
        listView = (ListView) root.findViewById(R.id.list_view);
        loadingView = root.findViewById(R.id.rl_progress);
        emptyView = (TextView) root.findViewById(R.id.tv_empty);
        adapter = new ConcernAdapter();
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads once per activity creation; the views it uses already exist at this point.
        loadConcerns();
    }

    /** The followed uids' profiles, the latest followed first. */
    private void loadConcerns() {
        // Copied into a new list so the reverse below does not reorder the service's own
        // collection.
        List<Long> uids = new ArrayList<Long>(UnconcernService.getInstance().getConcernedUids());
        // With no uids there is no fetch: the loading view hides and the empty text shows.
        if (uids.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            updateEmptyView();
            return;
        }
        // For example, stored uids [1, 2, 3] are requested as [3, 2, 1]; the rows then follow the
        // order the profiles come back in.
        java.util.Collections.reverse(uids);
        loadingView.setVisibility(View.VISIBLE);
        ContactInterface.getInstance().fetchUserProfiles(uids, new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> profiles) {
                // The reply can arrive after the fragment is detached; it is then dropped rather
                // than touching stale views.
                if (!isAdded()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                userList.clear();
                // A null reply leaves the list empty, so the empty text shows.
                if (profiles != null) {
                    userList.addAll(profiles);
                }
                refreshList();
                updateEmptyView();
            }

            @Override
            public void onException(String code, String reason) {
                // On failure userList keeps what it had, and the empty view reflects that.
                if (isAdded()) {
                    loadingView.setVisibility(View.GONE);
                    AppUtils.showError(code, reason);
                    updateEmptyView();
                }
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /** The empty text shows while no one is followed. */
    public void updateEmptyView() {
        boolean empty = userList.isEmpty();
        // The list and the empty text swap visibility, so exactly one of them shows.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private final class ConcernAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public UserProfileObject getItem(int position) {
            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not uids, so they shift when a row is added at the top.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; the name, avatar and both listeners are set again below,
            // so a reused row does not keep the previous person.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.tower_select_list_item, parent, false);
            final UserProfileObject profile = getItem(position);
            // A non-empty alias wins over the nick, and the same name goes to the avatar.
            String name = !TextUtils.isEmpty(profile.alias) ? profile.alias : profile.nick;
            view.findViewById(R.id.checkbox).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_contact_name)).setText(name);
            ((AvatarImageView) view.findViewById(R.id.tv_avatar)).showAvatar(name, profile.avatarMediaId,
                    parent instanceof AbsListView ? parent : null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        ContactInterface.getInstance().showUserProfile(activity, profile.uid);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent("com.workapp.concern.list.item.delete.and.unconcern");
                    intent.putExtra("user_id", profile.uid);
                    // The position is the one at bind time; the unfollow callback removes the row
                    // at it after checking it against the list size.
                    intent.putExtra("list_view_position", position);
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    // Returning true consumes the long press, so the tap listener does not also
                    // open the profile.
                    return true;
                }
            });
            return view;
        }
    }
}
