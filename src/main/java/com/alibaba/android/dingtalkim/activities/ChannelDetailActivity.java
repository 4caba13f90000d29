package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.AutoTranslateTextView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.channelsource.model.ChannelAppModel;
import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.android.dingtalkim.models.idl.service.AFlowIService;
import com.alibaba.android.dingtalkim.models.idl.service.ChannelIService;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CallbackProxyFactory;
import unnamed.ChannelFormInfo;
import unnamed.ChannelItemAdapter;
import unnamed.ChannelListItem;
import unnamed.ChannelManager;
import unnamed.FormEntry;
import unnamed.LoadListener;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.MessageConverter;
import unnamed.PreferenceStore;
import unnamed.RecyclerListAdapter;
import com.alibaba.android.rimet.R;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

public class ChannelDetailActivity extends IMBaseActivity {
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private ChannelItemAdapter adapter;
    private List<ChannelListItem> items = new ArrayList<ChannelListItem>();
    private List<ChannelAppModel> appModels = new ArrayList<ChannelAppModel>();
    List<FormEntry> formItems = new ArrayList<FormEntry>();
    ChannelOrgModel orgModel;
    ChannelFormInfo formInfo;
    private AutoTranslateTextView lastMessageView;
    private TextView redDotView;
    private ImageView noticeView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        orgId = getIntent().getLongExtra("org_id",0);
        orgModel = ChannelManager.getInstance().getOrgModel(orgId);

        if (orgModel != null && !orgModel.isAuthed) {//后台标记没有授权，就去授权
            openUrl(orgModel.authPage);
            finish();
        }

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        gridLayoutManager = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(gridLayoutManager);
        //动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChannelItemAdapter(this,items);
        recyclerView.setAdapter(adapter);
        View channelInfoHeader = View.inflate(this, R.layout.channel_info_header_layout, null);
        channelInfoView = channelInfoHeader.findViewById(R.id.channel_info);
        avatarView = (AvatarImageView) channelInfoHeader.findViewById(R.id.channel_icon);
        nameView = (TextView) channelInfoHeader.findViewById(R.id.channel_name);
        markView = (ImageView) channelInfoHeader.findViewById(R.id.mark);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orgModel != null) {//打开主页
                    Bundle bundle = new Bundle();
                    bundle.putString("url", orgModel.orgHomePage);
                    MainModuleInterface.getInstance().openWebPage(ChannelDetailActivity.this, bundle);
                }
            }
        });

        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orgModel != null) {//打开主页
                    Bundle bundle = new Bundle();
                    bundle.putString("url", orgModel.orgHomePage);
                    MainModuleInterface.getInstance().openWebPage(ChannelDetailActivity.this, bundle);
                }
            }
        });

        markView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orgModel != null) {//打开主页
                    Bundle bundle = new Bundle();
                    bundle.putString("url", orgModel.orgHomePage);
                    MainModuleInterface.getInstance().openWebPage(ChannelDetailActivity.this, bundle);
                }
            }
        });

        //要为该区域增加点击，以进入单聊
        channelInfoHeader.findViewById(R.id.channel_notify_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (orgModel != null) {
                        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                            @Override
                            public void onProgress(Conversation data, int progress) {

                            }

                            @Override
                            public void onSuccess(final Conversation data) {
                                if (data != null) {
                                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(ChannelDetailActivity.this).to("https://qr.example/page/channel",
                                            new IntentRewriter(){
                                                @Override
                                                public Intent onIntentRewrite(Intent intent) {
                                                    intent.putExtra("conversation_id", data.conversationId());
                                                    return intent;
                                                }
                                            });
                                    if (data.unreadMessageCount() > 0) {
                                        data.resetUnreadCount();
                                    }
                                    if(data.hasUnreadAtMeMessage()){
                                        data.updateAtMeStatus(false);
                                    }
                                    if (data.localExtras() != null) {
                                        data.localExtras().remove("at_uid");
                                    }
                                    //发送刷新会话列表
                                    MainModuleInterface.getInstance().refreshConversation(data.conversationId());
                                }

                            }

                            @Override
                            public void onException(String code, String reason) {

                            }
                        }, orgModel.orgCid);
                    }
            }
        });
        lastMessageView = (AutoTranslateTextView)channelInfoHeader.findViewById(R.id.channel_last_message);
        redDotView = (TextView)channelInfoHeader.findViewById(R.id.red_dot_text);
        noticeView = (ImageView)channelInfoHeader.findViewById(R.id.img_detail_session_notice);

        // 添加头部视图
        int size = adapter.headerViews.size();
        if (!adapter.headerViews.contains(channelInfoHeader) && size >= 0) {
            adapter.headerViewMap.put(channelInfoHeader.getId(), channelInfoHeader);
            if (size < adapter.headerViews.size()) {
                adapter.headerViews.add(size, channelInfoHeader);
                adapter.notifyItemInserted(size);
            } else {
                adapter.headerViews.add(channelInfoHeader);
                adapter.notifyItemInserted(adapter.headerViews.size() - 1);
            }
        }

        adapter.itemClickListener = new RecyclerListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                ChannelListItem item = (ChannelListItem) o;
                if (item != null) {
                    switch (item.type) {
                        case -4:
                            reportStatistics("contact_servewindow_appvisit_click", "app_id=%1$d , org_id=%2$d", item.appModel != null ? item.appModel.appId : 0, orgModel != null ? orgModel.orgId : 0);
                            if (item.appModel != null) {
                                openUrl(item.appModel.rawHomepage);
                            }
                            break;
                        case -5:
                            reportStatistics("contact_servewindow_formvisit_click", "form_id=%1$s , org_id=%2$d", item.formEntry != null ? item.formEntry.formId : 0, orgModel != null ? orgModel.orgId : 0);
                            if (item.formEntry != null) {
                                openUrl(item.formEntry.url);
                            }

                            break;
                        case -6:
                            if (formInfo != null) {
                                openUrl(formInfo.url);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
        });

        //取消关注界面等处理
        closeLayout = findViewById(R.id.channel_close_layout);



        //第一次进入需要跳转到介绍页面
        boolean isFirstEnterChannel = PreferenceStore.getBoolean(this, getFirstEnterKey(), true);
        if (isFirstEnterChannel) {
            PreferenceStore.putBoolean(this, getFirstEnterKey(), false);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://tms.example/markets/channel/fwc-first");
            MainModuleInterface.getInstance().openWebPage(this, bundle);
        }


        refreshChannelState(true);


        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                orgModel = ChannelManager.getInstance().getOrgModel(orgId);
                refreshChannelState(false);

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.channel.sync");
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, intentFilter);
        reportStatistics("contact_servewindow_visit_click","org_id=%d",orgModel != null?orgModel.orgId:0);


        //获取该单聊，更新最后一条消息，未读数
        if (orgModel != null) {
            IMEngine.getIMService(ConversationService.class).getConversation(
                    CallbackProxyFactory.wrap(new Callback<Conversation>() {
                        @Override
                        public void onProgress(Conversation conversation, int progress) {

                        }

                        @Override
                        public void onSuccess(final Conversation conversation) {
                            if (!ChannelDetailActivity.this.isDestroyed() && conversation != null) {
                                if (TextUtils.equals(conversation.conversationId(), orgModel.orgCid)) {
                                    refreshLastMessage(conversation);
                                }
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {

                        }
                    }, Callback.class, this), orgModel.orgCid);
        }


        IMEngine.getIMService(ConversationService.class).addConversationChangeListener(conversationListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncReceiver!= null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        }
        // remove conversation push listener
        IMEngine.getIMService(ConversationService.class).removeConversationChangeListener(conversationListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        menu.add(Menu.NONE, 1, 0, R.string.more).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                //关注操作
                if (orgModel !=null) {
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                    builder.setTitle(orgModel.orgName)
                            .setCancelable(true)
                            .setItems(new CharSequence[]{getString(R.string.dt_channel_main_quit_follow),
                            getString(R.string.cancel)}, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int i) {
                            switch (i) {
                                case 0://取消关注
                                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(ChannelDetailActivity.this);
                                    builder.setTitle(getString(R.string.dt_channel_main_quit_confirm)).setCancelable(true)
                                            .setPositiveButton(getText(R.string.chat_forward_yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (orgModel != null) {
                                                        ChannelIService channelIService = ServiceLocator.get(ChannelIService.class);
                                                        channelIService.cancelChannelFollow(orgModel.orgId, new LoadListener() {
                                                            @Override
                                                            public void onLoadSuccess(Object o) {
                                                                Intent intent = new Intent("action_cancel_follow_channel");
                                                                intent.putExtra("org_id", orgId);
                                                                LocalBroadcastManager.getInstance(ChannelDetailActivity.this).sendBroadcast(intent);
                                                                ChannelDetailActivity.this.finish();
                                                            }

                                                            @Override
                                                            public void onException(String code, String reason, Throwable throwable) {
                                                                AppUtils.showError(code, reason);
                                                            }
                                                        });
                                                    }
                                                }
                                            }).setNegativeButton(getText(R.string.chat_forward_no), new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.setAutoDismiss(true);
                                    try{
                                           builder.show().setCanceledOnTouchOutside(true);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    builder.setAutoDismiss(true);
                    try{
                         builder.show().setCanceledOnTouchOutside(true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    final class LastMessageRenderer {

        final String oaTip;
        final String errorTip;
        final String picTip;
        final String voiceTip;
        final String videoTip;
        final String commonVideoTip;
        final String fileTip;
        final String shareTip;

        public LastMessageRenderer() {
            oaTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_oa);
            errorTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_lst_msg_tip_error);
            picTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_pic);
            voiceTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_voice);
            videoTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_video);
            commonVideoTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_lst_msg_tip_common_video);
            fileTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_file);
            shareTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_share);
        }
        /**
         * 判断会话是否为群聊会话
         * @param conversation
         * @return
         */
        boolean isGroupConversation(Conversation conversation) {
            return conversation.type() == 2;
        }

        /**
         * 判断是否是自己发送的消息
         * @param message
         * @return
         */

        boolean isSentBySelf(Message message) {
            long currUid = UserAccountManager.getInstance().getCurrentUid();
            return message.senderId() == currUid;

        }



        void showLastMessage(AutoTranslateTextView contentTv, Conversation conversation, SpannableStringBuilder sb, String tip, boolean addNickName, boolean isLastMessageContentWithName) {
            if (addNickName) {
                if (contentTv != null && TextUtils.isEmpty(contentTv.getText())) {
                    contentTv.setText(AppStringUtils.concat(new String[]{sb.toString(), tip}));
                }
            } else {
                sb.append(tip);
                contentTv.setText(sb);
            }
        }
    }
    private void refreshLastMessage(Conversation conversation) {
        LastMessageRenderer lastMessageRenderer = new LastMessageRenderer();
        AutoTranslateTextView messageView = this.lastMessageView;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Message message = conversation.latestMessage();
        boolean isLastMessageContentWithName = false;

        String lastMessageStr = "";
        boolean addNickName = false;
        if (message != null && message.messageContent() != null) {
            boolean unknownType = message.messageType() == Message.MessageType.UNKNOWN;
            if (unknownType) {
                sb.append(lastMessageRenderer.errorTip);
                messageView.setText(sb);
            } else {
                MessageContent content = message.messageContent();
                if (content.type() == 3 || content.type() == 252) {
                    addNickName = !lastMessageRenderer.isSentBySelf(message) && lastMessageRenderer.isGroupConversation(conversation);
                    isLastMessageContentWithName = addNickName;
                    lastMessageRenderer.showLastMessage(messageView, conversation, sb, lastMessageRenderer.voiceTip, isLastMessageContentWithName, false);
                } else if (content.type() == 2 || content.type() == 251) {
                    addNickName = !lastMessageRenderer.isSentBySelf(message) && lastMessageRenderer.isGroupConversation(conversation);
                    isLastMessageContentWithName = addNickName;
                    lastMessageRenderer.showLastMessage(messageView, conversation, sb, lastMessageRenderer.picTip, isLastMessageContentWithName, false);
                } else if (content.type() == 103 || content.type() == 253) {
                    addNickName = !lastMessageRenderer.isSentBySelf(message) && lastMessageRenderer.isGroupConversation(conversation);
                    isLastMessageContentWithName = addNickName;
                    lastMessageRenderer.showLastMessage(messageView, conversation, sb, lastMessageRenderer.videoTip, isLastMessageContentWithName, false);
                } else if (content.type() == 202 || content.type() == 254) {
                    // 小视频
                    addNickName = !lastMessageRenderer.isSentBySelf(message) && lastMessageRenderer.isGroupConversation(conversation);
                    isLastMessageContentWithName = addNickName;
                    lastMessageRenderer.showLastMessage(messageView, conversation, sb, lastMessageRenderer.commonVideoTip, isLastMessageContentWithName, false);
                } else if (content.type() == 4) {
                    addNickName = !lastMessageRenderer.isSentBySelf(message) && lastMessageRenderer.isGroupConversation(conversation);
                    isLastMessageContentWithName = addNickName;
                    lastMessageRenderer.showLastMessage(messageView, conversation, sb, lastMessageRenderer.fileTip, isLastMessageContentWithName, false);
                } else if (content.type() == 1) {
                    Map<Long, String> map = message.atOpenIds();
                    MessageContent.TextContent text = (MessageContent.TextContent) content;
                    lastMessageStr = text.text();
                    addNickName = !lastMessageRenderer.isSentBySelf(message) && lastMessageRenderer.isGroupConversation(conversation);
                    isLastMessageContentWithName = addNickName;
                    lastMessageStr = AppStringUtils.replaceAtOpenIds(lastMessageStr,map);
                    lastMessageRenderer.showLastMessage(messageView, conversation, sb, lastMessageStr, isLastMessageContentWithName, false);
                } else if (content.type() == 102) {
                    addNickName = !lastMessageRenderer.isSentBySelf(message) && lastMessageRenderer.isGroupConversation(conversation);
                    isLastMessageContentWithName = addNickName;
                    lastMessageRenderer.showLastMessage(messageView, conversation, sb, lastMessageRenderer.shareTip, isLastMessageContentWithName, false);
                } else if (content.type() == 301 || content.type() == 300) {
                    // OA消息
                    lastMessageRenderer.showLastMessage(messageView, conversation, sb, MessageConverter.formatOaMessage(lastMessageRenderer.oaTip, message), false, false);
                } else {
                    addNickName = !lastMessageRenderer.isSentBySelf(message) && lastMessageRenderer.isGroupConversation(conversation);
                    isLastMessageContentWithName = addNickName;
                    lastMessageRenderer.showLastMessage(messageView, conversation, sb, lastMessageRenderer.errorTip, isLastMessageContentWithName, false);
                }
            }
        } else {
            messageView.setText(sb);
        }


        if (conversation != null) {
            if (!conversation.isNotificationEnabled()) {
                if (conversation.unreadMessageCount() > 0) {
                    noticeView.setVisibility(View.VISIBLE);
                } else {
                    noticeView.setVisibility(View.GONE);
                }
                redDotView.setVisibility(View.GONE);
            } else {
                noticeView.setVisibility(View.GONE);
                int count = conversation.unreadMessageCount();
                if (count == 0) {
                    redDotView.setVisibility(View.GONE);
                } else if (count < 100) {
                    redDotView.setVisibility(View.VISIBLE);
                    redDotView.setText(String.valueOf(count));
                } else {
                    redDotView.setVisibility(View.VISIBLE);
                    redDotView.setText("99+");
                }
            }
        }
    }

    View channelInfoView;
    AvatarImageView avatarView;
    TextView nameView;
    ImageView markView;


    final ConversationChangeListener conversationListener = new ConversationChangeListener() {
        @Override
        public void onUnreadCountChanged(List<Conversation> list) {
            if (orgModel == null){
                return;
            }
            if (list != null && !list.isEmpty()) {
                for (Conversation item : list) {
                    if (item != null && TextUtils.equals(item.conversationId(),orgModel.orgCid)) {
                        //会话有更新，需要刷新
                        ChannelDetailActivity.this.refreshLastMessage(item);
                    }
                }
            }
        }

        @Override
        public void onNotificationChanged(List<Conversation> list) {
            if (orgModel == null){
                return;
            }
            if (list != null && !list.isEmpty()) {
                for (Conversation item : list) {
                    if (item != null && TextUtils.equals(item.conversationId(),orgModel.orgCid)) {
                        ChannelDetailActivity.this.refreshLastMessage(item);
                    }
                }
            }

        }
    };


    private static String getFirstEnterKey(){
        return AppStringUtils.concat(new String[]{"USER_FIRST_ENTER_CHANNEL_KEY", String.valueOf(AppContextHolder.getInstance().account.getCurrentUid())});
    }
    private View closeLayout;
    private void refreshChannelState(boolean refreshForm){
        if (orgModel != null){

            appModels = orgModel.serviceWindowAppModels;
            if (orgModel.chStatus ==1){
                recyclerView.setVisibility(View.VISIBLE);
                closeLayout.setVisibility(View.GONE);
                rebuildItems();
                if (orgModel !=null) {
                    avatarView.loadAvatar(orgModel.orgName, orgModel.orgIcon);
                    nameView.setText(orgModel.orgName);
                    if(orgModel.authLevel > 0) {
                        markView.setVisibility(View.VISIBLE);
                    } else {
                        markView.setVisibility(View.GONE);
                    }
                }
                //查询表单
                if(refreshForm) {
                    AFlowIService aFlowIService = ServiceLocator.get(AFlowIService.class);
                    aFlowIService.getBusinessOrder(orgId, new LoadListener() {
                        @Override
                        public void onLoadSuccess(Object o) {
                            ChannelFormInfo businessOrderInfo = (ChannelFormInfo) o;
                            if (businessOrderInfo != null) {
                                formInfo = businessOrderInfo;
                                if (businessOrderInfo.forms != null) {
                                    formItems = businessOrderInfo.forms;
                                    rebuildItems();
                                }
                            }
                        }

                        @Override
                        public void onException(String code, String reason, Throwable throwable) {

                        }
                    });
                }
            }else if (orgModel.chStatus ==0){
                recyclerView.setVisibility(View.GONE);
                closeLayout.setVisibility(View.VISIBLE);
                if (orgModel !=null) {
                    AvatarImageView closeAvatarView = (AvatarImageView) closeLayout.findViewById(R.id.channel_icon);
                    closeAvatarView.loadAvatar(orgModel.orgName, orgModel.orgIcon);
                    TextView closeNameTv = (TextView) closeLayout.findViewById(R.id.channel_name);
                    closeNameTv.setText(orgModel.orgName);
                    ImageView channelMark = (ImageView) closeLayout.findViewById(R.id.mark);
                    if(orgModel.authLevel > 0) {
                        channelMark.setVisibility(View.VISIBLE);
                    } else {
                        channelMark.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    private BroadcastReceiver syncReceiver;
    long orgId;


    final void rebuildItems() {
        items.clear();
        if (formItems != null && formItems.size() > 0){
            //添加表单部分
            ChannelListItem item = new ChannelListItem();
            item.type = -6;
            ChannelListItem.HeaderInfo headerInfo = item.new HeaderInfo();
            if (formInfo != null) {
                headerInfo.url = formInfo.url;
                headerInfo.icon = formInfo.icon;
                headerInfo.title = formInfo.title;
                headerInfo.description = formInfo.description;
            }
            item.headerInfo = headerInfo;
            items.add(item);
            for (FormEntry formEntry:formItems){
                ChannelListItem formItem = new ChannelListItem();
                formItem.formEntry = formEntry;
                formItem.type = -5;
                items.add(formItem);
            }
            int extra = formItems.size()%4;
            if (extra >0){//需要补全
                int nums = 4 - extra;
                for (int i =0;i<nums;i++){
                    ChannelListItem extraItem = new ChannelListItem();
                    extraItem.formEntry = null;
                    extraItem.type = -5;
                    items.add(extraItem);
                }
            }
        }
        //添加应用部分
        if(appModels != null && appModels.size() > 0){
            //添加应用分类
            ChannelListItem item = new ChannelListItem();
            item.type = -7;
            items.add(item);
            int appSize = 0;
            if(appModels != null && appModels.size() > 0) {
                for (ChannelAppModel model : appModels) {
                    if (model != null && model.appId != 3L
                            &&model.appId != 2L){//跳过 appId 为 3 和 2 的应用
                        ChannelListItem appItem = new ChannelListItem();
                        appItem.appModel = model;
                        appItem.type = -4;
                        items.add(appItem);
                        appSize ++;
                    }
                }
                int appExtra = appSize %4;
                if (appExtra >0){//需要补全
                    int nums = 4 - appExtra;
                    for (int i =0;i<nums;i++){
                        ChannelListItem extraItem = new ChannelListItem();
                        extraItem.appModel = null;
                        extraItem.type = -4;
                        items.add(extraItem);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static void reportStatistics(String event, String format, Object... args) {
        Doraemon.getArtifact("STATISTICS");
        String formatted = String.format(format, args);
        Map<String, String> property = new HashMap<String, String>();
        property.put("format", formatted);
        CallbackProxyFactory.getStatistics().ctrlClicked(null, event, property);
    }

    private void openUrl(String url){
        if (!TextUtils.isEmpty(url)) {

            if (url.contains("$CORPID$")) {
                url = url.replace("$CORPID$", ChannelManager.getInstance().getCorpId(orgId));
            }else if (url.contains("%24CORPID%24")) {
                url = url.replace("%24CORPID%24", ChannelManager.getInstance().getCorpId(orgId));
            }

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            Intent scIntent = new Intent(intent);
            scIntent.setPackage(this.getPackageName());
            List<ResolveInfo> execs = this.getPackageManager().queryIntentActivities(scIntent, PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_META_DATA);
            if (execs != null && execs.size() > 0) {
                //本应用内能处理的链接走内部导航
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to(url, null, new IntentRewriter(){
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("org_id", orgId);
                        return intent;
                    }
                });

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                MainModuleInterface.getInstance().openWebPage(this, bundle);
            }
        }
    }
}
