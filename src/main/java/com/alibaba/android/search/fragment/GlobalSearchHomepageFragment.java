/*
 * Shows the global search home page: recent search history in up to three width-limited lines, one
 * line of recommended hot spots, a link to more search options, a feedback view and an optional
 * mini-app widget card. onCreateView wires the views and loads whatever SearchHistoryManager and
 * HomePageRecommendManager already report as loaded, and a local broadcast receiver fills in
 * sections that finish loading later. selectedTab is the shared state: getHistoryKey turns it into
 * a history category mask, and selectTab, loadHistoryItems, loadHotSpots, adjustFeedbackMargin and
 * onPageInit all branch on it. History clicks go to the SearchCallback given at construction;
 * without one, the history section stays hidden.
 */
package com.alibaba.android.search.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.BaseSearchLogConsts;
import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.label.LabelLayout;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.MainPageWidgetDataModel;
import com.alibaba.android.search.model.SearchClickLogModel;
import com.alibaba.android.search.service.SearchHistoryManager;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.android.search.widget.HistoryLineView;
import com.alibaba.android.search.widget.HotSpotLineView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.HomePageRecommendConfigModel;
import unnamed.HomePageRecommendManager;
import unnamed.GsonHelper;
import unnamed.TextHighlighter;
import unnamed.CollectionUtils;
import unnamed.AppStringUtils;
import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.rimet.R;
import unnamed.SearchFeatureSwitch;
import unnamed.SearchTabHost;
import unnamed.SearchClickLogger;
import unnamed.SearchLogger;
import unnamed.SearchTracker;
import unnamed.MiniPageContainer;
import unnamed.MiniPageInstance;

/**
 * Home page fragment whose contents switch with the selected search tab; history, hot spots and
 * the widget card are rebuilt or toggled in place rather than recreated.
 */
public class GlobalSearchHomepageFragment extends DingtalkBaseFragment {
    SearchTabHost.Listener tabHostListener;
    private LinearLayout historyContainer;
    private LabelLayout historyLabelLayout;
    private View historiesView;
    private View historiesTitleView;
    private TextView historyTitleText;
    private LinearLayout hotSpotContainer;
    private View hotSpotView;
    /**
     * Starts on ALL, so the first build shows hot spots, the search-more entry and the widget
     * card, and uses the fixed 24dp feedback margin.
     */
    SearchGroupType selectedTab = SearchGroupType.ALL;
    /**
     * Receives keyword and narrowed searches from history clicks; when null, the history section
     * is hidden and selectTab skips every refresh.
     */
    SearchCallback searchChannel;
    /**
     * Kept so onDestroy can unregister the same instance it registered in onCreateView.
     */
    private BroadcastReceiver historyLoadedReceiver;
    private Handler handler = new Handler();
    private View searchMoreView;
    private View searchMoreDivider;

    /**
     * Child fragment hosting the mini-app card; it is created only when the stored setting parses,
     * the card was not removed by the user and the mini-app feature is active.
     */
    private MainPageWidgetFragment widgetFragment;
    View widgetContainer;
    /**
     * Remembers whether the widget last reported loaded or failed, so switching back to ALL can
     * show the card again only if it actually loaded.
     */
    int widgetVisibility = View.GONE;

    /**
     * Leaves searchChannel null, which keeps the history section hidden for this instance.
     */
    public GlobalSearchHomepageFragment() {
    }

    /**
     * The channel passed here receives the searches started from history items.
     */
    public GlobalSearchHomepageFragment(SearchCallback channel) {
        this.searchChannel = channel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in mRootView after the base call, which returns the view built from
        // getLayoutId.
        super.onCreateView(inflater, container, savedInstanceState);
        historiesView = mRootView.findViewById(R.id.ll_histories);
        if (searchChannel == null){
            historiesView.setVisibility(View.GONE);
        }else {

            // Hides the keyboard when the user touches the scroll area; returning false leaves the
            // gesture unconsumed, so scrolling still works.
            mRootView.findViewById(R.id.sv_homepage).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AppUtils.hideSoftInput(getActivity(), v);
                    return false;
                }
            });

            mRootView.findViewById(R.id.iv_clear_histories).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative key means the tab has no history category, so the click does
                    // nothing in that case.
                    int historyKey = getHistoryKey();
                    if (historyKey >= 0){
                        SearchHistoryManager manager = SearchHistoryManager.getInstance();
                        // If the history has not loaded yet, nothing is removed or saved, but the
                        // section is still reloaded and the click is logged.
                        if (manager.loaded) {
                            // drop every stored item whose type belongs to the current tab
                            synchronized (manager.histories) {
                                List<BaseModel.ModelType> modelTypes = manager.getModelTypes(historyKey);
                                Iterator<SearchHistoryManager.HistoryItem> iterator = manager.histories.iterator();
                                while (iterator.hasNext()) {
                                    SearchHistoryManager.HistoryItem item = iterator.next();
                                    if (item != null && item.model != null && item.model.getModelType() != null
                                            && modelTypes.contains(item.model.getModelType())) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // The trimmed list is persisted right away, so cleared items do not
                            // come back on the next load.
                            manager.saveHistories(SearchHistoryManager.getStorageKey(), manager.histories);
                        }
                        // Rebuilds the section from the trimmed history; with no items left,
                        // loadHistoryItems hides it.
                        loadHistoryItems();
                        SearchTracker.trackClick("search_delete_history_click");

                        SearchClickLogModel clickLog = new SearchClickLogModel();
                        clickLog.setEntry(BaseSearchLogConsts.SearchEntryCode.HP.getValue());
                        // A null tab is logged as -1.
                        clickLog.setTab(selectedTab == null ? -1 : selectedTab.getValue());
                        clickLog.setPositionCode(SearchLogConsts.SearchPositionCode.HP_SERACH_HISTORY_CLEAR.getValue());
                        SearchClickLogger.log(clickLog);
                    }
                }
            });
            historyTitleText = (TextView) mRootView.findViewById(R.id.tv_history_title);
            historiesTitleView = mRootView.findViewById(R.id.ll_histories_title);

            historyContainer = (LinearLayout) mRootView.findViewById(R.id.ll_layout_histories);
            historyLabelLayout = (LabelLayout) mRootView.findViewById(R.id.layout_histories);

            // If the history is not loaded yet, the section is filled later by the
            // ACTION_SEARCH_HISTORY_LOADED broadcast.
            if (SearchHistoryManager.getInstance().loaded) {
                loadHistoryItems();
            }
        }

        SearchUtils.isFunctionDirectEnabled();
        // The function-direct section is hidden whatever the call above returns.
        mRootView.findViewById(R.id.ll_function_direct).setVisibility(View.GONE);

        if (getActivity() != null) {
            // Rebuilds the matching section for each of the two actions registered below, subject
            // to the isActivityAlive() check.
            historyLoadedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!isActivityAlive()) {
                        if ("ACTION_SEARCH_HISTORY_LOADED".equals(intent.getAction())) {
                            loadHistoryItems();
                        }
                        if ("ACTION_SEARCH_HOME_PAGE_REC_LOADED".equals(intent.getAction())){
                            loadHotSpots();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_SEARCH_HISTORY_LOADED");
            filter.addAction("ACTION_SEARCH_HOME_PAGE_REC_LOADED");
            // Registered with the activity's LocalBroadcastManager; onDestroy unregisters it from
            // the same manager.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(historyLoadedReceiver, filter);
        }

        // Posted so the margin is computed after the view hierarchy has been queued for layout,
        // when historiesView.getHeight() can reflect a laid-out size instead of 0.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                adjustFeedbackMargin();
            }
        });

        hotSpotView = mRootView.findViewById(R.id.ll_hot_spot);
        hotSpotContainer = (LinearLayout) mRootView.findViewById(R.id.ll_layout_hot_spot);
        // When the recommendations are still loading, the ACTION_SEARCH_HOME_PAGE_REC_LOADED
        // broadcast fills them in later.
        if (HomePageRecommendManager.getInstance().loaded) {
            loadHotSpots();
        }

        // Two layouts provide the search-more entry; the feature switch picks which view this
        // fragment toggles from here on.
        if (SearchFeatureSwitch.isVerticalSearchEnabled(getActivity())) {
            searchMoreView = mRootView.findViewById(R.id.view_vertical_search);
        } else {
            searchMoreView = mRootView.findViewById(R.id.ll_view_search_more);
        }
        // The search-more entry shows only on the ALL tab; onPageInit applies the same rule again.
        if (selectedTab != SearchGroupType.ALL) {
            searchMoreView.setVisibility(View.GONE);
        } else {
            searchMoreView.setVisibility(View.VISIBLE);
        }

        searchMoreDivider = mRootView.findViewById(R.id.search_more_top_divider);
        // When searchChannel is null, historiesView is already GONE here; otherwise its visibility
        // depends on whether loadHistoryItems ran above.
        int historiesVisibility = View.GONE;
        if (this.historiesView != null) {
            historiesVisibility = this.historiesView.getVisibility();
        }
        // the divider follows the histories, or the hot spots when the histories are hidden
        int dividerVisibility = historiesVisibility;
        if (historiesVisibility == View.GONE && this.hotSpotView != null) {
            dividerVisibility = this.hotSpotView.getVisibility();
        }
        // Computed once at creation from the visibilities set so far; later tab switches do not
        // recompute it.
        searchMoreDivider.setVisibility(dividerVisibility);

        // The widget setting is a JSON string; an empty value or one without an appId logs the
        // reason and leaves the card container untouched.
        String widgetSetting = SearchUtils.getMainPageWidgetSetting();
        if (!TextUtils.isEmpty(widgetSetting)) {
            MainPageWidgetDataModel widgetModel = GsonHelper.fromJson(widgetSetting, MainPageWidgetDataModel.class);
            if (widgetModel != null && !TextUtils.isEmpty(widgetModel.appId)) {
                // The removal flag is keyed by app id plus page id, so removing one card does not
                // hide a different page of the same app.
                String removedKey = AppStringUtils.concat("removed_card_", widgetModel.appId, widgetModel.pageId);
                boolean isRemoved = AppContextHolder.getInstance().getContext().getSharedPreferences("pref_search_hub_card", Context.MODE_PRIVATE).getBoolean(removedKey, false);

                // Named reference to the fragment, used inside the callbacks below to reach
                // getActivity.
                GlobalSearchHomepageFragment that = this;

                // Skip order: a card the user removed is not loaded, and after that an inactive
                // mini-app feature also stops loading; only then is the child fragment created.
                if (isRemoved){
                    SearchLogger.logTagged("search_hub_card", " user removed this card");
                } else if (LightAppRuntimeReverseInterface.getInterfaceImpl().isMiniAppComponentFeatureActived() == false){
                    SearchLogger.log("EApp feature not actived");
                } else {
                    widgetContainer = mRootView.findViewById(R.id.ll_widget_container);
                    widgetFragment = new MainPageWidgetFragment();
                    widgetFragment.widgetDataModel = widgetModel;
                    // Each callback moves to the UI thread before touching widgetContainer, and
                    // drops the update when the fragment has no activity.
                    widgetFragment.widgetCallback = new MainPageWidgetFragment.WidgetCallback(){
                        @Override
                        public void onWidgetLoaded(MiniPageContainer container, MiniPageInstance page) {
                            Activity activity = that.getActivity();
                            if (activity != null ){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (widgetContainer != null) {
                                            // The card is made visible only on the ALL tab, but
                                            // widgetVisibility is set to VISIBLE regardless so
                                            // selectTab can show it after a later switch back to
                                            // ALL.
                                            if (selectedTab == SearchGroupType.ALL) {
                                                widgetContainer.setVisibility(View.VISIBLE);
                                            }
                                            widgetVisibility = View.VISIBLE;
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onWidgetError(MiniPageContainer container, int err) {
                            Activity activity = that.getActivity();
                            if (activity != null ){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (widgetContainer != null) {
                                            widgetContainer.setVisibility(View.GONE);
                                            widgetVisibility = View.GONE;
                                        }
                                    }
                                });
                            }
                        }


                        @Override
                        public void onWidgetHidden() {
                            Activity activity = that.getActivity();
                            if (activity != null ){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (widgetContainer != null) {
                                            widgetContainer.setVisibility(View.GONE);
                                            widgetVisibility = View.GONE;
                                        }
                                    }
                                });
                            }
                        }
                    };
                    // The commit is applied asynchronously by the fragment manager, so the
                    // callbacks above can only fire after the transaction has run.
                    getChildFragmentManager().beginTransaction().add(R.id.ll_widget_container, widgetFragment).commit();
                }
            } else {
                SearchLogger.log("Main page widget setting error");
            }
        } else {
            SearchLogger.logTagged("search", "Main page widget setting null");
        }

        return mRootView;
    }

    /**
     * Places the feedback view with a top margin: a fixed 24dp on ALL, otherwise the screen height
     * left after subtracting fixed bars and the history height, but never less than 24dp.
     */
    final void adjustFeedbackMargin() {
        // Skipped when the fragment is not usable, because the post from onCreateView or
        // onPageInit can run after the fragment is gone.
        if (AppUtils.isFragmentUsable(this)) {
            View feedbackView = mRootView.findViewById(R.id.global_search_feedback_view);
            // A new LayoutParams object replaces the existing one each time, so only the top
            // margin set here applies.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int topMargin;
            if (selectedTab == SearchGroupType.ALL) {
                topMargin = AppUtils.dp2px(getContext(), 24);
            } else {
                int statusbar = 0;
                int navbar = 0;
                // Any failure while reading the window frame or the navigation bar size leaves
                // that value at 0, which gives a larger margin.
                try {
                    Rect frame = new Rect();
                    Window window = getActivity().getWindow();
                    View version = window.getDecorView();
                    version.getWindowVisibleDisplayFrame(frame);
                    // The top of the visible display frame is used as the status bar height.
                    statusbar = frame.top;

                    // Looks up the platform dimension by name; a result of 0 means it is missing,
                    // and navbar stays 0.
                    int resourceId = getContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        navbar = getContext().getResources().getDimensionPixelSize(resourceId);
                    }
                } catch (Exception e) {

                }

                // push the feedback view down to the space left below the visible content
                int activityHeight = AppUtils.getScreenHeight(getContext());
                topMargin = activityHeight;

                int textSearchHeight = AppUtils.dp2px(getContext(), 44);
                int historyLayoutHeight = historiesView.getHeight();
                int PADDING = AppUtils.dp2px(getContext(), 24);

                // Worked example at 3 px per dp: 1920 screen minus 132 (44dp) minus 144 and 144
                // (two 48dp) minus 300 history height minus 144 navbar minus 72 status bar gives
                // 984.
                topMargin = topMargin
                        - textSearchHeight
                        - AppUtils.dp2px(getContext(), 48)
                        - AppUtils.dp2px(getContext(), 48)
                        - historyLayoutHeight
                        - navbar
                        - statusbar;

                // On the MSG tab another 44dp comes off, e.g. 984 − 132 = 852.
                if (selectedTab == SearchGroupType.MSG)
                    topMargin = topMargin - AppUtils.dp2px(getContext(), 44);

                // Clamped so a tall history or a small screen still leaves the 24dp gap, e.g. a
                // negative result becomes 72 px at 3 px per dp.
                if (topMargin < PADDING) {
                    topMargin = PADDING;
                }
            }

            lp.topMargin = topMargin;
            feedbackView.setLayoutParams(lp);
            // Requests a new layout of the whole root view so the changed margin is applied.
            mRootView.requestLayout();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_global_search_homepage;
    }

    @Override
    public void onDestroy() {
        // Unregistration needs the activity to reach the same LocalBroadcastManager; clearing the
        // field turns a repeated call into a no-op.
        if (historyLoadedReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(historyLoadedReceiver);
            historyLoadedReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the history section for the current tab, or hides it when the tab has no history
     * key or no stored items.
     */
    final void loadHistoryItems() {
        // Returns without changing anything when the activity is unusable or the fragment is
        // detached, since broadcasts and posted clicks can arrive then.
        if (AppUtils.isActivityUsable(getActivity()) && this.isAdded()) {
            int historyKey = getHistoryKey();
            if (historyKey >= 0) {
                // The list is consumed below: each placed item is removed through its iterator, so
                // the outer loop ends once every item has been placed.
                final List<SearchHistoryManager.HistoryItem> historyItems = SearchHistoryManager.getInstance().getHistories(historyKey);
                if (historyItems != null && !historyItems.isEmpty()) {
                    historiesView.setVisibility(View.VISIBLE);
                    historyTitleText.setText(R.string.dt_search_history_title);
                    // The label layout is always hidden here; items are shown through the line
                    // views in historyContainer.
                    historyLabelLayout.setVisibility(View.GONE);

                    historyContainer.setVisibility(View.VISIBLE);
                    // Old lines are removed before building, so repeated calls after clicks or tab
                    // switches do not stack rows.
                    historyContainer.removeAllViews();

                    final int CHILD_COUNT_LIMIT = 3;
                    // each line takes items until about two maximum item widths are used; placed items leave the list
                    for (int i = 0; i < CHILD_COUNT_LIMIT && !historyItems.isEmpty(); i++) {
                        HistoryLineView childLayout = new HistoryLineView(getActivity());

                        // One listener per line, shared by its items; each item's HistoryItem
                        // travels in the view tag.
                        final View.OnClickListener historyClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                if (v.getTag() instanceof SearchHistoryManager.HistoryItem) {
                                    SearchHistoryManager.HistoryItem historyItem = (SearchHistoryManager.HistoryItem) v.getTag();
                                    BaseModel model = historyItem.model;
                                    if (model != null) {
                                        // Marks the model with choose mode 2 before it is used
                                        // below.
                                        model.setChooseMode(2);

                                        if (model.getModelType() == BaseModel.ModelType.Msg) {
                                            if (searchChannel != null) {
                                                int tab = SearchLogConsts.SearchTabCode.MSG.getValue();
                                                MsgNarrowModel narrow = model.getMsgNarrowModel();
                                                // Uses the narrowed search only when the switch is
                                                // on, and falls back to a plain keyword search when
                                                // the switch is off or onSearchNarrow returns false.
                                                if (!SearchFeatureSwitch.isMsgNarrowSearchEnabled() || (tab == SearchLogConsts.SearchTabCode.NONE.getValue() && narrow == null) || !searchChannel.onSearchNarrow(model.getKeyword(), tab, narrow)) {
                                                    searchChannel.onSearch(model.getKeyword());
                                                }
                                            }

                                            // Message history is logged with the keyword as its
                                            // value and position 0.
                                            SearchClickLogModel clickLog = new SearchClickLogModel();
                                            clickLog.setEntry(BaseSearchLogConsts.SearchEntryCode.HP.getValue());
                                            clickLog.setTab(selectedTab == null ? -1 : selectedTab.getValue());
                                            clickLog.setPositionCode(SearchLogConsts.SearchPositionCode.HP_RECENT_SEARCH_HISTORY.getValue());
                                            clickLog.setPositionValue(0);
                                            clickLog.setValue(model.getKeyword());
                                            SearchClickLogger.log(clickLog);
                                        } else if (model.getModelType() == BaseModel.ModelType.SuggestionGuide) {
                                            if (searchChannel != null) {
                                                searchChannel.onSearch(model.getKeyword());
                                            }
                                            SearchClickLogModel clickLog = new SearchClickLogModel();
                                            clickLog.setEntry(BaseSearchLogConsts.SearchEntryCode.HP.getValue());
                                            clickLog.setTab(selectedTab == null ? -1 : selectedTab.getValue());
                                            clickLog.setPositionCode(SearchLogConsts.SearchPositionCode.HP_RECENT_SEARCH_HISTORY.getValue());
                                            clickLog.setPositionValue(0);
                                            clickLog.setValue(model.getKeyword());
                                            SearchClickLogger.log(clickLog);
                                        } else {
                                            // Other model types handle the click themselves, such
                                            // as opening their target.
                                            model.onClick(getActivity(), v);

                                            SearchClickLogModel clickLog = new SearchClickLogModel();
                                            clickLog.setEntry(BaseSearchLogConsts.SearchEntryCode.HP.getValue());
                                            clickLog.setTab(selectedTab == null ? -1 : selectedTab.getValue());
                                            clickLog.setPositionCode(SearchLogConsts.SearchPositionCode.HP_RECENT_SEARCH_HISTORY.getValue());
                                            clickLog.setPositionValue(0);
                                            // These entries are logged by display name with
                                            // highlight markup removed, not by keyword.
                                            clickLog.setValue(TextHighlighter.stripHighlight(model.getName()));
                                            SearchClickLogger.log(clickLog);
                                        }

                                        // move the clicked item to the front of the stored history
                                        SearchHistoryManager manager = SearchHistoryManager.getInstance();
                                        // Updating the timestamp and re-sorting with the manager's
                                        // comparator reorders the stored list before it is saved;
                                        // an item no longer stored is neither updated nor saved.
                                        if (historyItem != null && manager.histories.contains(historyItem)) {
                                            historyItem.timestamp = AppUtils.currentTime();
                                            Collections.sort(manager.histories, manager.timestampComparator);
                                            manager.saveHistories(SearchHistoryManager.getStorageKey(), manager.histories);
                                        }
                                        // Reloads right away so the section shows the new order.
                                        loadHistoryItems();
                                    }
                                }
                            }
                        };

                        if (historyItems == null || historyItems.isEmpty()) {
                            historyContainer.addView(childLayout);
                            continue;
                        }

                        // Worked example with a maximum item width of 300 and a minimum of 60: the
                        // line starts with 600; items of 250 and 200 fit and leave 150; a next
                        // item measured at 180 breaks the line and stays in the list for the next
                        // line.
                        int widthLeft = HistoryLineView.maxItemWidth * 2;
                        Iterator<SearchHistoryManager.HistoryItem> iterator = historyItems.iterator();
                        while (iterator.hasNext()) {
                            // Every width is clamped to at least the minimum below, so once less
                            // than that remains no item can fit and the line ends.
                            if (widthLeft < HistoryLineView.minItemWidth) break;

                            SearchHistoryManager.HistoryItem item = iterator.next();
                            // Null entries and entries without a model are skipped but not removed
                            // from the list.
                            if (item == null) continue;

                            BaseModel model = item.model;
                            if (model == null) continue;

                            View historyView = LayoutInflater.from(childLayout.getContext()).inflate(R.layout.item_search_history, null);
                            AvatarImageView avatarImageView = (AvatarImageView) historyView.findViewById(R.id.avatar);
                            TextView nameTextView = (TextView) historyView.findViewById(R.id.display_name);

                            // Keyword-type entries show plain text without an avatar and use their
                            // own padding.
                            if (model.getModelType() == BaseModel.ModelType.Msg || model.getModelType() == BaseModel.ModelType.SuggestionGuide) {
                                nameTextView.setText(model.getKeyword());

                                avatarImageView.setVisibility(View.GONE);
                                historyView.setPadding(AppUtils.dp2px(childLayout.getContext(), 8),
                                        AppUtils.dp2px(childLayout.getContext(), 6),
                                        AppUtils.dp2px(childLayout.getContext(), 8),
                                        AppUtils.dp2px(childLayout.getContext(), 7));
                            } else {
                                List<SearchUserIconObject> historyIcons = model.getAvatar();
                                SearchUserIconObject targetIcon = null;
                                // Starts from the model's first avatar icon; an empty icon list
                                // leaves it null until the cached profile can supply one.
                                if (!CollectionUtils.isEmpty(historyIcons)) {
                                    targetIcon = historyIcons.get(0);
                                }

                                String updatedName = null;
                                if (model.getUserIdentityObject() != null) {
                                    // A cached user profile replaces the avatar media id and name
                                    // with current values: alias first, then nick, both with
                                    // highlight markup removed.
                                    UserProfileObject userInfo = ContactInterface.getInterfaceImpl().getCachedUserProfile(model.getUserIdentityObject().uid);
                                    if (userInfo != null) {
                                        if (!TextUtils.isEmpty(userInfo.avatarMediaId)) {
                                            if (targetIcon == null) {
                                                targetIcon = new SearchUserIconObject();
                                            }

                                            targetIcon.mediaId = userInfo.avatarMediaId;
                                        }

                                        if (!TextUtils.isEmpty(userInfo.alias)) {
                                            updatedName = TextHighlighter.stripHighlight(userInfo.alias);
                                        } else if (!TextUtils.isEmpty(userInfo.nick)) {
                                            updatedName = TextHighlighter.stripHighlight(userInfo.nick);
                                        }

                                        // Only runs when a cached profile exists; the model can
                                        // then adjust the name it gets.
                                        updatedName = model.updateNameForMe(updatedName);
                                    }
                                }

                                if (targetIcon == null) {
                                    // No icon from the model or the profile: the avatar is reset
                                    // to empty.
                                    avatarImageView.setAvatar(null, null);
                                } else {
                                    SearchUtils.showAvatar(avatarImageView, targetIcon, null);
                                    model.fillAvatarRightBottomIconRes(avatarImageView);
                                }

                                // Falls back to the model's own name, with highlight markup
                                // removed, when no profile name was found.
                                nameTextView.setText(updatedName == null ? TextHighlighter.stripHighlight(model.getName()) : updatedName);

                                historyView.setPadding(AppUtils.dp2px(childLayout.getContext(), 4),
                                        AppUtils.dp2px(childLayout.getContext(), 4),
                                        AppUtils.dp2px(childLayout.getContext(), 8),
                                        AppUtils.dp2px(childLayout.getContext(), 4));
                            }

                            // Measured with AT_MOST the maximum item width, so long names are
                            // limited to one maximum width.
                            historyView.measure(View.MeasureSpec.makeMeasureSpec(HistoryLineView.maxItemWidth, View.MeasureSpec.AT_MOST),
                                    View.MeasureSpec.makeMeasureSpec(childLayout.getHeight(), View.MeasureSpec.EXACTLY));
                            int viewWidth = historyView.getMeasuredWidth();
                            // The width is clamped into the min to max range, e.g. 40 becomes 60
                            // and 350 becomes 300 with the example bounds.
                            if (viewWidth > HistoryLineView.maxItemWidth) {
                                viewWidth = HistoryLineView.maxItemWidth;
                            } else if (viewWidth < HistoryLineView.minItemWidth) {
                                viewWidth = HistoryLineView.minItemWidth;
                            }

                            if (viewWidth <= widthLeft) {
                                historyView.setTag(item);
                                historyView.setOnClickListener(historyClickListener);

                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // An 8dp left margin is added only between items, not before the
                                // first item of a line.
                                if (childLayout.itemCount != 0) {
                                    lp.leftMargin = AppUtils.dp2px(childLayout.getContext(), 8);
                                }
                                historyView.setLayoutParams(lp);
                                childLayout.addView(historyView);
                                childLayout.itemCount++;
                                // Removing the placed item is what moves the outer loop toward its
                                // end, as the next line starts from the next unplaced item.
                                iterator.remove();
                                widthLeft -= viewWidth;
                            } else {
                                // The first item that does not fit ends the line; it is kept for
                                // the next line, so the original order is kept.
                                break;
                            }
                        }

                        // The line is added even when no item was placed in it.
                        historyContainer.addView(childLayout);
                    }
                } else {
                    historiesView.setVisibility(View.GONE);
                }
            } else {
                historiesView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the hot spot section, which exists only on the ALL tab and shows a single line of
     * recommendations.
     */
    final void loadHotSpots() {
        if (AppUtils.isActivityUsable(getActivity()) && this.isAdded()) {
            // Any tab other than ALL hides the section and returns before reading the
            // recommendations.
            if (selectedTab != SearchGroupType.ALL) {
                hotSpotView.setVisibility(View.GONE);
                return;
            }

            List<HomePageRecommendConfigModel> models = HomePageRecommendManager.getInstance().getRecommendConfigs();
            if (models == null || models.size() <= 0) {
                hotSpotView.setVisibility(View.GONE);
            } else {
                hotSpotView.setVisibility(View.VISIBLE);
                hotSpotContainer.setVisibility(View.VISIBLE);
                hotSpotContainer.removeAllViews();

                final int HOT_SPOT_COUNT_LIMIT = 1;
                // With the limit at 1 the loop builds exactly one line; the size check stops it
                // when the list is empty.
                for (int i = 0; i <= HOT_SPOT_COUNT_LIMIT - 1; i++) {
                    if (models.size() <= 0) break;

                    HotSpotLineView childLayout = new HotSpotLineView(getActivity());
                    // The whole list is handed to the line starting at index 0; the line view
                    // decides how many entries it shows and tags each one with its model.
                    childLayout.setData(models, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() instanceof HomePageRecommendConfigModel) {
                                HomePageRecommendConfigModel model = (HomePageRecommendConfigModel) v.getTag();

                                boolean result = false;
                                // An empty url skips navigation but still logs the click with
                                // result false.
                                if (!TextUtils.isEmpty(model.url)) {
                                    if (SearchFeatureSwitch.isMainModuleNavigationEnabled()) {
                                        // This path records success without checking the outcome
                                        // of openUri.
                                        MainModuleInterface.getInterfaceImpl().openUri(getActivity(), Uri.parse(model.url), (Bundle) null);
                                        result = true;
                                    } else {
                                        // Otherwise the Navigator's return value is used as the
                                        // result.
                                        result = ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getContext()).to(model.url, null, null);
                                    }
                                }

                                // Every click on a tagged entry is logged with its model and
                                // whether navigation was started.
                                HomePageRecommendManager.getInstance().logRecommendClick(model, result);
                            }
                        }
                    });

                    hotSpotContainer.addView(childLayout);
                }
            }
        }
    }

    // bit mask of the history categories shown for the selected tab
    final int getHistoryKey() {
        // Any tab not listed, and a null tab, gives -1, which loadHistoryItems and the clear click
        // treat as no history.
        int historyKey = -1;
        if (selectedTab == SearchGroupType.ALL) {
            // 31 sets the low five bits, so ALL covers the values 1, 2, 4 and 8 of the single tabs
            // plus 16, which no tab here returns on its own.
            historyKey = 31;
        } else if (selectedTab == SearchGroupType.CONTACT) {
            historyKey = 1;
        } else if (selectedTab == SearchGroupType.MY_GROUP) {
            historyKey = 2;
        } else if (selectedTab == SearchGroupType.MSG) {
            historyKey = 4;
        } else if (selectedTab == SearchGroupType.FUNCTION) {
            historyKey = 8;
        }
        return historyKey;
    }

    /**
     * Switching tabs reloads history and hot spots and toggles the widget card; selecting the
     * current tab again does nothing.
     */
    public final void selectTab(SearchGroupType type) {
        if (selectedTab != type) {
            selectedTab = type;
            // Without a search channel the tab still changes, but no section is reloaded and the
            // widget is not toggled.
            if (searchChannel != null) {
                loadHistoryItems();
                loadHotSpots();

                if (AppUtils.isActivityUsable(getActivity()) && this.isAdded()) {
                    // Off ALL, the card is hidden; back on ALL it reappears only if
                    // widgetVisibility records that it loaded.
                    if (selectedTab != SearchGroupType.ALL && widgetContainer != null) {
                        widgetContainer.setVisibility(View.GONE);
                    } else if (widgetContainer != null && widgetVisibility ==View.VISIBLE) {
                        widgetContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void onPageInit() {
        if (selectedTab == SearchGroupType.ALL) {
            SearchUtils.isFunctionDirectEnabled();
            mRootView.findViewById(R.id.ll_function_direct).setVisibility(View.GONE);
            searchMoreView.setVisibility(View.VISIBLE);
        } else {
            // Both branches hide the function-direct section; only the search-more visibility
            // differs between tabs.
            mRootView.findViewById(R.id.ll_function_direct).setVisibility(View.GONE);

            searchMoreView.setVisibility(View.GONE);
        }

        adjustFeedbackMargin();
    }

    /**
     * Receives searches started from history items; onSearchNarrow returns false when it did not
     * run a narrowed search, and the caller then falls back to onSearch.
     */
    public interface SearchCallback {
        void onSearch(String keyword);
        boolean onSearchNarrow(String keyword, int scope, MsgNarrowModel narrowModels);
    }
}
