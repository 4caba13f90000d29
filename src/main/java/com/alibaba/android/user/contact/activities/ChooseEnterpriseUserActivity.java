/*
 * Lets the user review and edit a set of enterprise users, starting from a ContactChooseRequest
 * passed in the intent. Users in the request's user list are shown checked and locked, and every
 * initially listed user starts as chosen. The add button opens the org contact picker with
 * chooseRequest, which is tagged with an identify flag and a from-source. The picker's result
 * comes back as a local broadcast; selectionReceiver accepts it only when both tags match and
 * merges the picked users into chosenUsers. The confirm menu item broadcasts chosenUsers with the
 * same two tags and finishes. The adapter, the receiver and the menu all share the chosenUsers
 * set.
 */
package com.alibaba.android.user.contact.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.android.rimet.R;
import unnamed.BaseListAdapter;
import unnamed.ListUtils;

/**
 * This activity is used to choose enterprise users.
 */
public class ChooseEnterpriseUserActivity extends UserBaseActivity {
    /**
     * Built from the incoming request, or empty when there is none; onCreate configures it, and
     * its request object becomes chooseRequest.
     */
    ContactChooseRequest.Builder requestBuilder;
    ContactChooseRequest  chooseRequest;
    private ListView listView;
    /**
     * The initial rows: the request's selected users followed by any request users not already in
     * that list.
     */
    ArrayList<UserIdentityObject> selectedUsers = new ArrayList<UserIdentityObject>();
    /**
     * Users that cannot be unchecked; bindView draws them disabled and checked.
     */
    private Set<UserIdentityObject> requestUsers = new HashSet<UserIdentityObject>();
    /**
     * The live selection. Membership depends on UserIdentityObject equals/hashCode, and iteration
     * order decides the row order after a pick and the order of the result.
     */
    Set<UserIdentityObject> chosenUsers = new HashSet<UserIdentityObject>();
    /**
     * A value of 0 or below, including the default when no request is passed, becomes 999 in
     * onCreate.
     */
    private int chooseCountLimit = 0;
    private String title;
    BaseListAdapter<UserIdentityObject> adapter;
    private BroadcastReceiver selectionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_contacts);
        ContactChooseRequest request = (ContactChooseRequest) getIntent().getSerializableExtra("intent_key_contact_choose_request");
        if (request == null) {
            requestBuilder = new ContactChooseRequest.Builder();
        } else {
            requestBuilder = request.builder();
            ArrayList<UserIdentityObject> selectedUserList = request.getSelectedUserList();
            if (selectedUserList != null) {
                selectedUsers.addAll(selectedUserList);
            }
            ArrayList<UserIdentityObject> requestUserList = request.getRequestUserList();
            if (requestUserList != null) {
                requestUsers.addAll(requestUserList);
                for (UserIdentityObject requestUser : requestUserList) {
                    // A request user already in the selected list is kept only once.
                    if (!selectedUsers.contains(requestUser)) {
                        selectedUsers.add(requestUser);
                    }
                }
            }
            // Every initial row therefore starts checked.
            chosenUsers.addAll(selectedUsers);
            chooseCountLimit = request.getChooseCountLimit();
            title = request.getTitle();
        }
        if (chooseCountLimit <= 0) {
            chooseCountLimit = 999;
        }
        ContactChooseRequest.Builder limitedBuilder = requestBuilder.setChooseMode(0)
                .setChooseCountLimit(chooseCountLimit);
        // The limit is written straight onto the builder's request in addition to being set
        // through the setter.
        limitedBuilder.request.mChooseCountLimitByIntent = chooseCountLimit;
        // This title is for the picker screen, not this one; the identify flag and from-source set
        // here are the tags that the receiver and the result broadcast match on.
        limitedBuilder.setTitle(getString(R.string.dt_contact_picker_byOrgRelation))
                .setShowFriends(false)
                .setDefaultTab(0)
                .setSelectedUsers(selectedUsers)
                .setIdentifyFlag("identify_flag_choose_enterprise_users")
                .setFromSource("source_choose_enterprise_users");
        // Read after all setters have run, so the picker gets the fully configured request.
        chooseRequest = requestBuilder.request;
        // The screen title comes from the incoming request, with a string resource used when it is
        // empty.
        if (TextUtils.isEmpty(title)) {
            mActionBar.setTitle(R.string.select_title);
        } else {
            mActionBar.setTitle(title);
        }
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        findViewById(R.id.ic_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact picker; the picked users come back through selectionReceiver.
                Intent intent = new Intent("action_choose_org_contacts");
                intent.setPackage(getPackageName());
                intent.putExtra("intent_key_contact_choose_request", chooseRequest);
                // If no activity in this package handles the action, the click does nothing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        adapter = new UserListAdapter(this);
        // The adapter shows selectedUsers until the first pick, after which it shows a copy of
        // chosenUsers.
        adapter.setItems(selectedUsers);
        listView.setAdapter(adapter);
        if (selectionReceiver == null) {
            selectionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (intent == null) {
                            return;
                        }
                        String action = intent.getAction();
                        if (!"com.workapp.choose.people.from.contact".equals(action)) {
                            return;
                        }
                        List<UserIdentityObject> userIdentityObjectList = intent.getParcelableArrayListExtra("choose_job_contactors");
                        String activityIdentify = intent.getStringExtra("activity_identify");
                        String type = intent.getStringExtra("org_request_from_source_type");
                        // Results from other pickers are ignored; both the identify flag and the
                        // from-source must equal those in chooseRequest.
                        if (chooseRequest == null || !TextUtils.equals(chooseRequest.getIdentifyFlag(), activityIdentify)
                                || !TextUtils.equals(chooseRequest.getFromSource(), type)) {
                            return;
                        }
                        if (ListUtils.isEmpty(userIdentityObjectList)) {
                            return;
                        }
                        List<UserIdentityObject> repeatedIdentities = new ArrayList<>();
                        // The snapshot is taken before the loop, so the repeat check uses only the
                        // users chosen before this broadcast.
                        List<UserIdentityObject> chosenUserList = new ArrayList<>(chosenUsers);
                        for (UserIdentityObject identityObject : userIdentityObjectList) {
                            if (identityObject != null && !chosenUserList.contains(identityObject)) {
                                chosenUsers.add(identityObject);
                            } else {
                                // Null entries are counted as repeats along with users already
                                // chosen.
                                repeatedIdentities.add(identityObject);
                            }
                        }
                        // The list is rebuilt from chosenUsers, so rows unchecked earlier drop out
                        // at the next pick.
                        adapter.setItems(new ArrayList<>(chosenUsers));
                        // Example: of 3 picked users, if 1 was already chosen, 2 are added and the
                        // toast reports 2 added and 1 already present. If all 3 were chosen, the
                        // "all already added" toast shows instead, and with no repeats there is no
                        // toast.
                        if (repeatedIdentities.size() == userIdentityObjectList.size()) {
                            Toast.makeText(context, "选择的人员均已添加", Toast.LENGTH_SHORT).show();
                        } else {
                            if (repeatedIdentities.size() > 0)
                            Toast.makeText(context, String.format("已成功添加%d人，有%d人已添加", userIdentityObjectList.size() - repeatedIdentities.size(), repeatedIdentities.size()), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ignores) {}
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.choose.people.from.contact");
        // Registered through LocalBroadcastManager.getInstance(this) and unregistered the same way in onDestroy, before
        // super.onDestroy().
        LocalBroadcastManager.getInstance(this).registerReceiver(selectionReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (selectionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(selectionReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is the confirm action handled in onOptionsItemSelected.
        MenuItem menuSent = menu.add(Menu.NONE, 1, Menu.NONE, R.string.sure);
        menuSent.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuSent.setEnabled(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                Intent intent = new Intent("action_selected_contacts_result");
                // The result carries the same two tags as chooseRequest, so the receiver of the
                // result can match it to its own request.
                intent.putExtra("activity_identify", chooseRequest.getIdentifyFlag());
                intent.putExtra("org_request_from_source_type", chooseRequest.getFromSource());
                // The result includes the locked request users, because they were added to
                // chosenUsers in onCreate.
                intent.putParcelableArrayListExtra("choose_user_identities",  new ArrayList<Parcelable>(chosenUsers));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rows are recycled, so bindView resets the enabled state, check state, drawable and listeners
     * on every bind.
     */
    final class UserListAdapter extends BaseListAdapter<UserIdentityObject> {
        UserListAdapter(Activity activity) {
            super(activity, 0);
        }

        @Override
        public void initViewHolder(View view, ViewHolder holder) {
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.avatar = (AvatarImageView) view.findViewById(R.id.tv_avatar);
            holder.nameText = (TextView) view.findViewById(R.id.tv_contact_name);
            holder.divider = view.findViewById(R.id.divider_line);
        }

        @Override
        public int getLayoutId() {
            return R.layout.tower_select_list_item;
        }

        @Override
        public void bindView(final UserIdentityObject object, int position, final ViewHolder holder, ViewGroup parent) {
            boolean isChosen = chosenUsers.contains(object);
            // Disabling the row and the checkbox keeps request users from being removed by either
            // click handler.
            if (requestUsers.contains(object)) {
                holder.rowView.setEnabled(false);
                holder.checkBox.setEnabled(false);
                holder.checkBox.setChecked(true);
                holder.checkBox.setButtonDrawable(R.drawable.checkbox_unable);
            } else if (isChosen) {
                holder.rowView.setEnabled(true);
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(true);
                holder.checkBox.setButtonDrawable(R.drawable.checkbox_pressed);
            } else {
                holder.rowView.setEnabled(true);
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(false);
                holder.checkBox.setButtonDrawable(R.drawable.checkbox_normal);
            }
            // The listener is replaced on every bind so that it acts on this row's user.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the checkbox, so its state is the new one.
                    if (holder.checkBox.isChecked()) {
                        chosenUsers.add(object);
                        holder.checkBox.setButtonDrawable(R.drawable.checkbox_pressed);
                        holder.checkBox.setChecked(true);
                    } else {
                        chosenUsers.remove(object);
                        holder.checkBox.setButtonDrawable(R.drawable.checkbox_normal);
                        holder.checkBox.setChecked(false);
                    }
                }
            });
            holder.avatar.showAvatar(object.nick, object.mediaId, (AbsListView) parent);
            holder.nameText.setVisibility(View.VISIBLE);
            // The displayed name prefers alias, then displayName, then nick.
            if (!TextUtils.isEmpty(object.alias)) {
                holder.nameText.setText(object.alias);
            } else if (!TextUtils.isEmpty(object.displayName)) {
                holder.nameText.setText(object.displayName);
            } else {
                holder.nameText.setText(object.nick);
            }
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row click does not toggle the checkbox by itself, so this handler flips
                    // the selection from the checkbox's current state.
                    if (!holder.checkBox.isChecked()) {
                        chosenUsers.add(object);
                        holder.checkBox.setButtonDrawable(R.drawable.checkbox_pressed);
                        holder.checkBox.setChecked(true);
                    } else {
                        chosenUsers.remove(object);
                        holder.checkBox.setButtonDrawable(R.drawable.checkbox_normal);
                        holder.checkBox.setChecked(false);
                    }
                }
            });
        }
    }
}
