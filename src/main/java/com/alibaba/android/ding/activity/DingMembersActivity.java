/*
 * Shows a screen for choosing members. It reads the mode, limits and preset users from the
 * launching intent, hosts a DingMembersFragment that lists candidates, and shows chosen users as
 * an avatar strip beside a search field, with an OK button in the action bar. The activity owns
 * the shared state, selectedMembers and uncheckedMembers, which the listener classes
 * DingMembersActivity$4 to $8 read and change through package-private fields. The fragment reports
 * changes through the SelectionCallback that setupFragmentCallbacks installs, and a local
 * broadcast can switch the fragment into choosing mode later. Tapping OK returns selectedMembers
 * and finishes the activity.
 */
package com.alibaba.android.ding.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.alibaba.android.ding.fragment.DingMembersFragment;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.AvatorHorizontalListView;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.FragmentSwitcher;
import unnamed.IntentUtils;
import unnamed.R;
import unnamed.SelectionPolicy;

public class DingMembersActivity extends DingtalkBaseActivity {
    /**
     * Computed once, when the class loads, from the screen width at that moment, leaving 150 dp
     * for the rest of the header. For example, on a 1080-pixel screen where 150 dp comes to 450
     * px, the strip is capped at 630 px.
     */
    private static final int avatarMaxWidth = AppUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) - AppUtils.dp2px(AppContextHolder.getInstance().getContext(), 150.0f);
    private View actionBarView;
    /**
     * Defaults to 2 and is overwritten from the intent. A value of 1 makes the selection policy's
     * getSelectMode return -1.
     */
    private int chooseMode = 2;
    /**
     * Handles the choose-mode broadcast. It merges any users passed with it into selectedMembers,
     * shows the OK view, rebuilds the menu, installs a new callback and policy, puts the fragment
     * and its adapter in mode 0, and applies the current selection through the new policy.
     */
    private BroadcastReceiver chooseModeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // The other registered action, and any broadcast that arrives before the fragment
            // exists, are ignored.
            if ("com.workapp.member.change.choose.mode".equals(intent.getAction()) && DingMembersActivity.this.membersFragment != null) {
                ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("seleced_members");
                if (parcelableArrayListExtra != null) {
                    // Users passed this way are appended without a duplicate check, unlike in the
                    // add callbacks.
                    DingMembersActivity.this.selectedMembers.addAll(parcelableArrayListExtra);
                }
                DingMembersActivity.this.actionBarView.setVisibility(0);
                DingMembersActivity.this.supportInvalidateOptionsMenu();
                // setupFragmentCallbacks replaces selectionPolicy, so the applySelection call
                // below runs on the new policy.
                DingMembersActivity.this.setupFragmentCallbacks();
                DingMembersFragment dingMembersFragment = DingMembersActivity.this.membersFragment;
                dingMembersFragment.chooseMode = 0;
                if (dingMembersFragment.adapter != null) {
                    dingMembersFragment.adapter.chooseMode = dingMembersFragment.chooseMode;
                    dingMembersFragment.adapter.notifyDataSetChanged();
                }
                DingMembersActivity.this.selectionPolicy.applySelection(0, DingMembersActivity.this.selectedMembers, DingMembersActivity.this.uncheckedMembers);
            }
        }
    };
    private String dingId;
    private Serializable friendNewRequestIds;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Largest selection that OK will deliver. It comes from the count_limit extra and defaults to
     * 1500.
     */
    int countLimit;
    /**
     * String resource for the over-limit toast, formatted with countLimit. A value of 0 falls back
     * to R.string.choose_limit in DingMembersActivity$7.
     */
    int countLimitTips;
    DingMembersFragment membersFragment;
    Button okButton;
    ClearableEditText searchEditText;
    View searchContainer;
    AvatorHorizontalListView<UserIdentityObject> selectedAvatarList;
    /**
     * Set by the fragment through setSelectedCount. Its only use here is to decide whether the OK
     * menu item is visible.
     */
    int selectedCount;
    /**
     * Users from the unchecked_users extra, without duplicates. The add and remove paths skip
     * them, and getSelectedCount adds their number to the total.
     */
    Collection<UserIdentityObject> uncheckedMembers = new ArrayList();
    private ArrayList<UserIdentityObject> uncheckedUserList;
    private SelectionPolicy selectionPolicy;
    /**
     * The current choice, in the order users were added. OK delivers this list, and its size is
     * the count shown on the OK button.
     */
    List<UserIdentityObject> selectedMembers = new ArrayList();
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ding_activity_ding_member);
        this.title = IntentUtils.getStringExtra(getIntent(), "title");
        this.chooseMode = IntentUtils.getIntExtra(getIntent(), "choose_mode", 2);
        this.dingId = IntentUtils.getStringExtra(getIntent(), "ding_id");
        this.friendNewRequestIds = IntentUtils.getSerializableExtra(getIntent(), "friend_new_request_ids");
        this.countLimit = IntentUtils.getIntExtra(getIntent(), "count_limit", 1500);
        this.countLimitTips = IntentUtils.getIntExtra(getIntent(), "count_limit_tips", R.string.choose_limit);
        this.uncheckedUserList = IntentUtils.getParcelableArrayListExtra(getIntent(), "unchecked_users");
        this.actionBarView = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
        this.okButton = (Button) this.actionBarView.findViewById(R.id.btn_ok);
        this.searchContainer = findViewById(R.id.search_container);
        this.searchEditText = (ClearableEditText) findViewById(R.id.edt_search);
        this.selectedAvatarList = (AvatorHorizontalListView) findViewById(R.id.horizontal_scroller);
        // An empty or missing title falls back to the default title resource.
        if (!TextUtils.isEmpty(this.title)) {
            this.mActionBar.setTitle(this.title);
        } else {
            this.mActionBar.setTitle(R.string.ding_txt_confirmed_member);
        }
        this.actionBarView.setVisibility(0);
        findViewById(R.id.ll_choose_header).setVisibility(0);
        this.selectedAvatarList.setMaxWidth(avatarMaxWidth);
        this.selectedAvatarList.setItemWidth(AppUtils.dp2px(AppContextHolder.getInstance().getContext(), AvatarImageView.DEFAULT_SIZE_DP));
        // Each user is checked before it is added, which drops duplicates from the extra.
        if (this.uncheckedUserList != null) {
            for (UserIdentityObject userIdentityObject : this.uncheckedUserList) {
                if (!this.uncheckedMembers.contains(userIdentityObject)) {
                    this.uncheckedMembers.add(userIdentityObject);
                }
            }
        }
        // Preselected users are taken as given, duplicates included.
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("seleced_members");
        if (parcelableArrayListExtra != null) {
            this.selectedMembers.addAll(parcelableArrayListExtra);
        }
        this.fragmentSwitcher = new FragmentSwitcher(this, R.id.ll_fragment_container);
        // The fragment receives the same mode, limits and ids through its arguments. It is shown
        // before the listeners are set, and setupFragmentCallbacks copes with an adapter that does
        // not exist yet.
        Bundle arguments = new Bundle();
        arguments.putInt("choose_mode", this.chooseMode);
        arguments.putString("ding_id", this.dingId);
        arguments.putSerializable("friend_new_request_ids", this.friendNewRequestIds);
        arguments.putInt("count_limit", this.countLimit);
        arguments.putInt("count_limit_tips", this.countLimitTips);
        this.membersFragment = new DingMembersFragment();
        this.membersFragment.setArguments(arguments);
        this.fragmentSwitcher.showFragment(DingMembersFragment.class.getName(), this.membersFragment, false);
        this.searchEditText.setOnKeyListener(new DingMembersActivity$2(this));
        this.searchEditText.addTextChangedListener(new DingMembersActivity$3(this));
        this.searchEditText.setOnFocusChangeListener(new DingMembersActivity$4(this));
        this.selectedAvatarList.setOnItemRemovedListener(new DingMembersActivity$5(this));
        this.selectedAvatarList.setAvatarDataGenerator(new DingMembersActivity$6(this));
        this.okButton.setOnClickListener(new DingMembersActivity$7(this));
        // Must run after membersFragment is assigned, because it writes into the fragment.
        setupFragmentCallbacks();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.choose.people.from.contact");
        intentFilter.addAction("com.workapp.member.change.choose.mode");
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.chooseModeReceiver, intentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        menu.clear();
        // The OK item is added only while the action-bar view is visible (0 is View.VISIBLE), and
        // it stays hidden while selectedCount is 0. When it shows, its label and enabled state are
        // refreshed.
        if (!(this.actionBarView == null || this.actionBarView.getVisibility() != 0)) {
            MenuItem add = menu.add(0, 1, 0, R.string.ok);
            add.setActionView(this.actionBarView);
            add.setShowAsAction(2);
            if (this.selectedCount == 0) {
                add.setVisible(false);
            } else {
                add.setVisible(true);
                updateConfirmButton();
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Other items go to the superclass. The handled item hides the keyboard and closes without
        // delivering a result.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        AppUtils.hideSoftInput(this, this.searchEditText);
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.chooseModeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.chooseModeReceiver);
        }
        // Clearing the list releases the users it holds once the activity is gone.
        if (this.selectedMembers != null) {
            this.selectedMembers.clear();
        }
        super.onDestroy();
    }

    /**
     * Installs a new DingMembersActivity$8 as the fragment's callback, copies it to the adapter
     * when one exists, and replaces the selection policy. Called from onCreate and again from the
     * choose-mode broadcast.
     */
    private void setupFragmentCallbacks() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.membersFragment.selectionCallback = new DingMembersActivity$8(this);
        if (this.membersFragment.adapter != null) {
            this.membersFragment.adapter.selectionCallback = this.membersFragment.selectionCallback;
        }
        // The policy ignores onOperation. getSelectMode reads chooseMode each time it is called,
        // returning -1 for mode 1 and 0 for any other mode.
        this.selectionPolicy = new SelectionPolicy(SelectionPolicy.TYPE_DEFAULT) {
            @Override
            public final void onOperation(int operationCode, Object data) {
            }

            @Override
            public final int getSelectMode() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (1 == DingMembersActivity.this.chooseMode) {
                    return -1;
                }
                return 0;
            }
        };
        this.membersFragment.setSelectionPolicy(this.selectionPolicy);
    }

    /**
     * Static, so callers can pass either the application or the activity context. Does nothing if
     * the input method service is unavailable.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the clear icon on the right only while the search field has text. It sets no left
     * icon, whereas the removal paths restore one.
     */
    final void updateClearIcon() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.searchEditText != null) {
            if (!this.searchEditText.getText().toString().isEmpty()) {
                this.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_clear, 0);
            } else {
                this.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * With 4 users selected, the label is ding_select_format filled with the sure string and 4,
     * and the button is enabled. With none selected, the button is disabled.
     */
    final void updateConfirmButton() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.okButton.setText(String.format(getString(R.string.ding_select_format), getString(R.string.sure), Integer.valueOf(this.selectedMembers.size())));
        if (this.selectedMembers.isEmpty()) {
            this.okButton.setEnabled(false);
        } else {
            this.okButton.setEnabled(true);
        }
    }

    /** Callbacks through which the members fragment reports selection changes. */
    public abstract class SelectionCallback {
        public abstract void clearSelection();

        public abstract void setSelectedCount(int count);

        public abstract void onUserAdded(UserProfileObject userProfileObject);

        public abstract void onUsersAdded(List<UserProfileObject> list);

        public abstract int getSelectedCount();

        public abstract void onUserRemoved(UserProfileObject userProfileObject);

        public abstract void onUsersRemoved(List<UserIdentityObject> list);

        public abstract void hideKeyboard();
    }
}
