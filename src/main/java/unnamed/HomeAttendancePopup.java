/*
 * Drives the small floating attendance icon on a home activity. It shows or hides the icon based
 * on check-in reminders from the runtime and on bluetooth devices found for manual check-in. It
 * animates the icon by sliding, flipping and shaking it. Clicks go to a beginner guide, a
 * bluetooth check-in upload, or attendance navigation. refreshRemindState and updateManualState
 * work out what to show, and updateIcon posts the visual change to the main thread. The
 * constructor adds listeners to the beacon manager, the runtime and a local broadcast receiver,
 * and release() removes them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.android.dingtalkbase.dialog.ActionMenuDialog;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.fastcheckin.core.FCSwitchManager;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.pnf.dex2jar5;
import com.taobao.taopai.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomeAttendancePopup {
    private BroadcastReceiver receiver;
    /**
     * Set by onMessageChanged. While it is false, updateIcon reports the popup hidden and
     * canAnimate refuses every animation.
     */
    boolean isMessage = false;
    public boolean isTop = true; // 是否当前顶部activity

    /**
     * The last list returned by findDevicesManualWay. hasManualDevices records whether it was
     * non-empty.
     */
    List<DeviceModelBean> manualDevices;
    volatile boolean hasManualDevices = false;
    /**
     * True while the icon shows the bluetooth glyph. HomeAttendancePopup9 flips it and
     * updateBeaconIcon sets it. A mismatch with hasManualDevices means a flip is due.
     */
    boolean bluetoothIconShown = false;
    /**
     * The visibility last reported to popupManager. A change from false to true triggers the
     * slide-in.
     */
    boolean popupShown = false;
    /**
     * True while the container is shifted along x by the title width plus 4 dp, so that only part
     * of it stays in view.
     */
    boolean slideShown = false;
    /**
     * Cleared the first time the popup shows with animation on. That first show skips the slide-in
     * and only schedules the auto-hide.
     */
    boolean firstShow = true;

    /**
     * Replaced as a whole, never merged, each time a remind plan arrives. A null value means no
     * reminders.
     */
    List<CheckInRemindCorpObject> remindCorps;
    /**
     * The elapsedRealtime of the last remind-plan request. A value of 0 forces the next
     * refreshRemindState to query again.
     */
    volatile long lastCheckTime;

    /**
     * The corp and elapsedRealtime of the last bluetooth upload. uploadStrongestBeacon uses them
     * to refuse repeats for the same corp within the freeze window.
     */
    String lastUploadCorpId;
    long lastUploadTime;

    /**
     * True only for the small icon style, which keeps its title visible. With the big style, the
     * code never slides the container or sets the title and icon texts.
     */
    boolean animationEnabled;
    Activity activity;
    Context appContext;
    HomePopupManager popupManager;

    View iconContainer;
    ImageView iconImage;
    DtIconFontTextView iconText;
    TextView titleText;

    // 蓝牙新手引导
    boolean showGuide;
    /**
     * Filled by shouldShowBeginnerGuide on each call, with the title cut to 6 chars.
     */
    String guideUrl;
    String guideTitle;

    /**
     * Slides the container out by the title width plus 4 dp. It is rescheduled 5 s after each
     * click and each time the popup appears.
     */
    Runnable autoHideRunnable = new Runnable() {
        @Override
        public final void run() {
            dex2jar5.b(dex2jar5.a() ? 1 : 0);
            if (animationEnabled && canAnimate()) {
                slideShown = true;
                HomeAttendancePopup.slideView(HomeAttendancePopup.this, HomeAttendancePopup.this.iconContainer, HomeAttendancePopup.this.titleText.getWidth() + AppUtils.dp2px(HomeAttendancePopup.this.activity, 4.0f), true, null);
            }
        }
    };

    /**
     * Scan start and range changes are ignored. Every other scan event leads to a single refresh
     * of the manual device state on the main thread.
     */
    private AttendanceBeaconManager.AtmRangeListener scanListener = new AttendanceBeaconManager.AtmRangeListener() {
        private final Runnable refreshRunnable = new Runnable() {
            @Override
            public final void run() {
                HomeAttendancePopup.this.updateManualState();
            }
        };

        private void scheduleRefresh() {
            dex2jar5.b(dex2jar5.a() ? 1 : 0);
            // Removing the pending task before posting a new one collapses a burst of scan events
            // into one updateManualState call.
            MainHandler.get().removeCallbacks(this.refreshRunnable);
            MainHandler.get().post(this.refreshRunnable);
        }

        @Override
        public final void onStartScan() {
        }

        @Override
        public final void onStopScan() {
            scheduleRefresh();
        }

        @Override
        public final void onEnterRange(DeviceModelBean deviceModelBean, BeaconInfoModel beaconInfoModel) {
            scheduleRefresh();
        }

        @Override
        public final void onRangeChange(DeviceModelBean deviceModelBean, BeaconInfoModel beaconInfoModel) {
        }

        @Override
        public final void onExitRange(DeviceModelBean deviceModelBean) {
            scheduleRefresh();
        }
    };

    /**
     * Binds the views, picks the icon style and registers the listeners. The popup keeps all of
     * them until release() is called.
     */
    public HomeAttendancePopup(Activity activity, HomePopupManager homePopupManager) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.popupManager = homePopupManager;
        if (this.activity != null) {
            this.iconContainer = this.activity.findViewById(R.id.bluetooth_alarm_clock_container);
            this.iconImage = (ImageView) this.activity.findViewById(R.id.bluetooth_alarm_clock_image);
            this.iconText = (DtIconFontTextView) this.activity.findViewById(R.id.bluetooth_alarm_clock_text);
            this.titleText = (TextView) this.activity.findViewById(R.id.bluetooth_alarm_clock_title);
            // The small style shows the title and turns animation on. The big style hides the
            // title and turns animation off.
            if (AppUtils.isSmallIconStyle()) {
                this.iconImage.setImageResource(R.drawable.bluetooth_alarm_clock_bg_small);
                this.titleText.setVisibility(View.VISIBLE);
                this.animationEnabled = true;
            } else {
                this.iconImage.setImageResource(R.drawable.bluetooth_alarm_clock_bg_big);
                this.titleText.setVisibility(View.GONE);
                this.animationEnabled = false;
            }
            this.iconContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                    // A click on a slid-out icon only slides it back in. The click action itself
                    // runs only when the container is already fully in view.
                    if (HomeAttendancePopup.this.slideShown && HomeAttendancePopup.this.animationEnabled) {
                        HomeAttendancePopup.this.slideShown = false;
                        HomeAttendancePopup.slideView(HomeAttendancePopup.this, HomeAttendancePopup.this.iconContainer, HomeAttendancePopup.this.titleText.getWidth() + AppUtils.dp2px(HomeAttendancePopup.this.activity, 4.0f), false, null);
                    } else {
                        HomeAttendancePopup.this.performClockClick();
                    }
                    // Each click, of either kind, restarts the 5 s auto-hide timer.
                    if (HomeAttendancePopup.this.animationEnabled) {
                        MainHandler.get().removeCallbacks(HomeAttendancePopup.this.autoHideRunnable);
                        MainHandler.get().postDelayed(HomeAttendancePopup.this.autoHideRunnable, 5000L);
                    }
                }
            });
        }
        LightAppRuntimeReverseInterface.getInterfaceImpl().setCheckInListener(new PlanListener() {
            @Override
            public final void onPlanSelected(long planId) {
                Logger2.log("fast_checkin", "", CommonUtils.getAppendString("receive finish planId=", Long.valueOf(planId)));
                // Resetting lastCheckTime makes the next refreshRemindState query the plan again
                // instead of using the 10 s cache.
                HomeAttendancePopup.this.lastCheckTime = 0L;
            }

            @Override
            public final void onReset() {
                if (HomeAttendancePopup.this.isMessage) {
                    HomeAttendancePopup.this.refreshRemindState();
                }
            }
        });
        AttendanceBeaconManager.InstanceHolder.INSTANCE.addListener(this.scanListener);
        // Registered once here. release() unregisters it through the same LocalBroadcastManager.getInstance(appContext) object.
        if (this.appContext != null && this.receiver == null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                    if (AppUtils.isActivityAlive(HomeAttendancePopup.this.activity) && intent != null) {
                        try {
                            String action = intent.getAction();
                            // The privacy dialog is shown only while this activity is marked as
                            // the top one. Otherwise the broadcast is logged and dropped.
                            if (!"action_checkin_privacy_dialog_showed".equals(action)) {
                                if ("action_beacon_update_alarm_state".equals(action)) {
                                    HomeAttendancePopup.this.updateManualState();
                                }
                            } else if (!HomeAttendancePopup.this.isTop) {
                                Logger2.log("fast_checkin", "", "receive checkin privacy fail as not in top");
                            } else {
                                Logger2.log("fast_checkin", "", "receive checkin privacy");
                                LightAppRuntimeReverseInterface.getInterfaceImpl().showPrivacyDialog(HomeAttendancePopup.this.activity);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("action_checkin_privacy_dialog_showed");
            intentFilter.addAction("action_beacon_update_alarm_state");
            // Registered with the application context, so the receiver outlives this activity
            // until release() runs.
            LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.receiver, intentFilter);
        }
    }

    /**
     * Builds and shows the chooser dialog inside a main-thread task, so task threads can call it.
     * An empty list shows nothing.
     */
    private void showMenu(final List<ActionMenuDialog.MenuWrapper> list) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.activity) && !list.isEmpty()) {
            MainHandler.get().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                    final ActionMenuDialog actionMenuDialog = new ActionMenuDialog(HomeAttendancePopup.this.activity);
                    actionMenuDialog.title = HomeAttendancePopup.this.activity.getResources().getString(R.string.choice_one_punch_card);
                    actionMenuDialog.cancelText = HomeAttendancePopup.this.activity.getResources().getString(R.string.cancel);
                    // Cancelling, for example with the back key, dismisses the dialog without
                    // running any menu action.
                    actionMenuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialogInterface) {
                            actionMenuDialog.dismiss();
                        }
                    });
                    actionMenuDialog.setMenus(list);
                    actionMenuDialog.show();
                }
            });
        }
    }

    /**
     * With exactly one remind corp it navigates at once. With several, HomeAttendancePopup15 looks
     * up their org apps on a task thread and offers a chooser. A null or empty list does nothing.
     */
    void showRemindCorp() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        // Clearing lastCheckTime makes the next refresh query the remind plan again.
        this.lastCheckTime = 0L;
        List<CheckInRemindCorpObject> list = this.remindCorps;
        if (list != null && list.size() == 1) {
            CheckInRemindCorpObject checkInRemindCorpObject = list.get(0);
            if (checkInRemindCorpObject != null) {
                navigateAttendOrChat(checkInRemindCorpObject.mAttachUrl, checkInRemindCorpObject.corpId, checkInRemindCorpObject.mCid);
            }
        } else if (AppUtils.isActivityAlive(this.activity) && list != null && list.size() != 0) {
            AppUtils.newTaskThread("HomeAttendanceManger").start(new HomeAttendancePopup15(this, list));
        }
    }

    /**
     * Setting activity to null makes every later isActivityAlive check on it fail. This stops
     * pending tasks and callbacks. Then all three listeners are detached. Nothing happens when
     * appContext is null.
     */
    public final void release() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        synchronized (this) {
            if (this.appContext != null) {
                this.activity = null;
                this.remindCorps = null;
                if (this.receiver != null) {
                    LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.receiver);
                }
                LightAppRuntimeReverseInterface.getInterfaceImpl().setCheckInListener(null);
                AttendanceBeaconManager.InstanceHolder.INSTANCE.removeListener(this.scanListener);
            }
        }
    }

    /**
     * Turning messages off calls updateIcon(false, false). Because updateIcon also requires
     * isMessage, the popup is reported hidden even if the guide is due.
     */
    public final void onMessageChanged(boolean isMessage) {
        this.isMessage = isMessage;
        if (isMessage) {
            refreshRemindState();
        } else {
            updateIcon(false, false);
        }
    }

    /**
     * Clicks are handled in this order: the beginner guide first, then bluetooth check-in while
     * the bluetooth glyph is shown, and otherwise reminder navigation.
     */
    void performClockClick() {
        // Captured before the rescan below. If the rescan finds nothing, this older list is used.
        List<DeviceModelBean> devices = this.manualDevices;
        if (AppUtils.isActivityAlive(this.activity)) {
            if (this.showGuide) {
                // With no guide URL, it shows an error and redraws the icon, which evaluates the
                // guide state again.
                if (TextUtils.isEmpty(this.guideUrl)) {
                    DtToastTool.showError(ResourceUtils.getString(R.string.unknown_error), 0);
                    boolean hasRemindCorps = false;
                    List<CheckInRemindCorpObject> list = this.remindCorps;
                    if (!(list == null || list.isEmpty())) {
                        hasRemindCorps = true;
                    }
                    updateIcon(hasRemindCorps, this.hasManualDevices);
                    return;
                }
                try {
                    MainModuleInterface.getInstance().openUri(this.activity, Uri.parse(this.guideUrl), (Bundle) null);
                    // The value -1 marks the guide as clicked, and shouldShowBeginnerGuide never
                    // shows it again after that.
                    PreferenceStore.putLong("pref_key_ble_check_beginner_guide_v2", -1L);
                    CallbackProxyFactory.getStatistics().ctrlClicked("Page_Beacon", "oa_cloud_attendance_bluetooth_beginner_guide_click", null);
                    boolean hasRemindCorps = false;
                    List<CheckInRemindCorpObject> list = this.remindCorps;
                    if (!(list == null || list.isEmpty())) {
                        hasRemindCorps = true;
                    }
                    updateIcon(hasRemindCorps, this.hasManualDevices);
                } catch (Exception e) {
                    Logger2.log("fast_checkin", "HomeAttendanceManger", "navigateFromUrlInternally error:" + CommonUtils.getStackMsg(e));
                }
            } else if (this.bluetoothIconShown) {
                // Rescans on the click itself. A non-empty new result replaces the captured list,
                // and a copy of it goes to the task thread.
                updateManualState();
                if (this.manualDevices != null && !this.manualDevices.isEmpty()) {
                    devices = new ArrayList<>(this.manualDevices);
                }
                // If both the new scan and the captured list are empty, the user is told to move
                // closer and nothing is uploaded.
                if (devices == null || devices.isEmpty()) {
                    DtToastTool.showError(ResourceUtils.getString(R.string.fc_beacon_please_move_device), 0);
                    Logger2.log("fast_checkin", "HomeAttendanceManger", "performBleCheckClick fail, deviceModelBeans empty");
                    return;
                }
                AppUtils.newTaskThread("HomeAttendanceManger").start(new HomeAttendancePopup13(this, devices));
            } else {
                showRemindCorp();
            }
        }
    }

    /**
     * Opens url and records a click event for it.
     */
    void navigateToAttendance(String url) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        CallbackProxyFactory.from(this.activity).to(url);
        DoraemonUT.uploadClickProps(null, "Homepage_attendence_to_group", null, null);
    }

    /**
     * Finds the corp's attendance micro app homepage on a task thread, rewrites the nested url
     * parameter, and opens the result on the main thread. It returns early, with a log line, when
     * activity is null or corpId is empty.
     */
    void nav2Attendance(final String corpId) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        Logger2.log("fast_checkin", "", AppStringUtils.concat("checkin notification nav to ", corpId));
        // Kept as a local so the tasks below check and use the activity captured at call time,
        // even after release() clears the field.
        final Activity activity = this.activity;
        if (activity == null) {
            Logger2.log("fast_checkin", "", "nav2Attendance fail, activity null");
        } else if (TextUtils.isEmpty(corpId)) {
            Logger2.log("fast_checkin", "", "nav2Attendance fail, corpId empty");
        } else {
            AppUtils.newTaskThread("HomeAttendanceManger").start(new Runnable() {
                @Override
                public final void run() {
                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                    if (AppUtils.isActivityAlive(activity)) {
                        MicroAPPObject microAPPObject = OAInterface.getInstance().getMicroAppByCorpId(corpId, "158");
                        if (microAPPObject == null) {
                            Logger2.log("fast_checkin", "", "nav2Attendance microAPPObject null");
                        }
                        String homePage = OAInterface.getInstance().getHomepageUrl(microAPPObject);
                        if (!TextUtils.isEmpty(homePage)) {
                            try {
                                Uri homePageUri = Uri.parse(homePage);
                                // The homepage carries a target address in its url query
                                // parameter. That inner address is rebuilt: spm gets a fixed
                                // value, other parameters keep their first value, and
                                // swtrace=reminder is appended. Because clearQuery runs on the
                                // homepage, the rebuilt url becomes its only query parameter.
                                // Example: home?url=X&a=1 becomes home?url=X', so a is dropped.
                                Uri urlParamUri = Uri.parse(homePageUri.getQueryParameter("url"));
                                Set<String> queryParameterNames = urlParamUri.getQueryParameterNames();
                                Uri.Builder newUri = urlParamUri.buildUpon().clearQuery();
                                for (String param : queryParameterNames) {
                                    if ("spm".equals(param)) {
                                        newUri.appendQueryParameter(param, "a2o5v.12507104");
                                    } else {
                                        newUri.appendQueryParameter(param, urlParamUri.getQueryParameter(param));
                                    }
                                }
                                newUri.appendQueryParameter("swtrace", "reminder");
                                Uri.Builder newHomePageUri = homePageUri.buildUpon().clearQuery();
                                newHomePageUri.appendQueryParameter("url", newUri.toString());
                                homePage = newHomePageUri.toString();
                            } catch (Exception e) {
                                Logger2.log("fast_checkin", "", CommonUtils.getAppendString("nav2Attendance encode error,", CommonUtils.getStackMsg(e)));
                            }
                            final String url = homePage;
                            MainHandler.get().post(new Runnable() {
                                @Override
                                public final void run() {
                                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                                    if (AppUtils.isActivityAlive(activity)) {
                                        OAInterface.getInstance().openUrl(activity, url, null);
                                    }
                                }
                            });
                            return;
                        }
                        Logger2.log("fast_checkin", "", "nav2Attendance fail, homePage empty");
                    }
                }
            });
        }
    }

    /**
     * Chooses between opening url through navigateToAttendance and falling back to nav2Attendance.
     * An empty url, or either config switch off, goes straight to nav2Attendance. With the opt
     * switch on, the conversation for cid is fetched first. url is used only if that conversation
     * exists with NORMAL or HIDE status.
     */
    void navigateAttendOrChat(final String url, final String corpId, String cid) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (TextUtils.isEmpty(url) || !SwitchConfigManager.getInstance().getBoolean("f_attend_small_alarm_clock_v2", true) || !MainModuleInterface.getInstance().getBoolean("im", "attend_small_alarm_clock_v2", false)) {
            nav2Attendance(corpId);
        } else if (FCSwitchManager.INSTANCE.isAlarmClockCheckLogicOptEnable()) {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback() {
                @Override
                public final void onProgress(Object o, int progress) {
                }

                @Override
                public final void onSuccess(Object o) {
                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                    Conversation conversation = (Conversation) o;
                    if (conversation != null && (conversation.status() == Conversation.ConversationStatus.NORMAL || conversation.status() == Conversation.ConversationStatus.HIDE)) {
                        HomeAttendancePopup.this.navigateToAttendance(url);
                    } else {
                        HomeAttendancePopup.this.nav2Attendance(corpId);
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                    Logger2.log("fast_checkin", "", AppStringUtils.concat("get conversation failed when nav2AttendOrGroupChat, code: ", code, ", reason: ", reason));
                    HomeAttendancePopup.this.nav2Attendance(corpId);
                }
            }, cid);
        } else {
            // With the opt switch off, url is opened without checking the conversation.
            Logger2.log("fast_checkin", "", AppStringUtils.concat("isAlarmClockCheckLogicOptEnable = false when nav2AttendOrGroupChat"));
            navigateToAttendance(url);
        }
    }

    /**
     * Returns the mAttachUrl of the first remind corp whose corpId equals the one given. It
     * returns null when the list is empty or nothing matches.
     */
    String findRemindUrl(String corpId) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        synchronized (this) {
            if (!ListUtils.isEmpty(this.remindCorps)) {
                for (CheckInRemindCorpObject remindCorpObject : this.remindCorps) {
                    if (remindCorpObject != null && !TextUtils.isEmpty(remindCorpObject.corpId) && remindCorpObject.corpId.equals(corpId)) {
                        return remindCorpObject.mAttachUrl;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Queries the remind plan at most once per 10 s of elapsedRealtime. Inside that window, the
     * cached remindCorps decide the icon. Both paths choose in the same way. Manual devices keep
     * the icon. Otherwise the top remind is used in place of the icon only when
     * isTopRemindEnable() and CheckInRemindUtils.hasOnlyOneOrg() are both true.
     */
    void refreshRemindState() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        synchronized (this) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Example: lastCheckTime 50,000 and now 58,000 give 8,000, which is below 10,000, so
            // the cache is used. At 60,000 a new query is sent.
            if (this.lastCheckTime == 0L || elapsedRealtime - this.lastCheckTime >= 10000L) {
                // Stored before the request returns, so calls made during the request also take
                // the cached path.
                this.lastCheckTime = elapsedRealtime;
                LightAppRuntimeReverseInterface.getInterfaceImpl().getCheckInRemindPlan(CallbackProxyFactory.wrap(new AsyncCallback() {
                    @Override
                    public final void onProgress(Object obj, int i) {
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        dex2jar5.b(dex2jar5.a() ? 1 : 0);
                        Logger2.log("fast_checkin", "", AppStringUtils.concat("receive checkin plan err ", code, " ", reason));
                        // On an error, reminders count as absent, but found manual devices still
                        // keep the icon shown.
                        HomeAttendancePopup.this.updateIcon(false, HomeAttendancePopup.this.hasManualDevices);
                    }

                    @Override
                    public final void onDataReceived(Object obj) {
                        dex2jar5.b(dex2jar5.a() ? 1 : 0);
                        Set set = (Set) obj;
                        if (set == null || set.isEmpty()) {
                            Logger2.log("fast_checkin", "", AppStringUtils.concat("HomeAttendanceManger getCheckInRemindPlan checkInRemindCorpObjects == null || checkInRemindCorpObjects.isEmpty() isTopRemindEnable() = ", String.valueOf(HomeAttendancePopup.isTopRemindEnable()), ", isCurrentUserHasOneOrg = ", String.valueOf(CheckInRemindUtils.hasOnlyOneOrg())));
                            HomeAttendancePopup.this.remindCorps = null;
                            if (HomeAttendancePopup.this.hasManualDevices) {
                                HomeAttendancePopup.this.updateIcon(false, HomeAttendancePopup.this.hasManualDevices);
                            } else if (!HomeAttendancePopup.isTopRemindEnable() || !CheckInRemindUtils.hasOnlyOneOrg()) {
                                HomeAttendancePopup.this.updateIcon(false, false);
                            } else {
                                HomeAttendancePopup.this.updateTopRemind(HomeAttendancePopup.this.remindCorps);
                            }
                        } else {
                            Logger2.log("fast_checkin", "", AppStringUtils.concat("HomeAttendanceManger getCheckInRemindPlan checkInRemindCorpObjects not empty isTopRemindEnable() = ", String.valueOf(HomeAttendancePopup.isTopRemindEnable()), ", isCurrentUserHasOneOrg = ", String.valueOf(CheckInRemindUtils.hasOnlyOneOrg())));
                            // The set is copied into a new list. Later changes to the set do not
                            // reach remindCorps.
                            HomeAttendancePopup.this.remindCorps = new ArrayList<>(set);
                            if (HomeAttendancePopup.this.hasManualDevices) {
                                HomeAttendancePopup.this.updateIcon(true, HomeAttendancePopup.this.hasManualDevices);
                            } else if (!HomeAttendancePopup.isTopRemindEnable() || !CheckInRemindUtils.hasOnlyOneOrg()) {
                                HomeAttendancePopup.this.updateIcon(true, false);
                            } else {
                                Logger2.log("fast_checkin", "", AppStringUtils.concat("HomeAttendanceManger getCheckInRemindPlan isTopRemindEnable and isCurrentUserHasOneOrg"));
                                HomeAttendancePopup.this.updateTopRemind(HomeAttendancePopup.this.remindCorps);
                            }
                        }
                    }
                }, AsyncCallback.class, this.activity));
            } else if (this.hasManualDevices) {
                // On the cached path, reminders count as present only when remindCorps is non-null
                // and non-empty.
                updateIcon(this.remindCorps != null && !this.remindCorps.isEmpty(), this.hasManualDevices);
            } else if (this.remindCorps == null || this.remindCorps.isEmpty()) {
                updateIcon(false, false);
            } else if (!isTopRemindEnable() || !CheckInRemindUtils.hasOnlyOneOrg()) {
                updateIcon(true, false);
            } else {
                updateTopRemind(this.remindCorps);
            }
        }
    }

    /**
     * Recomputes hasManualDevices from the runtime. It asks updateIcon to redraw only when the
     * glyph disagrees with that result, or when devices exist but the popup is hidden. It never
     * redraws while isMessage is false.
     */
    void updateManualState() {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (LightAppRuntimeReverseInterface.getInterfaceImpl().isEnableBlueToothManualCheck()) {
            this.manualDevices = LightAppRuntimeReverseInterface.getInterfaceImpl().findDevicesManualWay();
            if (this.manualDevices == null || this.manualDevices.isEmpty()) {
                this.hasManualDevices = false;
            } else {
                this.hasManualDevices = true;
            }
        } else {
            // When manual check is disabled, manualDevices keeps its last value, and only the flag
            // is cleared.
            this.hasManualDevices = false;
        }
        boolean needsUpdate = false;
        if (!(this.bluetoothIconShown == this.hasManualDevices) || (!this.popupShown && this.hasManualDevices)) {
            needsUpdate = true;
        }
        if (this.isMessage && needsUpdate) {
            updateIcon((this.remindCorps == null || this.remindCorps.isEmpty()) ? false : true, this.hasManualDevices);
        }
    }

    /**
     * All the work happens in a main-thread task. show says whether reminders exist, and
     * showBeacon says whether manual devices were found.
     */
    void updateIcon(final boolean show, final boolean showBeacon) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (this.popupManager != null && AppUtils.isActivityAlive(this.activity)) {
            MainHandler.get().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar5.b(dex2jar5.a() ? 1 : 0);
                    if (AppUtils.isActivityAlive(HomeAttendancePopup.this.activity)) {
                        if (HomeAttendancePopup.this.animationEnabled && HomeAttendancePopup.this.isMessage) {
                            // When guide visibility changes, any slide-out is undone by resetting
                            // the translation, and the auto-hide timer restarts.
                            boolean lastShowGuide = HomeAttendancePopup.this.showGuide;
                            HomeAttendancePopup.this.showGuide = HomeAttendancePopup.this.shouldShowBeginnerGuide();
                            if (lastShowGuide != HomeAttendancePopup.this.showGuide) {
                                HomeAttendancePopup.this.slideShown = false;
                                HomeAttendancePopup.this.iconContainer.setTranslationX(0.0f);
                                MainHandler.get().removeCallbacks(HomeAttendancePopup.this.autoHideRunnable);
                                MainHandler.get().postDelayed(HomeAttendancePopup.this.autoHideRunnable, 5000L);
                            }
                            if (HomeAttendancePopup.this.showGuide) {
                                HomeAttendancePopup.this.iconImage.setImageResource(R.drawable.bluetooth_alarm_clock_bg_guide);
                                HomeAttendancePopup.this.titleText.setText(HomeAttendancePopup.this.guideTitle);
                                HomeAttendancePopup.this.iconText.setText(R.string.icon_sw_bluetooth);
                            } else {
                                HomeAttendancePopup.this.iconImage.setImageResource(R.drawable.bluetooth_alarm_clock_bg_small);
                                // The title and glyph follow bluetoothIconShown here. The flip in
                                // updateBeaconIcon may change both afterwards.
                                HomeAttendancePopup.this.titleText.setText(HomeAttendancePopup.this.bluetoothIconShown ? R.string.bluetooth_punching_with_chance : R.string.bluetooth_punching_one_click);
                                HomeAttendancePopup.this.iconText.setText(HomeAttendancePopup.this.bluetoothIconShown ? R.string.icon_sw_bluetooth : R.string.icon_alarmclock_fill);
                            }
                        }
                        boolean lastShow = HomeAttendancePopup.this.popupShown;
                        // The popup is visible if reminders, devices or the guide call for it, but
                        // never while isMessage is false.
                        HomeAttendancePopup.this.popupShown = (show || showBeacon || HomeAttendancePopup.this.showGuide) && HomeAttendancePopup.this.isMessage;
                        HomeAttendancePopup.this.popupManager.setPopupShowing(2, HomeAttendancePopup.this.popupShown);
                        if (HomeAttendancePopup.this.popupShown) {
                            boolean needDrawerAnim = false;
                            if (HomeAttendancePopup.this.animationEnabled) {
                                // The slide-in runs when the popup newly appears. It also runs
                                // when the popup is slid out and the glyph no longer matches
                                // hasManualDevices.
                                if (!lastShow) {
                                    needDrawerAnim = true;
                                } else if (HomeAttendancePopup.this.bluetoothIconShown != HomeAttendancePopup.this.hasManualDevices && HomeAttendancePopup.this.slideShown) {
                                    needDrawerAnim = true;
                                }
                                // The first show while the container is in view skips the
                                // slide-in. It only schedules the auto-hide, which then slides the
                                // container out after 5 s.
                                if (!HomeAttendancePopup.this.slideShown && HomeAttendancePopup.this.firstShow) {
                                    HomeAttendancePopup.this.firstShow = false;
                                    MainHandler.get().removeCallbacks(HomeAttendancePopup.this.autoHideRunnable);
                                    MainHandler.get().postDelayed(HomeAttendancePopup.this.autoHideRunnable, 5000L);
                                    needDrawerAnim = false;
                                }
                            }
                            if (needDrawerAnim) {
                                HomeAttendancePopup.this.slideShown = false;
                                HomeAttendancePopup.slideView(HomeAttendancePopup.this, HomeAttendancePopup.this.iconContainer, HomeAttendancePopup.this.titleText.getWidth() + AppUtils.dp2px(HomeAttendancePopup.this.activity, 4.0f), false, new AnimatorListenerAdapter() {
                                    @Override
                                    public final void onAnimationEnd(Animator animator) {
                                        dex2jar5.b(dex2jar5.a() ? 1 : 0);
                                        // updateBeaconIcon runs after the slide-in ends, so any
                                        // flip starts once the container is back in place.
                                        HomeAttendancePopup.updateBeaconIcon(HomeAttendancePopup.this, show);
                                    }
                                });
                                MainHandler.get().removeCallbacks(HomeAttendancePopup.this.autoHideRunnable);
                                MainHandler.get().postDelayed(HomeAttendancePopup.this.autoHideRunnable, 5000L);
                                return;
                            }
                            // No slide is needed, so the glyph is updated at once.
                            HomeAttendancePopup.updateBeaconIcon(HomeAttendancePopup.this, show);
                        }
                    }
                }
            });
        }
    }

    /**
     * As a side effect it sets guideUrl and guideTitle. The first time it returns true, it also
     * stores the current time and logs a show event, which starts the one-day window.
     */
    boolean shouldShowBeginnerGuide() {
        if (!AppUtils.isActivityAlive(this.activity)) {
            return false;
        }
        MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
        if (mainModuleInterface == null || !mainModuleInterface.getBoolean("swork", "beacon_enable_show_beginner_guide", false)) {
            return false;
        }
        LinkLabel bluetoothCheckValuePageModel = LightAppRuntimeReverseInterface.getInterfaceImpl().getBluetoothCheckValuePageModel();
        this.guideUrl = bluetoothCheckValuePageModel != null ? bluetoothCheckValuePageModel.linkUrl : null;
        this.guideTitle = bluetoothCheckValuePageModel != null ? bluetoothCheckValuePageModel.valueLabel : null;
        // Example: a 9-char label keeps only its first 6 chars, which are chars 0 to 5.
        if (this.guideTitle != null && this.guideTitle.length() > 6) {
            this.guideTitle = this.guideTitle.substring(0, 6);
        }
        boolean hasBluetoothIntroduce = !TextUtils.isEmpty(this.guideUrl) && !TextUtils.isEmpty(this.guideTitle);
        // The guide needs at least one bound device, a link and a label, manual check not yet
        // opened, and the time check passing.
        boolean hasBindDevices = DoorGuardInterface.getInterfaceImpl().getDeviceReceiverCount() > 0;
        boolean isOpenBlueToothManualCheck = LightAppRuntimeReverseInterface.getInterfaceImpl().isOpenBlueToothManualCheck();
        long timestamp = PreferenceStore.getLong("pref_key_ble_check_beginner_guide_v2", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // the guide is shown for one day after the first display, and never again once it was clicked (-1)
        boolean timeCheck = timestamp == 0L || (currentTimeMillis - timestamp < 86400000L && timestamp != -1L);
        boolean show = hasBluetoothIntroduce && hasBindDevices && !isOpenBlueToothManualCheck && timeCheck;
        String trace = AppStringUtils.concat("isShowBeginnerGuide hasBindDevices:", String.valueOf(hasBindDevices), "; hasBluetoothIntroduce:", String.valueOf(hasBluetoothIntroduce), "; isOpenManualCheck:", String.valueOf(isOpenBlueToothManualCheck), "; timeCheck:", String.valueOf(timeCheck));
        Logger2.log("fast_checkin", "HomeAttendanceManger", trace);
        if (show && timestamp == 0L) {
            PreferenceStore.putLong("pref_key_ble_check_beginner_guide_v2", currentTimeMillis);
            CallbackProxyFactory.getStatistics().ctrlClicked("Page_Beacon", "oa_cloud_attendance_bluetooth_beginner_guide_show", null);
        }
        return show;
    }

    /**
     * Both the config switch (default on) and the module flag (default off) must be true.
     */
    static boolean isTopRemindEnable() {
        return SwitchConfigManager.getInstance().getBoolean("f_alarm_clock_top_remind", true) && MainModuleInterface.getInstance().getBoolean("im", "attend_notice_instead_of_clock", false);
    }

    /**
     * Picks the latest OnDuty and OffDuty reminds from the list. The chosen remind is OnDuty when
     * there is no OffDuty or when the OnDuty alert is later. It is OffDuty when no OnDuty exists,
     * and null otherwise. A null choice dismisses any top remind window that is showing.
     */
    void updateTopRemind(List list) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        CheckInRemindCorpObject latestTopRemindCorpObject = CheckInRemindUtils.findLatestRemind(list, "OnDuty");
        CheckInRemindCorpObject offDutyRemind = CheckInRemindUtils.findLatestRemind(list, "OffDuty");
        if (latestTopRemindCorpObject == null || offDutyRemind == null || offDutyRemind.mAlertTime >= latestTopRemindCorpObject.mAlertTime) {
            if (latestTopRemindCorpObject == null && offDutyRemind != null) {
                latestTopRemindCorpObject = offDutyRemind;
            } else if (latestTopRemindCorpObject == null || offDutyRemind != null) {
                latestTopRemindCorpObject = null;
            }
        }
        Logger2.log("fast_checkin", "", AppStringUtils.concat("HomeAttendanceManger updateTopReMindFloatView latestTopRemindCorpObject = ", latestTopRemindCorpObject == null ? "null" : latestTopRemindCorpObject.toString()));
        if (latestTopRemindCorpObject != null) {
            AlarmClockHelper alarmClockHelper = AlarmClockHelper.getInstance();
            Activity activity = this.activity;
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeAttendancePopup.this.showRemindCorp();
                }
            };
            if (activity != null) {
                // A window that is already showing is left alone, even if a different remind was
                // chosen.
                if (alarmClockHelper.topRemindWindow != null && alarmClockHelper.topRemindWindow.isShowing()) {
                    Logger2.log("fast_checkin", "AlarmClockHelper", "AlarmClockHelper showTopRemindPopupWindow topRemindWindow.isShowing()");
                } else if (AppUtils.getServerTime() > latestTopRemindCorpObject.mAlertTime && AppUtils.getServerTime() < latestTopRemindCorpObject.mEndTime) {
                    if (latestTopRemindCorpObject.toString().equals(PreferenceStore.getString("top_remind_dissmiss_time"))) {
                        Logger2.log("fast_checkin", "AlarmClockHelper", AppStringUtils.concat("AlarmClockHelper showTopRemindPopupWindow isDismissReminObject = true"));
                    } else {
                        MainHandler.get().post(new AlarmClockHelper.ShowTopRemindTask(alarmClockHelper, activity, latestTopRemindCorpObject, listener));
                    }
                }
            } else {
                Logger2.log("fast_checkin", "AlarmClockHelper", "AlarmClockHelper showTopRemindPopupWindow activity == null || remindObject == null");
            }
            return;
        }
        AlarmClockHelper alarmClockHelper = AlarmClockHelper.getInstance();
        if (alarmClockHelper.topRemindWindow != null && alarmClockHelper.topRemindWindow.isShowing()) {
            alarmClockHelper.topRemindWindow.dismiss();
        }
    }

    /**
     * With hide true, the view moves from 0 to +distance on x. With hide false, it moves from
     * +distance back to 0. Both take 500 ms. When canAnimate is false, nothing moves and the
     * listener never fires.
     */
    static void slideView(HomeAttendancePopup popup, View view, float distance, boolean hide, Animator.AnimatorListener animatorListener) {
        if (popup.canAnimate()) {
            ObjectAnimator objectAnimator = hide ? ObjectAnimator.ofFloat(view, "translationX", 0.0f, distance) : ObjectAnimator.ofFloat(view, "translationX", distance, 0.0f);
            objectAnimator.setDuration(500L);
            if (animatorListener != null) {
                objectAnimator.addListener(animatorListener);
            }
            objectAnimator.start();
        }
    }

    /**
     * First a 50 ms tilt to -30 degrees. Then the view swings between -30 and 30, where a repeat
     * count of 4 in REVERSE mode plays five 100 ms legs that end at 30. Last, it takes 50 ms to
     * return to 0, about 600 ms in all. When canAnimate is false, nothing plays and the listener
     * never fires.
     */
    static void shakeView(HomeAttendancePopup popup, View view, Animator.AnimatorListener animatorListener) {
        if (popup.canAnimate()) {
            ObjectAnimator tiltAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, -30.0f);
            tiltAnimator.setDuration(50L);
            tiltAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator swingAnimator = ObjectAnimator.ofFloat(view, "rotation", -30.0f, 30.0f);
            swingAnimator.setDuration(100L);
            swingAnimator.setRepeatMode(2);
            swingAnimator.setRepeatCount(4);
            swingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator returnAnimator = ObjectAnimator.ofFloat(view, "rotation", 30.0f, 0.0f);
            returnAnimator.setDuration(50L);
            returnAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(tiltAnimator, swingAnimator, returnAnimator);
            if (animatorListener != null) {
                animatorSet.addListener(animatorListener);
            }
            animatorSet.start();
        }
    }

    /**
     * Returns the non-null entry with the highest rssi. The comparison is strict, so a tie keeps
     * the earliest entry. Example: rssi values -70, -55, -55 give index 1. It returns null for a
     * null, empty or all-null list.
     */
    static DeviceModelBean findStrongestDevice(HomeAttendancePopup popup, List list) {
        DeviceModelBean deviceModelBean;
        if (list == null || list.isEmpty()) {
            deviceModelBean = null;
        } else {
            int size = list.size();
            int maxRssi = Integer.MIN_VALUE;
            int maxIndex = -1;
            for (int i = 0; i < size; i++) {
                DeviceModelBean candidate = (DeviceModelBean) list.get(i);
                if (candidate != null && candidate.rssi > maxRssi) {
                    maxRssi = candidate.rssi;
                    maxIndex = i;
                }
            }
            deviceModelBean = maxIndex >= 0 ? (DeviceModelBean) list.get(maxIndex) : null;
        }
        return deviceModelBean;
    }

    /**
     * Each entry keeps i from the full list, even when null entries are skipped. So the index
     * passed to HomeAttendancePopup3 lines up with cids, not with the menu position.
     */
    static void showAttendanceMenu(HomeAttendancePopup popup, List list, List cids) {
        if (AppUtils.isActivityAlive(popup.activity) && list != null && !list.isEmpty()) {
            List<ActionMenuDialog.MenuWrapper> menus = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                OrgMicroAPPObject orgMicroAPPObject = (OrgMicroAPPObject) list.get(i);
                if (orgMicroAPPObject != null) {
                    ActionMenuDialog.MenuWrapper menuWrapper = new ActionMenuDialog.MenuWrapper("", orgMicroAPPObject.orgName);
                    menuWrapper.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                    menuWrapper.clickListener = new HomeAttendancePopup3(popup, orgMicroAPPObject, cids, i);
                    menus.add(menuWrapper);
                }
            }
            popup.showMenu(menus);
        }
    }

    /**
     * Corps with an empty id or no org app are left out, so the menu may show fewer corps than
     * were found. The device map is passed on unchanged, keyed by corpId.
     */
    static void showCorpChoiceMenu(HomeAttendancePopup popup, Set set, Map map) {
        if (AppUtils.isActivityAlive(popup.activity) && set != null && !set.isEmpty() && map != null && !map.isEmpty()) {
            List<OrgMicroAPPObject> orgs = new ArrayList<>();
            for (String corpId : (Set<String>) set) {
                if (!TextUtils.isEmpty(corpId)) {
                    OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
                    if (orgMicroAPPObject != null) {
                        orgs.add(orgMicroAPPObject);
                    }
                }
            }
            popup.showAttendanceDialog(orgs, map);
        }
    }

    /**
     * Refuses, with a toast, a repeat upload for the same corp inside the freeze window.
     * freezeSeconds comes from config and defaults to 15, and a value of 0 or less turns the
     * freeze off. Example: last upload at 100,000 ms and now 110,000 gives 10,000, which is below
     * 15,000, so it is refused. At 116,000 it goes through.
     */
    static void uploadStrongestBeacon(HomeAttendancePopup popup, DeviceModelBean deviceModelBean) {
        if (AppUtils.isActivityAlive(popup.activity)) {
            if (deviceModelBean == null) {
                Logger2.log("fast_checkin", "HomeAttendanceManger", "uploadBeacon deviceModelBean is null");
                return;
            }
            String corpId = deviceModelBean.corpId;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (popup.lastUploadCorpId != null && TextUtils.equals(corpId, popup.lastUploadCorpId) && popup.lastUploadTime > 0L) {
                MainModuleInterface mainModuleInterface = MainModuleInterface.getInstance();
                int freezeSeconds = NumberUtils.parseInt(mainModuleInterface != null ? mainModuleInterface.getConfig("swork", "beacon_bluetooth_check_freeze_second", null) : null, 15);
                if (freezeSeconds > 0 && elapsedRealtime - popup.lastUploadTime < freezeSeconds * 1000) {
                    if (popup.appContext != null) {
                        DtToastTool.showError(popup.appContext.getString(R.string.bluetooth_alarm_clock_freeze_message, Integer.valueOf(freezeSeconds)), 0);
                    }
                    Logger2.log("fast_checkin", "HomeAttendanceManger", CommonUtils.getAppendString("uploadBeacon freeze time ", Integer.valueOf(freezeSeconds)));
                    return;
                }
            }
            // Recorded before the upload returns, so a second click during the request is frozen
            // too. HomeAttendancePopup14 clears the record if the upload fails.
            popup.lastUploadCorpId = deviceModelBean.corpId;
            popup.lastUploadTime = elapsedRealtime;
            Map<String, String> params = new HashMap<>();
            params.put("checkWay", "manual");
            LightAppRuntimeReverseInterface.getInterfaceImpl().uploadBeacon(deviceModelBean, params, new HomeAttendancePopup14(popup, corpId));
        }
    }

    private void showAttendanceDialog(final List<OrgMicroAPPObject> list, final Map<String, List<DeviceModelBean>> map) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.activity)) {
            if (map == null || map.isEmpty()) {
                Logger2.log("fast_checkin", "HomeAttendanceManger", "showAttendanceDialog params invalid");
                return;
            }
            // Nulls are removed from the caller's list itself. The click handlers below read that
            // same list later by index.
            list.removeAll(Collections.singleton(null));
            if (list.isEmpty()) {
                Logger2.log("fast_checkin", "HomeAttendanceManger", "showAttendanceDialog orgMicroAPPObjects empty");
                return;
            }
            List<ActionMenuDialog.MenuWrapper> menus = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                OrgMicroAPPObject orgMicroAPPObject = list.get(i);
                if (orgMicroAPPObject != null) {
                    final int index = i;
                    ActionMenuDialog.MenuWrapper menuWrapper = new ActionMenuDialog.MenuWrapper("", orgMicroAPPObject.orgName);
                    menuWrapper.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                    menuWrapper.clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dex2jar5.b(dex2jar5.a() ? 1 : 0);
                            if (AppUtils.isActivityAlive(HomeAttendancePopup.this.activity)) {
                                // The index is checked again at click time, because the handlers
                                // read the shared list only when a click happens.
                                if (index >= list.size()) {
                                    Logger2.log("fast_checkin", "HomeAttendanceManger", "showAttendanceDialog index out of range");
                                    return;
                                }
                                OrgMicroAPPObject selected = list.get(index);
                                if (selected == null) {
                                    Logger2.log("fast_checkin", "HomeAttendanceManger", "showAttendanceDialog OrgMicroAPPObject is null");
                                    return;
                                }
                                // A selected corp with no device list is logged and not uploaded.
                                // Otherwise its strongest device goes through the same freeze
                                // check as a single-corp click.
                                List<DeviceModelBean> deviceModelBeanList = map.get(selected.corpId);
                                if (deviceModelBeanList == null) {
                                    Logger2.log("fast_checkin", "HomeAttendanceManger", "showAttendanceDialog deviceModelBeanList is null");
                                    return;
                                }
                                DeviceModelBean strongest = HomeAttendancePopup.findStrongestDevice(HomeAttendancePopup.this, deviceModelBeanList);
                                HomeAttendancePopup.uploadStrongestBeacon(HomeAttendancePopup.this, strongest);
                            }
                        }
                    };
                    menus.add(menuWrapper);
                }
            }
            showMenu(menus);
        }
    }

    /**
     * Every animation helper checks this first. It is false when messages are off, the container
     * or icon text is missing, the container is not VISIBLE, or the activity is gone.
     */
    boolean canAnimate() {
        return this.isMessage && this.iconContainer != null && this.iconContainer.getVisibility() == View.VISIBLE && this.iconText != null && AppUtils.isActivityAlive(this.activity);
    }

    /**
     * With show false, meaning no reminders, the bluetooth glyph is set at once without animation.
     * With reminders, HomeAttendancePopup9 runs 100 ms later and flips the glyph to match
     * hasManualDevices. Nothing happens while the guide is shown.
     */
    static void updateBeaconIcon(HomeAttendancePopup popup, boolean show) {
        if (AppUtils.isActivityAlive(popup.activity) && !popup.showGuide) {
            if (!show) {
                popup.iconText.setText(R.string.icon_sw_bluetooth);
                popup.titleText.setText(R.string.bluetooth_punching_with_chance);
                popup.bluetoothIconShown = true;
            } else if (popup.canAnimate()) {
                popup.iconText.postDelayed(new HomeAttendancePopup9(popup), 100L);
            }
        }
    }
}
