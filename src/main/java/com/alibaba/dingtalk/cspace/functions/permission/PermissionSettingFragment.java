/*
 * Shows the access members of a file or folder with their roles, and offers menu routes to manage
 * collaborators and admins, leaving loading and navigation to a presenter. The args arrive as a
 * Serializable in the arguments and fill the header in onCreateView. onActivityCreated starts the
 * presenter, which is expected to push rows and a description through showMembers. showMembers,
 * the adapter and getMemberCount all share the same members list.
 */
package com.alibaba.dingtalk.cspace.functions.permission;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AclMember;
import unnamed.PermissionSettingPresenter;

/**
 * The permissions of a file or folder: who may reach it and with which role, the ones inherited
 * from a parent folder marked; the menu leads to managing its collaborators.
 */
public class PermissionSettingFragment extends Fragment {
    /**
     * Menu item ids matched in onOptionsItemSelected.
     */
    static final int MENU_MEMBERS = 1;
    static final int MENU_ADMINS = 2;

    PermissionSettingPresenter presenter;
    /**
     * Null when the fragment has no arguments; the header then shows an empty name and the
     * layout's default icon.
     */
    PermissionSettingArgs args;
    TextView detailView;
    TextView emptyView;
    final List<AclMember> members = new ArrayList<AclMember>();
    final MemberAdapter adapter = new MemberAdapter();

    public static PermissionSettingFragment newInstance(PermissionSettingArgs args) {
        PermissionSettingFragment fragment = new PermissionSettingFragment();
        Bundle bundle = new Bundle();
        // Stored as a Serializable in the arguments, so it is kept when the system re-creates the
        // fragment.
        bundle.putSerializable("intent_key_args", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPresenter(PermissionSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        args = getArguments() == null ? null : (PermissionSettingArgs) getArguments().getSerializable("intent_key_args");
        View root = inflater.inflate(R.layout.fragment_space_permission_setting, container, false);
        ImageView icon = (ImageView) root.findViewById(R.id.iv_dentry_icon);
        // Zero means no icon was given, so the layout's own image stays.
        if (args != null && args.dentryIconResId != 0) {
            icon.setImageResource(args.dentryIconResId);
        }
        ((TextView) root.findViewById(R.id.tv_dentry_name)).setText(args == null ? "" : args.dentryName);
        detailView = (TextView) root.findViewById(R.id.tv_acl_detail);
        emptyView = (TextView) root.findViewById(R.id.empty_view);
        ((ListView) root.findViewById(R.id.list_view)).setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.start();
        }
    }

    /** Shows the members and the entry's description. */
    public void showMembers(List<AclMember> list, String detail) {
        // Ignored once the fragment is detached, since its views may be gone.
        if (!isAdded()) {
            return;
        }
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // A null description clears the text rather than leaving the old one in place.
        detailView.setText(detail == null ? "" : detail);
        emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public int getMemberCount() {
        return members.size();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both items are always added. Manage goes to the action bar when there is room, and
        // Admins stays in the overflow menu.
        MenuItem item = menu.add(Menu.NONE, MENU_MEMBERS, Menu.NONE, R.string.dt_cspace_manage_collaborators);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, MENU_ADMINS, Menu.NONE, R.string.dt_cspace_acl_member_admin);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a presenter, both items fall through to the default handling.
        if (item.getItemId() == MENU_MEMBERS && presenter != null) {
            presenter.openCollaborators();
            return true;
        }
        if (item.getItemId() == MENU_ADMINS && presenter != null) {
            presenter.openAdmins();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a role number to its label: 3 gives manager, 2 gives editor, and any other value, such
     * as 0 or an unknown one, gives viewer.
     */
    static int roleText(int role) {
        switch (role) {
            case 3:
                return R.string.dt_cspace_role_manager;
            case 2:
                return R.string.dt_cspace_role_editor;
            default:
                return R.string.dt_cspace_role_viewer;
        }
    }

    /** The members: name, role, and whether a parent folder grants it. */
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
            // Reuses recycled rows; both text views are set on every bind.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space_acl_member, parent, false);
            AclMember member = getItem(position);
            ((TextView) view.findViewById(R.id.tv_member_name)).setText(member.name);
            // An inherited role is wrapped in the inherited format string; for example, role 2
            // from a parent folder shows the editor label inside that text.
            String role = getString(roleText(member.role));
            if (member.inherited) {
                role = getString(R.string.dt_cspace_role_inherited, role);
            }
            ((TextView) view.findViewById(R.id.tv_member_role)).setText(role);
            return view;
        }
    }
}
