/*
 * Shows one tab of an online document's edit statistics from arguments set by newInstance. load
 * asks the fetcher's online document service for edited or unedited collaborators, and showMembers
 * replaces the list. On the unedited tab, showMembers also picks every member with a positive id.
 * showMembers then pushes the count into a SpaceOnlineEditStatisticActivity host and refreshes its
 * tab strip and menu. Taps on the unedited tab toggle picks, which getPickList returns as ids.
 */
package com.alibaba.dingtalk.cspace.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.cspace.activity.SpaceOnlineEditStatisticActivity;
import com.alibaba.dingtalk.cspacebase.space.OnlineEditStatisticArgs;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppUtils;
import unnamed.ConversationSpaceIdFetcher;
import unnamed.ConversationSpaceIdFetcher$61;
import unnamed.ConversationSpaceIdFetcher$62;
import unnamed.AsyncCallback;
import unnamed.NumberUtils;
import unnamed.OnlineEditMemberResultModel;

/**
 * One tab of an online document's edit statistics: the members who edited it (type 0) or who have
 * not yet (type 1). On the unedited tab every member starts picked for a reminder, and a tap
 * unpicks or picks them again.
 */
public class CSpaceOnlineEditStatisticFragment extends Fragment {
    /**
     * Tab types read from the "type" argument. Any value other than 1 behaves as the edited tab.
     */
    public static final int TYPE_EDITED = 0;
    public static final int TYPE_UNEDITED = 1;

    int type;
    OnlineEditStatisticArgs args;
    ListView listView;
    TextView emptyView;
    final List<OnlineEditMemberResultModel.OnlineEditMember> members = new ArrayList<OnlineEditMemberResultModel.OnlineEditMember>();
    /**
     * Insertion order is kept, so getPickList lists ids in member order with no duplicates. An id
     * picked again after a tap goes to the end.
     */
    final Set<Long> picked = new LinkedHashSet<Long>();
    final MemberAdapter adapter = new MemberAdapter();

    public static CSpaceOnlineEditStatisticFragment newInstance(int type, OnlineEditStatisticArgs args) {
        CSpaceOnlineEditStatisticFragment fragment = new CSpaceOnlineEditStatisticFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("intent_key_args", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The ids of the members picked for a reminder (only the unedited tab picks). */
    public List<Long> getPickList() {
        // Returns a copy, so the caller cannot change the picks.
        return new ArrayList<Long>(picked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the tab is the edited one and args is null, so load shows an empty
        // list without asking the back end.
        type = bundle == null ? TYPE_EDITED : bundle.getInt("type");
        args = bundle == null ? null : (OnlineEditStatisticArgs) bundle.getParcelable("intent_key_args");
        View root = inflater.inflate(R.layout.fragment_space_edit_statistic, container, false);
        listView = (ListView) root.findViewById(R.id.list_view);
        emptyView = (TextView) root.findViewById(R.id.empty_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the unedited tab responds to taps.
                if (type != TYPE_UNEDITED) {
                    return;
                }
                // An id that does not parse is treated as 0.
                long uid = NumberUtils.parseLong(members.get(position).id, 0L);
                if (!picked.remove(uid)) {
                    picked.add(uid);
                }
                adapter.notifyDataSetChanged();
                // The host rebuilds its options menu after each pick change.
                if (getActivity() != null) {
                    getActivity().supportInvalidateOptionsMenu();
                }
            }
        });
        load();
        return root;
    }

    void load() {
        if (args == null) {
            showMembers(new ArrayList<OnlineEditMemberResultModel.OnlineEditMember>());
            return;
        }
        // A space id that does not parse becomes 0 and is still sent.
        final long spaceId = NumberUtils.parseLong(args.spaceId, 0L);
        AsyncCallback<OnlineEditMemberResultModel> callback = new AsyncCallback<OnlineEditMemberResultModel>() {
            @Override
            public void onDataReceived(OnlineEditMemberResultModel result) {
                // A null member list shows as an empty tab.
                showMembers(result.members == null ? new ArrayList<OnlineEditMemberResultModel.OnlineEditMember>() : result.members);
            }

            @Override
            public void onException(String code, String reason) {
                // The error shows only while the fragment is attached, and the tab then becomes
                // empty.
                if (isAdded()) {
                    AppUtils.showError(code, reason);
                    showMembers(new ArrayList<OnlineEditMemberResultModel.OnlineEditMember>());
                }
            }

            @Override
            public void onProgress(OnlineEditMemberResultModel data, int progress) {
            }
        };
        ConversationSpaceIdFetcher fetcher = ConversationSpaceIdFetcher.getInstance();
        // Each request goes through the fetcher's own callback class, built with the fetcher, this
        // callback and the same request values.
        if (type == TYPE_UNEDITED) {
            fetcher.onlineDocService.getUnEditedCollaborator(spaceId, args.fileId, args.convId,
                    new ConversationSpaceIdFetcher$61(fetcher, callback, spaceId, args.fileId, args.convId));
        } else {
            fetcher.onlineDocService.listEditedCollaborator(spaceId, args.fileId, args.convId,
                    new ConversationSpaceIdFetcher$62(fetcher, callback, spaceId, args.fileId, args.convId));
        }
    }

    void showMembers(List<OnlineEditMemberResultModel.OnlineEditMember> list) {
        // Results that arrive after the fragment is detached are dropped here, because the data
        // callback does not check this itself.
        if (!isAdded()) {
            return;
        }
        members.clear();
        members.addAll(list);
        // Picks are reset on every load. On the unedited tab every member with a positive id
        // starts picked: ids "12", "abc" and "7" pick 12 and 7.
        picked.clear();
        if (type == TYPE_UNEDITED) {
            for (OnlineEditMemberResultModel.OnlineEditMember member : members) {
                long uid = NumberUtils.parseLong(member.id, 0L);
                if (uid > 0L) {
                    picked.add(uid);
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        // The host's edit or unedit count becomes this tab's size. Its tab strip is redrawn so the
        // titles can show the new counts.
        if (getActivity() instanceof SpaceOnlineEditStatisticActivity) {
            SpaceOnlineEditStatisticActivity activity = (SpaceOnlineEditStatisticActivity) getActivity();
            if (type == TYPE_UNEDITED) {
                activity.uneditCount = members.size();
            } else {
                activity.editCount = members.size();
            }
            if (activity.tabStrip != null) {
                activity.tabStrip.notifyDataSetChanged();
            }
            activity.supportInvalidateOptionsMenu();
        }
    }

    /** The members: name, and on the unedited tab whether they are picked. */
    final class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public OnlineEditMemberResultModel.OnlineEditMember getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the row position, not the member id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when present, so every field below must be set on every call
            // to avoid showing a previous member's values.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space_member, parent, false);
            OnlineEditMemberResultModel.OnlineEditMember member = getItem(position);
            String name = member.name == null ? "" : member.name;
            ((TextView) view.findViewById(R.id.tv_member_avatar)).setText(name.isEmpty() ? "" : name.substring(0, 1));
            ((TextView) view.findViewById(R.id.tv_member_name)).setText(name);
            CheckBox check = (CheckBox) view.findViewById(R.id.cb_member);
            // The checkbox shows only on the unedited tab, and its state comes from picked.
            check.setVisibility(type == TYPE_UNEDITED ? View.VISIBLE : View.GONE);
            check.setChecked(picked.contains(NumberUtils.parseLong(member.id, 0L)));
            return view;
        }
    }
}
