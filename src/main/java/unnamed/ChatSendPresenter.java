package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.video.VideoExtendObject;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.amap.api.services.core.PoiItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Description: 聊天发送的部分
 * 支持的消息类型如下：
 * 1.文字
 * 2.单张图片
 * 3.多张图片
 * 4.自定义表情消息
 * 5.名片消息
 * 6.@消息
 * 7.地图消息
 * 8.文件
 */
public final class ChatSendPresenter implements ChatContract.Presenter {

    /**
     * Activity上下文
     */
    DingtalkBaseActivity activity;
    /**
     * 界面显示接口
     */
    ChatContract.View2 view;

    /**
     * 会话对象
     */
    Conversation conversation;

    /**
     * 发送消息的对象
     */
    private MessageSender messageSender;

    /**
     * 是否走本地联系人的发送方式
     */
    boolean localContact;
    /**
     * 选中的用户列表
     */
    List<UserIdentityObject> chosenUsers;

    /**
     * 焚毁聊天创建上下文
     */
    private BurnChatContext burnTask;
    /**
     * Presenter 创建时的时间戳
     */
    long createTime;

    /**
     * 上次发送表情的时间戳，用于防止快速重复发送
     */
    long lastEmotionSendTime;

    /**
     * 广播管理器
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * 广播监听器
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (activity.isDestroyed()) {
                return;
            }
            String action = intent.getAction();
            if ("finish_chat".equals(action)) {
                // 结束该会话
                if (conversation != null && 1 == conversation.type()) {
                    view.finishChat();
                }
            } else if ("com.workapp.choose.people.from.group.member".equals(action)) {
                String idenfier = intent.getStringExtra("activity_identify");
                if ("ACTIVITY_IDENTIFY_CONFERENCE".equals(idenfier) || "ACTIVITY_IDENTIFY_TELE_CONFERENCE".equals(idenfier)
                        || "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE".equals(idenfier) || "ACTIVITY_IDENTIFY_VOIP_CONFERENCE".equals(idenfier)
                        || "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD".equals(idenfier)) {//群会议/群电话会议/视频会议/VOIP会议/旧视频会议
                    chosenUsers = intent.getParcelableArrayListExtra("choose_user_identities");
                    String cid = intent.getStringExtra("conversation_id");
                    view.setConversationId(cid);
                    if (chosenUsers != null && chosenUsers.size() > 0) {
                        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();

                        for (int i = 0; i < chosenUsers.size(); i++) {
                            builder.append(chosenUsers.get(i).uid);
                            if (i != chosenUsers.size() - 1) {
                                builder.append(",");
                            }
                        }
                        String uids = builder.toString();
                        Map<String, String> property = new HashMap<String, String>();
                        property.put("uids", "{" + uids + "}");
                        Bundle bundle = new Bundle();
                        bundle.putString("conversation_id", cid);
                        bundle.putBoolean("conference_from_home", false);

                        if ("ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD".equals(idenfier)) {
                            bundle.putBoolean("k_use_old_conf_engine", true);
                        }

                        TelConfInterface telConfInterface = TelConfInterface.getInstance();
                        if (telConfInterface != null) {
                            if ("ACTIVITY_IDENTIFY_CONFERENCE".equals(idenfier)) {
                                CallbackProxyFactory.getStatistics().ctrlClicked("meeting_creat_from_group", property);
                                telConfInterface.startCallWithMembers(activity, chosenUsers, bundle);
                            } else if ("ACTIVITY_IDENTIFY_TELE_CONFERENCE".equals(idenfier)) {
                                CallbackProxyFactory.getStatistics().ctrlClicked("chat_grouptelecall_button_ok_click", property);
                                telConfInterface.startCallWithMembers(activity, chosenUsers, bundle);
                            } else if ("ACTIVITY_IDENTIFY_VOIP_CONFERENCE".equals(idenfier)) {
                                CallbackProxyFactory.getStatistics().ctrlClicked("chat_groupvoipcall_button_ok_click", property);
                                telConfInterface.startCallToMembers(activity, chosenUsers, bundle);
                            } else {
                                CallbackProxyFactory.getStatistics().ctrlClicked("chat_groupvideocall_button_ok_click", property);
                                telConfInterface.startCallToMembers(activity, chosenUsers, bundle);
                            }
                        }
                    }
                } else if ("ACTIVITY_IDENTIFY_AT".equals(idenfier)) {
                    long atSeed = intent.getLongExtra("intent_key_at_seed", 0);
                    chosenUsers = intent.getParcelableArrayListExtra("choose_user_identities");
                    view.insertAtUsers(atSeed, chosenUsers);
                }
            } else if ("com.workapp.ding.settings".equals(action)) {
                chosenUsers = intent.getParcelableArrayListExtra("choose_user_identities");
                view.setConversationId(intent.getStringExtra("conversation_id"));

                intent.getIntExtra("ding_delay_time", 200);
                intent.getBooleanExtra("is_ding_need_remind", true);

                List<Long> uidList = new ArrayList<Long>();
                for (int i = 0; i < chosenUsers.size(); i++) {
                    if (chosenUsers.get(i).uid != AppContextHolder.getInstance().accountManager.getCurrentUid()) {
                        uidList.add(chosenUsers.get(i).uid);
                    }
                }

                if (uidList.size() == 0) {
                    view.showMessage("", AppContextHolder.getInstance().getContext().getString(R.string.ding_member_empty));
                }
            } else if ("com.workapp.conversation.FORWARD".equals(action)) {
                String cid = intent.getStringExtra("conversation_id");
                String mid = intent.getStringExtra("message_id");
                long menuSeed = intent.getLongExtra("intent_key_menu_seed", 0);
                String appendText = intent.getStringExtra("send_text");
                if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(mid)) {
                    view.onForwardTargetChosen(menuSeed, Long.parseLong(mid), cid, appendText);
                }
            } else if ("com.workapp.msg.at".equals(action)) {
                //单聊及特定 tag 的会话不可@操作
                if (conversation == null
                        || conversation.type() == 1
                        || conversation.tag() == 7L
                        || conversation.tag() == 10L) {
                    return;
                }
                UserProfileObject object = (UserProfileObject) intent.getParcelableExtra("user");
                view.onAtUserChosen(object);
            } else if ("com.workapp.choose.people.from.contact".equals(action)) {
                List<UserIdentityObject> userIdentities = intent.getParcelableArrayListExtra("choose_user_identities");
                String identify = intent.getStringExtra("activity_identify");
                if ("ACTIVITY_IDENTIFY_NAME_CARD".equals(identify)) {//普通的通信录名片点击
                    if (userIdentities != null && !userIdentities.isEmpty()) {
                        AppUtils.newTaskThread("ChatSendPresenter").start(new NameCardSendTask(ChatSendPresenter.this, userIdentities));
                    }
                }
            } else if ("com.workapp.msg.send".equals(action)) {
                ArrayList<Parcelable> msgEntities = intent.getParcelableArrayListExtra("msg_entity_list");
                String spaceStatisticKey = intent.getStringExtra("space_statistic_key");
                String spaceStatisticSrc = intent.getStringExtra("space_transfer_src");
                sendMsgEntities(msgEntities, spaceStatisticKey, spaceStatisticSrc);
            } else if ("com.workapp.action.poi_info".equals(action)) {
                PoiItem poiInfo = intent.getParcelableExtra("poi_info_key");
                String mediaId = intent.getStringExtra("location_image");
                if (poiInfo != null && poiInfo.getLatLonPoint() != null) {
                    getMessageSender().sendLocation(mediaId, poiInfo.getLatLonPoint().getLatitude(), poiInfo.getLatLonPoint().getLongitude(), poiInfo.getTitle());
                }
            } else if (ChatConstants.getChooseFilesAction().equals(action)) {//选择的文件
                try {
                    if (intent.getExtras() != null) {
                        ArrayList<Uri> uriList = intent.getExtras().getParcelableArrayList("choose_files_uris");
                        ImageSender.sendFiles(ChatSendPresenter.this.activity, conversation, getMessageSender(), uriList);
                    }
                } catch (Exception e) {
                    Logger4.log("im", "ChatSendPresenter", e.getMessage());
                }
            } else if ("action_send_image_from_camera".equals(action)) {
                onAlbumResult(intent);
            }
        }
    };

    public ChatSendPresenter(DingtalkBaseActivity activity, ChatContract.View2 view, Conversation conversation, boolean islocalContact) {
        this.activity = activity;
        this.view = view;
        this.conversation = conversation;
        this.localContact = islocalContact;
        this.createTime = System.currentTimeMillis();
        if (this.activity == null) {
            throw new NullPointerException("Activity is null");
        }

        if (this.view == null) {
            throw new NullPointerException("ChatPresent View is null");
        }

        if (this.conversation == null) {
            throw new NullPointerException("Conversation param is null");
        }

        this.view.setPresenter(this);

        //广播监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_chat");
        filter.addAction("com.workapp.choose.people.from.group.member");
        filter.addAction("com.workapp.ding.settings");
        filter.addAction("com.workapp.conversation.FORWARD");
        filter.addAction("com.workapp.msg.at");
        filter.addAction("com.workapp.msg.send");
        filter.addAction("com.workapp.choose.people.from.contact");
        filter.addAction("com.workapp.action.poi_info");
        filter.addAction(ChatConstants.getChooseFilesAction());
        filter.addAction("action_send_image_from_camera");
        this.broadcastManager = LocalBroadcastManager.getInstance(this.activity);
        this.broadcastManager.unregisterReceiver(actionReceiver);
        this.broadcastManager.registerReceiver(actionReceiver, filter);


    }

    /**
     * 获取发送消息对象
     */
    @Override
    public final MessageSender getMessageSender() {

        synchronized (this) {
            if (this.messageSender == null) {
                this.messageSender = new MessageSender(conversation);
            }
            return this.messageSender;
        }
    }

    /**
     * 判断是否是弹出回复界面的回复模式
     *
     * @return 是否是弹回复框
     */
    private boolean isReplyMode() {
        return this.view.getReplyPanel() != null && this.view.getReplyPanel().replyMode;
    }

    /**
     * 判断自定义回复内容面板是否处于活动状态
     *
     * @return 自定义回复或评论等消息的面板是否展开
     */
    private boolean isResponsePanelActive() {
        return this.view.getResponsePanel() != null && this.view.getResponsePanel().active;
    }


    /**
     * 发送文字
     */
    @Override
    public final void sendText(String content, UserProfileObject userObject, HashMap<Long, String> uidMap, boolean burn, String from) {

        if (getMessageSender().peer == null) {
            view.showMessage("", AppContextHolder.getInstance().getContext().getString(R.string.chat_initing));
            return;
        }

        String contString = content.trim();
        if (contString.length() > 0) {
            //判断是否需要转化为焚毁消息
            boolean isBurnChat = burn && BurnChatCreator.getInstance().isBurnChatCommand(contString, this.conversation, this.conversation.conversationId());
            if (isBurnChat) {
                // 点击发送需要取消以前的burnTask
                if (burnTask != null) {
                    burnTask.cancel();
                    burnTask = null;
                }
                burnTask = BurnChatCreator.getInstance().createBurnChat(activity, userObject, this.conversation, this.conversation.conversationId(), from, new BurnChatContext.BurnChatCallback() {
                    @Override
                    public void onSuccess() {
                        if (view.isActive()) {
                            view.clearInput();
                        }
                    }

                    @Override
                    public void onException(String code, String msg) {
                        if (view.isActive()) {
                            view.showMessage(code, msg);
                        }
                    }
                });
                view.clearInput();
            } else {
                /**
                 * 因为已经发送了一条消息，所以不需要所有的草稿
                 */
                if (this.conversation != null && !TextUtils.isEmpty(this.conversation.draftMessage())) {
                    DraftManager.Committer.getInstance();
                    DraftManager.clearDraft(this.conversation);
                }

                if (isReplyMode()) {//回复评论
                    if (contString.length() > 1000) {
                        AppUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.dt_msg_reaction_comment_too_long));
                        return;
                    }

                    sendPlainText(content, true, uidMap);
                } else if (isResponsePanelActive()) {
                    if (!sendPlainText(content, true, uidMap)) {
                        return;
                    }
                } else {
                    if (contString.length() <= ChatConstants.getMaxTextLength()) {
                        sendPlainText(content, true, uidMap);
                    } else {
                        CallbackProxyFactory.getStatistics().ctrlClicked("dt_im_long_text_send");

                        ChatConstants.getSendThread().start(new LongTextSaveTask(this, content));
                    }
                }

                view.clearInput();
                view.onSendStart();
            }
        }
    }


    /**
     * 发送文本消息
     * 目前主要场景是:
     * 1. 发送文本消息;
     * 2. @消息事件转发成文本发送;
     *
     * @param realMsgContent 真正发送的消息
     * @param clearInfo      发送后是否清空 uidMap
     * @return 是否已发送
     */
    private boolean sendPlainText(final String realMsgContent, boolean clearInfo, final HashMap<Long, String> uidMap) {

        HashMap<Long, String> atdHashMap = new HashMap<Long, String>();
        Iterator<Map.Entry<Long, String>> entries = null;
        if (uidMap != null) {
            entries = uidMap.entrySet().iterator();
        }
        String sendString = realMsgContent;
        while (entries != null && entries.hasNext()) {
            Map.Entry<Long, String> entry = entries.next();
            Long key = entry.getKey();
            String value = entry.getValue();
            String userName = "@" + value + "\u0007";
            String mentionNameForUid = "@" + key + "\u0007";

            if (sendString.contains(userName)) {
                atdHashMap.put(key, value);
                sendString = sendString.replace(userName, mentionNameForUid);
            }
        }
        sendString = sendString.replace('\u0007', ' ');
        if (isReplyMode()) {//回复评论
            if (view.getReplyPanel() != null) {

                Message message = view.getReplyPanel().targetMessage;
                view.onCommentSending();

                AsyncCallback sendcallback = new CommentSendCallback(ChatSendPresenter.this, message);
                AsyncCallback uiCallback = CallbackProxyFactory.getCallbackProxy().newCallback(sendcallback, AsyncCallback.class, ChatSendPresenter.this.activity);
                ChatConstants.sendComment(message, sendString, atdHashMap, false, uiCallback);
            }
            return true;
        } else if (isResponsePanelActive()) {
            ResponsePanel panel = this.view.getResponsePanel();

            if (panel != null && panel.active && panel.contentView instanceof CustomReplyContentView) {
                CustomReplyContentView replyView = panel.contentView;
                if (replyView.sendHandler != null) {
                    if (!replyView.sendHandler.send(this.view.getSendContext(), messageSender, sendString, atdHashMap, null)) {
                        return false;
                    }
                }
                panel.close();
                this.view.resetInputPanel();
                view.onSendStart();
                return true;
            }
        } else {
            final String finalSendString = sendString;
            ChatConstants.getSendThread().start(new Runnable() {
                @Override
                public void run() {
                    if (clearInfo && uidMap != null) {
                        uidMap.clear();
                    }

                    if (localContact) {
                        getMessageSender().sendLocalText(finalSendString, atdHashMap);
                    } else {
                        getMessageSender().sendText(finalSendString, atdHashMap, null);
                        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                        statistics.startOffLineDurationStatistics("sendText");
                        statistics.startDurationStatistics("DD", "sendText", "totalTime");
                        new StringBuilder("sending(发送文字-文字成功) start :").append(System.currentTimeMillis());
                    }
                }
            });
            return true;
        }
        return true;

    }

    /**
     * 处理图片选择的结果
     */
    @Override
    public final void onAlbumResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        boolean isOrigin = data.getBooleanExtra("send_origin_picture", false);
        ArrayList<PhotoPickResult> albumResults = (ArrayList<PhotoPickResult>) data.getExtras().getSerializable("com.workapp.choose.pictire.from.album.results");
        ArrayList<String> selectedImageIds = data.getExtras().getStringArrayList("choose_picture_ids");
        if (albumResults == null || (albumResults != null && albumResults.isEmpty())) {
            sendPhotoUrls(selectedImageIds, isOrigin);
        } else {
            boolean hasVideo = false;
            if (albumResults != null && !albumResults.isEmpty()) {
                for (PhotoPickResult item : albumResults) {
                    if (item != null && item.type == 1) {
                        hasVideo = true;
                        break;
                    }
                }
            }
            if (hasVideo) {
                AppUtils.newTaskThread("ChatSendPresenter").start(new PhotoSendTask(ChatSendPresenter.this, albumResults, isOrigin));
            } else if (albumResults != null && !albumResults.isEmpty()) {//图片批量发送
                boolean useBatchSend = SwitchConfigManager.getInstance().getBoolean("f_im_batch_send_image", true);
                AppUtils.newTaskThread("ChatSendPresenter").start(new BatchPhotoSendTask(ChatSendPresenter.this, useBatchSend, albumResults, isOrigin));
            }
        }

        Logger4.log("im", "ChatSendPresenter", "onResult:ACTION_CHOOSE_FROM_ALBUM");
    }

    /**
     * 发送图片
     */
    public final void sendPhoto(boolean isOrigin, PhotoPickResult pickedResult) {

        if (pickedResult == null || TextUtils.isEmpty(pickedResult.url)) {
            return;
        }

        MediaSendManager.getInstance();

        boolean needOrigin = false;
        if (isOrigin) {
            needOrigin = true;
        } else if (!pickedResult.isCompressed) {
            needOrigin = true;
        }
        if (localContact) {
            getMessageSender().sendLocalImage(pickedResult.url, needOrigin ? 1 : 0);
        } else {
            if (TextUtils.isEmpty(pickedResult.originUrl)) {
                pickedResult.originUrl = pickedResult.url;
            }
            getMessageSender().sendImage(pickedResult.url, pickedResult.originUrl, needOrigin ? 1 : 0);
        }
    }

    /**
     * 快速发送
     */
    @Override
    public final void sendPhotosQuick(final boolean isOrigin, final List<PhotoPickResult> photoList) {

        if (photoList == null || photoList.isEmpty()) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("count", Integer.toString(photoList.size()));
        map.put("origin", isOrigin ? "true" : "false");
        CallbackProxyFactory.getStatistics().ctrlClicked("chat_photo_button_quicksend_click", map);

        AppUtils.newTaskThread("ChatSendPresenter").start(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isActivityAlive(activity)) {
                    view.onSendStart();
                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i) != null) {
                            sendPhoto(isOrigin, photoList.get(i));
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void sendPhotoUrls(final List<String> imageUrls, final boolean isOrigin) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("count", Integer.toString(imageUrls.size()));
        map.put("origin", isOrigin ? "true" : "false");
        CallbackProxyFactory.getStatistics().ctrlClicked("chat_photo_button_quicksend_click", map);

        AppUtils.newTaskThread("ChatSendPresenter").start(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isActivityAlive(activity)) {
                    view.onSendStart();
                    for (String imagePath:imageUrls) {

                            MediaSendManager.getInstance();
                            if (localContact) {
                                getMessageSender().sendLocalImage(imagePath, isOrigin ? 1 : 0);
                            } else {
                                getMessageSender().sendImage(imagePath, imagePath, isOrigin ? 1 : 0);
                            }
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }

                    }
                }
            }
        });

    }

    /**
     * 发送视频消息
     */
    public final void sendVideo(boolean isOrigin, PhotoPickResult pickedResult) {
        if (pickedResult == null || TextUtils.isEmpty(pickedResult.url)) {
            return;
        }

        //视频不满足发送限制时提示
        if (!ChatFeatureSwitches.isVideoLimitDisabled() && (ImageSizeProvider.exceedsLimit(pickedResult.url, false) || ImageSizeProvider.exceedsLimitFor(pickedResult.url, null) && ImageSizeProvider.exceedsLimit(pickedResult.url, true))) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (view.isActive()) {
                        view.showVideoLimitTip();
                    }
                }
            });
            return;
        }

        MediaSendManager.getInstance();

        if (!localContact && pickedResult.extension != null && pickedResult.extension instanceof VideoExtendObject) {
            VideoExtendObject extend = (VideoExtendObject) pickedResult.extension;
            boolean peerValid = getMessageSender().isPeerValid();
            if (peerValid) {
                getMessageSender().sendVideo(pickedResult.url, null, extend.size, extend.duration, extend.width, extend.height, extend.picUrl, null, isOrigin);
            } else {
                Logger4.log("im", null, "ChatMsgActivity [sendCommonVideo] but peer invalid");
            }
        }
    }

    @Override
    public final void sendPickedVideo(final boolean isOrigin, final PhotoPickResult pickedResult) {
        if (pickedResult == null) {
            return;
        }
        if (TextUtils.isEmpty(pickedResult.url)) {
            AppUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.dt_im_video_url_null));
            return;
        }

        ChatConstants.getSendThread().start(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isActivityAlive(activity)) {
                    view.onSendStart();
                    sendVideo(isOrigin, pickedResult);
                }
            }
        });

    }

    @Override
    public final void sendRecordedVideo(final Bundle extras) {
        if (extras == null) {
            return;
        }
        //拷贝录制的视频和封面到缓存目录后发送
        AppUtils.newPriorityTaskThread("ChatSendPresenter", 1).start(new Runnable() {
            @Override
            public void run() {
                VideoRecordResult videoRecordResult = IMInterface.getInstance().parseVideoRecordResult(extras);
                if (videoRecordResult == null) {
                    Logger4.log("im", null, "video record result is null");
                    return;
                }


                File cacheFilePath = activity.getExternalCacheDir();
                if (cacheFilePath == null) {
                    cacheFilePath = activity.getCacheDir();
                }
                File cacheTempFileDir = new File(cacheFilePath.getAbsolutePath() + File.separator + "videoRecordTemp");
                if (!cacheTempFileDir.exists()) {
                    cacheTempFileDir.mkdirs();
                }


                if (!TextUtils.isEmpty(videoRecordResult.tempVideoPath)) {
                    File tempFile = new File(videoRecordResult.tempVideoPath);
                    if (tempFile.exists()) {
                        String tempPath = AppStringUtils.concat(cacheFilePath.getAbsolutePath(), File.separator, "videoRecordTemp", File.separator + ChatConstants.getFileName(tempFile), ".mp4");
                        String coverPath = AppStringUtils.concat(cacheFilePath.getAbsolutePath(), File.separator, "videoRecordTemp", File.separator, String.valueOf(System.currentTimeMillis()), ".jpg");
                        boolean copied = StorageUtils.copyFile(tempFile, new File(tempPath));
                        if (copied) {
                            long size = tempFile.length();
                            tempFile.delete();
                            if (!TextUtils.isEmpty(videoRecordResult.videoPicPath)) {
                                File coverFile = new File(videoRecordResult.videoPicPath);
                                if (coverFile.exists()) {
                                    boolean copyCoverResult = StorageUtils.copyFile(coverFile, new File(coverPath));
                                    if (copyCoverResult) {
                                        coverFile.delete();
                                        getMessageSender().sendRecordedVideo(tempPath, size, videoRecordResult.duration, videoRecordResult.width, videoRecordResult.height, 600000L, coverPath);
                                        return;
                                    }
                                }
                            }
                            getMessageSender().sendRecordedVideo(tempPath, size, videoRecordResult.duration, videoRecordResult.width, videoRecordResult.height, 600000L, "https://static.example/media/lALOBxwS-c0CgM0BaA_360_640.png");
                        } else {
                            Logger4.log("im", null, "video record copy file failed");
                        }

                    } else {
                        Logger4.log("im", null, AppStringUtils.concat("videoRecordResult.tempVideo is not exists, tempVideoPath=", videoRecordResult.tempVideoPath));
                    }
                } else {
                    Logger4.log("im", null, "videoRecordResult.tempVideoPath is empty");
                }
            }
        });
    }


    @Override
    public final void sendMessagesAndSpace(final List<IMInterface.SendMessageObject> messageList, final SpaceDo spaceDo) {
        if (messageList != null) {
            for (IMInterface.SendMessageObject sendMessageObject : messageList) {
                IMInterface.getInstance().sendMessage(conversation, sendMessageObject, null);
            }
        }
        if (spaceDo != null) {
            String to = ConversationIdUtils.getStatisticTarget(conversation);
            if (!TextUtils.isEmpty(to)) {
                Map<String, String> property = new HashMap<String, String>();
                property.put("to", to);
                CallbackProxyFactory.getStatistics().ctrlClicked("space_chatbutton_collection_trans", property);
            }
            IMInterface.SendMessageObject sendMessageObject = new IMInterface.SendMessageObject();
            sendMessageObject.messageType = 500;
            sendMessageObject.messageData = spaceDo;
            IMInterface.getInstance().sendMessage(conversation, sendMessageObject, null);
        }
    }

    @Override
    public final void sendEmotion(final Object emotionObj) {
        if (emotionObj instanceof EmotionDetailObject) {//表情面板里的表情
            AppUtils.newTaskThread(ChatMsgActivity.class.getName()).start(new Runnable() {
                @Override
                public void run() {
                    if (EmotionSwitch.isThrottleDisabled()) {
                        EmotionDetailObject emotionInfo = (EmotionDetailObject) emotionObj;
                        getMessageSender().sendEmotion(String.valueOf(emotionInfo.packageId), emotionInfo.emotionId, emotionInfo.type, emotionInfo.emotionMediaId, emotionInfo.authMediaId, RichTextParser.buildEmotionExtension(emotionInfo));
                    } else {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastEmotionSendTime > 1000) {
                            lastEmotionSendTime = currentTime;
                            EmotionDetailObject emotionInfo = (EmotionDetailObject) emotionObj;
                            getMessageSender().sendEmotion(String.valueOf(emotionInfo.packageId), emotionInfo.emotionId, emotionInfo.type, emotionInfo.emotionMediaId, emotionInfo.authMediaId, RichTextParser.buildEmotionExtension(emotionInfo));
                        }
                    }
                }
            });
        } else if (emotionObj instanceof LocalImageCache.StaticEmotionIdentifier) {//静态安卓表情
            LocalImageCache.StaticEmotionIdentifier staticEmotionIdentifier = (LocalImageCache.StaticEmotionIdentifier) emotionObj;
            SpannableString content = EmojiParser.getInstance().parse(activity, staticEmotionIdentifier.name);//解析为表情 span

            view.insertEmotion(content);

            if (!TextUtils.isEmpty(staticEmotionIdentifier.name)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", staticEmotionIdentifier.name);
                CallbackProxyFactory.getStatistics().ctrlClicked("dt_im_emoji_click", map);
            }
        } else if (emotionObj instanceof EmojiInfo) {//android 动态表情
            EmojiInfo emotionInfo = (EmojiInfo) emotionObj;
            //存到最近使用
            if (!TextUtils.isEmpty(emotionInfo.name)) {
                RecentEmotionStore.getInstance().add(emotionInfo.name);
            }

            SpannableString content = EmojiParser.getInstance().parse(activity, emotionInfo.name, 24.0F);
            view.insertEmotion(content);

            if (!TextUtils.isEmpty(emotionInfo.name)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", emotionInfo.name);
                CallbackProxyFactory.getStatistics().ctrlClicked("dt_im_dynamic_emoji_click", map);
            }
        }
    }

    @Override
    public final void sendMsgEntities(final List<Parcelable> message, final String statisticKey, final String statisticSrc) {
        if (message != null && !message.isEmpty()) {

            AppUtils.newTaskThread("ChatSendPresenter").start(new Runnable() {
                @Override
                public void run() {
                    LinkedList<SpaceDo> spaceDos = null;
                    String to = ConversationIdUtils.getStatisticTarget(conversation);
                    for (Object obj : message) {
                        if (obj instanceof SpaceDo) {
                            SpaceDo aspaceDo = (SpaceDo) obj;
                            if (ConversationUtils.supportsDirectSpaceSend(conversation)) {
                                if (TextUtils.isEmpty(aspaceDo.orgId) || "0".equals(aspaceDo.orgId)) {
                                    aspaceDo.orgId = Long.toString(SpaceInterface.getInstance().getOrgId(aspaceDo.spaceId));
                                }
                                getMessageSender().sendSpace(aspaceDo);
                            } else {
                                if (spaceDos == null) {
                                    spaceDos = new LinkedList<SpaceDo>();
                                }
                                spaceDos.add(aspaceDo);
                            }
                        } else {
                            getMessageSender().sendEntity(obj);
                        }
                    }

                    if (!ConversationUtils.supportsDirectSpaceSend(conversation) && spaceDos != null && spaceDos.size() > 0) {
                        SpaceInterface.getInstance().transferToConversation(activity, conversation, spaceDos, new AsyncCallback() {
                            @Override
                            public void onDataReceived(Object o) {
                                if (o != null) {
                                    if (o instanceof SpaceDo) {
                                        if (!TextUtils.isEmpty(statisticKey) && !TextUtils.isEmpty(statisticSrc) && !TextUtils.isEmpty(to)) {
                                            Map<String, String> property = new HashMap<String, String>();
                                            property.put("from", statisticSrc);
                                            property.put("to", to);
                                            CallbackProxyFactory.getStatistics().ctrlClicked(statisticKey, property);

                                        }
                                        getMessageSender().sendEntity(o);
                                    }
                                }
                            }

                            @Override
                            public void onProgress(Object o, int i) {

                            }

                            @Override
                            public void onException(String errorId, String reason) {
                                if (view.isActive()) {
                                    view.showMessage("", reason);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public final void forwardMessage(final long mid, final String cid, final String appendText) {
        if (mid > 0) {
            Callback callback = new ForwardCallback(this, mid,cid,appendText);
            Callback uiCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, Callback.class, activity);
            IMEngine.getIMService(ConversationService.class).getConversation(uiCallback, cid);
        }
    }

    @Override
    public final void saveDraft(String realMsgContent, HashMap<Long, String> uidMap) {

        String replyContent = null;
        if (isReplyMode()) {
            replyContent = view.getReplyPanel().inputText.trim();
        }

        if (TextUtils.isEmpty(replyContent) && TextUtils.isEmpty(realMsgContent)) {
            if (this.conversation != null && !TextUtils.isEmpty(this.conversation.draftMessage())) {
                DraftManager.Committer.getInstance();
                DraftManager.clearDraft(this.conversation);
            }
        } else {
            int type = isResponsePanelActive() ? 1 : 0;
            DraftModel draftModel = DraftModelFactory.create(type);
            if (draftModel == null) {
                return;
            }

            draftModel.setContent(realMsgContent, replyContent, false);
            draftModel.setAtUidMap(uidMap);

            //特殊处理下回复的草稿中的msg id
            ResponsePanel panel = this.view.getResponsePanel();
            if (draftModel.getType() == 1 && panel != null && panel.contentView != null && panel.contentView.message != null) {
                ((ReplyDraftModel) draftModel).replyMessageId = panel.contentView.message.messageId();
            }

            DraftManager.Committer.getInstance();
            DraftManager.saveDraft(this.conversation, draftModel);
        }
    }

    @Override
    public final void restoreDraft(HashMap<Long, String> uidMap, boolean clearIfNonDraft) {
        if (this.conversation == null) {
            return;
        }

        if (!TextUtils.isEmpty(this.conversation.draftMessage())) {
            DraftManager.Committer.getInstance();
            DraftModel draftModel = DraftManager.loadDraft(this.conversation);
            if (draftModel == null) {
                return;
            }
            view.showInputPanel();


            SpannableString draftMsg = RichTextParser.parse(activity, draftModel.getText(), 24.0F, false);

            if (draftModel.getAtUidMap() != null) {
                uidMap.putAll(draftModel.getAtUidMap());
            }
            view.clearInput();
            view.appendInput(draftMsg);


            if (draftModel.getType() == 1 && view.getResponsePanel() != null) {//处理下reply的草稿

                long mid = ((ReplyDraftModel) draftModel).replyMessageId;
                final String content = draftMsg.toString();
                conversation.getMessage(mid, new ReplyDraftCallback(ChatSendPresenter.this, content));

            }
            view.onDraftRestored();
        } else {
            view.clearInput();
            view.resetInputMode();
            if (TextUtils.isEmpty(view.getInputText())) {
                view.showDefaultPanel();
            }
        }
    }

    @Override
    public final void insertAtUser(UserProfileObject object, final HashMap<Long, String> uidMap) {
        if (object == null) {
            return;
        }

        final UserIdentityObject userIdentity = UserIdentityObject.getUserIdentityObject(object);
        if (userIdentity == null) {
            return;
        }

        DingtalkBaseConsts.NAME_SCHEME scheme = ConversationUtils.getNameScheme(conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.AT_CONTENT);
        Callback callback = new Callback() {
            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onSuccess(Object o) {

                if (o != null) {
                    NameResult result = (NameResult) o;
                    if (result != null && result.hasName()) {
                        if (!uidMap.containsKey(userIdentity.uid)) {
                            uidMap.put(userIdentity.uid, result.name);
                        }

                        SpannableString validNickName = new SpannableString(AppStringUtils.concat("@", result.name, "\u0007"));


                        validNickName.setSpan(" ", validNickName.length() - 1, validNickName.length(), 17);
                        view.appendInput(validNickName);
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {

            }
        };

        NameInterface.getInstance().getDisplayName(conversation.conversationId(), ConversationUtils.getNameScope(conversation),
                userIdentity.uid, scheme, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, Callback.class, activity));
    }

    @Override
    public final void sendMailMessage(MailSendToIMDo mailSendTask, String cid) {
        if (this.conversation != null && TextUtils.equals(cid, this.conversation.conversationId())) {
            Logger4.log("CMail", "ChatSendPresenter", AppStringUtils.concat("start send mail msg, localId = ", String.valueOf(0)));
            getMessageSender().sendMail(mailSendTask, true);
        }
    }


    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        if (actionReceiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(actionReceiver);
        }

        if (this.messageSender != null) {
            this.messageSender.listener = null;
            this.messageSender = null;
        }
    }


}
