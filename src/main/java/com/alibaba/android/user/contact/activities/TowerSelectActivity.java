/*
 * Screen for picking people from a set of uids passed in the intent. onCreate reads the mode, the
 * limit and the preselected and disabled uids, builds the UI for the mode, and calls loadContacts,
 * whose callback fills the ContactListAdapter. Selection changes come back through onSelected and
 * onDeselected, which keep selectedCount, the confirm button and the avatar strip in step. The
 * shown close paths end in finish, which broadcasts the selected uids locally and adds identities
 * and mode unless a cancel path set skipResultIdentities.
 */
package com.alibaba.android.user.contact.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.AvatorHorizontalListView;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.dingtalkbase.widgets.views.MotionTrackListView;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.org.model.SelectModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AccountHelper;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.ChooseControl;
import unnamed.ChooseControlImpl;
import unnamed.ContactListAdapter;
import unnamed.AsyncCallback;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.R;
import unnamed.SelectCallback;

public class TowerSelectActivity extends UserBaseActivity implements SelectCallback {

    // uids whose profiles are loaded for choosing
    private List<Long> selectedUids = new ArrayList<Long>();

    // selection mode
    int chooseMode;

    // enterprise org id handed to the adapter
    private long displayEnterpriseOid;

    // listener registered at the contact interface
    private AccountHelper.AccountListener messageListener;

    // define name map, the key is id, while the value is name
    private HashMap<Long, String> nameMap;

    RimetListEmptyView emptyView;
    /**
     * Created when the activity is instantiated on the main thread, so the debounced search
     * runnable posted to it runs there.
     */
    Handler handler = new Handler();
    /**
     * Trimmed search text, refreshed by the key listener on each key event.
     */
    String searchKeyword;
    ClearableEditText searchEditText;
    ContactListAdapter adapter;
    /**
     * Stays null until the first non-empty load result arrives.
     */
    List<UserProfileObject> userProfiles;
    View headerView;
    /**
     * Holds the selected and disabled identities, and the adapter is given this same instance.
     */
    ChooseControl selectionManager;
    MotionTrackListView listView;
    AvatorHorizontalListView avatarScroller;
    CheckBox selectAllCheckBox;
    /**
     * Mirrors the select-all checkbox, and both header click handlers write it.
     */
    boolean selectAllChecked = false;
    private final float minSpacing = 60f;
    private final float maxSpacing = 100f;
    /**
     * Counted by onSelected and onDeselected rather than read back from the selection manager. It
     * drives the confirm button label, the empty-confirm guard and the back-press dialog.
     */
    int selectedCount;
    RelativeLayout progressContainer;
    /**
     * Set by the cancel paths so that finish sends only uids.
     */
    boolean skipResultIdentities = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_layout);
        // Created first because the preselected and disabled lists below are pushed into it.
        selectionManager = new ChooseControlImpl(this);

        // get intent params
        Intent paramIntent = getIntent();
        // Defaults to mode 2, which hides the choose header and adds no confirm menu item.
        chooseMode = paramIntent.getIntExtra("choose_mode", 2);
        displayEnterpriseOid = getIntent().getLongExtra("display_enterprise_oid", 0);

        long[] selectedUidsArray = getIntent().getLongArrayExtra("uid_list");
        selectedUids.clear();
        if (null != selectedUidsArray) {
            for (int i = 0; i < selectedUidsArray.length; i++) {
                // Zero and negative uids are dropped.
                if (selectedUidsArray[i] > 0) {
                    this.selectedUids.add(selectedUidsArray[i]);
                }
            }
        }
        // Mode 2 never reads a limit, so countLimit stays 0 there, and onSelected treats 0 as no
        // cap.
        if (chooseMode != 2) {
            countLimit = paramIntent.getIntExtra("count_limit", 0); // 选人上限
        }

        // preselected and disabled members
        long[] selectedIdenties = getIntent().getLongArrayExtra("KEY_SELECTED_UIDS");
        long[] disableIdenties = getIntent().getLongArrayExtra("KEY_DISABLED_UIDS");
        nameMap = (HashMap<Long, String>)getIntent().getSerializableExtra("intent_key_name_map");
        // Preselected uids are wrapped as identities with only uid set. They are also appended to
        // the fetch list without duplicates, so their profiles load with the rest.
        if (selectedIdenties != null && selectedIdenties.length > 0) {
            List<UserIdentityObject> chooseIdenties = new ArrayList<UserIdentityObject>();
            UserIdentityObject chooseIdentity;
            for (long uid : selectedIdenties) {
                if (uid > 0) {
                    chooseIdentity = new UserIdentityObject();
                    chooseIdentity.uid = uid;
                    chooseIdenties.add(chooseIdentity);
                    if (!selectedUids.contains(uid)) {
                        selectedUids.add(uid);
                    }
                }
            }
            selectionManager.setSelected(chooseIdenties);
        }
        // Disabled uids are handled the same way: they are fetched and listed, but marked disabled
        // in the selection manager.
        if (disableIdenties != null && disableIdenties.length > 0) {
            List<UserIdentityObject> disabledIdenties = new ArrayList<UserIdentityObject>();
            UserIdentityObject disableIdentity;
            for (long uid : disableIdenties) {
                if (uid > 0) {
                    disableIdentity = new UserIdentityObject();
                    disableIdentity.uid = uid;
                    disabledIdenties.add(disableIdentity);
                    if (!selectedUids.contains(uid)) {
                        selectedUids.add(uid);
                    }
                }
            }
            selectionManager.setDisabled(disabledIdenties);
        }

        // initilize the children
        String title = paramIntent.getStringExtra("title");
        // An empty or missing title falls back to the default select title.
        if (!TextUtils.isEmpty(title)) {
            mActionBar.setTitle(title);
        } else {
            mActionBar.setTitle(R.string.select_title);
        }

        listView = (MotionTrackListView)findViewById(R.id.list_view);
        emptyView = (RimetListEmptyView)findViewById(R.id.list_empty_view);
        progressContainer = (RelativeLayout)findViewById(R.id.rl_progress);
        // Only mode 0 gets the select-all header. The checkbox and the rest of the row each get
        // their own click handler.
        if (chooseMode == 0) {
            headerView = LayoutInflater.from(this).inflate(R.layout.header_org_all_check, null);
            selectAllCheckBox = (CheckBox)headerView.findViewById(R.id.checkbox);
            selectAllCheckBox.setOnClickListener(new TowerSelectActivity$1(this));

            headerView.setOnClickListener(new TowerSelectActivity$8(this));
        }

        // Every mode except 2 gets the search header, the avatar strip and an action-bar button;
        // in mode 1 the button cancels, and in the other modes it confirms.
        if (2 != chooseMode) {
            if (1 == chooseMode) {
                actionBarButtonView = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
                sureButton = (Button)actionBarButtonView.findViewById(R.id.btn_ok);
                // Mode 1 reuses the confirm button layout but labels it cancel.
                sureButton.setText(R.string.cancel);
                sureButton.setOnClickListener(new TowerSelectActivity$4(this));
            } else {
                actionBarButtonView = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
                sureButton = (Button)actionBarButtonView.findViewById(R.id.btn_ok);
                sureButton.setOnClickListener(new TowerSelectActivity$5(this));
            }

            findViewById(R.id.ll_choose_header).setVisibility(View.VISIBLE);
            searchEditText = (ClearableEditText)findViewById(R.id.edt_search);
            searchEditText.setHint(R.string.search);
            searchEditText.setOnKeyListener(new TowerSelectActivity$9(this));

            searchEditText.setOnFocusChangeListener(new TowerSelectActivity$10(this));

            // Must be set before the text watcher is added, because each edit posts this runnable.
            searchRunnable = new TowerSelectActivity$11(this);

            searchEditText.addTextChangedListener(new TowerSelectActivity$12(this));

            // Matches the clear icon to whatever text the field starts with.
            updateSearchClearIcon();

            avatarScroller = (AvatorHorizontalListView)findViewById(R.id.horizontal_scroller);
            // Caps the strip at the screen width less 160 dp converted to pixels.
            int maxWidth = AppUtils.getScreenWidth(this) - AppUtils.dpToPx(this, 160f);
            avatarScroller.setMaxWidth(maxWidth);
            avatarScroller.setItemWidth(AppUtils.dpToPx(AppContextHolder.getInstance().getContext(), AvatarImageView.DEFAULT_SIZE_DP));
            avatarScroller.setOnItemRemovedListener(new TowerSelectActivity$13(this));
            avatarScroller.setAvatarDataGenerator(new TowerSelectActivity$14(this));
            // Rebuilds the menu so onCreateOptionsMenu can attach the button view created above.
            supportInvalidateOptionsMenu();
        } else {
            findViewById(R.id.ll_choose_header).setVisibility(View.GONE);
        }

        // The adapter shares the selection manager and the name map, so row check states and
        // display names come from them.
        adapter = new ContactListAdapter(this, chooseMode);
        adapter.enterpriseOid = displayEnterpriseOid;
        adapter.selectionManager = selectionManager;
        adapter.nameMap = nameMap;

        // the message listener
        messageListener = new TowerSelectActivity$15(this);
        // Registered here and unregistered in onDestroy, so the listener does not outlive the
        // activity.
        ContactInterface.getInstance().registerListener(messageListener);

        // The fetch starts last, after the adapter exists, because the result callback writes into
        // it.
        loadContacts();
    }

    @Override
    public void onDestroy() {
        if (messageListener != null) {
            ContactInterface.getInstance().unregisterListener(messageListener);
            messageListener = null;
        }
        if (adapter != null) {
            // Drops both the adapter's and the activity's references to the selection manager.
            adapter.selectionManager = null;
            selectionManager = null;
        }
        super.onDestroy();
    }

    /**
     * load the profiles of the uids to choose from
     */
    final void loadContacts() {
        // Shows the spinner with loading text and hides the list. The callback reverses this on
        // success or switches to retry text on failure.
        progressContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        progressContainer.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        ((TextView)progressContainer.findViewById(R.id.tv_empty)).setText(R.string.loading);
        // Fetches the profiles of every uid gathered in onCreate, including the preselected and
        // disabled ones.
        ContactInterface.getInstance().fetchUserProfiles(selectedUids,
                ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                        new TowerSelectActivity$2(this), AsyncCallback.class, this));
    }

    /**
     * Builds initials from a caret-joined pinyin string. Example: "zhang^san" matches, splits into
     * "zhang" and "san", and yields "zs". Only the first two parts count, so "a^b^c" gives "ab".
     * Input without a caret, such as "li", fails the match and is returned whole.
     */
    static String getPinyinInitial(String pinyin) {
        boolean match = pinyinPattern.matcher(pinyin).matches();
        String temp;
        String initial = pinyin;
        if (match) {
            String s[] = pinyin.split("\\^");
            if (s.length > 1) {
                String firstPinyin = s[0];
                String lastPinyin = s[1];
                if (firstPinyin.length() > 0) {
                    temp = firstPinyin.substring(0, 1);
                    initial = temp;
                }
                if (lastPinyin.length() > 0) {
                    temp = lastPinyin.substring(0, 1);
                    initial += temp;
                }
            }
        }
        return initial;
    }

    final void updateSearchClearIcon() {
        // The field is null in mode 2, where onCreate never looks it up.
        if (searchEditText == null) {
            return;
        }
        String key = searchEditText.getText().toString();
        if (key.length() > 0) {
            // The clear icon is shown at the right end only while the field holds text.
            searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_clear, 0);
        } else {
            searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Mode 2 gets no confirm item. Otherwise the action-bar button view becomes the item's
        // action view.
        if (2 != chooseMode) {
            MenuItem menuItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.sure);
            menuItem.setActionView(actionBarButtonView);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // This refresh needs sureButton, which exists only outside mode 2.
            updateSureButton();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        // Up navigation follows the same rules as back: ask before discarding when something is
        // selected, and otherwise close without identities.
        if (item.getItemId() == android.R.id.home) {
            if (2 != chooseMode) {
                if (selectedCount > 0) {
                    showCancelDialog();
                } else {
                    skipResultIdentities = true;
                    finish();
                }
            } else {
                finish();
            }
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void onBackPressed() {
        // In mode 2 the flag stays false, so finish still sends identities and mode.
        if (2 != chooseMode) {
            if (selectedCount > 0) {
                showCancelDialog();
                return;
            } else {
                skipResultIdentities = true;
            }
        }
        finish();
    }

    /**
     * Confirming the dialog drops identities from the result broadcast, and the negative button
     * only dismisses it.
     */
    private void showCancelDialog() {
        DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        dialogBuilder.setMessage(getString(R.string.cancel_create_conversation_tips))
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        skipResultIdentities = true;
                        finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    // 建群最大人数限制
    int countLimit;

    // 下面方法用于确认已选人数
    private Button sureButton;
    /**
     * Built in onCreate and handed to the menu item as its action view.
     */
    private View actionBarButtonView;

    /**
     * Called when the menu is built and from both selection callbacks. Mode 1 keeps its cancel
     * label and never shows a count.
     */
    private void updateSureButton() {
        if (2 == chooseMode) {
            sureButton.setVisibility(View.GONE);
        } else if (1 == chooseMode) {
            sureButton.setVisibility(View.VISIBLE);
        } else {
            sureButton.setVisibility(View.VISIBLE);
            if (countLimit == 0) {
                // Example: 3 selected with no limit reads sure(3), and with a limit of 10 it reads
                // sure(3/10), using the localized sure string.
                sureButton.setText(String.format("%s(%d)", getString(R.string.sure), selectedCount));
            } else {
                sureButton.setText(String.format("%s(%d/%d)", getString(R.string.sure), selectedCount, countLimit));
            }

            // The button is greyed out while nothing is selected.
            if (selectedCount == 0) {
                sureButton.setEnabled(false);
            } else {
                sureButton.setEnabled(true);
            }
        }
    }

    @Override
    public final boolean onSelected(SelectModel item) {
        boolean result = true;
        if (countLimit > 0 && selectedCount >= countLimit) {
            AppUtils.showToast(getString(R.string.create_conversation_choose_limit,
                    countLimit));
            result = false;
        } else {
            selectedCount++;
            updateSureButton();
            // Relies on avatarScroller, which onCreate creates only when the mode is not 2.
            avatarScroller.addItem(item.identity);
        }
        return result;
    }

    @Override
    public final boolean onDeselected(SelectModel item) {
        // Clamped at zero, so an extra deselect cannot drive the count negative.
        if (selectedCount > 0) {
            selectedCount--;
        }
        updateSureButton();
        avatarScroller.removeItem(item.identity);
        // the select-all header only exists in mode 0
        if (selectAllCheckBox != null) {
            // Any single deselection clears select-all, since the list is no longer fully
            // selected.
            selectAllCheckBox.setChecked(false);
        }
        // Deselection is never refused.
        return true;
    }

    @Override
    public final void onConfirm(SelectModel items) {
        finish();
    }

    @Override
    public void finish() {
        // notify the result for select people
        Intent notifyResultsIntent = new Intent("com.workapp.choose.people.from.new.contact");
        // Selected uids are always sent, while identities and mode are added only when no cancel
        // path set skipResultIdentities.
        notifyResultsIntent.putExtra("choose_user_ids", selectionManager.getSelectedUids());
        if (!skipResultIdentities) {
            notifyResultsIntent.putParcelableArrayListExtra("choose_user_identities", (ArrayList<? extends Parcelable>)selectionManager.getSelectedIdentities());
            notifyResultsIntent.putExtra("choose_mode", chooseMode);
        }
        // A local broadcast, so only receivers registered within this app process get the result.
        LocalBroadcastManager.getInstance(this).sendBroadcast(notifyResultsIntent);

        super.finish();
    }

    /**
     * Letters, one or more carets, then letters or carets: the only form getPinyinInitial splits.
     */
    private static final Pattern pinyinPattern = Pattern.compile("[a-zA-Z]+[\\^]+[a-zA-Z\\^]+");

    // contacts filter
    Runnable searchRunnable;
    private final int defaultMode = 1;

}
