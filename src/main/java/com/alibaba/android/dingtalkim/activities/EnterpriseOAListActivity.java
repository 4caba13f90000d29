package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.onebox.LoadMoreDataType;
import com.alibaba.android.dingtalkim.onebox.StubOneBoxView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ChatConstants;
import unnamed.ContentScroller;
import unnamed.FilterMenuItem;
import unnamed.FilterModel;
import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils;

public class EnterpriseOAListActivity extends ChatMsgActivity implements StubOneBoxView.OnEntryClickListener {

    private View filterLayout;
    private TextView filterKeyView;
    private View filterCloseView;
    private DDAppCompatAlertDialog.Builder filterDialogBuilder;
    private DingtalkMenuAdapter filterMenuAdapter;
    private View chatMainboardView;
    /**
     * Index 0 is the "All" entry once onPrepareLayout has run. The dialog's which maps straight to
     * an index here because menu items are built in this order.
     */
    private List<FilterModel> filterModels = new ArrayList<FilterModel>();
    /**
     * 0 means no sender filter. Any other value is the senderUid of the chosen app.
     */
    private long selectedSenderUid = 0;
    private String todoSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkTodoTab();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkTodoTab();
    }

    private void checkTodoTab() {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        if (ChatConstants.isTodoEnabled()) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int tab = bundle.getInt("todo_check_tab_index", 1);
                if (tab == 0) {
                    todoSource = "ring_msg";
                    // This click event carries only the org id, and insertAtMention then logs its
                    // own event with the source.
                    CallbackProxyFactory.getCallbackProxy().ctrlClicked(null, "oa_todo_chat_workmsg_click", isNewPickImageStyleEnabled());
                    insertAtMention();
                } else {
                    todoSource = "work_msg";
                    Map<String, String> params = isNewPickImageStyleEnabled();
                    params.put("source", todoSource);
                    CallbackProxyFactory.getCallbackProxy().ctrlClicked(null, "oa_todo_main_frame_enter", params);
                    // Makes the same view changes as isChatSenderValid, but without that method's
                    // click event.
                    chatMainboardView.setVisibility(View.VISIBLE);
                    titleBar.switchToWorkTab(false);
                }
            }
        }
    }

    @Override
    protected final long getPendingOffset() {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        return selectedSenderUid;
    }

    @Override
    protected final void onPrepareLayout() {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        super.onPrepareLayout();

        // Clearing first keeps a repeated layout pass from piling up duplicate entries.
        if (filterModels != null) {
            filterModels.clear();
        }

        // 会话内的应用列表
        if (conversation != null) {
            // Passes 16 with the conversation id. With no conversation or a null result, the list
            // ends up holding only the "All" entry.
            List<MicroAPPObject> apps = OAInterface.getInstance().getMicroApps(conversation.conversationId(), 16);
            if (apps != null) {
                for (MicroAPPObject app : apps) {
                    FilterModel filterModel = new FilterModel();
                    filterModel.app = app;
                    filterModels.add(filterModel);
                }
            }
        }

        // 置顶一个[全部]
        {
            // Sender id 0 matches the no-filter value of selectedSenderUid, and the entry starts
            // selected with no new-message mark.
            MicroAPPObject totalApp = new MicroAPPObject();
            totalApp.name = getString(R.string.dt_im_oa_all);
            totalApp.senderUid = 0;
            FilterModel filterModel = new FilterModel();
            filterModel.selected = true;
            filterModel.hasNewMessage = false;
            filterModel.app = totalApp;

            filterModels.add(0, filterModel);
        }

        filterLayout = findViewById(R.id.filter_layout);
        filterLayout.setVisibility(View.GONE);
        filterKeyView = (TextView)findViewById(R.id.filter_key);
        filterCloseView = findViewById(R.id.img_close);

        // filterKeyView has to be looked up before this call, since in filter-bar mode
        // sendTextMessage writes into it.
        sendTextMessage(getDisplayName(filterModels.get(0).app), false);

        filterKeyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        filterCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
                // Close resets to the "All" entry: it clears the sender filter, selects only index
                // 0, reloads with sender 0, shows that entry's name and hides the bar.
                if (!filterModels.isEmpty()) {
                    FilterModel filterModel = filterModels.get(0);
                    if (filterModel != null) {
                        selectedSenderUid = 0;
                        for (FilterModel model : filterModels) {
                            model.selected = model == filterModel;
                        }
                        loadInitialMessages(0, 0, false);
                        MicroAPPObject app = filterModel.app;
                        String appName = getDisplayName(app);
                        if (!TextUtils.isEmpty(appName)) {
                            sendTextMessage(appName, false);
                        }
                        filterLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Returns null for a null app. Otherwise it returns the current locale's name when that field
     * is non-empty, else app.name; for example, zh-TW with an empty nameZhTw yields name. The
     * locale checks are exclusive, so ja-JP is tested only after the others fail.
     */
    private static String getDisplayName(MicroAPPObject app) {
        String appName = null;
        if (app == null) {
            return appName;
        }
        appName = app.name;
        if (AppUtils.isZhTw()) {
            if (!TextUtils.isEmpty(app.nameZhTw)) {
                appName = app.nameZhTw;
            }
        } else if (AppUtils.isZhCn()) {
            if (!TextUtils.isEmpty(app.nameZhCn)) {
                appName = app.nameZhCn;
            }
        } else if (AppUtils.isEnUs()) {
            if (!TextUtils.isEmpty(app.nameEnUs)) {
                appName = app.nameEnUs;
            }
        } else if (AppUtils.isJaJp() && !TextUtils.isEmpty(app.nameJaJp)) {
            appName = app.nameJaJp;
        }
        return appName;
    }

    @Override
    protected final void onMessagesReceived(List<Message> messages, MessageListener.DataType type) {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        super.onMessagesReceived(messages, type);

        // 当前筛选之外的发送者有新消息时，标记其筛选项
        long receiverId = -1;
        // receiverId -1 means no sender to mark. The loop takes the first message in this
        // conversation whose sender differs from the active filter, and only while a filter is
        // set.
        for (Message msg : messages) {
            Conversation msgConversation = msg.conversation();
            if (msgConversation != null && conversation != null && TextUtils.equals(msgConversation.conversationId(), conversation.conversationId()) &&
                    selectedSenderUid != 0 && selectedSenderUid != msg.senderId()) {
                receiverId = msg.senderId();
                break;
            }
        }
        // Every entry is rewritten, so each batch clears marks from earlier batches. Worked case:
        // with the filter on uid 42, a message from uid 7 marks only the entry whose senderUid is
        // 7. With no filter, receiverId stays -1 and all marks go false.
        for (FilterModel filterModel : filterModels) {
            if (filterModel.app.senderUid == receiverId) {
                filterModel.hasNewMessage = true;
            } else {
                filterModel.hasNewMessage = false;
            }
        }
    }

    @Override
    protected final void setupOneBox(boolean isCanPullRefresh) {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        if (ChatConstants.isTodoSimpleMode()) {
            super.setupOneBox(false);
            titleBar.setOneBoxVisible(false);
            titleBar.setTitle((String) null);
        }else if (!ChatConstants.isTodoEnabled()) {
            super.setupOneBox(true);
        } else {
            FrameLayout container = (FrameLayout) findViewById(R.id.stub_onebox_container);
            StubOneBoxView oneBoxView = new StubOneBoxView(this);
            ImageView iv = (ImageView) oneBoxView.findViewById(R.id.overflow);
            Drawable drawable = createIcon(R.string.icon_more, false);
            iv.setImageDrawable(drawable);

            // An existing title bar is cleared from the container, destroyed and detached before
            // the new ContentScroller takes its place.
            if (titleBar != null) {
                container.removeAllViews();
                titleBar.destroy();
                titleBar.detach();
            }
            container.addView(oneBoxView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            oneBoxView.setOnEntryClickListener(this);
            titleBar = new ContentScroller(this, oneBoxView, LoadMoreDataType.PULL_FROM_UP);
        }
    }

    private void sendTextMessage(String text, boolean emptyText) {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        if (!ChatConstants.isTodoEnabled() || ChatConstants.isTodoSimpleMode()) {
            filterKeyView.setText(String.format("%s:%s",
                    getString(R.string.dt_work_oa_message_filter_option_prefix), text));
        } else {
            if (titleBar != null) {
                if (emptyText) {
                    titleBar.setFilterText(null);
                } else {
                    titleBar.setFilterText(text);
                }
            }
        }
    }

    /**
     * Returns a new mutable map holding the current org id as a string on each call, so callers
     * can add keys such as source or app_id without affecting one another.
     */
    public static Map<String, String> isNewPickImageStyleEnabled() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("org_id", String.valueOf(UserAccountManager.getInstance().getCurrentOrgId()));
        return params;
    }

    private void showFilterDialog() {
        dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        Map<String, String> params = isNewPickImageStyleEnabled();
        CallbackProxyFactory.getCallbackProxy().ctrlClicked("oa_todo_worktab_filter_click", params);
        ArrayList<FilterMenuItem> menuItems = new ArrayList<FilterMenuItem>();
        // Menu items follow filterModels order and use the model's hashCode as id.
        for (FilterModel filterModel : filterModels) {
            FilterMenuItem menuItem = new FilterMenuItem(
                    filterModel.hashCode(),
                    0,
                    getDisplayName(filterModel.app),
                    filterModel);
            menuItems.add(menuItem);
        }

        if (filterMenuAdapter == null) {
            filterMenuAdapter = new DingtalkMenuAdapter(EnterpriseOAListActivity.this);
        }
        filterMenuAdapter.setMenuItems(menuItems);
        // False only on the call that creates the builder. Later calls need notifyDataSetChanged
        // because the adapter has just been given a new item list.
        boolean notNull = true;
        // With no filter entries, as before onPrepareLayout runs, no dialog is shown.
        if (menuItems.size() > 0) {
            if (filterDialogBuilder == null) {
                notNull = false;
                filterDialogBuilder = new DDAppCompatAlertDialog.Builder(EnterpriseOAListActivity.this);
                filterDialogBuilder.setTitle(getString(R.string.dt_work_oa_message_filter_title));
                // Attached once along with the builder. It reads filterModels at click time, so
                // rebuilt lists are still seen.
                filterDialogBuilder.setAdapter(filterMenuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
                        // In bar mode, the "All" entry hides the filter bar and any app entry
                        // shows it.
                        if (!ChatConstants.isTodoEnabled() || ChatConstants.isTodoSimpleMode()) {
                            if (which == 0) {
                                filterLayout.setVisibility(View.GONE);
                            } else {
                                filterLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        int count = filterModels.size();
                        FilterModel filterModel = filterModels.get(which);
                        MicroAPPObject app = filterModel.app;
                        if (app.senderUid == 0) {
                            selectedSenderUid = 0;
                        } else {
                            selectedSenderUid = app.senderUid;
                        }
                        Map<String, String> params = isNewPickImageStyleEnabled();
                        params.put("app_id", String.valueOf(app.appId));
                        CallbackProxyFactory.getCallbackProxy().ctrlClicked("oa_todo_worktab_filter_micro_app_selected", params);

                        sendTextMessage(getDisplayName(app), false);

                        // Only the clicked entry stays selected.
                        for (int i = 0; i < count; i++) {
                            if (i == which) {
                                filterModels.get(i).selected = true;
                            } else {
                                filterModels.get(i).selected = false;
                            }
                        }

                        // Opening an entry clears its new-message mark. The unread tip is then
                        // hidden and messages reload filtered by the chosen sender.
                        if (filterModel.hasNewMessage) {
                            filterModel.hasNewMessage = false;
                        }
                        hideUnreadTip();
                        loadInitialMessages(0, selectedSenderUid, false);
                    }
                });
            }

            if (notNull) {
                filterMenuAdapter.notifyDataSetChanged();
            }

            filterDialogBuilder.create().setCanceledOnTouchOutside(true);
            filterDialogBuilder.show();
        }

    }

    @Override
    public final void isChatSenderValid() {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        // Shows the main board and the work tab. The logged source is null when checkTodoTab set
        // none.
        chatMainboardView.setVisibility(View.VISIBLE);
        titleBar.switchToWorkTab(false);
        Map<String, String> params = isNewPickImageStyleEnabled();
        params.put("source", todoSource);
        CallbackProxyFactory.getCallbackProxy().ctrlClicked("oa_todo_worktab_click", params);
    }

    @Override
    public final void insertAtMention() {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        chatMainboardView.setVisibility(View.GONE);
        titleBar.switchToTodoTab(true);
        Map<String, String> params = isNewPickImageStyleEnabled();
        params.put("source", todoSource);
        params.put("unread_cnt", String.valueOf(titleBar.unreadInfo != null ? titleBar.unreadInfo.workCount : 0));
        CallbackProxyFactory.getCallbackProxy().ctrlClicked("oa_todo_todotab_click", params);
    }

    @Override
    public final void onFilterEntryClick() {
        showFilterDialog();
    }

    @Override
    public final void resetChatState() {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        // Icons are added only when dismissInputPanel returns true and a conversation exists. A
        // filter icon that opens the dialog comes first, then a more icon that opens conversation
        // settings, both tinted with the action icon color.
        if (dismissInputPanel()) {
            if (conversation != null) {
                int iconColor = ResourceUtils.getColor(R.color.ui_common_action_icon_color);
                Drawable iv = createIcon(R.string.icon_filter, false);
                ImageView view = titleBar.createMenuIcon(iv, 0);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFilterDialog();
                        }
                    });
                    view.setContentDescription(this.getString(R.string.ding_filter_tip));
                    titleBar.addMenuIcon(view);
                }
                setTitleIconColor(iv, iconColor);

                iv = createIcon(R.string.icon_more, false);
                view = titleBar.createMenuIcon(iv, 0);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
                            MainModuleInterface.getInstance().showConversationSettings(EnterpriseOAListActivity.this, conversation);
                        }
                    });
                    view.setContentDescription(this.getString(R.string.title_activity_settings));
                    titleBar.addMenuIcon(view);
                }
                setTitleIconColor(iv, iconColor);
            }
        }
    }

    @Override
    public final void initViews() {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        super.initViews();

        chatMainboardView = findViewById(R.id.layout_chat_mainborad);
        if (ChatConstants.isTodoEnabled() && !ChatConstants.isTodoSimpleMode()) {
            chatMainboardView.setPadding(0, AppUtils.dp2px(this, 60.0f), 0, 0);
        }
    }

    @Override
    protected final int getInputPanelVisibility() {
        // This screen never shows an input panel.
        return View.GONE;
    }

    @Override
    public final void initMessageLoader() {
        if (ChatConstants.isTodoEnabled() || ChatConstants.isTodoSimpleMode()) {
            return;
        }
        super.initMessageLoader();
    }

    @Override
    public final void updateWaterMark() {dex2jar1.report(dex2jar1.isEnabled() ? 1 : 0);
        // Opens settings for the current conversation, as the more icon does.
        MainModuleInterface.getInstance().showConversationSettings(this, conversation);
    }

}
