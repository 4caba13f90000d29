/*
 * Shows a list of group conversations whose behavior is set by intent extras. onCreate copies the
 * extras into a Bundle, adds flags for the forward, share, choose or direct-open flow, and hands
 * the Bundle to a GroupConversationFragment shown through a FragmentSwitcher. The title comes from
 * a "title" extra, else from a user profile fetched asynchronously for the uid parsed from
 * "entranceCid", else a fixed string. The searchMode flag is set by the search entry view and
 * cleared by back or home, and each change rebuilds the options menu so a SearchView replaces the
 * normal buttons. Query changes are debounced through a Handler and swap between the list fragment
 * and a lazily built group search fragment, whose selection callbacks read and write the list
 * fragment's adapter so both share one set of selected recipients.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.search.base.SearchCategoryType;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ChooseControlAdapter;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkim.fragments.GroupConversationFragment;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationFilters;
import unnamed.ConversationListAdapter;
import unnamed.ConversationUtils;
import unnamed.AsyncCallback;
import unnamed.FragmentSwitcher;
import unnamed.IntentUtils;
import unnamed.Logger4;
import unnamed.MainHandler;
import com.alibaba.android.rimet.R;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

/**
 * Activity of IM's group conversation list
 * 群聊会话列表Activity
 */
public class GroupConversationActivity extends IMBaseActivity implements View.OnClickListener {
    /**
     * Tag under which the list fragment is shown. It is also the log tag when loading the title
     * profile fails.
     */
    static final String fragmentTag = GroupConversationFragment.class.getSimpleName();
    /**
     * Tag for the search fragment. runSearch swaps the visible content by showing one of the two
     * tags.
     */
    private static final String searchFragmentTag = AbsSearchFragment.class.getSimpleName();
    /**
     * Created the first time the menu is built in search mode and reused on later rebuilds, so the
     * typed query and its listener survive each supportInvalidateOptionsMenu.
     */
    private SearchView searchView;
    private Button createGuideButton;
    private View createGuideView;
    /**
     * When true, the normal menu holds only a search icon, and tapping it opens a separate search
     * screen instead of the inline search mode.
     */
    private boolean showSearchActionBar = false;
    /**
     * When true, or when choose_mode is 0, the menu outside search mode gets no items of its own.
     */
    private boolean multipleSend = false;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Assigned in onCreate. The search callbacks below read its listAdapter and
     * recipientContainer, so it must exist before any search runs.
     */
    private GroupConversationFragment conversationFragment;
    /**
     * Built on the first non-empty query and kept for the rest of the activity's life.
     */
    private AbsSearchFragment searchFragment;
    private View searchEntryView;
    /**
     * The menu, back handling, home handling and refreshSearchUi all branch on this flag. Each
     * change is followed by refreshSearchUi and supportInvalidateOptionsMenu.
     */
    boolean searchMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_conversation);

        // These two flags are read here because onCreateOptionsMenu branches on them.
        showSearchActionBar = getIntent().getBooleanExtra("intent_key_group_selection_show_search_action_bar", false);
        multipleSend = getIntent().getBooleanExtra("intent_key_message_multiple_send", false);

        // init the title for group conversation list activity
        // 初始化群聊会话列表Activity的标题
        Bundle args = new Bundle();
        // Every extra is forwarded so the fragment sees the same configuration. Selected keys are
        // put again further down.
        if (getIntent().getExtras() != null) {
            args.putAll(getIntent().getExtras());
        }
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("title");
            // Title precedence: the explicit title extra, then the nick of the user from
            // entranceCid, then the default group string.
            if (!TextUtils.isEmpty(title)) {
                mActionBar.setTitle(title);
            } else {
                long userId = ConversationFilters.parseUid(getIntent().getStringExtra("entranceCid"));
                if (ConversationFilters.isValidUid(userId)) {
                    // The profile arrives asynchronously. The callback checks the profile and the
                    // action bar for null and leaves the title unchanged when the nick is empty.
                    AsyncCallback callback = CallbackProxyFactory.createProxy(new AsyncCallback() {
                        @Override
                        public void onDataReceived(Object obj) {
                            UserProfileObject profile = (UserProfileObject) obj;
                            if (profile != null && mActionBar != null) {
                                if (!TextUtils.isEmpty(profile.nick)) {
                                    mActionBar.setTitle(profile.nick);
                                }
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            // A failure is only logged, so on this path the action bar keeps
                            // whatever title it had before.
                            Logger4.log("im", fragmentTag,
                                    AppStringUtils.concat("initTitle --> getUserProfile error=", code, ",reason=", reason));
                        }

                        @Override
                        public void onProgress(Object object, int progress) {
                        }
                    }, AsyncCallback.class, this);
                    ContactInterface.getInstance().getUserProfile(userId, callback);
                } else {
                    mActionBar.setTitle(R.string.my_group_conversation);
                }
            }
        }

        // The search entry defaults to hidden. Tapping it sets the flag first, so that
        // refreshSearchUi and the rebuilt menu both see search mode.
        boolean searchModeEnabled = IntentUtils.getBooleanExtra(getIntent(), "search_mode_enabled", false);
        searchEntryView = findViewById(R.id.view_search);
        if (searchModeEnabled) {
            searchEntryView.setVisibility(View.VISIBLE);
            searchEntryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMode = true;
                    refreshSearchUi();
                    supportInvalidateOptionsMenu();
                }
            });
        } else {
            searchEntryView.setVisibility(View.GONE);
        }


        /*
         * 是否显示新建会话的条目
         */
        boolean createItemShow = IntentUtils.getBooleanExtra(getIntent(), "intent_key_show_item_create", false);
        // Taps are handled in onClick, which opens conversation creation and then finishes this
        // screen.
        View layoutCreateNew = this.findViewById(R.id.layout_create_new);
        layoutCreateNew.setOnClickListener(this);
        layoutCreateNew.setVisibility(createItemShow ? View.VISIBLE : View.GONE);

        /**
         * 列表提示文案，为空时隐藏
         */
        String tips = IntentUtils.getStringExtra(getIntent(), "intent_key_list_tips");
        // A missing or empty tips text hides the view.
        TextView tvListTips = (TextView) findViewById(R.id.tv_list_tips);
        tvListTips.setText(tips);
        tvListTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);

        // init the main layout of group conversation list activity
        // 初始化群聊会话列表Activity界面
        fragmentSwitcher = new FragmentSwitcher(this, R.id.ll_fragment_container);
        if (getIntent().getBooleanExtra("name_card_forward", false)) {
            args.putBoolean("name_card_forward", true);
        }

        // This chain picks at most one flow and adds that flow's extra data. Because putAll
        // already copied every extra, flags for the other flows stay in args too. For example, an
        // intent with both msg_forward and from_share takes only the msg_forward branch, yet args
        // still holds from_share.
        if (getIntent().getBooleanExtra("msg_forward", false)) {
            args.putBoolean("msg_forward", true);
            args.putString("message_id", getIntent().getStringExtra("message_id"));
        } else if (getIntent().getBooleanExtra("from_share", false)) {
            args.putBoolean("from_share", true);
        } else if (getIntent().getBooleanExtra("choose_enterprise_group_conversation", false)) {
            args.putBoolean("choose_enterprise_group_conversation", true);
            args.putSerializable("choose_people_from_contact_logic", getIntent().getSerializableExtra("choose_people_from_contact_logic"));
        } else if (getIntent().getBooleanExtra("intent_key_group_selection_do_logic", false)) {
            args.putBoolean("intent_key_group_selection_do_logic", true);
            args.putSerializable("choose_people_from_contact_logic", getIntent().getSerializableExtra("choose_people_from_contact_logic"));
        } else if (getIntent().getBooleanExtra("key_direct_open_conversation", false)) {
            args.putBoolean("key_direct_open_conversation", true);
            args.putString("key_direct_uri", getIntent().getStringExtra("key_direct_uri"));
            args.putSerializable("intent_direct_open_conversation_logic", getIntent().getSerializableExtra("intent_direct_open_conversation_logic"));
        }

        // The list fragment is shown first. runSearch shows it again under the same tag whenever
        // the query is empty.
        conversationFragment = new GroupConversationFragment();
        conversationFragment.setArguments(args);
        fragmentSwitcher.showFragment(fragmentTag, conversationFragment, false);

        ((EventButler) (Doraemon.getArtifact("EVENTBUTLER"))).registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action_group_search_result_selected".equals(intent.getAction())) {
                    finish();
                }
            }
        }, this, new IntentFilter("action_group_search_result_selected"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // supportInvalidateOptionsMenu calls this again each time searchMode changes, so each
        // branch builds the whole menu from scratch.
        if (searchMode) {
            // One item hosts the SearchView. It is expanded at once and the soft keyboard is shown
            // for it.
            MenuItem searchItem = menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, "");
            if (searchView == null) {
                searchView = AppUtils.createSearchView(this, R.string.search);
                searchView.setOnQueryTextListener(queryTextListener);
            }

            searchItem.setActionView(searchView);
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            searchItem.expandActionView();
            AppUtils.showSoftInput(this, searchView);
        } else {
            // When leaving search, the keyboard is hidden and the text is cleared without
            // submitting.
            if (searchView != null) {
                AppUtils.hideSoftInput(GroupConversationActivity.this, searchView);
                searchView.setQuery("", false);
            }

            // A missing choose_mode defaults to -1, so only an explicit 0 or multiple-send skips
            // every item below.
            if (multipleSend || getIntent().getIntExtra("choose_mode", -1) == 0) {
                return super.onCreateOptionsMenu(menu);
            }

            // 添加菜单按钮
            if (showSearchActionBar) {
                // Its id, Menu.FIRST + 2, is handled in onOptionsItemSelected and opens the
                // separate search screen.
                MenuItem searchMenu = menu.add(0, Menu.FIRST + 2, 0, "");
                searchMenu.setIcon(R.drawable.ic_actbar_search);
                searchMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                // The guide item is shown unless the extra is explicitly false. Its id, Menu.FIRST
                // + 1, opens a web page.
                if (IntentUtils.getBooleanExtra(getIntent(), "intent_key_show_menu_guide", true)) {
                    MenuItem helpMenu = menu.add(0, Menu.FIRST + 1, 0, "");
                    helpMenu.setIcon(R.drawable.ic_actbar_guide);
                    helpMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }

                // The create button is hidden in the share, message-forward and name-card-forward
                // flows, even when intent_key_show_menu_create is true.
                if (IntentUtils.getBooleanExtra(getIntent(), "intent_key_show_menu_create", true) &&
                        !getIntent().getBooleanExtra("from_share", false) &&
                        !getIntent().getBooleanExtra("msg_forward", false) &&
                        !getIntent().getBooleanExtra("name_card_forward", false)) {
                    createGuideView = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
                    createGuideButton = (Button) createGuideView.findViewById(R.id.btn_ok);
                    createGuideButton.setText(getString(R.string.conversation_create_guide));
                    createGuideButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IMInterface.getInstance().openCreateConversation(GroupConversationActivity.this);
                        }
                    });

                    // The item shows the inflated button as its action view, so taps reach the
                    // button's own listener rather than onOptionsItemSelected.
                    MenuItem createTempConv = menu.add(Menu.NONE, Menu.FIRST, 0, R.string.home_menu_create_conversation);
                    createTempConv.setActionView(createGuideView);
                    createTempConv.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for the two custom items, which are fully handled here.
        boolean result = false;
        switch (item.getItemId()) {
            case Menu.FIRST + 1:
                LightAppRuntimeReverseInterface rpcService = ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class);
                Bundle param = new Bundle();
                param.putString("url", "https://markets.example/miniappgroups?lwfrom=20150826151120810&type=groups");
                rpcService.navToCommonWebView(this, param);
                break;
            case Menu.FIRST + 2:
                // Opens the separate search limited to the group category with choose_mode 1. The
                // choose logic from this screen's intent is passed through.
                Bundle args = new Bundle();
                args.putInt("choose_mode", 1);
                args.putInt("intent_key_search_category_type", SearchCategoryType.Group.getValue());
                args.putSerializable("choose_people_from_contact_logic", getIntent().getSerializableExtra("choose_people_from_contact_logic"));
                SearchInterface.getInstance().openSearch(this, args);
                break;
            // In search mode, home leaves search instead of navigating up.
            case android.R.id.home:
                if (searchMode) {
                    exitSearchMode();
                } else {
                    result = super.onOptionsItemSelected(item);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves search mode and a second one leaves the screen.
        if (searchMode) {
            exitSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Field initializers all run when the activity is constructed. The handler and runnable
     * declared below already exist by the time any query callback fires.
     */
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // The search is debounced. Each change cancels the pending run. Empty text runs at
            // once to restore the list, and other text waits 500 ms. For example, typing "a" then
            // "b" quickly schedules, cancels and reschedules, so one search for "ab" runs 500 ms
            // after the last key.
            handler.removeCallbacks(searchRunnable);
            if (TextUtils.isEmpty(newText)) {
                handler.post(searchRunnable);
            } else {
                handler.postDelayed(searchRunnable, 500);
            }
            return false;
        }
    };

    /**
     * Bound to the looper of the thread that constructs the activity, so the search runs there.
     */
    private Handler handler = new Handler();
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the query when the runnable runs, not when it was posted, and trims it. A
            // query of only spaces becomes empty and shows the list.
            if (searchView != null && searchView.getQuery() != null) {
                String searchContent = searchView.getQuery().toString().trim();
                runSearch(searchContent);
            }
        }
    };

    /**
     * The flag is cleared and pending work cancelled before the query is reset. refreshSearchUi
     * then restores the title and entry view, and the menu is rebuilt without the search item.
     */
    private void exitSearchMode() {
        searchMode = false;
        handler.removeCallbacks(searchRunnable);
        if (searchView != null) {
            searchView.setQuery("", true);
        }
        refreshSearchUi();
        supportInvalidateOptionsMenu();
    }

    /**
     * 在列表中查找同一会话，找不到时返回传入的会话
     */
    private DingtalkConversation resolveListConversation(DingtalkConversation conversation) {
        // Search results may be different objects from the list's items, and the disabled and
        // selected state is looked up in the list adapter. The item is found by conversation id,
        // and the input is returned when the id is empty, the adapter is absent or nothing
        // matches.
        String conversationId = ConversationUtils.getConversationId(conversation);
        DingtalkConversation listConversation = null;
        if (!TextUtils.isEmpty(conversationId) && conversationFragment.listAdapter != null) {
            listConversation = (DingtalkConversation) conversationFragment.listAdapter.findItemById(conversationId);
        }
        return listConversation != null ? listConversation : conversation;
    }

    private void runSearch(String key) {
        // Runs from delayed callbacks, so it does nothing once the activity is no longer alive.
        if (AppUtils.isActivityAlive(this)) {
            // A null or empty key shows the list fragment again.
            if (TextUtils.isEmpty(key)) {
                fragmentSwitcher.showFragment(fragmentTag, conversationFragment, false);
            } else {
                // Arguments and the choose adapter are set once, before the fragment is first
                // shown.
                if (searchFragment == null) {
                    searchFragment = SearchInterface.getInstance().getGroupSearchFragment();
                    Bundle args = new Bundle();
                    // 是否显示标题
                    args.putBoolean("intent_key_show_fragment_title", false);
                    // 搜索结果是能选择的
                    args.putInt("choose_mode", 0);
                    // The limit defaults to 9, and a zero or negative value is also replaced by 9.
                    // For example, a count_limit of -1 becomes 9.
                    int count_limit = IntentUtils.getIntExtra(getIntent(), "count_limit", 9);
                    if (count_limit <= 0) {
                        count_limit = 9;
                    }
                    args.putInt("count_limit", count_limit);
                    args.putInt("count_limit_tips", R.string.dt_im_trans_to_multiple_recipients_exceed_tips);
                    searchFragment.setArguments(args);
                    // Bridges the search results to the list fragment's selection state, so
                    // choices made in search and in the list form one set.
                    searchFragment.setChooseControlAdapter(new ChooseControlAdapter() {
                        @Override
                        public boolean isDisable(Object obj) {
                            // Anything that is not a DingtalkConversation, or any call made while
                            // the adapter is absent, is treated as enabled.
                            boolean disable = false;
                            if (obj instanceof DingtalkConversation) {
                                DingtalkConversation conversation = resolveListConversation((DingtalkConversation) obj);
                                if (conversationFragment.listAdapter != null) {
                                    disable = conversationFragment.listAdapter.isDisabled(conversation);
                                }
                            }
                            return disable;
                        }

                        @Override
                        public ArrayList getChooseResult() {
                            // Returns null when the fragment has no recipient container.
                            return conversationFragment.recipientContainer != null
                                    ? conversationFragment.recipientContainer.getRecipientList() : null;
                        }

                        @Override
                        public boolean isHasSelected(Object obj) {
                            // A conversation counts as selected if its id is among the adapter's
                            // selected recipients or if the adapter itself marks it selected.
                            boolean hasSelected = false;
                            if (obj instanceof DingtalkConversation) {
                                DingtalkConversation conversation = resolveListConversation((DingtalkConversation) obj);
                                ConversationListAdapter adapter = conversationFragment.listAdapter;
                                boolean inRecipients = adapter != null && conversation != null && adapter.selectedRecipients != null
                                        && adapter.selectedRecipients.containsRecipient(ConversationUtils.getConversationId(conversation));
                                hasSelected = inRecipients
                                        || (conversationFragment.listAdapter != null && conversationFragment.listAdapter.isSelected(conversation));
                            }

                            return hasSelected;
                        }

                        @Override
                        public boolean addChooseObject(Object obj) {
                            // Converts the conversation to a recipient, adds it to the shared set
                            // and refreshes the list. It returns false in every case.
                            if (obj instanceof DingtalkConversation) {
                                ConversationListAdapter adapter = conversationFragment.listAdapter;
                                if (adapter != null && adapter.selectedRecipients != null) {
                                    MessageRecipientDataObject recipient = MessageRecipientDataObject.fromConversation((DingtalkConversation) obj);
                                    if (recipient != null) {
                                        adapter.selectedRecipients.addRecipient(recipient);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean removeChooseObject(Object obj) {
                            if (obj instanceof DingtalkConversation) {
                                ConversationListAdapter adapter = conversationFragment.listAdapter;
                                if (adapter != null && adapter.selectedRecipients != null) {
                                    MessageRecipientDataObject recipient = MessageRecipientDataObject.fromConversation((DingtalkConversation) obj);
                                    if (recipient != null) {
                                        // Removes by the id of a recipient built from the
                                        // conversation, then refreshes the list. It returns false
                                        // in every case.
                                        adapter.selectedRecipients.removeRecipient(recipient.getId());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            return false;
                        }
                    });
                }
                // Every non-empty key shows the search fragment and then searches, even when it is
                // already visible.
                fragmentSwitcher.showFragment(searchFragmentTag, searchFragment, false);
                searchFragment.search(key);
            }
        }
    }

    /**
     * 刷新搜索页面UI
     */
    final void refreshSearchUi() {
        // In search mode the title is made INVISIBLE, which keeps its layout space, and the search
        // entry is removed.
        if (mToolbar != null) {
            if (mToolbar.getTitleTextView() != null) {
                mToolbar.getTitleTextView().setVisibility(searchMode ? View.INVISIBLE : View.VISIBLE);
            }
        }

        if (searchEntryView != null) {
            searchEntryView.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        }

        if (searchMode) {
            // Entering search shows the list first, so results replace it only once a query
            // arrives.
            runSearch(null);
            // Focus is requested 500 ms later on the main handler, and only if the activity is
            // still alive and the SearchView exists.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.isActivityAlive(GroupConversationActivity.this) && searchView != null) {
                        searchView.requestFocus(View.FOCUS_DOWN, null);
                    }
                }
            }, 500);
        } else {
            // On leaving search, the query is cleared without submitting it.
            if (searchView != null) {
                searchView.setQuery("", false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the create-new row is handled here. The screen finishes right after opening
        // conversation creation.
        if (id == R.id.layout_create_new) {
            IMInterface.getInstance().openCreateConversation(this);
            finish();
        }
    }
}
