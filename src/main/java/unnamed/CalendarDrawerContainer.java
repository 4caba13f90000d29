/*
 * Builds and drives the calendar's side drawer. The constructor inflates the drawer view without
 * attaching it, wires the mode switches, the shortcut rows and a list of folder settings, and
 * registers for data changes. Most row clicks call hideDrawer and post the matching Runnable 300
 * ms later on the main handler, so the navigation starts after the 250 ms slide-out. Folder check
 * changes update the shared CalendarDrawerDataManager lists at once. DING_DING and SHARE_FOLDER
 * changes are also queued in pendingFolderSelections, and hideDrawer sends that queue as one
 * batch. refreshItems rebuilds the adapter rows from the manager's folders when data changes while
 * the drawer is shown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.enumeration.EnumCalendarMode;
import com.alibaba.android.calendar.setting.object.FolderType;
import com.alibaba.android.calendar.widget.CalendarMicroAppView;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CalendarDrawerContainer {
    public Activity activity;
    /**
     * Created lazily by hideDrawer and then reused; its end listener detaches rootView from
     * activityRoot.
     */
    private ObjectAnimator hideAnimator;
    /**
     * Rows last built by refreshItems; AliMailTipsAnimatorListener reads it to locate the mail
     * login row.
     */
    List<SettingItem> settingItems = new ArrayList(3);
    private SettingAdapter settingAdapter;
    public ObjectAnimator slideAnimator;
    public CalendarModeListener modeListener;
    private ImageView calendarSwitchIcon;
    public View switchModeLayout;
    private ImageView listSwitchIcon;
    private ImageView fullMonthSwitchIcon;
    private View listLayout;
    private View dayLayout;
    private View fullMonthLayout;
    private IconFontTextView daySelectedIcon;
    private IconFontTextView scheduleSelectedIcon;
    private IconFontTextView fullMonthSelectedIcon;
    /**
     * Filled or hidden by MicroAppLoadCallback.
     */
    CalendarMicroAppView microAppView;
    private View footLayout;
    private View searchLayout;
    private View focusLayout;
    private View recycleLayout;
    public View moreSettingLayout;
    IconFontTextView moreSettingIcon;
    public View redDotView;
    public View helpLayout;
    public View rootView;
    public RelativeLayout listShadowLayout;
    ListView receiverList;
    /**
     * The platform's scaled distance below which a finger move still counts as a tap; the list's
     * touch listener compares against it.
     */
    int touchSlop;
    /**
     * The list's width and also the distance the hide animation slides it.
     */
    public int drawerWidth;
    public TextView viewSwitchTitle;
    public FrameLayout activityRoot;
    /**
     * Together with CalendarGrayUtil.isESearchCalendarResult, decides whether searchTask opens the
     * in-app page or the regular search.
     */
    public boolean eappEnabled = true;
    /**
     * MicroAppLoadCallback resets this to false on both success and failure.
     */
    public boolean microAppLoading = false;

    /**
     * Shows the more-setting tip above the more-setting icon of the given drawer.
     */
    static void showMoreSettingTips(CalendarDrawerContainer container) {
        TipsManager.getInstance();
        // The popup is built and shown only when the tips manager allows the more-setting tip.
        if (TipsManager.shouldShowMoreSettingTips()) {
            TipsManager tipsManager = TipsManager.getInstance();
            Activity activity = container.activity;
            View target = container.moreSettingIcon;
            // Skips when there is no icon, the activity is gone, or the shared tip is already
            // showing, so a second call while it is visible does nothing.
            if (target != null && AppUtils.isActivityAlive(activity) && (tipsManager.moreSettingTips == null || !tipsManager.moreSettingTips.isShowing())) {
                // The popup is built once and kept on the TipsManager singleton, so later calls
                // only reset its text and show it again.
                if (tipsManager.moreSettingTips == null) {
                    tipsManager.moreSettingTips = new DDPopupWindowTips(activity, DDPopupWindowTips.hintDirection.Down,
                            R.string.dt_ding_setting_open_ali_mail_tip);
                    tipsManager.moreSettingTips.setOutsideTouchable(true);
                    tipsManager.moreSettingTips.tipsClickListener = new MoreSettingTipsClickListener(tipsManager);
                    tipsManager.moreSettingTips.setMaxWidth(ResourceUtils.getDimensionPixelSize(R.dimen.ding_calendar_popup_max_width));
                }
                tipsManager.moreSettingTips.setTipsText(R.string.dt_ding_setting_open_ali_mail_tip);
                // Any RuntimeException from measuring or showing is logged and swallowed, so the
                // caller carries on.
                try {
                    // Shifts the tip left by half the icon's width and up by the popup's height
                    // plus the icon's height. For example, a 100 px wide, 60 px tall icon and an
                    // 80 px popup give offsetX -50 and offsetY -140.
                    int offsetX = -target.getMeasuredWidth() / 2;
                    int offsetY = -tipsManager.moreSettingTips.getHeight() - target.getHeight();
                    tipsManager.moreSettingTips.showTips(target, offsetX, offsetY);
                    CalendarLogger.log("[TipsManager] show drawer more setting tips, offsetX:", String.valueOf(offsetX), ", offsetY:",
                            String.valueOf(offsetY));
                } catch (RuntimeException e) {
                    CalendarLogger.log("[TipsManager] show drawer more setting tips, failed:", e.getMessage());
                }
            }
        }
    }

    /**
     * inflate receives activityRoot only for layout parameters and attachToRoot is false, so the
     * caller must add rootView. hideDrawer later removes it from activityRoot.
     */
    public CalendarDrawerContainer(Activity activity, FrameLayout activityRoot) {

        this.activity = activity;
        this.activityRoot = activityRoot;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.calendar_layout_setting, activityRoot, false);
        // A tap that reaches the root view outside the list and footer closes the drawer.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CalendarDrawerContainer.this.hideDrawer();
            }
        });
        this.listShadowLayout = (RelativeLayout) this.rootView.findViewById(R.id.ll_receivers_with_shadow);
        this.receiverList = (ListView) this.rootView.findViewById(R.id.lv_receivers);
        // For example, a 1080 px screen and a 120 px right margin give a 960 px drawer.
        this.drawerWidth = AppUtils.getScreenWidth((Context) this.activity) - ResourceUtils.getDimensionPixelSize(R.dimen.calendar_drawer_right_margin);
        View headerView = LayoutInflater.from(this.activity).inflate(R.layout.calendar_layout_setting_header, null);
        // Each header shifts adapter positions by one, which AliMailTipsAnimatorListener accounts
        // for with getHeaderViewsCount.
        this.receiverList.addHeaderView(headerView);
        View refView = headerView.findViewById(R.id.v_header_split_top);
        LinearLayout.LayoutParams refViewLayoutParam = (LinearLayout.LayoutParams) refView.getLayoutParams();
        // Sizes the top spacer to the status bar height, so the header content starts below the
        // status bar.
        refViewLayoutParam.height = AppUtils.getStatusBarHeight(this.activity);
        refView.setLayoutParams(refViewLayoutParam);
        this.viewSwitchTitle = (TextView) headerView.findViewById(R.id.tv_title_view_switch);
        this.switchModeLayout = headerView.findViewById(R.id.ll_switch_mode);
        this.calendarSwitchIcon = (ImageView) headerView.findViewById(R.id.iv_switch_calendar);
        this.listSwitchIcon = (ImageView) headerView.findViewById(R.id.iv_switch_list);
        this.fullMonthSwitchIcon = (ImageView) headerView.findViewById(R.id.iv_switch_full_month);
        this.listLayout = headerView.findViewById(R.id.rl_list);
        this.dayLayout = headerView.findViewById(R.id.rl_day);
        this.fullMonthLayout = headerView.findViewById(R.id.rl_full_month);
        // 0 is View.VISIBLE and 8 is View.GONE, here and below. The full-month option appears only
        // when CalendarGrayUtil enables it.
        this.fullMonthLayout.setVisibility(CalendarGrayUtil.isFullMonthViewEnabled() ? 0 : 8);
        this.daySelectedIcon = (IconFontTextView) headerView.findViewById(R.id.iftv_day_pressed);
        this.scheduleSelectedIcon = (IconFontTextView) headerView.findViewById(R.id.iftv_schedule_pressed);
        this.fullMonthSelectedIcon = (IconFontTextView) headerView.findViewById(R.id.iftv_day_full_month);
        this.microAppView = (CalendarMicroAppView) headerView.findViewById(R.id.ll_micro_app);
        this.footLayout = this.rootView.findViewById(R.id.ll_foot);
        this.searchLayout = this.rootView.findViewById(R.id.ll_search);
        this.focusLayout = this.rootView.findViewById(R.id.ll_focus);
        this.recycleLayout = this.rootView.findViewById(R.id.ll_recycle);
        this.moreSettingLayout = this.rootView.findViewById(R.id.ll_more_setting);
        this.moreSettingIcon = (IconFontTextView) this.rootView.findViewById(R.id.iftv_more_setting);
        this.redDotView = this.rootView.findViewById(R.id.v_red_dot);
        this.helpLayout = this.rootView.findViewById(R.id.ll_help);
        View view = this.recycleLayout;
        boolean recycleEnable = CalendarGrayUtil.isRecycleEnabled();
        view.setVisibility(!recycleEnable ? 8 : 0);
        // setOnClickListener makes a view clickable even with a null listener, so taps on the
        // header and footer are consumed and do not reach rootView's close handler.
        headerView.setOnClickListener(null);
        this.footLayout.setOnClickListener(null);
        // Each mode row updates the selected icons at once, posts the mode change 300 ms later,
        // and starts the 250 ms hide animation, so modeListener switches views just after the
        // drawer has slid out.
        this.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CalendarDrawerContainer.this.setCalendarMode(EnumCalendarMode.LIST);
                MainHandler.getInstance().postDelayed(CalendarDrawerContainer.this.listModeTask, 300);
                CalendarDrawerContainer.this.hideDrawer();
                CalendarTracker.trackListModeClick();
            }
        });
        this.dayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CalendarDrawerContainer.this.setCalendarMode(EnumCalendarMode.DIURNAL);
                MainHandler.getInstance().postDelayed(CalendarDrawerContainer.this.diurnalModeTask, 300);
                CalendarDrawerContainer.this.hideDrawer();
                CalendarTracker.trackDayModeClick();
            }
        });
        this.fullMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CalendarDrawerContainer.this.setCalendarMode(EnumCalendarMode.FULL_MONTH);
                MainHandler.getInstance().postDelayed(CalendarDrawerContainer.this.fullMonthModeTask, 300);
                CalendarDrawerContainer.this.hideDrawer();
                CalendarTracker.trackFullMonthModeClick();
            }
        });
        this.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainHandler.getInstance().postDelayed(CalendarDrawerContainer.this.searchTask, 300);
                CalendarDrawerContainer.this.hideDrawer();
            }
        });
        this.focusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainHandler.getInstance().postDelayed(CalendarDrawerContainer.this.focusTask, 300);
                CalendarDrawerContainer.this.hideDrawer();
                CalendarTracker.trackFocusClick();
            }
        });
        this.recycleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainHandler.getInstance().postDelayed(CalendarDrawerContainer.this.recycleTask, 300);
                CalendarDrawerContainer.this.hideDrawer();
                CalendarTracker.trackRecycleClick();
            }
        });
        this.moreSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TipsManager.getInstance().dismissMoreSettingTips(true);
                CalendarDrawerContainer.this.hideDrawer();
                MainHandler.getInstance().postDelayed(CalendarDrawerContainer.this.moreSettingTask, 300);
            }
        });
        this.helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainHandler.getInstance().postDelayed(CalendarDrawerContainer.this.helpTask, 300);
                CalendarDrawerContainer.this.hideDrawer();
            }
        });
        // The adapter gets three callbacks: check changes on folder items, clicks on group
        // headers, and clicks on folder rows.
        this.settingAdapter = new SettingAdapter(activity, new FolderCheckListener() {
            @Override
            public final void onCheckChanged(ItemSetting itemSetting, boolean checked) {
                // Null items are ignored.
                if (itemSetting == null) {
                    return;
                }
                switch (itemSetting.folderType) {
                    case DING_DING:
                    case SHARE_FOLDER:
                        // The selection is sent now on the folder service's executor and also
                        // recorded by folder id in pendingFolderSelections. A repeated toggle of
                        // the same folder overwrites the earlier entry, so the batch sent on hide
                        // carries only the latest value.
                        FolderService folderService = FolderService.getInstance();
                        folderService.executor.execute(new FolderSelectionTask(folderService, itemSetting.id, checked));
                        CalendarDrawerContainer.this.pendingFolderSelections.put(itemSetting.id, checked);
                        CalendarDrawerDataManager dataManager = CalendarDrawerDataManager.getInstance();
                        if (itemSetting != null) {
                            // Mirrors the new state into the matching item under each header, so
                            // the next refreshItems shows it. indexOf finds the item through
                            // ItemSetting's equals.
                            for (SettingItem settingItem : dataManager.calendarFolders) {
                                if (settingItem instanceof HeaderSetting) {
                                    List<ItemSetting> folderItems = ((HeaderSetting) settingItem).items;
                                    int itemIndex = folderItems.indexOf(itemSetting);
                                    if (itemIndex != -1) {
                                        if (folderItems.get(itemIndex) != null) {
                                            folderItems.get(itemIndex).checked = checked;
                                            continue;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case ALI_MAIL:
                        // With shared folders and mail enabled, the selection goes to the folder
                        // service. Otherwise it is stored as a local setting, and checking it
                        // initialises the mail module first when the drawer mail login switch is
                        // on and the manager does not report that no user is logged in.
                        if (CalendarGrayUtil.isShareFolderAndMailEnabled()) {
                            FolderService folderService2 = FolderService.getInstance();
                            folderService2.executor.execute(new AliMailSelectionTask(folderService2, itemSetting.id, checked));
                        } else {
                            if (CalendarGrayUtil.isCalendarDrawerMailLogin() && !CalendarDrawerDataManager.getInstance().isNoAliUserLogin && checked) {
                                MailInterface.getInstance().onInit(CalendarDrawerContainer.this.activity);
                            }
                            CalendarSettingHelper.getInstance();
                            CalendarSettingHelper.setShowMailCalendar(checked);
                        }
                        DrawerTracker.onAliMailCalendarChecked();
                        CalendarDrawerDataManager dataManager2 = CalendarDrawerDataManager.getInstance();
                        if (itemSetting != null) {
                            // Updates every mail item with the same id; TextUtils.equals also
                            // treats two null ids as a match.
                            for (SettingItem settingItem : dataManager2.mailFolders) {
                                if (settingItem instanceof ItemSetting) {
                                    ItemSetting mailItem = (ItemSetting) settingItem;
                                    if (TextUtils.equals(mailItem.id, itemSetting.id)) {
                                        mailItem.checked = checked;
                                    }
                                }
                            }
                        }
                        break;
                    case SYSTEM_CALENDAR:
                        // checkedCalendarIds holds no duplicates, and it is saved only when it
                        // actually changes.
                        if (checked) {
                            CalendarSettingHelper settingHelper = CalendarSettingHelper.getInstance();
                            String calendarId = itemSetting.id;
                            if (!settingHelper.checkedCalendarIds.contains(calendarId)) {
                                settingHelper.checkedCalendarIds.add(calendarId);
                                settingHelper.saveCheckedSystemCalendarIds();
                            }
                        } else {
                            CalendarSettingHelper settingHelper = CalendarSettingHelper.getInstance();
                            String calendarId = itemSetting.id;
                            if (settingHelper.checkedCalendarIds.contains(calendarId)) {
                                settingHelper.checkedCalendarIds.remove(calendarId);
                                settingHelper.saveCheckedSystemCalendarIds();
                            }
                        }
                        DrawerTracker.onSystemCalendarChecked();
                        CalendarDrawerDataManager dataManager3 = CalendarDrawerDataManager.getInstance();
                        if (itemSetting != null) {
                            for (SettingItem settingItem : dataManager3.systemFolders) {
                                if (settingItem instanceof ItemSetting) {
                                    ItemSetting systemItem = (ItemSetting) settingItem;
                                    if (TextUtils.equals(systemItem.id, itemSetting.id)) {
                                        systemItem.checked = checked;
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }, new GroupClickListener() {
            @Override
            public final void onClick(HeaderSetting headerSetting) {
                if (headerSetting == null) {
                    return;
                }
                switch (headerSetting.folderType) {
                    case SHARE_FOLDER:
                        FolderService folderService = FolderService.getInstance();
                        // Sends the toggled state, the opposite of collapsed, to the folder
                        // service. It then sets the header found by indexOf to that same value and
                        // calls notifyDataChanged.
                        folderService.executor.execute(new FolderCollapseTask(folderService, headerSetting.folderId, !headerSetting.collapsed));
                        CalendarDrawerDataManager instance = CalendarDrawerDataManager.getInstance();
                        if (headerSetting != null) {
                            int rightIndex = instance.calendarFolders.indexOf(headerSetting);
                            if (rightIndex != -1 && (instance.calendarFolders.get(rightIndex) instanceof HeaderSetting)) {
                                ((HeaderSetting) instance.calendarFolders.get(rightIndex)).collapsed = !headerSetting.collapsed;
                                instance.notifyDataChanged();
                                break;
                            }
                        }
                        break;
                    case SYSTEM_CALENDAR:
                        CalendarDrawerDataManager instance2 = CalendarDrawerDataManager.getInstance();
                        if (headerSetting != null) {
                            // Every HeaderSetting in systemFolders takes the opposite of the
                            // clicked header's state, so all system groups open or close together.
                            for (SettingItem settingItem : instance2.systemFolders) {
                                if (settingItem instanceof HeaderSetting) {
                                    ((HeaderSetting) settingItem).collapsed = !headerSetting.collapsed;
                                }
                            }
                            instance2.notifyDataChanged();
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }, new FolderClickListener() {
            @Override
            public final boolean onClick(ItemSetting itemSetting) {
                // Only the mail login row is handled here; returning false reports the click as
                // not handled.
                if (!(itemSetting instanceof MailLoginItemSetting)) {
                    return false;
                }
                TipsManager.getInstance().dismissAliMailTips(true);
                CalendarDrawerContainer.this.hideDrawer();
                // Stores false under this key once the login row is clicked.
                PreferenceStore.putBoolean("pref_key_calendar_ali_mail_not_login_red_dot", false);
                DrawerTracker.onAliMailLoginClicked();
                // Opening the mail calendar waits 300 ms like the other rows, so it runs after the
                // slide-out.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        CalendarNavUtil.openMailCalendar(CalendarDrawerContainer.this.activity);
                    }
                }, 300);
                return true;
            }
        });
        this.receiverList.setAdapter(this.settingAdapter);
        // An up event within 300 ms of the down, moved less than touchSlop on both axes, counts as
        // a tap and closes the drawer. For example, with a slop of 16 px, a 5 px move over 120 ms
        // hides it. The listener always returns false, so the list still scrolls and delivers item
        // clicks.
        this.receiverList.setOnTouchListener(new View.OnTouchListener() {
            long downTime;
            float downX;
            float downY;

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 0 is MotionEvent.ACTION_DOWN and 1 is MotionEvent.ACTION_UP.
                    case 0:
                        this.downX = event.getX();
                        this.downY = event.getY();
                        this.downTime = System.currentTimeMillis();
                        break;
                    case 1:
                        if (System.currentTimeMillis() - this.downTime < 300 && Math.abs(event.getX() - this.downX) < ((float) CalendarDrawerContainer.this.touchSlop) && Math.abs(event.getY() - this.downY) < ((float) CalendarDrawerContainer.this.touchSlop)) {
                            CalendarDrawerContainer.this.hideDrawer();
                            break;
                        }
                }
                return false;
            }
        });
        this.receiverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands row taps to the SettingViewHolder stored as the row view's tag, so the
                // holder handles taps on the whole row.
                Object tag = view.getTag();
                if (tag instanceof SettingViewHolder) {
                    SettingViewHolder settingHolder = (SettingViewHolder) tag;
                    settingHolder.performClick();
                }
            }
        });
        CalendarDrawerDataManager dataManager = CalendarDrawerDataManager.getInstance();
        MicroAppManager microAppManager = MicroAppManager.getInstance();
        // Adds the data manager's listener to MicroAppManager only when it is not already there,
        // so building another container adds no duplicate.
        DataChangeListener folderDataListener = dataManager.folderDataListener;
        if (folderDataListener != null && !microAppManager.listeners.contains(folderDataListener)) {
            microAppManager.listeners.add(folderDataListener);
        }
        // This is a single field, so only the most recently built container receives drawer data
        // changes.
        CalendarDrawerDataManager.getInstance().changeListener = this.drawerDataListener;
    }
    /**
     * Changes that arrive while the drawer is hidden are not applied until refreshItems runs
     * again.
     */
    private DrawerDataListener drawerDataListener = new DrawerDataListener() {
        @Override
        public final void onDataChanged() {
            CalendarLogger.log("[CalendarDrawerContainer] OnDrawerDataChangeListener onDataChanged");
            if (!CalendarDrawerContainer.this.isShowing()) {
                CalendarLogger.log("[CalendarDrawerContainer] not showing, no refresh adapter.");
                return;
            }
            CalendarDrawerContainer.this.refreshItems();
        }
    };
    /**
     * Maps folder id to its latest checked state. Only DrawerFolderSettingCallback clears it,
     * after a successful batch, so a failed batch is sent again on the next hide.
     */
    Map<String, Boolean> pendingFolderSelections = new HashMap();
    /**
     * The posted tasks read modeListener when they run, so a listener set or cleared during the
     * 300 ms delay takes effect.
     */
    Runnable listModeTask = new Runnable() {
        @Override
        public final void run() {
            if (CalendarDrawerContainer.this.modeListener != null) {
                CalendarDrawerContainer.this.modeListener.onCalendarModeChanged(EnumCalendarMode.LIST);
            }
        }
    };
    Runnable diurnalModeTask = new Runnable() {
        @Override
        public final void run() {
            if (CalendarDrawerContainer.this.modeListener != null) {
                CalendarDrawerContainer.this.modeListener.onCalendarModeChanged(EnumCalendarMode.DIURNAL);
            }
        }
    };
    Runnable fullMonthModeTask = new Runnable() {
        @Override
        public final void run() {
            if (CalendarDrawerContainer.this.modeListener != null) {
                CalendarDrawerContainer.this.modeListener.onCalendarModeChanged(EnumCalendarMode.FULL_MONTH);
            }
        }
    };
    Runnable searchTask = new Runnable() {
        @Override
        public final void run() {
            CalendarTracker.trackSearchClick();
            Activity activity = CalendarDrawerContainer.this.activity;
            // The in-app search page is used only when eappEnabled and
            // CalendarGrayUtil.isESearchCalendarResult are both true; otherwise the regular search
            // opens.
            if (CalendarDrawerContainer.this.eappEnabled && CalendarGrayUtil.isESearchCalendarResult()) {
                CallbackProxyFactory.from(activity).to("app://client.example/page/search_eapp?app_id=YOUR_APP_ID&full_page=pages/index/index");
            } else {
                SearchInterface.getInstance().openSearch(activity);
            }
        }
    };
    Runnable focusTask = new Runnable() {
        @Override
        public final void run() {
            DingInterface.getInstance().openDingPage(CalendarDrawerContainer.this.activity, 6);
        }
    };
    Runnable recycleTask = new Runnable() {
        @Override
        public final void run() {
            DingInterface.getInstance().openDingPage(CalendarDrawerContainer.this.activity, 4);
        }
    };
    Runnable moreSettingTask = new Runnable() {
        @Override
        public final void run() {
            CalendarNavUtil.openCalendarSetting(CalendarDrawerContainer.this.activity);
        }
    };
    Runnable helpTask = new Runnable() {
        @Override
        public final void run() {
            MainModuleInterface.getInstance().openUrl(CalendarDrawerContainer.this.activity, Uri.parse("https://reservation.example/assistant?from=app_assistant"), (Bundle) null);
        }
    };

    /**
     * Flattens the manager's folders into rows. Each calendar header comes first, followed by its
     * items unless it is collapsed. Mail folders go in next, then system folders. The result
     * replaces the adapter's items and notifies it. For example, open header A with items a1 and
     * a2, shared header S and one mail entry give A, a1, a2, mail, S.
     */
    public void refreshItems() {
        this.settingItems.clear();
        List<SettingItem> settingItems2 = this.settingItems;
        CalendarDrawerDataManager dataManager = CalendarDrawerDataManager.getInstance();
        // pendingFolders is the manager's scratch list, cleared and rebuilt on every call.
        dataManager.pendingFolders.clear();
        for (SettingItem settingItem : dataManager.calendarFolders) {
            if (settingItem instanceof HeaderSetting) {
                HeaderSetting headerSetting = (HeaderSetting) settingItem;
                dataManager.pendingFolders.add(headerSetting);
                if (!headerSetting.collapsed) {
                    dataManager.pendingFolders.addAll(headerSetting.items);
                }
            }
        }
        if (!dataManager.mailFolders.isEmpty()) {
            // Mail folders go before the first shared-folder header, or at the end if there is none.
            List<SettingItem> pendingFolders = new ArrayList<>(dataManager.pendingFolders);
            int firstIndex = -1;
            if (!pendingFolders.isEmpty()) {
                Iterator<SettingItem> it = pendingFolders.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    SettingItem next = it.next();
                    if ((next instanceof HeaderSetting) && ((HeaderSetting) next).folderType == FolderType.SHARE_FOLDER) {
                        firstIndex = pendingFolders.indexOf(next);
                        break;
                    }
                }
            }
            if (firstIndex != -1) {
                dataManager.pendingFolders.addAll(firstIndex, dataManager.mailFolders);
            } else {
                dataManager.pendingFolders.addAll(dataManager.mailFolders);
            }
        }
        if (!dataManager.systemFolders.isEmpty()) {
            // The first system entry is cast to HeaderSetting, so systemFolders must start with
            // its header; when that header is collapsed, only the header is shown.
            if (((HeaderSetting) dataManager.systemFolders.get(0)).collapsed) {
                dataManager.pendingFolders.add(dataManager.systemFolders.get(0));
            } else {
                dataManager.pendingFolders.addAll(dataManager.systemFolders);
            }
        }
        settingItems2.addAll(dataManager.pendingFolders);
        SettingAdapter adapter = this.settingAdapter;
        List<SettingItem> items = this.settingItems;
        // The adapter's own list is cleared and refilled rather than replaced, then the adapter is
        // notified.
        adapter.items.clear();
        if (items != null) {
            adapter.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    public final boolean isShowing() {
        // isShown is true only when the view and all its ancestors are visible and it is attached,
        // so a detached drawer counts as hidden.
        return this.rootView != null && this.rootView.isShown();
    }

    /**
     * Does nothing when the drawer is not attached or a hide is already animating, so repeated
     * taps start one animation and send one batch. Otherwise it slides the list out, dismisses
     * both tips, clears the full-screen window flag (1024) on full-screen devices, and submits all
     * pending folder selections in one task.
     */
    public final void hideDrawer() {
        if (this.activityRoot != null && this.rootView.getParent() != null && (this.hideAnimator == null || !this.hideAnimator.isRunning())) {
            if (this.hideAnimator == null) {
                // Slides the list from 0 to drawerWidth pixels along X over 250 ms; at the end
                // rootView is removed, which also makes isShowing false.
                this.hideAnimator = ObjectAnimator.ofFloat(this.listShadowLayout, "translationX", new float[]{0.0f, (float) this.drawerWidth});
                this.hideAnimator.setDuration(250);
                this.hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        CalendarDrawerContainer.this.activityRoot.removeView(CalendarDrawerContainer.this.rootView);
                    }
                });
            }
            this.hideAnimator.start();
            TipsManager.getInstance().dismissAliMailTips(false);
            TipsManager.getInstance().dismissMoreSettingTips(false);
            if (DeviceUtils.isFullScreen(this.activity)) {
                this.activity.getWindow().clearFlags(1024);
            }
            // The map is copied into a new list, so entries added later do not change this batch;
            // the map itself is kept until the callback reports success.
            final List<FolderSettingUpdate> pendingUpdates = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : this.pendingFolderSelections.entrySet()) {
                pendingUpdates.add(new FolderSettingUpdate(entry.getKey(), entry.getValue().booleanValue()));
            }
            if (!pendingUpdates.isEmpty()) {
                FolderService folderService = FolderService.getInstance();
                DrawerFolderSettingCallback callback = new DrawerFolderSettingCallback(this);
                folderService.executor.execute(new FolderSettingsUpdateTask(folderService, pendingUpdates, callback));
            }
        }
    }

    /**
     * Marks one of three modes as selected by showing its check icon and switch background and
     * resetting the other two. Any value other than LIST or DIURNAL, null included, selects full
     * month.
     */
    public void setCalendarMode(EnumCalendarMode selectedMode) {
        if (selectedMode == EnumCalendarMode.LIST) {
            this.scheduleSelectedIcon.setVisibility(0);
            this.daySelectedIcon.setVisibility(8);
            this.fullMonthSelectedIcon.setVisibility(8);
            this.listSwitchIcon.setBackgroundResource(R.drawable.calendar_bg_setting_switch_mode);
            this.calendarSwitchIcon.setBackgroundResource(R.drawable.calendar_bg_setting_unswitch_mode);
            this.fullMonthSwitchIcon.setBackgroundResource(R.drawable.calendar_bg_setting_unswitch_mode);
        } else if (selectedMode == EnumCalendarMode.DIURNAL) {
            this.scheduleSelectedIcon.setVisibility(8);
            this.daySelectedIcon.setVisibility(0);
            this.fullMonthSelectedIcon.setVisibility(8);
            this.listSwitchIcon.setBackgroundResource(R.drawable.calendar_bg_setting_unswitch_mode);
            this.calendarSwitchIcon.setBackgroundResource(R.drawable.calendar_bg_setting_switch_mode);
            this.fullMonthSwitchIcon.setBackgroundResource(R.drawable.calendar_bg_setting_unswitch_mode);
        } else {
            this.scheduleSelectedIcon.setVisibility(8);
            this.daySelectedIcon.setVisibility(8);
            this.fullMonthSelectedIcon.setVisibility(0);
            this.listSwitchIcon.setBackgroundResource(R.drawable.calendar_bg_setting_unswitch_mode);
            this.calendarSwitchIcon.setBackgroundResource(R.drawable.calendar_bg_setting_unswitch_mode);
            this.fullMonthSwitchIcon.setBackgroundResource(R.drawable.calendar_bg_setting_switch_mode);
        }
    }
}
