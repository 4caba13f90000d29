/*
 * Home screen for business calls: a pager with a call-record tab and, unless config turns it off,
 * a management tab, plus a "more" view that opens the settings page and a search mode that covers
 * the pager with a search fragment. onCreate reads the conversation from the intent, builds the
 * tabs, may post the shortcut prompt or open a quick-settings page, then starts an async fetch of
 * business-number info. That info lives in bizNumInfo and bizNumValid, which the tabs reach
 * through the TeleConfHomeContract.Host methods and which is passed on to settings.
 * enterSearchMode sets a flag that the toolbar and options menu read; typing is debounced before
 * showSearchFragment runs, and picking a contact starts a call.
 */
package com.alibaba.android.teleconf.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.search.base.BaseSearchLogConsts;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.IChooseControl;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.android.teleconf.fragment.TeleConfHomeManageFragment;
import com.alibaba.android.teleconf.fragment.TeleConfHomeRecordFragment;
import com.alibaba.android.teleconf.widget.TeleConfMoreView;
import com.alibaba.android.teleconf.widget.TeleCustomViewPager;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.CallShortcutManager;
import unnamed.RealmConfigHolder;
import android.support.v4.app.FragmentManager;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.PreferenceStore;
import unnamed.ShortcutUtils;
import unnamed.Logger4;
import unnamed.AppStringUtils;
import com.alibaba.android.rimet.R;
import unnamed.GroupPageInfo;
import unnamed.ConfSettingsManager;
import unnamed.QuickCallManager;
import unnamed.RecordParams;
import unnamed.TeleConfHomeContract;
import unnamed.MainHandler;

public class TeleConfHomeActivity extends DingtalkBaseActivity implements ViewPager.OnPageChangeListener, TeleConfHomeContract.Host {
    static final String TAG = TeleConfHomeActivity.class.getSimpleName();
    private OneBoxView oneBoxView;
    TeleConfMoreView moreView;
    private TeleCustomViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private View grantView;
    /**
     * Last index reported by onPageSelected, 0 on a fresh activity; onBackPressed checks it to
     * decide whether the record tab may consume the back key.
     */
    private int selectedPage;
    private String conversationId;
    private Conversation conversation;
    /**
     * Written by the fetch callback and by updateBizNumInfo, but getBizNumInfo hands it out only
     * while bizNumValid is true.
     */
    TelBizNumInfo bizNumInfo;
    /**
     * Own copy of the members passed to setSelectedMembers; the settings intent carries it only
     * when it is non-empty.
     */
    private List<UserIdentityObject> selectedMembers;
    private View telePagerView;
    private View searchContainer;
    /**
     * Read by onBackPressed, onCreateOptionsMenu, onOptionsItemSelected and refreshToolbar, so it
     * must change before the toolbar is refreshed and the menu is invalidated.
     */
    private boolean inSearchMode;
    private SearchView searchView;
    /**
     * Replaced on each showSearchFragment call that passes its guard, with the previous one
     * removed in the same transaction.
     */
    private AbsSearchFragment searchFragment;
    boolean bizNumValid = false;
    private IChooseControl<UserIdentityObject> chooseControl = new TeleConfContactChooseControl();
    /**
     * Settled in onCreate before the adapter is built, because TabPagerAdapter's constructor reads
     * it to drop the second tab.
     */
    private boolean manageTabEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean multiTabAllowed;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.conf_bg_loading_drawable);
        setContentView(R.layout.activity_teleconf_dingtalk_call_home_page);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A failed cast or a bad extra is caught and printed, which can leave conversation
                // and conversationId null.
                this.conversation = (Conversation) intent.getSerializableExtra("conversation");
                this.conversationId = intent.getStringExtra("conversation_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no conversation id in the intent, or an empty one, the default id from
        // ConfSettingsManager is used instead.
        if (TextUtils.isEmpty(this.conversationId)) {
            ConfSettingsManager.getInstance();
            this.conversationId = ConfSettingsManager.getDefaultConversationId();
        }
        this.oneBoxView = (OneBoxView) findViewById(R.id.ll_onebox_view);
        this.oneBoxView.setShowOneBox(false);
        this.oneBoxView.setSearchVisibility(8);
        this.oneBoxView.setMenuVisibility(8);
        this.oneBoxView.setBackViewColor(getResources().getColor(R.color.ui_common_action_icon_color));
        // setImportantForAccessibility exists only from API 16; the value 2 keeps the title bar
        // out of accessibility services.
        if (Build.VERSION.SDK_INT >= 16) {
            View toolbarView = this.oneBoxView.findViewById(R.id.ll_title);
            if (toolbarView != null) {
                toolbarView.setImportantForAccessibility(2);
            }
        }
        // The manage tab is dropped only when the tele-manager config switch is on and the realm
        // config's isShowTeleManagerPage is 0.
        if (ContactInterface.getInstance().isTeleManagerConfigEnabled() && RealmConfigHolder.getInstance().getConfig().isShowTeleManagerPage == 0) {
            this.manageTabEnabled = false;
        }
        this.moreView = new TeleConfMoreView(this);
        this.moreView.setOnClickListener(this.settingsClickListener);
        this.moreView.setContentDescription(getString(R.string.dt_conference_setting));
        this.oneBoxView.addRightMenu(this.moreView);
        // Must come after manageTabEnabled is settled, since the adapter's page count comes from
        // it.
        TeleConfHomeActivity.TabPagerAdapter adapter = new TeleConfHomeActivity.TabPagerAdapter(getSupportFragmentManager());
        this.viewPager = (TeleCustomViewPager) findViewById(R.id.ll_view_pager);
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(this);
        this.tabStrip = (PagerSlidingTabStrip) findViewById(R.id.ll_pager_tabs);
        this.tabStrip.setTextColorSeletor(R.color.txt_color_black_selector);
        this.tabStrip.setViewPager(this.viewPager);
        this.tabStrip.setOnPageChangeListener(this);
        if (this.selectedPage < 0 && this.selectedPage >= adapter.getCount()) {
            this.selectedPage = 0;
        }
        // Business-call-only mode allows a single tab, whatever manageTabEnabled says.
        if (!RecordParams.isBizCallOnly(this)) {
            multiTabAllowed = true;
        } else {
            multiTabAllowed = false;
        }
        // 0 is VISIBLE and 4 is INVISIBLE, so the strip keeps its space but is hidden unless the
        // manage tab exists and several tabs are allowed.
        this.tabStrip.setVisibility(this.manageTabEnabled && multiTabAllowed ? 0 : 4);
        int currentItem;
        PagerSlidingTabStrip pagerSlidingTabStrip = this.tabStrip;
        // Example: with the manage tab enabled and several tabs allowed, the pager starts on
        // selectedPage (0 here); in every other case it starts on page 0.
        if (!this.manageTabEnabled) {
            currentItem = 0;
        } else if (multiTabAllowed) {
            currentItem = this.selectedPage;
        } else {
            currentItem = 0;
        }
        pagerSlidingTabStrip.setCurrentItem(currentItem);
        boolean canScroll = true;
        TeleCustomViewPager teleCustomViewPager = this.viewPager;
        // Swiping is turned off under the same conditions that hide the tab strip, so a hidden
        // second tab can't be reached.
        if (!this.manageTabEnabled || !multiTabAllowed) {
            canScroll = false;
        }
        teleCustomViewPager.setCanScroll(canScroll);
        // With a single allowed tab the title shows the business-call string; otherwise the tabs
        // act as the title and it stays empty.
        this.oneBoxView.setTitle(multiTabAllowed ? "" : getString(R.string.dt_conference_business_call));
        this.telePagerView = findViewById(R.id.ll_tele_pager);
        this.searchContainer = findViewById(R.id.ll_search_fragment_container);
        this.grantView = findViewById(R.id.grant_view);
        this.grantView.setVisibility(8);
        // The page starts outside search mode, so the base toolbar is hidden and only the
        // OneBoxView title bar shows.
        hideToolbar();
        boolean isFirst = false;
        if (this != null) {
            // The first-visit flag is keyed by the current user id. It reads true by default and
            // is written false right away, so the shortcut prompt is considered only on a user's
            // first visit on this device.
            String firstConfSpKey = "first_enter_conf_record_page" + UserAccountManager.getInstance().getCurrentUid();
            boolean localFirstEnterStatus = PreferenceStore.getBoolean(this, firstConfSpKey, true);
            isFirst = localFirstEnterStatus;
            if (isFirst) {
                PreferenceStore.putBoolean(this, firstConfSpKey, false);
            }
        }
        if (isFirst && AppUtils.isActivityValid(this)) {
            CallShortcutManager.getInstance();
            if (CallShortcutManager.isShortcutSupported()) {
                CallShortcutManager.getInstance();
                Intent shortcutIntent = CallShortcutManager.getShortcutIntent();
                String shortcutDialName = AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_business_call);
                // The prompt is posted one second later only when shortcuts are supported and none
                // with the business-call label and this intent exists yet.
                if (!ShortcutUtils.hasShortcut(AppContextHolder.getInstance().getContext(), shortcutDialName, shortcutIntent)) {
                    MainHandler.getInstance().postDelayed(new TeleConfHomeActivity$4(this), 1000L);
                }
            }
        }
        if (AppUtils.isNetworkAvailable(null)) {
            ConfSettingsManager.getInstance();
            if (ConfSettingsManager.isQuickSettingsEnabled()) {
                ConfSettingsManager.getInstance();
                // The quick-settings web page opens only when it is enabled, should be shown, and
                // its info has a non-empty url.
                if (ConfSettingsManager.shouldShowQuickSettings()) {
                    ConfSettingsManager.getInstance();
                    GroupPageInfo topQuickSettingsInfo = ConfSettingsManager.getQuickSettingsInfo();
                    if (topQuickSettingsInfo != null && !TextUtils.isEmpty(topQuickSettingsInfo.url)) {
                        WebViewInterface.getInstance().openUrl(this, topQuickSettingsInfo.url, null);
                    }
                }
            }
        }
        // Reset before the fetch so that getBizNumInfo returns null until a valid result arrives.
        this.bizNumValid = false;
        ConfSettingsManager.getInstance().fetchBizNumbers(false, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {

            @Override
            public void onDataReceived(Object bizNumberInfo) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // A null result marks the info invalid but keeps any earlier bizNumInfo object.
                if (bizNumberInfo == null) {
                    TeleConfHomeActivity.this.bizNumValid = false;
                    return;
                }
                // Validity comes from the result's mBeValid flag; the more view is refreshed only
                // on this path.
                TeleConfHomeActivity.this.bizNumValid = ((TelBizNumInfo) bizNumberInfo).mBeValid;
                TeleConfHomeActivity.this.bizNumInfo = (TelBizNumInfo) bizNumberInfo;
                TeleConfHomeActivity.this.moreView.refresh();
            }

            @Override
            public void onException(String code, String reason) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Logger4.log("tele_conf", TeleConfHomeActivity.TAG, AppStringUtils.concat("Get biz number inf fail ", code, ",", reason));
                // On failure both the flag and the stored info are cleared.
                TeleConfHomeActivity.this.bizNumValid = false;
                TeleConfHomeActivity.this.bizNumInfo = null;
            }

            @Override
            public void onProgress(Object o, int i) {
            }
        }, AsyncCallback.class, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the page listener added in onCreate.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // In search mode, back leaves search instead of closing the activity.
        if (this.inSearchMode) {
            exitSearchMode();
            return;
        }
        // Only on the record tab may the current fragment consume back through handleBackPressed;
        // on the manage tab back always falls through to the default handling.
        if (this.selectedPage == 0) {
            TeleConfHomeActivity.TabPagerAdapter pagerAdapter = (TeleConfHomeActivity.TabPagerAdapter) this.viewPager.getAdapter();
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.currentFragment;
                if ((fragment instanceof TeleConfHomeContract.Page) && fragment != null && ((TeleConfHomeContract.Page) fragment).handleBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.selectedPage = position;
        // Any page other than 1 is logged as the record view, so page 0 and 1 get separate
        // statistics events.
        if (this.selectedPage != 1) {
            CallbackProxyFactory.getStatistics().ctrlClicked(null, "call_record_view_click", null);
        } else {
            CallbackProxyFactory.getStatistics().ctrlClicked(null, "call_record_mgr_area_view_click", null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public final TelBizNumInfo getBizNumInfo() {
        // Returns null whenever the info is not valid, even if an object is stored.
        if (this.bizNumValid) {
            return this.bizNumInfo;
        }
        return null;
    }

    @Override
    public final void updateBizNumInfo(boolean valid, TelBizNumInfo info) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.bizNumValid = valid;
        this.bizNumInfo = info;
        if (this.viewPager != null) {
            TabPagerAdapter pagerAdapter = (TabPagerAdapter) this.viewPager.getAdapter();
            if (pagerAdapter != null) {
                // Asks the adapter for position 0 so that the record tab is told about the change
                // whichever tab is showing.
                Fragment recordFragment = (Fragment) pagerAdapter.instantiateItem(this.viewPager, 0);
                if (recordFragment != null && (recordFragment instanceof TeleConfHomeContract.Page)) {
                    ((TeleConfHomeContract.Page) recordFragment).onBizNumInfoChanged();
                }
            }
        }
    }

    @Override
    public final void setSelectedMembers(List<UserIdentityObject> selectMembers) {
        // Null or empty input clears the stored list without nulling it. Otherwise the list is
        // refilled with a copy, so later changes to the caller's list are not seen here.
        if (selectMembers == null || selectMembers.isEmpty()) {
            if (this.selectedMembers != null) {
                this.selectedMembers.clear();
                return;
            }
            return;
        }
        if (this.selectedMembers == null) {
            this.selectedMembers = new ArrayList<>();
        } else {
            this.selectedMembers.clear();
        }
        this.selectedMembers.addAll(selectMembers);
    }

    @Override
    public final void refreshMoreView() {
        this.moreView.refresh();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The menu is rebuilt on each invalidation. In search mode one item hosts the SearchView,
        // created once, and it is expanded with focus and the soft keyboard. Outside search mode
        // the keyboard is hidden and the query is cleared without submitting.
        if (this.inSearchMode) {
            MenuItem searchMenuItem = menu.add(0, 1, 1, "");
            if (this.searchView == null) {
                this.searchView = AppUtils.createSearchView(this, R.string.search);
                this.searchView.setOnQueryTextListener(this.queryTextListener);
            }
            searchMenuItem.setActionView(this.searchView);
            // 1 is SHOW_AS_ACTION_IF_ROOM.
            searchMenuItem.setShowAsAction(1);
            searchMenuItem.expandActionView();
            this.searchView.requestFocus();
            AppUtils.showSoftInput(this, this.searchView);
        } else if (this.searchView != null) {
            AppUtils.hideSoftInput(this, this.searchView);
            this.searchView.setQuery("", false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The Up button leaves search only in search mode; every other case goes to the base
        // class.
        if (item.getItemId() != android.R.id.home || !this.inSearchMode) {
            return super.onOptionsItemSelected(item);
        }
        exitSearchMode();
        return true;
    }

    private void showSearchFragment(String queryWord, boolean showHomePage) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Nothing happens once the activity is destroyed, or for an empty query unless
        // showHomePage is set. Example: typing "ab" and then deleting it debounces to an empty
        // query with showHomePage false, so the last results stay on screen.
        if (!isDestroyed() && (!TextUtils.isEmpty(queryWord) || showHomePage)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The old fragment is removed in the same transaction that adds the new one.
            if (this.searchFragment != null) {
                ft.remove(this.searchFragment);
                this.searchFragment = null;
            }
            this.searchContainer.setVisibility(0);
            Bundle bundle = new Bundle();
            bundle.putString("keyword", queryWord);
            bundle.putInt("choose_mode", 1);
            bundle.putInt("intent_key_search_tab_show_flag", 35);
            bundle.putBoolean("intent_key_search_show_global_homepage", false);
            bundle.putString("intent_key_search_entry", BaseSearchLogConsts.SearchEntryCode.TELE_SEARCH.getValue());
            this.searchFragment = SearchInterface.getInstance().getTeleSearchFragment();
            // When no fragment is returned the transaction is never committed, so the old fragment
            // is not removed either, although the container has already been made visible.
            if (this.searchFragment != null) {
                bundle.putInt("count_limit", 1);
                this.searchFragment.setChooseControl(this.chooseControl);
                this.searchFragment.setArguments(bundle);
                ft.add(R.id.ll_search_fragment_container, this.searchFragment).commit();
            }
        }
    }

    final class TabPagerAdapter extends BaseFragmentPagerAdapter implements PagerSlidingTabStrip.TitleTabProvider {
        Fragment currentFragment;
        /**
         * The length of this array is the page count, which is 2 or 1.
         */
        private String[] tabTitles = {TeleConfHomeActivity.this.getString(R.string.dt_conf_tab_call_title), TeleConfHomeActivity.this.getString(R.string.dt_conference_management_area)};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // With the manage tab off only the call title remains, so the pager has a single page.
            if (!TeleConfHomeActivity.this.manageTabEnabled) {
                this.tabTitles = new String[]{TeleConfHomeActivity.this.getString(R.string.dt_conf_tab_call_title)};
            }
        }

        @Override
        public final int getCount() {
            return this.tabTitles.length;
        }

        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0:
                    Fragment fragment = new TeleConfHomeRecordFragment();
                    // The record fragment gets arguments only when a conversation or an id exists;
                    // since onCreate falls back to a default id, it usually has at least the id.
                    if (TeleConfHomeActivity.this.conversation == null && TextUtils.isEmpty(TeleConfHomeActivity.this.conversationId)) {
                        return fragment;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("conversation_id", TeleConfHomeActivity.this.conversationId);
                    bundle.putSerializable("conversation", TeleConfHomeActivity.this.conversation);
                    fragment.setArguments(bundle);
                    return fragment;
                case 1:
                    return new TeleConfHomeManageFragment();
                // Reached only for positions past 1, which getCount never allows.
                default:
                    return null;
            }
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return position < this.tabTitles.length ? this.tabTitles[position] : null;
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the fragment now on screen so that onBackPressed can offer it the back key.
            this.currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public final boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public final boolean onQueryTextChange(String newText) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // Each change removes the pending search and reposts it, so a search runs 500 ms after
            // the last change. Example: three keystrokes 200 ms apart trigger a single search.
            MainHandler.getInstance().removeCallbacks(TeleConfHomeActivity.this.searchRunnable);
            MainHandler.getInstance().postDelayed(TeleConfHomeActivity.this.searchRunnable, 500L);
            return false;
        }
    };
    private Runnable searchRunnable = new Runnable() {

        @Override
        public final void run() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // Trimmed, so a query of only spaces becomes empty and showSearchFragment ignores it.
            String queryWord = TeleConfHomeActivity.this.searchView.getQuery().toString().trim();
            TeleConfHomeActivity.this.showSearchFragment(queryWord, false);
        }
    };
    private View.OnClickListener settingsClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            Logger4.log("tele_conf", TeleConfHomeActivity.TAG, "Goto settings");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(TeleConfHomeActivity.this).to("https://qr.teleconf.example/conference/settings.html", new IntentRewriter() {

                @Override
                public final Intent onIntentRewrite(Intent intent) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // The settings page gets the conversation id and a fixed identifier string on
                    // every launch.
                    intent.putExtra("conversation_id", TeleConfHomeActivity.this.conversationId);
                    intent.putExtra("activity_identify", "CONF_RECORD_ACTIVITY_SELECT_FAVO");
                    if (TeleConfHomeActivity.this.selectedMembers != null && TeleConfHomeActivity.this.selectedMembers.size() > 0) {
                        // The cast holds because setSelectedMembers always stores an ArrayList.
                        intent.putParcelableArrayListExtra("seleced_members", (ArrayList) TeleConfHomeActivity.this.selectedMembers);
                    }
                    // The business-number info is attached only when it is valid and non-null.
                    if (TeleConfHomeActivity.this.bizNumValid && TeleConfHomeActivity.this.bizNumInfo != null) {
                        intent.putExtra("conf_call_biz_call_info", (Parcelable) TeleConfHomeActivity.this.bizNumInfo);
                    }
                    return intent;
                }
            });
        }
    };

    /**
     * Only onSingleChoose acts. The other methods leave state unchanged and report no choices,
     * returning false, null or an empty id array.
     */
    class TeleConfContactChooseControl implements IChooseControl<UserIdentityObject> {
        private TeleConfContactChooseControl() {
        }

        @Override
        public void setChoosedList(ArrayList<UserIdentityObject> userList) {
        }

        @Override
        public void setDisChooseList(ArrayList<UserIdentityObject> userList) {
        }

        @Override
        public void setRequestSelectList(List<UserIdentityObject> userList) {
        }

        @Override
        public boolean addChooseObject(UserIdentityObject ou) {
            return false;
        }

        @Override
        public boolean addChooseObject(List<UserIdentityObject> ou) {
            return false;
        }

        @Override
        public boolean removeChooseObject(UserIdentityObject ou) {
            return false;
        }

        @Override
        public boolean removeChooseObject(ArrayList<UserIdentityObject> ou) {
            return false;
        }

        @Override
        public ArrayList<UserIdentityObject> getChooseResult() {
            return null;
        }

        @Override
        public ArrayList<UserIdentityObject> getChooseResultNoId() {
            return null;
        }

        @Override
        public ArrayList<UserIdentityObject> getChooseResultHaveId() {
            return null;
        }

        @Override
        public List<UserIdentityObject> getDisableSelectResult() {
            return null;
        }

        @Override
        public List<UserIdentityObject> getRequestSelectResult() {
            return null;
        }

        @Override
        public long[] getChooseResultIds() {
            return new long[0];
        }

        @Override
        public boolean isDisable(UserIdentityObject object) {
            return false;
        }

        @Override
        public boolean isHasSelected(UserIdentityObject object) {
            return false;
        }

        @Override
        public boolean isRequestSelect(UserIdentityObject object) {
            return false;
        }

        @Override
        public void clear() {
        }

        @Override
        public boolean onSingleChoose(UserIdentityObject object) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // Choosing a contact leaves search mode, logs the uid and starts a quick call from the
            // search entry; null is ignored.
            if (object != null) {
                TeleConfHomeActivity.this.exitSearchMode();
                Map<String, String> logParams = new HashMap<>();
                logParams.put("uid", Long.toString(object.uid));
                CallbackProxyFactory.getStatistics().ctrlClicked("call_record_search_result_click", logParams);
                QuickCallManager.getInstance().startCall(TeleConfHomeActivity.this, object, TelQuickStartSource.CALL_SEARCH);
            }
            // Always returns false, whether or not a call was started.
            return false;
        }
    }

    public final void enterSearchMode() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The flag is set before refreshToolbar and the menu invalidation, since both read it; the
        // empty query with showHomePage true shows the search start page.
        this.inSearchMode = true;
        refreshToolbar();
        showSearchFragment("", true);
        supportInvalidateOptionsMenu();
    }

    private void exitSearchMode() {
        // The search fragment stays attached; refreshToolbar only hides its container, and the
        // next showSearchFragment call removes it.
        this.inSearchMode = false;
        refreshToolbar();
        supportInvalidateOptionsMenu();
    }

    private void refreshToolbar() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // In search mode the container's visibility is left to showSearchFragment; here only the
        // pager and the title bar are hidden and the base toolbar is shown.
        if (this.inSearchMode) {
            setTheme(R.style.DtTheme_Normal);
            getWindow().setBackgroundDrawableResource(R.color.ui_common_page_bg_color);
            this.oneBoxView.setVisibility(8);
            this.telePagerView.setVisibility(8);
            showToolbar();
        } else {
            setTheme(R.style.DtTheme_NoTitle_TransparentStatusBar);
            getWindow().setBackgroundDrawableResource(R.drawable.conf_bg_loading_drawable);
            this.searchContainer.setVisibility(8);
            this.oneBoxView.setVisibility(0);
            this.telePagerView.setVisibility(0);
            hideToolbar();
        }
        if (this.mToolbar != null && this.mToolbar.getTitleTextView() != null) {
            // The toolbar title is INVISIBLE (4) during search so that only the SearchView shows,
            // and VISIBLE (0) otherwise.
            this.mToolbar.getTitleTextView().setVisibility(this.inSearchMode ? 4 : 0);
        }
    }
}
