/*
 * Builds a calendar settings screen of toggle rows: onCreate loads each toggle's starting state
 * from CalendarSettingStore and CloudSettingManager, and saveSettings writes the toggles back when
 * the user leaves by back or the home button. The aliMailToggle row behaves differently from the
 * others. It changes sync at once through toggleMailCalendar, its share and notice sub-rows follow
 * it through updateSubSettingsVisibility, and onResume re-reads its state from
 * MailCalendarInterface.isSyncing. The isAliMailLoggedIn flag is shared by the state listener
 * registered in onCreate and the login check started in onResume, and decides whether turning the
 * toggle on opens the login flow or enables sync directly. A red dot and a tip popup next to the
 * toggle are gated by preference flags, which the click handlers and hideAliMailNotOpenTips clear.
 */
package com.alibaba.android.calendar.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;

import unnamed.AppUtils;
import unnamed.CalendarDrawerDataManager;
import unnamed.CalendarGrayUtil;
import unnamed.CalendarLogger;
import unnamed.CalendarNavUtil;
import unnamed.CalendarSettingStore;
import unnamed.CalendarTracker;
import unnamed.CloudSettingManager;
import unnamed.SwitchConfigManager;
import unnamed.DrawerTracker;
import unnamed.MainHandler;
import unnamed.NumberUtils;
import unnamed.PreferenceStore;
import unnamed.CallbackProxyFactory;
import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils;

/**
 * 日历设置
 */
public class CalendarSettingActivity extends DingtalkBaseActivity {
    /**
     * Help text view inflated in onCreate and later set as the action view of the menu item built
     * in onCreateOptionsMenu, so it must exist before the menu is created.
     */
    private View actionBarView;

    private View aliMailSettingView;
    private View aliMailShareView;
    private View aliMailNoticeView;
    View systemEventNoticeView;
    private View journalSettingView;
    View journalNoticeView;

    private View hideRejectView;
    private View hideCancelView;
    private View morningBriefView;

    private View lineAboveAliMailShareView;
    private View lineAboveAliMailNoticeView;
    View lineAboveSystemEventNoticeView;
    View lineAboveJournalNoticeView;
    private View pushSettingTitleView;

    ToggleButton aliMailToggle;
    private ToggleButton aliMailShareToggle;
    private ToggleButton aliMailNoticeToggle;
    ToggleButton systemEventToggle;
    private ToggleButton systemEventNoticeToggle;
    ToggleButton journalToggle;
    private ToggleButton journalNoticeToggle;

    private ToggleButton hideRejectToggle;
    private ToggleButton hideCancelToggle;
    private ToggleButton morningBriefToggle;

    /**
     * Shown by the onResume login check only while aliMailToggle is unchecked and the
     * "not_open_red_dot" preference is still true (its default); the first click that turns the
     * toggle on hides it and stores false.
     */
    View aliMailRedDotView;

    /**
     * Starts false, so a click that turns the toggle on before the onResume login check returns
     * goes to the login flow; set by that check and by the listener's login and logout callbacks.
     */
    boolean isAliMailLoggedIn = false;

    /**
     * Created lazily in onResume and set back to null by hideAliMailNotOpenTips, so the next
     * resume builds a fresh popup instead of reusing a dismissed one.
     */
    DDPopupWindowTips tipsPopup;

    /**
     * Registered at the end of onCreate and removed in onDestroy, so callbacks reach this activity
     * only while it exists.
     */
    private MailCalendarInterface.StateListener aliMailListener = new MailCalendarInterface.StateListener() {
        @Override
        public void onAccountLogin(String accountName) {
            CalendarLogger.log("[CalendarDrawerContainer]onAccountLogin accountName=", accountName);
            isAliMailLoggedIn = true;
            // The view changes are posted to MainHandler rather than made inside the callback. A
            // login that finishes after the login flow turns the toggle on, restores the
            // clickability that onResume removes when not logged in, and then enables sync.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    aliMailToggle.setChecked(true);
                    aliMailToggle.setClickable(true);
                    toggleMailCalendar();
                }
            });
        }

        @Override
        public void onAccountLogout(String accountName) {
            // Only the flag is cleared; the toggle keeps its state until the next onResume reads
            // isSyncing.
            isAliMailLoggedIn = false;
            CalendarLogger.log("[CalendarDrawerContainer]onAccountLogout accountName=", accountName);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_activity_ding_calendar_setting);
        setTitle(R.string.dt_ding_activity_title_calendar_setting);

        // Inflated without a parent because it is attached later as a menu action view, not added
        // to the layout.
        actionBarView = LayoutInflater.from(this).inflate(R.layout.actbar_textview, null);
        TextView textView = (TextView) actionBarView.findViewById(R.id.tv_ok);
        textView.setTextColor(ResourceUtils.getColor(R.color.ui_common_theme_icon_bg_v2));
        textView.setText(R.string.dt_calendar_setting_help);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainModuleInterface.getInstance().
                    openUri(CalendarSettingActivity.this, Uri.parse("https://reservation.dingtalk.com/aliXiaomi?from=dingtalk_dingassistant"), null);
            }
        });
        // The help entry is shown only when the app language is simplified or traditional Chinese;
        // otherwise the action view stays empty.
        textView.setVisibility(AppUtils.isChineseLanguage() || AppUtils.isTraditionalChineseLanguage() ?
            View.VISIBLE : View.GONE);

        aliMailSettingView = findViewById(R.id.setting_alimei);
        aliMailRedDotView = aliMailSettingView.findViewById(R.id.v_red_dot);
        aliMailShareView = findViewById(R.id.setting_alimei_share);
        aliMailNoticeView = findViewById(R.id.setting_alimei_notice);
        systemEventNoticeView = findViewById(R.id.setting_system_event_notice);
        journalSettingView = findViewById(R.id.setting_journal);
        journalNoticeView = findViewById(R.id.setting_journal_notice);

        hideRejectView = findViewById(R.id.setting_hide_reject);
        hideCancelView = findViewById(R.id.setting_hide_cancel);
        morningBriefView = findViewById(R.id.setting_morning_brief);

        lineAboveAliMailShareView = findViewById(R.id.line_above_setting_alimei_share);
        lineAboveAliMailNoticeView = findViewById(R.id.line_above_setting_alimei_notice);
        lineAboveSystemEventNoticeView = findViewById(R.id.line_above_setting_system_event_notice);
        lineAboveJournalNoticeView = findViewById(R.id.line_above_setting_journal_notice);
        pushSettingTitleView = findViewById(R.id.tv_push_setting_title);

        // Every row reuses the same toggle id, so each toggle is looked up inside its own row
        // view; a lookup from the activity root would return the first match for every row.
        aliMailToggle = (ToggleButton) aliMailSettingView.findViewById(R.id.uidic_forms_item_toggle);
        aliMailShareToggle = (ToggleButton) aliMailShareView.findViewById(R.id.uidic_forms_item_toggle);
        aliMailNoticeToggle = (ToggleButton) aliMailNoticeView.findViewById(R.id.uidic_forms_item_toggle);
        systemEventToggle = (ToggleButton) findViewById(R.id.setting_system_event).findViewById(
            R.id.uidic_forms_item_toggle);
        systemEventNoticeToggle = (ToggleButton) systemEventNoticeView.findViewById(R.id.uidic_forms_item_toggle);
        journalToggle = (ToggleButton) journalSettingView.findViewById(R.id.uidic_forms_item_toggle);
        journalNoticeToggle = (ToggleButton) journalNoticeView.findViewById(R.id.uidic_forms_item_toggle);

        hideRejectToggle = (ToggleButton) hideRejectView.findViewById(
                R.id.uidic_forms_item_toggle);
        hideCancelToggle = (ToggleButton) hideCancelView.findViewById(
                R.id.uidic_forms_item_toggle);
        morningBriefToggle = (ToggleButton) morningBriefView.findViewById(
                R.id.uidic_forms_item_toggle);

        // With CalendarGrayUtil.isInternalUserReadMailFolderEnabled true, both the row and the
        // toggle get real handlers. Otherwise only the toggle gets a handler, and it just shows a
        // toast and stays off.
        if (CalendarGrayUtil.isInternalUserReadMailFolderEnabled()) {
            aliMailSettingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on the row does not flip the toggle, so checked here means the user
                    // is turning it off: the three tip and red-dot flags are cleared, the toggle
                    // is unchecked, and then sync is disabled.
                    if (aliMailToggle.isChecked()) {
                        PreferenceStore.putBoolean("pref_key_calendar_setting_ali_mail_not_open_red_dot", false);
                        PreferenceStore.putBoolean("pref_key_calendar_setting_ali_mail_not_open_tips_3", false);
                        PreferenceStore.putBoolean("pref_key_calendar_setting_ali_mail_not_open_tips", false);
                        aliMailToggle.setChecked(false);
                        toggleMailCalendar();
                    } else {
                        if (aliMailRedDotView.isShown()) {
                            aliMailRedDotView.setVisibility(View.GONE);
                            PreferenceStore.putBoolean("pref_key_calendar_setting_ali_mail_not_open_red_dot", false);
                            DrawerTracker.trackReset();
                        }
                        hideAliMailNotOpenTips(true);

                        // When not logged in, the toggle stays unchecked and the login flow opens;
                        // sync is enabled later by onAccountLogin.
                        if (!isAliMailLoggedIn) {
                            CalendarNavUtil.openMailCalendar(CalendarSettingActivity.this);
                        } else {
                            aliMailToggle.setChecked(true);
                            toggleMailCalendar();
                        }
                    }
                }
            });

            aliMailToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ToggleButton flips its own state before onClick runs, so checked here means
                    // the user has just turned it on.
                    if (aliMailToggle.isChecked()) {
                        if (aliMailRedDotView.isShown()) {
                            aliMailRedDotView.setVisibility(View.GONE);
                            PreferenceStore.putBoolean("pref_key_calendar_setting_ali_mail_not_open_red_dot", false);
                            DrawerTracker.trackReset();
                        }

                        hideAliMailNotOpenTips(true);
                        if (!isAliMailLoggedIn) {
                            // The toggle stays checked while the login flow is open; the next
                            // onResume resets it from isSyncing if sync never started.
                            CalendarNavUtil.openMailCalendar(CalendarSettingActivity.this);
                        } else {
                            aliMailToggle.setChecked(true);
                            toggleMailCalendar();
                        }
                    } else {
                        // Turning it off clears the same three preference flags as the row path,
                        // then disables sync through toggleMailCalendar.
                        PreferenceStore.putBoolean("pref_key_calendar_setting_ali_mail_not_open_red_dot", false);
                        PreferenceStore.putBoolean("pref_key_calendar_setting_ali_mail_not_open_tips_3", false);
                        PreferenceStore.putBoolean("pref_key_calendar_setting_ali_mail_not_open_tips", false);
                        toggleMailCalendar();
                    }
                }
            });
        }else{
            aliMailToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(CalendarSettingActivity.this, R.string.ding_calendar_mobile_left_menu_top_notice_redirect, Toast.LENGTH_SHORT).show();
                    // The toggle has already flipped itself on before this runs, so it is forced
                    // back off after the toast.
                    aliMailToggle.setChecked(false);
                }
            });
        }

        // Only shows or hides the notice row and its divider; nothing is stored until saveSettings
        // runs.
        systemEventToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineAboveSystemEventNoticeView.setVisibility(systemEventToggle.isChecked() ?
                    View.VISIBLE : View.GONE);
                systemEventNoticeView.setVisibility(systemEventToggle.isChecked() ?
                    View.VISIBLE : View.GONE);
            }
        });

        journalToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineAboveJournalNoticeView.setVisibility(journalToggle.isChecked() ?
                    View.VISIBLE : View.GONE);
                journalNoticeView.setVisibility(journalToggle.isChecked() ?
                    View.VISIBLE : View.GONE);
            }
        });

        // The mail row is always made visible here, whichever gate branch was taken above.
        aliMailSettingView.setVisibility(View.VISIBLE);

        boolean isMailCalendar_setting_alimei_share_enabled = CalendarSettingStore.isAliMailShareEnabled();

        String aliMailNoticeSettingValue = CloudSettingManager.getInstance().getSetting(
            "calendar_function", "c_setting_alimei_notice");
        // An empty (unset) cloud value counts as enabled, and only the exact string "0" disables
        // it: "1" gives true, "" gives true, "0" gives false, and any other text gives true.
        boolean isAliMailNoticeEnabled = TextUtils.isEmpty(aliMailNoticeSettingValue) ||
            !TextUtils.equals(aliMailNoticeSettingValue, "0");

        boolean isSystemEventEnabled = CalendarSettingStore.isSystemEventEnabled();
        boolean isSystemEventNoticeEnabled = CalendarSettingStore.isSystemEventNoticeEnabled();

        boolean isJournalEnabled = CalendarSettingStore.isJournalEnabled();

        String journalNoticeSettingValue = CloudSettingManager.getInstance().getSetting(
            "calendar_function", "c_setting_journal_notice");
        boolean isJournalNoticeEnabled = TextUtils.isEmpty(journalNoticeSettingValue) ||
            !TextUtils.equals(journalNoticeSettingValue, "0");

        // Same rule as the notice values: only "0" turns the morning brief off, so an unset key
        // leaves it on.
        String morningBriefSettingValue = CloudSettingManager.getInstance().getSetting(
            "calendar_function", "ding_morning_brief");
        boolean isMorningBrifeEnabled = TextUtils.isEmpty(morningBriefSettingValue) ||
            !TextUtils.equals(morningBriefSettingValue, "0");

        boolean isHideRejectModeEnabled = CalendarSettingStore.isHideRejectEnabled();
        boolean isHideCancelModeEnabled = CalendarSettingStore.isHideCancelEnabled();

        // The starting visibility of the notice rows uses the same checked-to-visible rule as the
        // click handlers, so both paths show the same layout.
        aliMailShareToggle.setChecked(isMailCalendar_setting_alimei_share_enabled);
        aliMailNoticeToggle.setChecked(isAliMailNoticeEnabled);
        systemEventToggle.setChecked(isSystemEventEnabled);
        lineAboveSystemEventNoticeView.setVisibility(isSystemEventEnabled ?
            View.VISIBLE : View.GONE);
        systemEventNoticeView.setVisibility(isSystemEventEnabled ?
            View.VISIBLE : View.GONE);
        systemEventNoticeToggle.setChecked(isSystemEventNoticeEnabled);
        journalToggle.setChecked(isJournalEnabled);
        lineAboveJournalNoticeView.setVisibility(isJournalEnabled ?
            View.VISIBLE : View.GONE);
        journalNoticeView.setVisibility(isJournalEnabled ?
            View.VISIBLE : View.GONE);
        journalNoticeToggle.setChecked(isJournalNoticeEnabled);

        // When CalendarGrayUtil.isHideRejectAndCancelSupported is false, the rows are hidden and
        // their toggles keep their default state; saveSettings skips them under the same test.
        hideRejectView.setVisibility(CalendarGrayUtil.isHideRejectAndCancelSupported() ? View.VISIBLE : View.GONE);
        hideCancelView.setVisibility(CalendarGrayUtil.isHideRejectAndCancelSupported() ? View.VISIBLE : View.GONE);
        if (CalendarGrayUtil.isHideRejectAndCancelSupported()) {
            hideRejectToggle.setChecked(isHideRejectModeEnabled);
            hideCancelToggle.setChecked(isHideCancelModeEnabled);
        }
        pushSettingTitleView.setVisibility(CalendarGrayUtil.isMorningBriefShown() ? View.VISIBLE : View.GONE);
        morningBriefView.setVisibility(CalendarGrayUtil.isMorningBriefShown() ? View.VISIBLE : View.GONE);
        // Set even when the row is hidden; saveSettings writes it back only when
        // CalendarGrayUtil.isMorningBriefShown is true.
        morningBriefToggle.setChecked(isMorningBrifeEnabled);

        CalendarTracker.trackSettingsShown();
        // Added last, after all views are bound, because the listener touches aliMailToggle.
        MailCalendarInterface.getInstance().addStateListener(aliMailListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the toggle on each resume. Clickability is a separate flag, handled in the
        // login check below.
        aliMailToggle.setEnabled(true);

        // Real sync state overrides whatever the toggle showed before, for example a toggle left
        // checked by an unfinished login flow.
        boolean isMailCalendarEnable = MailCalendarInterface.getInstance().isSyncing();
        aliMailToggle.setChecked(isMailCalendarEnable);
        updateSubSettingsVisibility(isMailCalendarEnable);

        // The login check and the tip are skipped when the "f_ding_calendar_share_tips_enable"
        // switch (default true) is off, or when isInternalUserReadMailFolderEnabled is false; only
        // logging happens then.
        boolean isEnable = SwitchConfigManager.getInstance().getBoolean("f_ding_calendar_share_tips_enable", true);
        if (!isEnable) {
            CalendarLogger.log("[CalendarDrawerContainer] showSettingAliMailNotOpenTips show tips close.");
        } else if(!CalendarGrayUtil.isInternalUserReadMailFolderEnabled()){
            CalendarLogger.log("[CalendarSettingActivity] showSettingAliMailNotOpenTips not alibaba user. ");
        } else {
            // Asynchronous; the callback is wrapped by CallbackProxyFactory together with this
            // activity. The result is converted with false as the fallback.
            CalendarInterface.getInstance().checkAliMailLogin(
                CallbackProxyFactory.create(new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        isAliMailLoggedIn = NumberUtils.toBoolean(aBoolean, false);

                        boolean isFirstSettingAliMail = PreferenceStore.getBoolean("pref_key_calendar_setting_ali_mail_not_open_red_dot", true);
                        CalendarLogger.log("[CalendarSettingActivity] isAliMailLoginSuccess isLoginSuccess=", String.valueOf(isAliMailLoggedIn), ", mIsFirstSettingAliMail=", String.valueOf(isFirstSettingAliMail));
                        // Only acts while the toggle is off: if not logged in, the toggle stops
                        // taking clicks until onAccountLogin restores them, and the red dot
                        // follows its preference flag.
                        if (!aliMailToggle.isChecked()) {
                            if (!isAliMailLoggedIn) {
                                aliMailToggle.setClickable(false);
                            }
                            aliMailRedDotView.setVisibility(isFirstSettingAliMail ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onProgress(Boolean data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        CalendarLogger.log("[CalendarSettingActivity] isAliMailLoginSuccess onException code=", code, ",reason=", reason);
                    }
                }, Callback.class, this));

            // Runs right after the asynchronous check starts, so it relies on the isSyncing state
            // set above, not on the login result.
            if (aliMailToggle.isChecked()) {
                CalendarLogger.log("[CalendarSettingActivity] showSettingAliMailNotOpenTips toggleMail open. ");
            } else {
                // 检查是否展示"没有打开阿里邮箱"的提示
                boolean isAliMailNotOpenTips = PreferenceStore.getBoolean("pref_key_calendar_setting_ali_mail_not_open_tips_3", true);
                // The early return ends onResume, because the tip is the last step.
                if (!isAliMailNotOpenTips) {
                    CalendarLogger.log("[CalendarSettingActivity]showSettingAliMailNotOpenTips setting_aliMail_not_open=false.");
                    return;
                }

                // An existing popup is reused, and the isShowing test stops repeated resumes from
                // showing it twice.
                if (tipsPopup == null) {
                    tipsPopup = new DDPopupWindowTips(this, DDPopupWindowTips.hintDirection.Up, R.string.dt_ding_setting_open_ali_mail_tip);
                }
                if (!tipsPopup.isShowing()) {
                    // Closing the tip stores the "_tips_3" flag as false, so onResume stops
                    // showing it on later visits.
                    tipsPopup.closeListener = new DDPopupWindowTips.OnTipsCloseListener() {
                        @Override
                        public void onClose() {
                            hideAliMailNotOpenTips(true);
                        }
                    };

                    // Posted to the toggle so it runs after layout, when the widths used below are
                    // measured; the alive check stops it from showing on a finished activity.
                    aliMailToggle.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isActivityAlive(CalendarSettingActivity.this)) {
                                return;
                            }
                            if (!AppUtils.isChineseLanguage()) {
                                // Outside Chinese the popup width is capped at
                                // ding_calendar_popup_max_width before its width is read for the
                                // offset below.
                                tipsPopup.setMaxWidth(ResourceUtils.getDimensionPixelSize(R.dimen.ding_calendar_popup_max_width));
                            }

                            // tips宽 - 开关宽 + 5dp，使提示与开关右侧对齐
                            int offsetX = tipsPopup.getWidth() - aliMailToggle.getWidth() + AppUtils.dp2px(null, 5);
                            CalendarLogger.log("[CalendarSettingActivity] showSettingAliMailNotOpenTips offsetX=", String.valueOf(offsetX));
                            // Worked example: a popup 300px wide, a toggle 120px wide and 5dp
                            // equal to 10px give offsetX 190, so the popup is placed 190px left of
                            // the toggle's left edge.
                            tipsPopup.show(aliMailToggle, -offsetX, 0);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 shows its action view (the help text) instead of the "sure" title, and is
        // always kept in the action bar.
        MenuItem sumbitItem = menu.add(0, 1, 0, getString(R.string.sure));
        sumbitItem.setActionView(actionBarView);
        sumbitItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Settings are saved before super finishes the activity, so the values are stored on this
        // exit path.
        saveSettings();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in onCreate, so login events no longer touch this
        // activity's views after it is destroyed.
        MailCalendarInterface.getInstance().removeStateListener(aliMailListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Only the home/up button saves; other items go straight to the superclass.
            case android.R.id.home:
                saveSettings();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each toggle is written under "calendar_function" as "1" or "0" with scope ALL, which fits
     * the read side in onCreate where only "0" means off. The hide-cancel value goes to
     * CalendarSettingStore instead.
     */
    private void saveSettings() {
        boolean isMailCalendarEnabled = aliMailToggle.isChecked();
        CloudSettingManager.getInstance().setSetting("calendar_function",
            "c_setting_alimei", isMailCalendarEnabled ? "1" : "0",
            CloudSetting.EffectScopeType.ALL);

        boolean isMailBroadcastEnabled = aliMailShareToggle.isChecked();
        CloudSettingManager.getInstance().setSetting("calendar_function",
            "c_setting_alimei_share", isMailBroadcastEnabled ? "1" : "0",
            CloudSetting.EffectScopeType.ALL);

        boolean isMailCalendarNoticeEnabled = aliMailNoticeToggle.isChecked();
        CloudSettingManager.getInstance().setSetting("calendar_function",
            "c_setting_alimei_notice", isMailCalendarNoticeEnabled ? "1" : "0",
            CloudSetting.EffectScopeType.ALL);

        boolean isSystemEventEnabled = systemEventToggle.isChecked();
        CloudSettingManager.getInstance().setSetting("calendar_function",
            "c_setting_system", isSystemEventEnabled ? "1" : "0",
            CloudSetting.EffectScopeType.ALL);

        boolean isSystemEventNoticeEnabled = systemEventNoticeToggle.isChecked();
        CloudSettingManager.getInstance().setSetting("calendar_function",
            "c_setting_system_notice", isSystemEventNoticeEnabled ? "1" : "0",
            CloudSetting.EffectScopeType.ALL);

        boolean isJournalEnabled = journalToggle.isChecked();
        CloudSettingManager.getInstance().setSetting("calendar_function",
            "c_setting_journal", isJournalEnabled ? "1" : "0",
            CloudSetting.EffectScopeType.ALL);

        // Uses the same gate as the row visibility in onCreate, so stored values for hidden rows
        // are left as they were.
        if (CalendarGrayUtil.isHideRejectAndCancelSupported()) {
            boolean isHideRejectModeEnabled = hideRejectToggle.isChecked();
            CloudSettingManager.getInstance().setSetting("calendar_function",
                "c_setting_hide_reject", isHideRejectModeEnabled ? "1" : "0",
                CloudSetting.EffectScopeType.ALL);

            boolean isHideCancelModeEnabled = hideCancelToggle.isChecked();
            CalendarSettingStore.setHideCancelEnabled(isHideCancelModeEnabled);
        }

        boolean isJournalNoticeEnabled = journalNoticeToggle.isChecked();
        CloudSettingManager.getInstance().setSetting("calendar_function",
            "c_setting_journal_notice", isJournalNoticeEnabled ? "1" : "0",
            CloudSetting.EffectScopeType.ALL);

        if (CalendarGrayUtil.isMorningBriefShown()) {
            boolean isMorningBriefEnable = morningBriefToggle.isChecked();
            CloudSettingManager.getInstance().setSetting("calendar_function",
                "ding_morning_brief", isMorningBriefEnable ? "1" : "0",
                CloudSetting.EffectScopeType.ALL);
        }

        // After the cloud writes, the mail notice choice calls onLogin or onLogout, and the system
        // event choice shows or hides system events right away.
        if (isMailCalendarNoticeEnabled) {
            MailCalendarInterface.getInstance().onLogin();
        } else {
            MailCalendarInterface.getInstance().onLogout();
        }

        if (isSystemEventEnabled) {
            CalendarInterface.getInstance().showSystemEvents();
        } else {
            CalendarInterface.getInstance().hideSystemEvents();
        }

        // 隐藏阿里邮箱未开启的提示
        hideAliMailNotOpenTips(false);

        // 设置发生改变后，刷新日历数据源
        CalendarDrawerDataManager.getInstance().reloadMailFolderSetting();
        CalendarDrawerDataManager.getInstance().reloadSystemFolderSetting();
    }

    /**
     * Reads the toggle's current state, so callers set the checked state first; it then enables or
     * disables sync, records tracking, and updates the sub-rows.
     */
    final void toggleMailCalendar() {
        if (aliMailToggle.isChecked()) {
            MailCalendarInterface.getInstance().enableSync();
            DrawerTracker.trackToggle();
            CalendarTracker.trackMailCalendarEnabled();
        } else {
            MailCalendarInterface.getInstance().disableSync();
            DrawerTracker.trackToggle();
            CalendarTracker.trackMailCalendarDisabled();
        }
        updateSubSettingsVisibility(aliMailToggle.isChecked());
    }

    /**
     * The share and notice rows and their dividers follow the mail calendar state; called from
     * onResume with isSyncing and from toggleMailCalendar after each change.
     */
    private void updateSubSettingsVisibility(boolean isMailCalendarEnable) {
        lineAboveAliMailShareView.setVisibility(isMailCalendarEnable ?View.VISIBLE: View.GONE);
        aliMailShareView.setVisibility(isMailCalendarEnable ?View.VISIBLE: View.GONE);
        lineAboveAliMailNoticeView.setVisibility(isMailCalendarEnable ? View.VISIBLE: View.GONE);
        aliMailNoticeView.setVisibility(isMailCalendarEnable ?View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏设置页，阿里邮箱"没有打开邮箱"的tips
     *
     * @param isSaveStore 是否存入本地，避免重复展示tips
     */
    final void hideAliMailNotOpenTips(boolean isSaveStore) {
        // Does nothing when no popup exists, and then it also writes no preference. saveSettings
        // passes false, so leaving the screen closes the tip without suppressing it on later
        // visits.
        if (tipsPopup != null) {
            tipsPopup.dismiss();
            tipsPopup = null;

            if (isSaveStore) {
                PreferenceStore.putBoolean("pref_key_calendar_setting_ali_mail_not_open_tips_3", false);
            }
            CalendarLogger.log("[CalendarSettingActivity] hideSettingAliMailNotOpenTips");
        }
    }
}
