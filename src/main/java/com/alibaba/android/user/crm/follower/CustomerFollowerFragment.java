/*
 * Lists the current user plus every user already selected in employeeSelector, without repeating a
 * uid, narrowed to names containing the keyword. Each tap toggles that user in employeeSelector,
 * and the rows' ticks are then copied back from it. shown holds the users in the same order as the
 * adapter's rows, so a row position indexes it. search may run before the view exists; it then
 * records only the keyword and shown, and onCreateView repeats the search to fill the rows.
 */
package com.alibaba.android.user.crm.follower;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.ChooseControl;

/**
 * Picks the follower of a CRM customer: the people who may follow it (the current user and the
 * users already chosen), filtered by the search keyword; ticking one selects it.
 */
public class CustomerFollowerFragment extends Fragment {

    public ChooseControl deptSelector;
    public ChooseControl employeeSelector;
    public ArrayAdapter<String> adapter;
    /**
     * True only when at least one row is shown and every shown user is selected.
     */
    boolean allChecked;
    private final List<UserIdentityObject> shown = new ArrayList<UserIdentityObject>();
    private ListView listView;
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (employeeSelector != null) {
                    UserIdentityObject user = shown.get(position);
                    employeeSelector.setItemSelected(user, !employeeSelector.isSelected(user));
                }
                // Resets every tick from the selector, replacing the tick ListView toggled itself;
                // without a selector all rows end unticked.
                updateCheckAllState(true);
            }
        });
        search(keyword);
        return listView;
    }

    /** Shows the candidates whose name holds the keyword (all of them for an empty one). */
    @SuppressWarnings("unchecked")
    public void search(String keyword) {
        this.keyword = keyword;
        List<UserIdentityObject> candidates = new ArrayList<UserIdentityObject>();
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
        if (profile != null) {
            // The current user always comes first when a profile is available.
            candidates.add(UserIdentityObject.getUserIdentityObject(profile));
        }
        if (employeeSelector != null) {
            for (Object o : employeeSelector.getSelectedItems()) {
                UserIdentityObject user = (UserIdentityObject) o;
                boolean known = false;
                // A selected user whose uid is already a candidate, such as the current user, is
                // not added again.
                for (UserIdentityObject c : candidates) {
                    known |= c.uid == user.uid;
                }
                if (!known) {
                    candidates.add(user);
                }
            }
        }
        shown.clear();
        for (UserIdentityObject user : candidates) {
            // The match is case-sensitive; a user with no display name only shows for an empty
            // keyword.
            if (TextUtils.isEmpty(keyword) || (user.displayName != null && user.displayName.contains(keyword))) {
                shown.add(user);
            }
        }
        // Before onCreateView there is no adapter; the rows are filled when onCreateView calls
        // search again.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (UserIdentityObject user : shown) {
            adapter.add(user.displayName);
        }
        adapter.notifyDataSetChanged();
        updateCheckAllState(true);
    }

    /** Re-ticks the rows from the selection and recomputes allChecked (when refresh is set). */
    @SuppressWarnings("unchecked")
    public void updateCheckAllState(boolean refresh) {
        if (!refresh) {
            return;
        }
        // With no rows shown this stays false.
        boolean all = !shown.isEmpty();
        for (int i = 0; i < shown.size(); i++) {
            boolean selected = employeeSelector != null && employeeSelector.isSelected(shown.get(i));
            if (listView != null) {
                listView.setItemChecked(i, selected);
            }
            all &= selected;
        }
        allChecked = all;
    }
}
