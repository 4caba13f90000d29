/*
 * Shows a mixed list for managing external-contact permissions. Each row is a ListItem subclass: a
 * department, a contact, a divider or an action. `items` holds the rows and `editable` decides
 * whether rows can be deleted. getView picks a layout from the row's type value, fills it in, and
 * wires click handlers. In edit mode, a long press on a department or non-follower contact opens a
 * confirm dialog. Its positive button hands the row's id and node type to
 * DeleteDialogClickListener, which receives this adapter.
 */
package com.alibaba.android.user.external.manage;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ContactNavigator;
import unnamed.ItemHolder;
import unnamed.R;

public final class PermissionManageAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, reading resources, opening contacts and building dialogs.
     */
    Activity activity;
    /**
     * Starts as an empty list, so getCount's null branch only matters if the field is later set to
     * null; getItem and getView index it directly.
     */
    List<ListItem> items = new ArrayList<>();
    /**
     * Read only while a row is bound in getView, so rows already on screen keep their old
     * long-press behaviour until they are bound again.
     */
    boolean editable;

    public PermissionManageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemViewType(int position) {
        // The returned value must stay below getViewTypeCount; every ListItem type returns a
        // DataType value from 0 to 4, for example an ActionItem built with ActionAddShare returns
        // 4.
        return items.get(position).getItemType();
    }

    @Override
    public final int getViewTypeCount() {
        // One view type per DataType constant, so five; adding a constant widens the range
        // automatically.
        return DataType.values().length;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        final View view;
        ListItem listItem = items.get(position);
        int itemCount = items.size();

        // Branches test the type value, not the Java class. ActionItem extends DividerItem but
        // overrides getItemType, so it falls through to the final else rather than the Divider
        // branch.
        if (listItem.getItemType() == DataType.Contact.getValue()) {
            final ContactItem contactItem = (ContactItem) listItem;
            holder = createItemView(R.layout.layout_external_contact_permission_contact_item, position, convertView, parent);
            AvatarImageView avatarView = (AvatarImageView) holder.findViewById(R.id.avatar_cell);
            // The avatar is keyed on the organisation name plus the media id.
            avatarView.setAvatar(contactItem.orgName, contactItem.avatarMediaId);
            ((TextView)holder.findViewById(R.id.tv_contact_name)).setText(contactItem.orgName);
            holder.findViewById(R.id.ll_contact_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ContactNavigator(activity).open(
                            contactItem.contactId);
                }
            });

            // Reset to null when the row is not deletable, so a recycled convertView does not keep
            // a delete listener from a row bound earlier.
            View.OnLongClickListener onLongClickListener = null;
            // Follower contacts are never offered for deletion, even in edit mode.
            if (!contactItem.isFollower && editable) {
                // The row is stored as the view tag so the shared listener reads back the row it
                // was bound to, not a captured variable.
                holder.findViewById(R.id.ll_contact_item).setTag(contactItem);
                onLongClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // For a ContactItem, getId returns contactId, which is passed on with the
                        // EMPLOYEE node type.
                        ListItem delItem = (ListItem)v.getTag();
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                        builder.setMessage(R.string.dt_external_contact_permission_delete_confirm)
                                .setPositiveButton(R.string.sure, new DeleteDialogClickListener(PermissionManageAdapter.this, delItem.getId(), OrgNodeItemObject.NodeType.EMPLOYEE))
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setAutoDismiss(true);
                        // show() returns the dialog, so tapping outside it also dismisses it
                        // without deleting.
                        builder.show().setCanceledOnTouchOutside(true);
                        // Returning true consumes the long press, so the normal click that opens
                        // the contact does not also fire.
                        return true;
                    }
                };
            }
            holder.findViewById(R.id.ll_contact_item).setOnLongClickListener(onLongClickListener);
            view = holder.itemView;

        } else if (listItem.getItemType() == DataType.Department.getValue()) {
            final DeptItem deptItem = (DeptItem) listItem;
            holder = createItemView(R.layout.layout_external_contact_permission_dept_item, position, convertView, parent);
            OrgDeptObject dept = deptItem.dept;
            ((TextView) holder.findViewById(R.id.tv_dept_mem_count)).setText(activity.getResources().getString(R.string.dt_external_contact_permission_mem_count, dept.memberCount));
            ((TextView) holder.findViewById(R.id.tv_dept_name)).setText(dept.deptName);
            View.OnLongClickListener onLongClickListener = null;
            // Departments have no follower check; every department row is deletable when editable
            // is set.
            if (editable) {
                holder.findViewById(R.id.rl_dept_layout).setTag(deptItem);
                onLongClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // getId here yields dept.deptId, sent with the DEPT node type.
                        ListItem delItem = (ListItem)v.getTag();
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                        builder.setMessage(R.string.dt_external_contact_permission_delete_confirm)
                                .setPositiveButton(R.string.sure, new DeleteDialogClickListener(PermissionManageAdapter.this, delItem.getId(), OrgNodeItemObject.NodeType.DEPT))
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setAutoDismiss(true);
                        builder.show().setCanceledOnTouchOutside(true);
                        return true;
                    }
                };
            }
            holder.findViewById(R.id.rl_dept_layout).setOnLongClickListener(onLongClickListener);
            view = holder.itemView;
        } else if (listItem.getItemType() == DataType.Divider.getValue()) {
            final DividerItem dividerItem = (DividerItem) listItem;
            holder = createItemView(R.layout.layout_external_contact_permission_list_divider, position, convertView, parent);
            // An empty or null tip gives a fixed 11dp spacer. A non-empty tip lets the row wrap
            // its text. New LayoutParams are set on each bind because a recycled view may carry
            // the other height.
            if (TextUtils.isEmpty(dividerItem.tip)) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(activity, 11.0f));
                holder.itemView.setLayoutParams(params);
            } else {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(params);
            }

            ((TextView) holder.findViewById(R.id.tv_external_contact_perm_divider_text)).setText(dividerItem.tip);
            view = holder.itemView;
        } else {
            // Any type other than the three above is assumed to be an ActionItem; a different
            // ListItem subclass would throw ClassCastException here.
            ActionItem actionItem = (ActionItem) listItem;
            holder = createItemView(R.layout.layout_external_contact_permission_action, position, convertView, parent);
            ((TextView) holder.findViewById(R.id.view_action)).setText(actionItem.tip);
            // A new listener wraps the current row on every bind, so recycled views never act on a
            // stale action.
            holder.itemView.setOnClickListener(new ActionItemClickListener(actionItem));
            view = holder.itemView;
        }
        return view;
    }

    private ItemHolder createItemView(int layoutId, int position, View convertView, ViewGroup parent) {
        return ItemHolder.create(activity, convertView, parent, layoutId, position);
    }

    /**
     * The numeric values are what getItemViewType returns, so they must stay 0 through count minus
     * one with no gaps.
     */
    public enum DataType {
        Department(0),
        Divider(1),
        Contact(2),
        ActionAddFollower(3),
        ActionAddShare(4);


        private int mValue;

        private DataType(int value) {
            this.mValue = value;
        }

        public final int getValue() {
            return mValue;
        }
    }

    final class DeptItem extends ListItem {
        OrgDeptObject dept;

        public DeptItem(OrgDeptObject dept) {
            this.dept = dept;
        }

        @Override
        final int getItemType() {
            return DataType.Department.getValue();
        }

        @Override
        final long getId() {
            // Used as the id handed to the delete dialog for department rows.
            return dept.deptId;
        }
    }

    final class ContactItem extends ListItem {
        long contactId;
        boolean isFollower;
        String orgName;
        String avatarMediaId;

        public ContactItem(long contactId, String orgName, String avatarMediaId, boolean isFollower) {
            this.contactId = contactId;
            this.isFollower = isFollower;
            this.orgName = orgName;
            this.avatarMediaId = avatarMediaId;
        }

        @Override
        final int getItemType() {
            return DataType.Contact.getValue();
        }

        @Override
        final long getId() {
            return contactId;
        }
    }

    /**
     * Not final because ActionItem extends it to reuse the tip text.
     */
    class DividerItem extends ListItem {
        String tip;

        public DividerItem(String tip) {
            this.tip = tip;
        }

        @Override
        public int getItemType() {
            return DataType.Divider.getValue();
        }

        @Override
        final long getId() {
            // Dividers are never deleted, so they share the id 0; ActionItem inherits this.
            return 0;
        }
    }

    final class ActionItem extends DividerItem {
        /**
         * Decides the view type, ActionAddFollower or ActionAddShare, and the row is still
         * rendered with the action layout.
         */
        DataType type;

        public ActionItem(String tip, DataType type) {
            super(tip);
            this.type = type;
        }

        @Override
        public final int getItemType() {
            return type.getValue();
        }
    }

    abstract class ListItem {
        abstract int getItemType();
        abstract long getId();
    }

}
