/*
 * Holds the rows of the calendar drawer in three lists as one shared instance: system calendars,
 * calendar folder groups and mail folders. Each list is rebuilt from its own source: the system
 * calendar query, the folder groups pushed into folderDataChangeListener, and the mail folder
 * service or the mail sync state. Each load method returns early while its list is non-empty, so
 * the matching reload method clears the list first. The flags mailNeedsLoad and calendarNeedsLoad
 * decide whether a remote fetch follows the local read. Most rebuilds end in notifyDataChanged,
 * which posts a task that calls changeListener.
 */
package unnamed;

import com.alibaba.android.calendar.enumeration.EnumCalendarDrawerSetting;
import com.alibaba.android.calendar.setting.object.FolderType;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

public final class CalendarDrawerDataManager {
    /**
     * Created eagerly when the class loads; with the private constructor, getInstance always hands
     * out this one object, so all callers share the same lists and flags.
     */
    private static CalendarDrawerDataManager INSTANCE = new CalendarDrawerDataManager();
    /**
     * 支持 UI 刷新的回调
     */
    public DrawerDataListener changeListener;
    List<SettingItem> pendingFolders = new ArrayList(3);
    /**
     * 系统日历
     */
    public List<SettingItem> systemFolders = new ArrayList(2);
    /**
     * 日历相关分组
     */
    public List<SettingItem> calendarFolders = new ArrayList();
    /**
     * 邮箱相关日历分组
     */
    public List<SettingItem> mailFolders = new ArrayList();
    /**
     * Takes the state reported by checkSyncState in the second mail branch of loadMailFolders and
     * is reset to false when that check fails.
     */
    public boolean isExternalMailLogin = false;
    /** Set while no mailbox of the user is signed in (the drawer then offers the mail sign-in row). */
    public boolean isNoAliUserLogin = false;
    /** Hears changes of the drawer's other data (its micro apps) and tells the drawer. */
    public DataChangeListener folderDataListener = new DataChangeListener() {
        @Override
        public void onDataChanged() {
            notifyDataChanged();
        }
    };
    /**
     * 是否需要加载邮箱相关日历
     */
    public boolean mailNeedsLoad = true;
    /**
     * 是否需要从服务端加载日历
     */
    public boolean calendarNeedsLoad = true;
    /**
     * 日历分组数据变化时重建日历相关分组
     */
    public FolderDataChangeListener folderDataChangeListener = new FolderDataChangeListener() {
        @Override
        public final void onFolderDataChanged(List<CalendarFolderGroup> list) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // A null list is ignored entirely: the old groups stay and no notification is sent.
            if (list != null) {
                CalendarLogger.log("[CalendarDrawerContainerDataManager] OnFolderDataChangeListener onSuccess. size=",
                        String.valueOf(list.size()));
                CalendarDrawerDataManager.this.calendarFolders.clear();
                for (CalendarFolderGroup folderGroup : list) {
                    //跳过邮箱分组
                    if (folderGroup != null && !folderGroup.title.equals(ResourceUtils.getString(R.string.dt_ding_calendar_setting_group_header_email))) {
                        List<CalendarFolderObject> folders = folderGroup.folders;
                        // A group with a null or empty folder list gets no header at all, so it
                        // vanishes from the drawer.
                        if (folders != null && !folders.isEmpty()) {
                            List<ItemSetting> settingItems = new ArrayList();
                            boolean isShared = false;
                            for (CalendarFolderObject folder : folders) {
                                if (folder != null) {
                                    // isShared is overwritten for each non-null folder, so each
                                    // item's type follows its own folder, but the header's type
                                    // follows the last non-null folder. For example, flags [true,
                                    // false] give a non-shared header.
                                    isShared = folder.shared;
                                    ItemSetting settingItem = new ItemSetting(folder.folderId, folder.name, ColorUtils.toColor(folder.color));
                                    settingItem.checked = folder.checked;
                                    settingItem.editable = folder.editable;
                                    settingItem.folderType = isShared ? FolderType.SHARE_FOLDER : FolderType.DING_DING;
                                    settingItems.add(settingItem);
                                }
                            }
                            if (isShared) {
                                // Calendar items go into the header as its children and are not
                                // added to calendarFolders themselves. mailFolders and
                                // systemFolders, by contrast, list their items flat after the
                                // header.
                                CalendarDrawerDataManager.this.calendarFolders.add(new HeaderSetting(folderGroup.editable, folderGroup.expanded,
                                        folderGroup.groupId, folderGroup.title, FolderType.SHARE_FOLDER, settingItems));
                            } else {
                                CalendarDrawerDataManager.this.calendarFolders.add(new HeaderSetting(folderGroup.editable, folderGroup.expanded,
                                        folderGroup.groupId, folderGroup.title, FolderType.DING_DING, settingItems));
                            }
                        }
                    }
                }
                CalendarDrawerDataManager.this.notifyDataChanged();
            }
        }
    };

    private CalendarDrawerDataManager() {
    }

    /**
     * 获得单例
     */
    public static CalendarDrawerDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clearing lets the emptiness check in loadMailFolders pass. Setting mailNeedsLoad again
     * allows one more async fetch in the first mail branch.
     */
    public final void reloadMailFolderSetting() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] reloadMailFolderSetting"});
        this.mailFolders.clear();
        this.mailNeedsLoad = true;
        loadMailFolders();//加载邮箱相关日历
    }

    /**
     * 重新加载日历分组
     */
    public final void reloadCalendarFolderSetting(boolean fromRemote) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CalendarLogger.log("[CalendarDrawerContainerDataManager] reloadCalendarFolderSetting fromRemote=", String.valueOf(fromRemote));
        // This is needed because loadCalendarFolders returns at once while calendarFolders holds
        // anything.
        this.calendarFolders.clear();
        if (fromRemote) {
            this.calendarNeedsLoad = true;
        }
        loadCalendarFolders();
    }

    /**
     * 重新加载系统日历
     */
    public final void reloadSystemFolderSetting() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] reloadSystemFolderSetting"});
        // Without this clear, the emptiness check in loadSystemCalendars would skip the query.
        this.systemFolders.clear();
        loadSystemCalendars();
    }

    /**
     * 加载邮箱相关的日历
     */
    public void loadMailFolders() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // When the feature switch is off, mailFolders is left as it is and no notification is
        // sent.
        if (!CalendarFeatureSwitch.isShowMail()) {
            CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] isShowMail=false"});
            return;
        }
        // Rows already exist, so nothing is fetched; callers that want fresh data use
        // reloadMailFolderSetting.
        if (!this.mailFolders.isEmpty()) {
            return;
        }
        //判断是否读取邮箱日历文件夹
        if (CalendarGrayUtil.isInternalUserReadMailFolderEnabled()) {
            FolderService.getInstance().loadMailFolders(new ResultCallback3() {
                @Override
                public final void onResult(Object o) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    List<MailFolderObject> calendarObjects = (List) o;
                    CalendarLogger.log("[CalendarDrawerContainerDataManager] loadAliUserAliMailFolders calendarObjects.size=", calendarObjects == null ? "0" : String.valueOf(calendarObjects.size()));
                    CalendarDrawerDataManager.this.mailFolders.clear();
                    List<SettingItem> settingItems = new ArrayList();
                    // A null or empty result counts as no mailbox signed in. In that case, a
                    // single sign-in row replaces the folder rows.
                    CalendarDrawerDataManager.this.isNoAliUserLogin = calendarObjects == null || calendarObjects.isEmpty();
                    if (calendarObjects == null || calendarObjects.isEmpty()) {
                        MailLoginItemSetting loginItem = new MailLoginItemSetting(EnumCalendarDrawerSetting.ALI_MAIL.getValue(),
                                ResourceUtils.getString(R.string.dt_ding_calendar_setting_section_alimei_email), ColorHelper.getColor(R.color.ding_calendar_share_folder_ali_mail_folder_color));
                        loginItem.folderType = FolderType.ALI_MAIL;
                        loginItem.checked = false;
                        // The red dot appears only when the switch config and the stored
                        // preference both allow it; each defaults to true when unset.
                        if (SwitchConfigManager.getInstance().getBoolean("f_ding_calendar_share_tips_enable", true)) {   //小红点
                            if (PreferenceStore.getBoolean("pref_key_calendar_ali_mail_not_login_red_dot", true)) {
                                loginItem.showRedDot = true;
                            }
                        } else {
                            CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] calendar show ali mail red dot close."});
                        }
                        loginItem.needLogin = true;
                        settingItems.add(loginItem);
                    } else {
                        for (MailFolderObject calendarObject : calendarObjects) {
                            if (calendarObject != null) {
                                ItemSetting settingItem = new ItemSetting(calendarObject.folderId, calendarObject.name, ColorUtils.toColor(calendarObject.color));
                                settingItem.checked = calendarObject.checked;
                                // Mail folder rows are always read-only and take their checked
                                // state from the service.
                                settingItem.editable = false;
                                settingItem.folderType = FolderType.ALI_MAIL;
                                settingItems.add(settingItem);
                            }
                        }
                    }
                    // The header gets group id -1 and null children. The rows built above follow
                    // it in the same flat list, so the header is always at index 0.
                    CalendarDrawerDataManager.this.mailFolders.add(new HeaderSetting(true, true, -1, ResourceUtils.getString(R.string.dt_ding_calendar_setting_group_header_email), FolderType.ALI_MAIL, null));
                    CalendarDrawerDataManager.this.mailFolders.addAll(settingItems);
                    CalendarDrawerDataManager.this.notifyDataChanged();
                    // The async fetch runs only while mailNeedsLoad is set. Both onSuccess and
                    // onException clear the flag, so each reload makes at most one remote attempt.
                    if (CalendarDrawerDataManager.this.mailNeedsLoad) {
                        CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] loadAliUserMailFoldersAsync."});
                        FolderService.getInstance().loadMailFoldersAsync(new Callback() {
                            @Override
                            public final void onProgress(Object o, int progress) {
                            }

                            @Override
                            public final void onSuccess(Object o) {
                                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                                List<MailFolderObject> calendarObjects = (List) o;
                                CalendarLogger.log("[CalendarDrawerContainerDataManager] loadAliUserMailFoldersAsync calendarObjects.size=", calendarObjects == null ? "0" : String.valueOf(calendarObjects.size()));
                                // This result replaces the rows built from the first read, using
                                // the same sign-in-row rule for an empty result.
                                CalendarDrawerDataManager.this.mailFolders.clear();
                                List<SettingItem> settingItems = new ArrayList();
                                if (calendarObjects == null || calendarObjects.isEmpty()) {
                                    MailLoginItemSetting loginItem = new MailLoginItemSetting(EnumCalendarDrawerSetting.ALI_MAIL.getValue(),
                                            ResourceUtils.getString(R.string.dt_ding_calendar_setting_section_alimei_email), ColorHelper.getColor(R.color.ding_calendar_share_folder_ali_mail_folder_color));
                                    loginItem.folderType = FolderType.ALI_MAIL;
                                    loginItem.checked = false;
                                    if (SwitchConfigManager.getInstance().getBoolean("f_ding_calendar_share_tips_enable", true)) {   //小红点
                                        if (PreferenceStore.getBoolean("pref_key_calendar_ali_mail_not_login_red_dot", true)) {
                                            loginItem.showRedDot = true;
                                        }
                                    } else {
                                        CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] calendar show ali mail red dot close."});
                                    }
                                    loginItem.needLogin = true;
                                    settingItems.add(loginItem);
                                } else {
                                    for (MailFolderObject calendarObject : calendarObjects) {
                                        if (calendarObject != null) {
                                            ItemSetting settingItem = new ItemSetting(calendarObject.folderId, calendarObject.name, ColorUtils.toColor(calendarObject.color));
                                            settingItem.checked = calendarObject.checked;
                                            settingItem.editable = false;
                                            settingItem.folderType = FolderType.ALI_MAIL;
                                            settingItems.add(settingItem);
                                        }
                                    }
                                }
                                CalendarDrawerDataManager.this.mailFolders.add(new HeaderSetting(true, true, -1, ResourceUtils.getString(R.string.dt_ding_calendar_setting_group_header_email), FolderType.ALI_MAIL, null));
                                CalendarDrawerDataManager.this.mailFolders.addAll(settingItems);
                                CalendarDrawerDataManager.this.mailNeedsLoad = false;
                                CalendarDrawerDataManager.this.notifyDataChanged();
                                // The calendar is refreshed after a successful fetch, in addition
                                // to the drawer notification.
                                CalendarRefresher.refresh();
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                                CalendarLogger.log("[CalendarDrawerContainerDataManager] loadAliUserMailFoldersAsync onException code=", code, ", reason=", reason);
                                // On failure, the rows from the first read stay shown, and no
                                // retry happens until reloadMailFolderSetting sets the flag again.
                                CalendarDrawerDataManager.this.mailNeedsLoad = false;
                            }
                        });
                    }
                }
            });
        } else if (CalendarGrayUtil.isCalendarDrawerMailLogin()) {//判断是否为灰度账号的邮箱登录
            MailCalendarInterface.getInstance().checkSyncState(new AsyncCallback() {
                @Override
                public final void onDataReceived(Object data) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    Boolean hasMailLogined = (Boolean) data;
                    // The mail row is checked only when this state is true and isShowMailCalendar
                    // also returns true.
                    CalendarDrawerDataManager.this.isExternalMailLogin = NumberUtils.toBoolean(hasMailLogined, false);
                    String str = "[CalendarDrawerContainerDataManager] loadNotAliUserMailFolders mIsNoAliUserLogin=";
                    String str2 = String.valueOf(CalendarDrawerDataManager.this.isExternalMailLogin);
                    String str3 = ", isShowAliMail=";
                    CalendarSettingHelper.getInstance();
                    CalendarLogger.log(new String[]{str, str2, str3, String.valueOf(CalendarSettingHelper.isShowMailCalendar())});
                    CalendarDrawerDataManager manager = CalendarDrawerDataManager.this;
                    boolean isLogin = CalendarDrawerDataManager.this.isExternalMailLogin;
                    CalendarSettingHelper.getInstance();
                    manager.buildDefaultMailFolders(isLogin && CalendarSettingHelper.isShowMailCalendar());
                    CalendarDrawerDataManager.this.notifyDataChanged();
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    // On failure, mailFolders is not rebuilt and no notification is posted.
                    CalendarDrawerDataManager.this.isExternalMailLogin = false;
                    CalendarLogger.log("[CalendarDrawerContainerDataManager] loadNotAliUserMailFolders code=", code, ", reason=", reason);
                }

                @Override
                public final void onProgress(Object data, int progress) {
                }
            });
        } else {
            // Here the checked state comes from the preference alone, and no notification is
            // posted, unlike the other branches.
            CalendarSettingHelper.getInstance();
            buildDefaultMailFolders(CalendarSettingHelper.isShowMailCalendar());
        }
    }

    /**
     * Always leaves exactly two rows, the mail header and one mail entry, replacing whatever was
     * there. It does not notify, so callers must call notifyDataChanged themselves.
     */
    final void buildDefaultMailFolders(boolean isSelected) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.mailFolders.clear();
        //添加分组
        this.mailFolders.add(new HeaderSetting(true, true, -1, ResourceUtils.getString(R.string.dt_ding_calendar_setting_group_header_email), FolderType.ALI_MAIL, null));
        ItemSetting settingItem = new ItemSetting(EnumCalendarDrawerSetting.ALI_MAIL.getValue(),
                ResourceUtils.getString(R.string.dt_ding_calendar_setting_section_alimei_email),
                ColorHelper.getColor(R.color.ding_calendar_share_folder_ali_mail_folder_color));
        settingItem.checked = isSelected;
        settingItem.folderType = FolderType.ALI_MAIL;

        //添加邮箱项
        this.mailFolders.add(settingItem);
    }

    /**
     * 加载日历分组
     */
    public void loadCalendarFolders() {
        // Reads the local folders with a null callback; the result reaches calendarFolders only
        // through folderDataChangeListener. A remote sync follows while calendarNeedsLoad is true.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (!this.calendarFolders.isEmpty()) {
            return;
        }
        CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] loadCalendarFolderSetting"});
        FolderService.getInstance().loadCalendarFolders(null);
        if (this.calendarNeedsLoad) {
            CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] loadCalendarFolderSettingFromRemote."});
            //向服务端获取
            FolderService.getInstance().syncCalendarFoldersFromRemote(new Callback() {
                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onSuccess(Object data) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] loadCalendarFolderSettingFromRemote. success"});
                    // Only success clears the flag, so after a failure the next load tries the
                    // remote sync again. The sync result itself is not written into
                    // calendarFolders here.
                    CalendarDrawerDataManager.this.calendarNeedsLoad = false;
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    CalendarLogger.log("[CalendarDrawerContainerDataManager] loadCalendarFolderSettingFromRemote onException code=", code, ", reason=", reason);
                }
            });
        }
    }

    /**
     * 加载系统日历
     */
    public void loadSystemCalendars() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Queries only when the switch allows system calendars and no rows are loaded yet.
        if (CalendarFeatureSwitch.isShowSystemCalendar() && this.systemFolders.isEmpty()) {
            CalendarLogger.log(new String[]{"[CalendarDrawerContainerDataManager] loadSystemCalendar"});
            SystemCalendarLoader.queryCalendars(new Callback() {
                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onSuccess(Object data) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    List<SystemCalendarInfo> list = (List) data;
                    CalendarLogger.log("[CalendarDrawerContainerDataManager] loadSystemCalendar onSuccess. size=", list == null ? "0" : String.valueOf(list.size()));
                    CalendarDrawerDataManager.this.systemFolders.clear();
                    // A null or empty result leaves systemFolders empty, but the drawer is still
                    // notified.
                    if (list != null && !list.isEmpty()) {
                        //选中的系统日历 id：内存中没有时先从本地配置读取，配置也没有时默认全部选中
                        CalendarSettingHelper settingHelper = CalendarSettingHelper.getInstance();
                        List<String> checkedCalendarIds;
                        if (!settingHelper.checkedCalendarIds.isEmpty()) {
                            checkedCalendarIds = settingHelper.checkedCalendarIds;
                        } else if (PreferenceStore.contains(AppEnvironment.getInstance().getContext(), "sp_show_phone_calendar")) {
                            settingHelper.loadCheckedCalendarIdsFromPreferences();
                            checkedCalendarIds = settingHelper.checkedCalendarIds;
                        } else {
                            // On the first run, no ids are in memory or saved, so every queried
                            // calendar is recorded and saved as checked.
                            settingHelper.recordCheckedSystemCalendars(list);
                            checkedCalendarIds = settingHelper.checkedCalendarIds;
                        }
                        List<ItemSetting> systemCalendarItems = new ArrayList();
                        for (SystemCalendarInfo calendarEvent : list) {
                            if (calendarEvent != null) {
                                // The numeric id is turned into a string to match the stored ids,
                                // so id 7 is checked only if "7" is in checkedCalendarIds.
                                String calendarId = String.valueOf(calendarEvent.id);
                                ItemSetting settingItem = new ItemSetting(calendarId, calendarEvent.name, calendarEvent.color);
                                settingItem.checked = checkedCalendarIds.contains(calendarId);
                                settingItem.folderType = FolderType.SYSTEM_CALENDAR;
                                systemCalendarItems.add(settingItem);
                            }
                        }
                        // The header is neither editable nor expanded and holds the items as
                        // children, and the same items are also appended flat after it.
                        CalendarDrawerDataManager.this.systemFolders.add(new HeaderSetting(false, false, -1,
                                ResourceUtils.getString(R.string.dt_ding_calendar_setting_group_header_phone), FolderType.SYSTEM_CALENDAR, systemCalendarItems));
                        CalendarDrawerDataManager.this.systemFolders.addAll(systemCalendarItems);
                    }
                    CalendarDrawerDataManager.this.notifyDataChanged();
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    CalendarLogger.log("[CalendarDrawerContainerDataManager] loadSystemCalendar onException. code=", code, ", reason=", reason);
                }
            });
        }
    }

    /**
     * Posts a task to MainHandler's handler instead of calling the listener directly.
     * changeListener is read when the task runs, so a listener that is set or cleared before then
     * is the one that counts.
     */
    void notifyDataChanged() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (CalendarDrawerDataManager.this.changeListener != null) {
                    CalendarDrawerDataManager.this.changeListener.onDataChanged();
                }
            }
        });
    }
}
