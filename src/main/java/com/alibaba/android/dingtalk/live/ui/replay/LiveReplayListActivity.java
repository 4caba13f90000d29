/*
 * Shows a conversation's live replays in two swipeable tabs, all replays and the current user's
 * own, and handles the per-item actions the list fragments report back. onCreate reads the
 * conversation id from the "cid" extra and loads the Conversation asynchronously. When it arrives,
 * the pager is notified and the options menu is rebuilt, so the ownership checks and the
 * start-live entry see it. onAction builds an action sheet whose entries depend on ownership and
 * feature switches. Deletes go through a lazily created ReplayOperator, which calls back into
 * refreshLists and showNoPermissionToast; currentPage, set by onPageSelected, changes one sheet
 * subtitle.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheet;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.ActionSheetListAdapter;
import unnamed.ActionSheetItemStyle;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ColorUtils;
import unnamed.SwitchConfigManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.IntentUtils;
import unnamed.LiveFeatureSwitch;
import unnamed.LiveLogger;
import unnamed.LiveRouter;
import unnamed.LiveRouterShareCallback;
import unnamed.LiveStartHelper;
import unnamed.ReplayListAdapter;
import unnamed.ReplayOperator;
import unnamed.ReplayPresenter;
import unnamed.ShareConfAction;
import unnamed.AppStringUtils;
import unnamed.TrackUtil;

/**
 * Acts as the pager's page listener, the fragments' item-action listener and the operator's
 * listener, so every callback from the tabs and from deletes lands in this one activity.
 */
public class LiveReplayListActivity extends DingtalkBaseActivity implements ViewPager.OnPageChangeListener,
        ReplayListAdapter.ReplayActionListener, ReplayOperator.Listener {
    /**
     * Index of the selected tab: 0 for all replays, 1 for the user's own. It changes only in
     * onPageSelected and starts at 0.
     */
    private int currentPage;
    private ViewPager viewPager;
    /**
     * Built lazily by ReplayPagerAdapter.getItem and kept here, so refreshLists can reach both
     * tabs.
     */
    private LiveReplayListFragment allFragment;
    private LiveReplayListFragment myFragment;
    String conversationId;
    /**
     * Stays null until the asynchronous lookup in onCreate succeeds; the menu, ownership checks,
     * fragment arguments and operator all read it as it is at call time.
     */
    Conversation conversation;
    /**
     * Created on the first delete request and reused afterwards.
     */
    ReplayOperator operator;
    ReplayPagerAdapter pagerAdapter;
    private ReplayPresenter presenter;

    /**
     * Marks action-sheet entries shown to non-owners; they stay tappable, and the click handler
     * answers them with a permission toast instead.
     */
    private final ActionSheetItemStyle grayStyle = new ActionSheetItemStyle() {
        @Override
        public final int getTextColorRes() {
            return R.color.ui_common_gray2_color;
        }
    };
    private final ActionSheetItemStyle defaultStyle = new ActionSheetItemStyle();
    private final ActionSheetItemStyle redStyle = new ActionSheetItemStyle() {
        @Override
        public final int getTextColorRes() {
            return R.color.ui_common_red1_color;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_replay_list);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        ColorStateList colorStateList = ColorUtils.getColorStateList(this, R.color.selector_replay_tab);
        tabLayout.setTabTextColors(colorStateList);
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new ReplayPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // This id is passed on to the conversation lookup, start-live, data detail, rename and
        // share navigation.
        conversationId = IntentUtils.getStringExtra(getIntent(), "cid");
        // On success the conversation is stored, the pager is notified and
        // supportInvalidateOptionsMenu makes onCreateOptionsMenu run again with the loaded
        // conversation. On failure the error is only logged and conversation stays null.
        final Callback callback = CallbackProxyFactory.wrap(new Callback() {
            @Override
            public final void onProgress(Object data, int progress) {

            }

            @Override
            public final void onSuccess(Object success) {
                Conversation conversation = (Conversation) success;
                LiveReplayListActivity.this.conversation = conversation;
                pagerAdapter.notifyDataSetChanged();
                supportInvalidateOptionsMenu();
            }

            @Override
            public final void onException(String code, String reason) {
                LiveLogger.log(AppStringUtils.concat("LiveReplayListActivity getConversation failed, code=", code, ", reason=", reason));
            }
        }, Callback.class, this);
        IMEngine.getIMService(ConversationService.class)
                .getConversation(callback, conversationId);
        // Released in onDestroy; it handles opening a replay for actionId 2.
        presenter = new ReplayPresenter(this);
    }

    @Override
    protected String getPageName() {
        return "Live_ReplayList";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2q1a.12367326";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The "Cancel" click event is reported after the default back handling.
        CallbackProxyFactory.statistics().uploadClickPropsWithSpmD("Cancel");
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the page listener removed before the base class tears
        // down.
        presenter.release();
        viewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The "start live" item has id 1, which onOptionsItemSelected matches. It is only added
        // when the live entry is visible for the current conversation, and it is re-evaluated once
        // the conversation loads.
        if (LiveFeatureSwitch.isLiveEntryVisible(conversation, false)) {
            MenuItem item = menu.add(Menu.NONE, 1, 1, R.string.dt_common_group_create_live);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r;
        // Home reports "Cancel" and then falls through into default, so the base class still
        // handles navigation. Id 1 starts a live for this conversation and records two click
        // events.
        switch (item.getItemId()) {
            case android.R.id.home:
                CallbackProxyFactory.statistics().uploadClickPropsWithSpmD("Cancel");
            default:
                r = super.onOptionsItemSelected(item);
                break;
            case 1:
                LiveStartHelper.startLive(this, conversationId, null, null);
                TrackUtil.track("live_records_start_live_click");
                CallbackProxyFactory.statistics().uploadClickPropsWithSpmD("StartLive");
                r = true;
                break;
        }
        return r;
    }

    @Override
    public final void onAction(int actionId, final LiveInfoObject object) {
        long anchorUid;
        long id;
        switch (actionId) {
            case 1:
                // The sheet is built only while the activity is alive and the item is non-null.
                if (AppUtils.isAlive(this) && object != null) {
                    anchorUid = object.anchorId;
                    id = UserAccountManager.getInstance().getCurrentUid();
                    // A user counts as owner if they manage the group or are the replay's anchor.
                    // For example, with anchorId 42 and current uid 42, isOwner is true even for a
                    // plain group member.
                    final boolean isOwner = IMInterface.getInstance().isGroupOwnerOrMaster(conversation) || anchorUid == id;
                    final List<DtActionSheetItemBuilder> menus = new ArrayList<>();
                    // The share-link entry (id 0) needs debug mode or the share switch, and in
                    // both cases also ownership.
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG
                            || ContactInterface.getInstance().getBooleanSwitch("lv_replay_share_link_enabled", false)) {
                        if (isOwner) {
                            DtActionSheetItemBuilder itemBuilder = new DtActionSheetItemBuilder(this);
                            itemBuilder.id = 0L;
                            menus.add(itemBuilder.setStyle(defaultStyle)
                                    .setTitle(R.string.dt_lv_replay_share_title));
                        }
                    }

                    final DtActionSheetItemBuilder itemBuilder = new DtActionSheetItemBuilder(this);
                    itemBuilder.id = 1L;
                    // The statistics entry (id 1) is always listed, gray for non-owners. Only on
                    // tab 0 does it get a subtitle saying just group managers can view data; on
                    // tab 1 the subtitle is empty.
                    menus.add(itemBuilder.setStyle(isOwner ? defaultStyle : grayStyle)
                            .setTitle(R.string.dt_lv_live_statistics)
                            .setSubtitle(currentPage == 0 ? getString(R.string.dt_live_only_group_mgr_can_view_data) : ""));
                    // The rename entry (id 2) needs both the remote switch and the config flag, or
                    // debug mode, and always ownership.
                    boolean renameSwitchOn = ContactInterface.getInstance().getBooleanSwitch("lv_ios_replay_rename_enabled", false);
                    boolean renameEnabled = SwitchConfigManager.getInstance().isEnabled("f_live_record_rename_enable");
                    if ((renameSwitchOn && renameEnabled)
                            || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                        if (isOwner) {
                            final DtActionSheetItemBuilder itemBuilder2 = new DtActionSheetItemBuilder(this);
                            itemBuilder2.id = 2L;
                            menus.add(itemBuilder2.setStyle(defaultStyle)
                                    .setTitle(R.string.dt_common_rename));
                        }
                    }
                    // The download entry (id 3) is always listed, styled with ShareConfAction for
                    // owners. Tapping it only shows the mobile download tip.
                    final DtActionSheetItemBuilder itemBuilder4 = new DtActionSheetItemBuilder(this);
                    itemBuilder4.id = 3L;
                    menus.add(itemBuilder4.setStyle(isOwner ? new ShareConfAction() : grayStyle)
                            .setTitle(R.string.dt_lv_replay_download)
                            .setSubtitle(getString(R.string.dt_lv_replay_mobile_download_tip)));
                    // Only owners get the delete entry (id 4), drawn in red.
                    if (isOwner) {
                        final DtActionSheetItemBuilder itemBuilder5 = new DtActionSheetItemBuilder(this);
                        itemBuilder5.id = 4L;
                        menus.add(itemBuilder5.setStyle(redStyle)
                                .setTitle(R.string.and_chat_menu_delete));
                    }
                    // The click handler reads back the builder at position `which` and dispatches
                    // on its id, not its position, because the optional entries shift positions.
                    // For example, a non-owner with no switches sees statistics at 0 and download
                    // at 1, so which=1 resolves to id 3.
                    final ActionSheetListAdapter adapter = new ActionSheetListAdapter(this, menus);
                    new DtActionSheet.Builder(this).setTitle(object.title)
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    Object item = adapter.getItem(which);
                                    if (item instanceof DtActionSheetItemBuilder) {
                                        long id = ((DtActionSheetItemBuilder) item).id;
                                        // Each owner-only branch checks isOwner again and shows
                                        // the permission toast when it is false.
                                        if (id == 0) {
                                            if (!isOwner) {
                                                LiveLogger.log("no share entry");
                                                AppUtils.showToast(R.string.dt_live_only_group_mgr_can_view_data);
                                            } else {
                                                LiveReplayListActivity activity = LiveReplayListActivity.this;
                                                String cid = conversationId;
                                                String liveUuid = object.liveUuid;
                                                // Opens the share page with a callback carrying the
                                                // conversation id and the replay's uuid, then
                                                // records the "ShareLink" click.
                                                CallbackProxyFactory.navigator(activity).to("https://live.example/live_replay_link_share.html", new LiveRouterShareCallback(cid, liveUuid, activity, null));
                                                CallbackProxyFactory.statistics().uploadClickPropsWithSpmD("ShareLink");
                                            }
                                        } else if (id == 1) {
                                            if (!isOwner) {
                                                AppUtils.showToast(R.string.dt_live_only_group_mgr_can_view_data);
                                            } else {
                                                LiveRouter.openDetail(LiveReplayListActivity.this, conversationId, object.liveUuid, object.title, null);
                                                CallbackProxyFactory.statistics().uploadClickPropsWithSpmD("DataDetail");
                                            }
                                        } else if (id == 2) {
                                            if (!isOwner) {
                                                LiveLogger.log("no rename entry");
                                                AppUtils.showToast(R.string.dt_live_only_group_mgr_can_view_data);
                                            } else {
                                                LiveRouter.openRename(LiveReplayListActivity.this, conversationId, object.liveUuid, object.title, null);
                                            }
                                        } else if (id == 3) {
                                            AppUtils.showToast(R.string.dt_lv_replay_mobile_download_tip);
                                        } else if (id == 4) {
                                            // The operator keeps the conversation it was built
                                            // with; its results come back through refreshLists or
                                            // showNoPermissionToast.
                                            if (operator == null) {
                                                operator = new ReplayOperator(LiveReplayListActivity.this, conversation, LiveReplayListActivity.this);
                                            }
                                            operator.delete(object);
                                        }
                                    }
                                }
                            }).create().show();
                }
                break;
            case 2:
                // Opening a replay passes the anchor id along with the conversation and uuid, so
                // the presenter can tell the anchor's own replays apart.
                if (object != null) {
                    anchorUid = object.anchorId;
                    presenter.openReplay(conversation, object.liveUuid, anchorUid);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void showNoPermissionToast() {
        AppUtils.showToast(R.string.dt_live_only_group_mgr_can_view_data);
    }

    @Override
    public final void refreshLists(LiveInfoObject object) {
        allFragment.refreshList(object);
        myFragment.refreshList(object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored for the action-sheet subtitle and reported as "AllLive" for tab
        // 0, or "MyLive" otherwise.
        currentPage = position;
        CallbackProxyFactory.statistics().uploadClickPropsWithSpmD(position == 0 ? "AllLive" : "MyLive");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Supplies exactly two pages. Each fragment is built once and cached in the activity's fields,
     * so later getItem calls return the same instance.
     */
    final class ReplayPagerAdapter extends FragmentPagerAdapter {
        private ReplayPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            // The uid is read on every call but only used when the "mine" fragment is first built.
            long uid = UserAccountManager.getInstance().getCurrentUid();
            LiveReplayListFragment listFragment;
            if (position == 0) {
                if (allFragment == null) {
                    allFragment = new LiveReplayListFragment();
                    Bundle arguments = new Bundle();
                    // Every intent extra, including "cid", is copied into the fragment arguments
                    // so the list knows its conversation.
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        arguments.putAll(getIntent().getExtras());
                    }
                    // Because the fragment is cached, this view-data flag is computed only once,
                    // using whatever conversation has been loaded at that moment.
                    boolean enabled = IMInterface.getInstance().isGroupOwnerOrMaster(conversation);
                    arguments.putBoolean("intent_extra_view_data_enabled", enabled);
                    allFragment.setArguments(arguments);
                    allFragment.host = LiveReplayListActivity.this;
                }
                listFragment = allFragment;
            } else {
                if (myFragment == null) {
                    myFragment = new LiveReplayListFragment();
                    Bundle arguments = new Bundle();
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        arguments.putAll(getIntent().getExtras());
                    }
                    // The "mine" tab filters by the current user as anchor and always enables
                    // viewing data.
                    arguments.putLong("anchorId", uid);
                    arguments.putBoolean("intent_extra_view_data_enabled", true);
                    myFragment.setArguments(arguments);
                    myFragment.host = LiveReplayListActivity.this;
                }
                listFragment = myFragment;
            }
            return listFragment;
        }

        @Override
        public final int getCount() {
            // Fixed at two; getPageTitle and getItem treat 0 as all and any other position as the
            // user's own.
            return 2;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.dt_live_replay_all) : getString(R.string.dt_live_replay_mime);
        }
    }
}
