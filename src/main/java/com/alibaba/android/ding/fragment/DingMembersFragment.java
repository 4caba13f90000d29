/*
 * Lists the receivers of the ding held for the "ding_id" argument, each as a row whose name is a
 * formatted string with the uid, filtered by a text and optionally tickable. onCreateView builds
 * the adapter, and loadMembers fills members from the data center. notifyMembersChanged then
 * rebuilds the adapter's shown rows, copies the mode and callback into the adapter, and ticks
 * those the selection policy selects. Calls to filter or setSelectionPolicy before the view exists
 * only store state, which the first notifyMembersChanged from loadMembers applies. Row ticks and
 * the select-all box report to selectionCallback.
 */
package com.alibaba.android.ding.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.activity.DingMembersActivity;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DingDataProvider;
import unnamed.R;
import unnamed.SelectionPolicy;

/**
 * The receivers of a ding ("ding_id" argument), narrowed by the search text. In choosing mode
 * (any mode but 2) each can be ticked, or all at once; the screen hears every change through the
 * selection callback.
 */
public class DingMembersFragment extends DingtalkBaseFragment {
    /**
     * Read from the "choose_mode" argument, default 2; 2 hides the row tick boxes and the
     * select-all box, and any other value shows them.
     */
    public int chooseMode = 2;
    public MembersAdapter adapter;
    public DingMembersActivity.SelectionCallback selectionCallback;
    public CheckBox selectAllCheckBox;
    private SelectionPolicy selectionPolicy;
    /**
     * The full unfiltered list; adapter.shown is the filtered subset of it, in the same order.
     */
    final List<UserProfileObject> members = new ArrayList<>();
    private String filterText = "";

    /** The rows: one member each, with a tick box in choosing mode. */
    public class MembersAdapter extends BaseAdapter {
        /**
         * The adapter's copies of the mode and callback, overwritten on each notifyMembersChanged.
         */
        public int chooseMode = 2;
        public DingMembersActivity.SelectionCallback selectionCallback;
        /**
         * Keyed by uid, so a tick survives filtering; unticking stores false, and only
         * selectAll(false) removes entries. A missing entry means unticked.
         */
        public final Map<Long, Boolean> checkedStates = new HashMap<>();
        final List<UserProfileObject> shown = new ArrayList<>();

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public UserProfileObject getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return shown.get(position).uid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ding_item_member, parent, false);
            final UserProfileObject member = getItem(position);
            ((TextView) row.findViewById(R.id.ding_member_name)).setText(member.nick);
            CheckBox check = (CheckBox) row.findViewById(R.id.ding_member_check);
            // Removing the listener before setChecked stops a recycled row from reporting the
            // previous member's change, or a change the user never made, while it is being bound.
            check.setOnCheckedChangeListener(null);
            check.setVisibility(chooseMode == 2 ? View.GONE : View.VISIBLE);
            Boolean checked = checkedStates.get(member.uid);
            check.setChecked(checked != null && checked);
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The state is stored before the callback, so a rebind during the callback
                    // shows the new value.
                    checkedStates.put(member.uid, isChecked);
                    if (selectionCallback != null) {
                        if (isChecked) {
                            selectionCallback.onUserAdded(member);
                        } else {
                            selectionCallback.onUserRemoved(member);
                        }
                    }
                }
            });
            return row;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ding_fragment_members;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            chooseMode = getArguments().getInt("choose_mode", 2);
        }
        adapter = new MembersAdapter();
        adapter.chooseMode = chooseMode;
        adapter.selectionCallback = selectionCallback;
        ((ListView) mRootView.findViewById(R.id.ding_members_list)).setAdapter(adapter);
        selectAllCheckBox = (CheckBox) mRootView.findViewById(R.id.ding_members_select_all);
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener, not a checked-change listener, so only the user's taps reach
                // selectAll; isChecked already holds the toggled state.
                selectAll(selectAllCheckBox.isChecked());
            }
        });
        // loadMembers ends with notifyMembersChanged, which applies any filter or policy set
        // before the view existed.
        loadMembers();
        return mRootView;
    }

    public void setSelectionPolicy(SelectionPolicy policy) {
        selectionPolicy = policy;
        // Before onCreateView the adapter is null, so this only stores the policy until the first
        // load.
        notifyMembersChanged();
    }

    /** The held ding's receivers: those who confirmed it, then the others. */
    void loadMembers() {
        members.clear();
        String dingId = getArguments() == null ? null : getArguments().getString("ding_id");
        ObjectDing ding = DingDataProvider.getInstance().dataCenter.findDing(dingId);
        if (ding != null) {
            // A LinkedHashSet keeps confirmed before unconfirmed and drops repeats: confirmed [5,
            // 7] and unconfirmed [7, 9] give 5, 7, 9.
            Set<Long> uids = new LinkedHashSet<>(ding.confirmedUids);
            uids.addAll(ding.unconfirmedUids);
            // The receiver list is used only when both the confirmed and unconfirmed lists are
            // empty.
            if (uids.isEmpty()) {
                uids.addAll(ding.getReceiverUids());
            }
            for (Long uid : uids) {
                UserProfileObject member = new UserProfileObject();
                member.uid = uid;
                member.nick = getString(R.string.ding_receiver_item, uid);
                members.add(member);
            }
        }
        notifyMembersChanged();
    }

    /** Shows the members whose name holds the text (all for no text). */
    public void filter(String text) {
        // Null counts as no filter.
        filterText = text == null ? "" : text;
        notifyMembersChanged();
    }

    /** The rows follow the members, the filter, the mode and the chosen people. */
    public void notifyMembersChanged() {
        if (adapter == null) {
            return;
        }
        adapter.chooseMode = chooseMode;
        adapter.selectionCallback = selectionCallback;
        adapter.shown.clear();
        for (UserProfileObject member : members) {
            // A case-sensitive substring match against the formatted nick, so the text can match
            // digits of the uid inside it.
            if (filterText.isEmpty() || (member.nick != null && member.nick.contains(filterText))) {
                adapter.shown.add(member);
            }
            // The policy is checked for every member, shown or not, and can only add ticks.
            if (selectionPolicy != null && selectionPolicy.isSelected(UserIdentityObject.getUserIdentityObject(member))) {
                adapter.checkedStates.put(member.uid, true);
            }
        }
        if (selectAllCheckBox != null) {
            selectAllCheckBox.setVisibility(chooseMode == 2 ? View.GONE : View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    void selectAll(boolean all) {
        // Without a callback, the select-all box does nothing at all, not even tick rows.
        if (selectionCallback == null) {
            return;
        }
        if (all) {
            for (UserProfileObject member : members) {
                // Members hidden by the filter are ticked and reported too.
                adapter.checkedStates.put(member.uid, true);
            }
            selectionCallback.onUsersAdded(new ArrayList<>(members));
        } else {
            // Clears every tick, including ticks from the policy; the callback hears a single
            // clear rather than one removal per user.
            adapter.checkedStates.clear();
            selectionCallback.clearSelection();
        }
        // Only redraws the rows, because shown is unchanged; rows rebind with their listeners
        // detached, so no per-user callbacks fire.
        adapter.notifyDataSetChanged();
    }
}
