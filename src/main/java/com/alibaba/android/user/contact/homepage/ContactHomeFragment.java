package com.alibaba.android.user.contact.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.AbsHomeContactFragment;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.org.OrgNewContactActivity;
import com.alibaba.android.user.contact.organization.friendcontact.FriendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab of the home screen (its statistics name their page after this class): a row for
 * each organisation of the signed-in user, opening that organisation's contacts, then the user's
 * friends and adding a friend.
 */
public class ContactHomeFragment extends AbsHomeContactFragment {

    private final List<String> titles = new ArrayList<>();
    private final List<Intent> targets = new ArrayList<>();
    private final List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();
    private RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        list = (RecyclerView) root.findViewById(R.id.contact_home_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new RowAdapter());
        for (RecyclerView.OnScrollListener listener : scrollListeners) {
            list.addOnScrollListener(listener);
        }
        refreshContacts();
        return root;
    }

    @Override
    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        if (listener == null) {
            return;
        }
        scrollListeners.add(listener);
        if (list != null) {
            list.addOnScrollListener(listener);
        }
    }

    @Override
    public void refreshContacts() {
        if (getActivity() == null) {
            return;
        }
        titles.clear();
        targets.clear();
        UserProfileExtensionObject me = ContactInterface.getInstance().getCurrentUserProfile();
        if (me != null && me.orgEmployees != null) {
            for (OrgEmployeeExtensionObject org : me.orgEmployees) {
                if (org == null || org.orgId <= 0) {
                    continue;
                }
                Intent intent = new Intent(getActivity(), OrgNewContactActivity.class);
                intent.putExtra("title", org.orgName);
                intent.putExtra("fragment_key", "OrgContactFragment");
                intent.putExtra("choose_enterprise_oid", org.orgId);
                intent.putExtra("display_enterprise_oid", org.orgId);
                titles.add(org.orgName);
                targets.add(intent);
            }
        }
        titles.add(getString(R.string.my_friends));
        targets.add(new Intent(getActivity(), FriendActivity.class));
        titles.add(getString(R.string.add_friend));
        targets.add(null);
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshContacts();
    }

    @Override
    public void release() {
        if (list != null) {
            list.clearOnScrollListeners();
        }
        scrollListeners.clear();
    }

    void openRow(int position) {
        if (getActivity() == null || position < 0 || position >= targets.size()) {
            return;
        }
        Intent target = targets.get(position);
        if (target == null) {
            ContactInterface.getInstance().openAddFriend(getActivity(), null);
        } else {
            startActivity(target);
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(titles.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRow(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
