/*
 * Binds one level of org nodes to list rows and turns taps into actions that depend on chooseMode.
 * Row state comes from two ChooseControl objects, one for employees and one for departments. The
 * adapter reads and changes them, and what they report decides what looks selected. Opening a
 * department and reporting a selection change both go out as local broadcasts, so the hosting
 * screen must listen for them. A one-tap pick in mode 1 is reported to the context when it
 * implements OnSelectChangedListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.org.model.SelectModel;

import java.util.List;

/**
 * The rows of one level of an org's tree: departments (a tap opens the level below) and employees.
 * In the chooser's selecting modes each employee, and in mode 0 each department, has a check box
 * that selects it through the screen's choose controls; mode 1 picks one employee and confirms at
 * once; mode 2 (browsing) opens the employee's profile.
 */
public class OrgContactAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as the caller's own list and read live by getCount and getView; null shows no rows.
     */
    private final List<OrgNodeItemObject> items;
    /**
     * Holds 0, 1 or 2 as the class describes; any other value acts like mode 0, except that
     * departments get no check box.
     */
    private final int chooseMode;
    /**
     * Either selector may be null; checkable then hides the check box for that kind of row, which
     * keeps the isSelected and isUnchecked calls away from it.
     */
    private final ChooseControl employeeSelector;
    private final ChooseControl deptSelector;
    /** The node whose level this is (null at the org's root). */
    public OrgNodeItemObject rootNode;

    public OrgContactAdapter(Context context, List<OrgNodeItemObject> items, int chooseMode,
                             ChooseControl employeeSelector, ChooseControl deptSelector) {
        this.context = context;
        this.items = items;
        this.chooseMode = chooseMode;
        this.employeeSelector = employeeSelector;
        this.deptSelector = deptSelector;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public OrgNodeItemObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A set nodeType wins, and only an untyped node falls back to whether it carries a department:
     * nodeType EMPLOYEE with a deptObject is an employee, while a null type with a deptObject is a
     * department.
     */
    private static boolean isDept(OrgNodeItemObject node) {
        return node.nodeType == OrgNodeItemObject.NodeType.DEPT
                || node.nodeType == null && node.deptObject != null;
    }

    private static UserIdentityObject userOf(OrgNodeItemObject node) {
        return UserIdentityObject.getUserIdentityObject(node.employeeObject, node.userProfileObject);
    }

    /**
     * A row is greyed when the node's permission gives a non-empty reason it can't be selected;
     * that reason then replaces the row's subtitle.
     */
    private static boolean greyed(OrgNodeItemObject node) {
        return node.permission != null && !TextUtils.isEmpty(node.permission.unableSelectReason);
    }

    /** Whether the row has a check box: employees in the selecting modes, departments only in mode 0. */
    private boolean checkable(OrgNodeItemObject node) {
        if (chooseMode == 1 || chooseMode == 2) {
            return false;
        }
        return isDept(node) ? chooseMode == 0 && deptSelector != null : employeeSelector != null;
    }

    @SuppressWarnings("unchecked")
    private boolean isSelected(OrgNodeItemObject node) {
        // Callers reach this only after checkable returned true, so the selector used here is
        // non-null.
        return isDept(node) ? deptSelector.isSelected(node.deptObject) : employeeSelector.isSelected(userOf(node));
    }

    @SuppressWarnings("unchecked")
    private boolean isUnchecked(OrgNodeItemObject node) {
        return isDept(node) ? deptSelector.isUnchecked(node.deptObject) : employeeSelector.isUnchecked(userOf(node));
    }

    /** True when every row that can be checked is checked, and there is at least one. */
    public boolean isAllSelected() {
        // Greyed rows, rows without a check box and rows that isUnchecked reports are left out of
        // the count; a level with none left answers false, so an empty level never reads as all
        // selected.
        int checkable = 0;
        for (int i = 0; i < getCount(); i++) {
            OrgNodeItemObject node = items.get(i);
            // The order matters: checkable is tested before isUnchecked, because isUnchecked
            // dereferences a selector that only checkable has shown to be non-null.
            if (node == null || greyed(node) || !checkable(node) || isUnchecked(node)) {
                continue;
            }
            checkable++;
            if (!isSelected(node)) {
                return false;
            }
        }
        return checkable > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each call below sets every view's text, visibility, check state
        // and listener again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_org_contact_node, parent, false);
        final OrgNodeItemObject node = items.get(position);
        CheckBox check = (CheckBox) view.findViewById(R.id.cb_node_check);
        AvatarImageView avatar = (AvatarImageView) view.findViewById(R.id.iv_node_avatar);
        TextView name = (TextView) view.findViewById(R.id.tv_node_name);
        TextView sub = (TextView) view.findViewById(R.id.tv_node_sub);
        View arrow = view.findViewById(R.id.tv_node_arrow);
        String nodeName = OrgNodeUtils.getNodeName(node);
        name.setText(nodeName);
        boolean dept = isDept(node);
        arrow.setVisibility(dept ? View.VISIBLE : View.GONE);
        avatar.setVisibility(dept ? View.GONE : View.VISIBLE);
        if (!dept) {
            avatar.setAvatar(nodeName, node.userProfileObject != null ? node.userProfileObject.avatarMediaId : null);
        }
        String subText = null;
        // The greyed reason takes the subtitle first; otherwise departments show their member
        // count and employees their org title, and an empty subtitle is hidden.
        if (greyed(node)) {
            subText = node.permission.unableSelectReason;
        } else if (dept) {
            OrgDeptObject deptObject = node.deptObject;
            subText = deptObject != null && deptObject.memberCount != null ? String.valueOf(deptObject.memberCount) : null;
        } else {
            subText = node.employeeObject != null ? node.employeeObject.orgTitle : null;
        }
        sub.setText(subText);
        sub.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        if (checkable(node)) {
            check.setVisibility(View.VISIBLE);
            // Greyed and isUnchecked rows keep a disabled box, and an isUnchecked row is still
            // drawn checked even when the selector has not selected it.
            boolean locked = greyed(node) || isUnchecked(node);
            check.setEnabled(!locked);
            check.setChecked(isSelected(node) || isUnchecked(node));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(node);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from acting on the node it showed before.
            check.setVisibility(View.GONE);
            check.setOnClickListener(null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNodeClick(node);
            }
        });
        return view;
    }

    private void onNodeClick(OrgNodeItemObject node) {
        // Departments always open their level, whatever the mode; taps on employees depend on the
        // mode, and in mode 0 tapping the row works like tapping its box.
        if (isDept(node)) {
            openDept(node);
        } else if (chooseMode == 2) {
            if (context instanceof Activity && node.employeeObject != null) {
                ContactInterface.getInstance().showUserProfile((Activity) context,
                        node.employeeObject.uid, orgId(node), null, 0);
            }
        } else if (chooseMode == 1) {
            pickAndConfirm(node);
        } else if (checkable(node)) {
            toggle(node);
        }
    }

    /** Mode 1: the employee is chosen and the choice confirmed at once. */
    @SuppressWarnings("unchecked")
    private void pickAndConfirm(OrgNodeItemObject node) {
        if (greyed(node) || employeeSelector == null) {
            return;
        }
        UserIdentityObject user = userOf(node);
        // mode 1 keeps no chips: the pick is the whole selection, confirmed at once
        employeeSelector.setSelectedItems(java.util.Collections.singletonList(user));
        if (context instanceof OnSelectChangedListener) {
            ((OnSelectChangedListener) context).onSelectConfirmed(SelectModel.fromUser(user));
        }
    }

    /** Checks or unchecks the row, then tells the list (com.workapp.contact.list.change). */
    @SuppressWarnings("unchecked")
    private void toggle(OrgNodeItemObject node) {
        // Greyed or isUnchecked rows keep their state; the rebind redraws every row as the
        // selectors report it.
        if (greyed(node) || isUnchecked(node)) {
            notifyDataSetChanged();
            return;
        }
        boolean selected = isSelected(node);
        // setItemSelected reports whether the selection really changed, and the broadcast goes out
        // only then; item_remove is true when the row was selected before the tap and has just
        // been removed.
        boolean changed = isDept(node) ? deptSelector.setItemSelected(node.deptObject, !selected)
                : employeeSelector.setItemSelected(userOf(node), !selected);
        notifyDataSetChanged();
        if (changed) {
            Intent intent = new Intent("com.workapp.contact.list.change");
            intent.putExtra("item_remove", selected);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /** Asks the chooser screen to open the department's level (com.workapp.add.new.fragment). */
    private void openDept(OrgNodeItemObject node) {
        Intent intent = new Intent("com.workapp.add.new.fragment");
        // The receiver gets the node itself, its name for the breadcrumb and the org id that orgId
        // works out.
        intent.putExtra("node", node);
        intent.putExtra("bread_node_name", OrgNodeUtils.getNodeName(node));
        intent.putExtra("display_enterprise_oid", orgId(node));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** The node's org: its department's or employee's, else the one the screen shows. */
    private long orgId(OrgNodeItemObject node) {
        // The first positive org id wins: a department with orgId 0 and an employee with orgId 5
        // gives 5. With neither, it is the Activity's display_enterprise_oid extra, else 0.
        if (node.deptObject != null && node.deptObject.orgId > 0L) {
            return node.deptObject.orgId;
        }
        if (node.employeeObject != null && node.employeeObject.orgId > 0L) {
            return node.employeeObject.orgId;
        }
        return context instanceof Activity && ((Activity) context).getIntent() != null
                ? ((Activity) context).getIntent().getLongExtra("display_enterprise_oid", 0L) : 0L;
    }
}
