/*
 * Lists the members of one access entry of a folder and lets an editor add members or pick some to
 * remove, leaving the real work to a presenter. newInstance stores the flags in the arguments, and
 * onCreateView reads them back. onActivityCreated starts the presenter, which is expected to push
 * rows through showMembers. The members list and the picked set are shared by the row click
 * listener, the adapter and the menu. Whenever the rows or the mode change, the menu is rebuilt so
 * that Add, Manage and Delete match the current state.
 */
package com.alibaba.dingtalk.cspace.functions.acl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AclMember;
import unnamed.AclMembersPresenter;

/**
 * The members of one kind of a folder's access (browsers, uploaders or admins). Who may edit can
 * add people, groups or departments (as the screen allows) and, in mode 1, pick members to remove.
 */
public class SpaceAclMembersFragment extends Fragment {
    /**
     * Menu item ids; onOptionsItemSelected dispatches on these values, so they must stay distinct
     * within this menu.
     */
    static final int MENU_ADD = 1;
    static final int MENU_MANAGE = 2;
    static final int MENU_DELETE = 3;

    AclMembersPresenter presenter;
    boolean allowUser;
    boolean allowDept;
    boolean allowConversation;
    boolean canEdit;
    /** 0 browsing, 1 picking members to remove. */
    public int mode;
    /**
     * Looked up in onCreateView and exposed to callers; this class itself never changes it.
     */
    public View overlayView;
    ListView listView;
    TextView emptyView;
    /**
     * Rows in display order, replaced as a whole by showMembers and read by position in the click
     * listener and the adapter.
     */
    final List<AclMember> members = new ArrayList<AclMember>();
    /**
     * Members picked for removal, matched by AclMember's equals and hashCode. LinkedHashSet keeps
     * the order in which they were picked and holds no duplicates.
     */
    final Set<AclMember> picked = new LinkedHashSet<AclMember>();
    final MemberAdapter adapter = new MemberAdapter();

    /**
     * The flags go into the arguments Bundle so they survive the system re-creating the fragment;
     * onCreateView reads them back under the same keys.
     */
    public static SpaceAclMembersFragment newInstance(boolean user, boolean dept, boolean conversation, boolean canEdit) {
        SpaceAclMembersFragment fragment = new SpaceAclMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("user", user);
        bundle.putBoolean("dept", dept);
        bundle.putBoolean("conversation", conversation);
        bundle.putBoolean("can_edit", canEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPresenter(AclMembersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, and getBoolean then gives false for every
        // flag: a read-only list with no menu items.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        allowUser = bundle.getBoolean("user");
        allowDept = bundle.getBoolean("dept");
        allowConversation = bundle.getBoolean("conversation");
        canEdit = bundle.getBoolean("can_edit");
        View root = inflater.inflate(R.layout.fragment_space_acl_members, container, false);
        listView = (ListView) root.findViewById(R.id.list_view);
        emptyView = (TextView) root.findViewById(R.id.empty_view);
        overlayView = root.findViewById(R.id.view_overlay);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only matter while picking, so in mode 0 a row click does nothing. Inherited
                // rows are skipped because they come from a parent folder and cannot be removed
                // here.
                if (mode == 1) {
                    AclMember member = members.get(position);
                    if (member.inherited) {
                        return;
                    }
                    // Toggles the pick: remove returns false when the member was not picked, so it
                    // is added instead, and a second tap on the same row unpicks it.
                    if (!picked.remove(member)) {
                        picked.add(member);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start runs only if setPresenter was called before this point; otherwise the list stays
        // empty until something calls showMembers.
        if (presenter != null) {
            presenter.start();
        }
    }

    /** Shows the members (inherited ones can't be removed here). */
    public void showMembers(List<AclMember> list) {
        // Ignores results that arrive after the fragment is detached, when its views may be gone.
        if (!isAdded()) {
            return;
        }
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
        // Drops picks that are no longer in the new list, so a later Delete only sends members
        // that are still shown.
        picked.retainAll(members);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        // Rebuilds the menu because Manage appears only when the list is not empty.
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Returns a copy, so callers cannot change the rows behind the adapter.
     */
    public List<AclMember> getMembers() {
        return new ArrayList<AclMember>(members);
    }

    /** Mode 0 browses, mode 1 picks; leaving mode 1 forgets the picks unless kept. */
    public void setMode(int mode, boolean keepPicked) {
        // Does not rebuild the menu; callers that switch mode must invalidate it themselves, as
        // the Manage item does.
        this.mode = mode;
        if (!keepPicked) {
            picked.clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Viewers who may not edit get no items at all.
        if (!canEdit) {
            return;
        }
        // Picking shows only Delete. Browsing shows Add when any kind of member may be added, and
        // Manage when there is something to pick.
        if (mode == 1) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.dt_common_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else {
            if (allowUser || allowDept || allowConversation) {
                menu.add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.dt_cspace_add_collaborator).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            if (!members.isEmpty()) {
                menu.add(Menu.NONE, MENU_MANAGE, Menu.NONE, R.string.dt_cspace_manage_collaborators);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ADD:
                if (presenter != null) {
                    // People and departments share the first flag; group conversations use the
                    // second.
                    presenter.addMembers(allowUser || allowDept, allowConversation);
                }
                return true;
            case MENU_MANAGE:
                // Enters picking with an empty selection, then redraws the menu so that Delete
                // replaces Add and Manage.
                setMode(1, false);
                if (getActivity() != null) {
                    getActivity().supportInvalidateOptionsMenu();
                }
                return true;
            case MENU_DELETE:
                if (presenter != null) {
                    // Passes a copy of the picks. The mode and the picks stay as they are until
                    // showMembers or setMode changes them.
                    presenter.removeMembers(new ArrayList<AclMember>(picked));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** The members: name, a check box while picking, and the parent folder's ones marked. */
    final class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public AclMember getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled row views; every field is set below, so nothing carries over from
            // the previous row.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space_member, parent, false);
            AclMember member = getItem(position);
            // A null name shows as empty. The avatar text is the first char of the name, or empty
            // for an empty name, because substring(0, 1) would throw on an empty string.
            String name = member.name == null ? "" : member.name;
            ((TextView) view.findViewById(R.id.tv_member_avatar)).setText(name.isEmpty() ? "" : name.substring(0, 1));
            ((TextView) view.findViewById(R.id.tv_member_name)).setText(member.inherited
                    ? getString(R.string.dt_cspace_role_inherited, name) : name);
            CheckBox check = (CheckBox) view.findViewById(R.id.cb_member);
            // The check box shows only while picking and only on rows that can be removed. Its
            // checked state comes from picked, so it stays right when rows are recycled.
            check.setVisibility(mode == 1 && !member.inherited ? View.VISIBLE : View.GONE);
            check.setChecked(picked.contains(member));
            return view;
        }
    }
}
