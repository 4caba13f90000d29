package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.dos.announce.AnnounceMessageDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkbase.widgets.views.AutoTranslateTextView;
import com.alibaba.android.dingtalkim.base.model.AlipayRedPacketsMessageBodyDo;
import com.alibaba.android.dingtalkim.base.model.ConfStateDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.android.dingtalkim.base.model.GroupBillDo;
import com.alibaba.android.dingtalkim.base.model.LiveRecordDo;
import com.alibaba.android.dingtalkim.base.model.LuckyTimeRedPacketsRemindDo;
import com.alibaba.android.dingtalkim.base.model.MiniAppDo;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.base.model.NewRetailCardDo;
import com.alibaba.android.dingtalkim.base.model.RemindInfoModel;
import com.alibaba.android.dingtalkim.views.DDTextView;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;
import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionListItem extends ConversationViewHolder {
    /**
     * All tip strings are resolved once, from the application context, when the holder is built.
     * Bracketed tips are wrapped as "[" + text + "]".
     */
    final String unconfirmedTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_ding_unconfirmed), "]"});
    final String confirmedTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_ding_confirmed), "]"});
    private final String liveTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_do_live), "]"});
    private final String taskTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_msg_task), "]"});
    private MemberRemover nameLoader;
    protected @NonNull ImageView notSuccessIcon;
    protected @NonNull AutoTranslateTextView contentText;
    private ViewStub liveLogoStub;
    private View liveLogoView;
    private StringBuilder textBuffer;
    private Formatter textFormatter;
    private final String festivalRedPacketPrefix = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_session_list_festival_red_packet_prefix);
    private final String draftTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_draft);
    public final String picTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_pic);
    public final String emotionTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_lst_msg_tip_emotion);
    private final String voiceTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_voice);
    private final String fileTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_file);
    private final String folderTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_folder);
    private final String chatRecordTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_attachment_type_chat_record);
    private final String atTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_at);
    private final String atAllTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_conversation_at_all_tips);
    private final String specialTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_special);
    private final String groupUpgradeTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_conv_group_upgrade_tip_group), "]"});
    private final String groupAssistUpgradeTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_conv_group_upgrade_tip_assistant), "]"});
    private final String unreadCountTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.unread_count_normal_tip_format);
    private final String unreadCountMaxTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.unread_count_max_tip);
    private final String unreadMailCountTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.unread_count_mail_normal_tip_format);
    private final String unreadMailCountMaxTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.unread_count_mail_max_tip);
    private final String shareTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_share);
    private final String mailTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_mail);
    private final String publicTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_pub);
    private final String nameCardTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_namecard);
    private final String bizCardTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_bubble_bizcard_title), "]"});
    private final String gisTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_gis);
    private final String oaTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_oa);
    private final String errorTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_lst_msg_tip_error);
    private final String burnTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_burn_msg);
    private final String groupAnnounceTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_group_announce);
    private final String luckyMoneyTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_lucky_money);
    private final String alipayRedPacketTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.alipay_repackets_xpn_normal);
    private final String enterpriseLuckyMoneyTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_enterprise_lucky_money);
    private final String enterpriseNewConversationTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_redenvelop_enterprise_new_conversation_content_title);
    private final String luckyTimeConversationTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_redenvelop_luckytime_conversation_content_title);
    private final String videoTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_video);
    private final String videoCallTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_lst_msg_video);
    private final String voipTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_lst_msg_voip);
    private final String bizCallHistoryTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_conference_bizcall_histovry_type);
    private final String sysCallHistoryTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_conference_syscall_histovry_type);
    private final String commonVideoTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_lst_msg_tip_common_video);
    private final String picMsgTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_pic);
    private final String voiceMsgTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_voice);
    private final String videoMsgTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_video);
    private final String commonVideoMsgTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_lst_msg_tip_common_video);
    private final String fileMsgTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.lst_msg_tip_file);
    private final String mergeEncryptTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_message_merge_encrypt_msg);
    private final String readTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_session_msg_read);
    private final String unreadTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_session_msg_unread);
    private final String listeningTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_msg_listening), "]"});
    private final String notListeningTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_msg_not_listening), "]"});
    private final String spaceReadTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_session_msg_space_read);
    private final String spaceUnreadTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_session_msg_space_unread);
    private final String itemLinkTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_linkcard_attachment_type_item);
    private final String couponLinkTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_linkcard_attachment_type_coupon);
    private final String contentLinkTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_linkcard_attachment_type_content);
    private final String redEnvelopLinkTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_linkcard_attachment_type_redenvelop);
    private final String shieldMessageTip = AppContextHolder.getInstance().getContext().getString(R.string.dt_message_shield_tip_message);
    private final String shieldFileTip = AppContextHolder.getInstance().getContext().getString(R.string.dt_message_shield_tip_message_file);
    private final String recallFileTip = AppContextHolder.getInstance().getContext().getString(R.string.dt_message_recall_message_file_default);
    private final String recallTip = AppContextHolder.getInstance().getContext().getString(R.string.msg_recall_default);
    private final String miniAppTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_miniapp_lastmsg_name), "]"});
    private final String bizNameCardTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_chat_biz_name_card_last_msg);
    private final String liveRecordTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_lst_msg_live_card_record);
    private final String jobTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_job_lst_msg_tips);
    private final String resumeTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_resume_lst_msg_tips);
    private final String resumeDefaultStuTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_resume_auth_default_stu_lst_tips);
    private final String resumeDefaultHrTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_resume_auth_default_hr_lst_tips);
    private final String resumeAllowStuTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_resume_auth_allow_stu_lst_tips);
    private final String resumeAllowHrTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_resume_auth_allow_hr_lst_tips);
    private final String resumeRefuseStuTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_resume_auth_refuse_stu_lst_tips);
    private final String resumeRefuseHrTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_resume_auth_refuse_hr_lst_tips);
    private final String groupBillPayTip = AppStringUtils.concat(new String[]{"[", AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_pay_group_bill_pay), "]"});
    private final String interactiveCardTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.dt_im_lst_msg_tip_interactive_card);
    Activity activity2;

    public SessionListItem(Activity activity, AbsListView listView, ConversationActionListener listener, List<DingtalkConversation> conversationList, boolean showBottomLine) {
        super(activity, listView, listener, conversationList, showBottomLine);
        // The formatter writes into textBuffer, and the two are shared by every bind of this
        // holder.
        this.textBuffer = new StringBuilder();
        this.textFormatter = new Formatter(this.textBuffer);
        this.activity2 = activity;
    }

    @Override
    protected int getLayoutResId() {
        return safeIconEnabled ? R.layout.session_item_layout_new : R.layout.session_item_layout;
    }

    @Override
    protected void initViews(View itemView) {
        this.avatar = (AvatarImageView)itemView.findViewById(R.id.session_icon);
        this.unreadCountText = (DDTextView)itemView.findViewById(R.id.session_unread);
        this.titleText = (TextView)itemView.findViewById(R.id.session_title);
        this.timeText = (TextView)itemView.findViewById(R.id.session_gmt);
        this.noticeRedDot = (ImageView)itemView.findViewById(R.id.session_notice);
        this.extraView = itemView.findViewById(R.id.session_item);
        this.muteIndicator = itemView.findViewById(R.id.session_silence);
        this.groupTag = (ImageView)itemView.findViewById(R.id.enterprise_session_icon);
        this.statusView = (PersonStatusView)itemView.findViewById(R.id.dd_user_status);
        this.topIndicator = itemView.findViewById(R.id.session_top);
        this.contentView = itemView.findViewById(R.id.layout_session_title);
        this.bottomLine = itemView.findViewById(R.id.bottom_line);
        this.contentText = (AutoTranslateTextView)itemView.findViewById(R.id.session_content_tv);
        // The safe-icon layout does not bind these views here. The not-success and safe icons are
        // then inflated lazily from their stubs when first needed.
        if(!this.safeIconEnabled) {
            this.notSuccessIcon = (ImageView)itemView.findViewById(R.id.chatting_notsuccess_iv);
            this.safeIcon = (ImageView)itemView.findViewById(R.id.safe_chat_icon);
            this.extraIcon = (ImageView)itemView.findViewById(R.id.dt_signal);
        }
        this.liveLogoStub = (ViewStub)itemView.findViewById(R.id.view_stub_live_logo);
    }

    @Override
    protected void onBindConversation(DingtalkConversation data) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // bindReason runs last, so the conference title and status it sets are the ones left
        // showing.
        if(data != null) {
            this.updateTopIndicator(data);
            this.bindAvatar(data);
            this.updateBadge(data);
            this.bind(data);
            this.titleText.setTag(data.mConversation.conversationId());
            this.updateTime(data);
            this.updateBottomLine();
            if(data != null && LiveInterface.getInstance().isLiving() && ConversationTypeUtils.isLiveConversation(data.mConversation)) {
                // A ViewStub can only be inflated once, so the inflated view is kept and only its
                // visibility changes on later binds.
                if(this.liveLogoView == null) {
                    this.liveLogoView = this.liveLogoStub.inflate();
                }

                this.liveLogoView.setVisibility(View.VISIBLE);
            } else if(this.liveLogoView != null) {
                this.liveLogoView.setVisibility(View.GONE);
            }

            this.bindReason(data);
        }

    }

    @Override
    public void bindReason(final DingtalkConversation data) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if(data != null && data.mConversation != null) {
            boolean confCid = false;
            // The sending or failed icon appears only when there is no draft and the latest
            // message is OFFLINE or SENDING. OFFLINE shows the failed drawable.
            if(!hasDraft(data)) {
                Message cid = data.mConversation.latestMessage();
                if(cid != null && cid.messageContent() != null) {
                    Message.MessageStatus cidObject = cid.status();
                    if(cidObject == Message.MessageStatus.OFFLINE || cidObject == Message.MessageStatus.SENDING) {
                        // The stub is inflated on first use, and after that the kept view is
                        // reused.
                        if(this.notSuccessIcon == null && this.itemView != null) {
                            ViewStub notSuccessStub = (ViewStub)this.itemView.findViewById(R.id.stub_chat_not_success);
                            if(notSuccessStub != null) {
                                this.notSuccessIcon = (ImageView)notSuccessStub.inflate();
                            }
                        }

                        if(this.notSuccessIcon != null) {
                            this.notSuccessIcon.setBackgroundResource(cidObject == Message.MessageStatus.OFFLINE?R.drawable.session_status_failed:R.drawable.session_status_sending);
                            this.notSuccessIcon.setVisibility(View.VISIBLE);
                        }
                        confCid = true;
                    }
                }
            }

            // The icon is hidden otherwise, so a reused row does not keep the previous
            // conversation's status.
            if(!confCid && this.notSuccessIcon != null) {
                this.notSuccessIcon.setVisibility(View.GONE);
            }

            boolean confCid1 = TelConfInterface.getInstance().isCidActive(data.mConversation.conversationId());
            if(confCid1) {
                String conferenceTitle = this.activity2.getString(R.string.home_menu_item_conference);
                this.titleText.setText(conferenceTitle);
                final Message msg = data.mConversation.latestMessage();
                if(msg != null && msg.messageContent() != null) {
                    ConfStatusCache statusCache = ConfStatusCache.getInstance();
                    long messageId = msg.messageId();
                    String statusContent;
                    // A status text cached for this message id wins over building one from the
                    // message. An empty cached string falls through to the target-name path.
                    if(statusCache.statusMap.containsKey(messageId)) {
                        statusContent = statusCache.statusMap.get(messageId);
                    } else {
                        statusContent = null;
                    }
                    if(!TextUtils.isEmpty(statusContent)) {
                        this.setStatusContent(data.mConversation, statusContent);
                    } else {
                        // targetUids is a comma-separated uid list, for example "11,12". The
                        // nicknames are joined with "," after the colon prefix, giving "Host:
                        // Ann,Bo". The plain content is shown first, so the row is not empty while
                        // the contact lookup runs.
                        String targetUids = msg.extension("targetUids");
                        if(TextUtils.isEmpty(targetUids)) {
                            this.showPlainContent(data);
                        } else {
                            // When targetUids is present, the message content must be a
                            // TextContent, because it is cast without a check.
                            String content = ((MessageContent.TextContent)msg.messageContent()).text();
                            if(TextUtils.isEmpty(content)) {
                                this.showPlainContent(data);
                            } else {
                                this.showPlainContent(data);
                                String[] uids = TextUtils.split(targetUids, ",");
                                if(uids != null && uids.length > 0) {
                                    List<Long> uidList = new ArrayList<>();

                                    for(int colonPos = 0; colonPos < uids.length; ++colonPos) {
                                        // Each uid entry must parse as a decimal long.
                                        // Long.valueOf throws NumberFormatException on anything
                                        // else.
                                        uidList.add(Long.valueOf(uids[colonPos]));
                                    }

                                    // an ASCII colon is followed by a space, a full-width one is not
                                    boolean appendSpace = true;
                                    int colonIndex = content.indexOf(":");
                                    if(colonIndex == -1) {
                                        colonIndex = content.indexOf("\uff1a");
                                        appendSpace = false;
                                    }

                                    // colonIndex + 1 > 0 holds only when a colon was found. For
                                    // content "Host: call started" the colon is at 4, so the
                                    // prefix is "Host: " with the extra space. For "Host：call
                                    // started" with a full-width colon, the prefix is "Host：" with
                                    // no space. Only the part up to the colon is kept, and the
                                    // nicknames replace the rest.
                                    if(colonIndex + 1 > 0 && colonIndex + 1 <= content.length()) {
                                        final String prefix = content.substring(0, colonIndex + 1) + (appendSpace ? " " : "");

                                        // This tag is the key the callback below checks before
                                        // writing names into the row.
                                        this.contentText.setTag(Long.valueOf(msg.messageId()));
                                        ContactInterface.getInstance().getUserProfiles(uidList, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                                            @Override
                                            public final void onDataReceived(Object result) {
                                                // The content view was tagged with this message id
                                                // before the lookup started. If the row has since
                                                // been rebound to another message, the late result
                                                // is dropped and does not overwrite the newer text.
                                                if(!Long.valueOf(msg.messageId()).equals(SessionListItem.this.contentText.getTag())) {
                                                    return;
                                                }

                                                StringBuilder names = new StringBuilder(prefix);
                                                // Only UserProfileObject entries add names. The
                                                // first flag keeps a leading comma out of the list,
                                                // and a result that is not a List leaves just the
                                                // prefix.
                                                if(result instanceof List) {
                                                    boolean first = true;
                                                    for(Object item : (List<?>) result) {
                                                        if(item instanceof UserProfileObject) {
                                                            if(!first) {
                                                                names.append(",");
                                                            }
                                                            names.append(((UserProfileObject) item).nick);
                                                            first = false;
                                                        }
                                                    }
                                                }
                                                SessionListItem.this.setStatusContent(data.mConversation, names.toString());
                                            }

                                            @Override
                                            public final void onProgress(Object object, int progress) {
                                            }

                                            @Override
                                            public final void onException(String code, String reason) {
                                            }
                                        }, AsyncCallback.class, this.activity2));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    this.showPlainContent(data);
                }
            } else {
                this.showLastMessage(data);
            }

        }
    }

    /**
     * contentText is read after showLastMessage has set it, so this must run second. It then
     * re-sets the same text with the conference prefix in front.
     */
    final void showPlainContent(DingtalkConversation data) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        this.showLastMessage(data);
        this.setStatusContent(data.mConversation, this.contentText.getText());
    }

    private void setStatusContent(Conversation conversation, CharSequence content) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        String confCid = TelConfInterface.getInstance().getConversationCid(conversation);
        // An empty conference prefix leaves the content unchanged. Otherwise only the prefix gets
        // the highlight span.
        if(TextUtils.isEmpty(confCid)) {
            this.contentText.setText(content);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(confCid);
            builder.setSpan(SessionTextStyler.Holder.INSTANCE.highlightSpan, 0, confCid.length(), 33);
            builder.append(content);
            this.contentText.setText(builder);
        }

    }

    @Override
    public final void onRecycle() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // The old preview is cleared and the pending name lookup cancelled, so a reused row shows
        // neither stale text nor a late name.
        this.contentText.setText("");
        if(this.nameLoader != null) {
            this.nameLoader.cancel();
            this.nameLoader = null;
        }

    }

    @Override
    protected final void setSafeIconVisible(boolean visible) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // The safe icon is inflated from its stub only when first made visible. Hiding a row that
        // never inflated it does nothing.
        if(visible) {
            if(this.safeIcon == null && this.itemView != null) {
                ViewStub stub = (ViewStub)this.itemView.findViewById(R.id.stub_safe_chat_icon);
                this.safeIcon = (ImageView)stub.inflate();
            }

            if(this.safeIcon != null) {
                this.safeIcon.setVisibility(View.VISIBLE);
            }
        } else if(this.safeIcon != null) {
            this.safeIcon.setVisibility(View.GONE);
        }

    }

    private static boolean hasDraft(DingtalkConversation conversation) {
        // No draft is reported for conversations tagged 4, 7 or 10, or while the user is banned
        // from sending words. A null wrapper or conversation counts as no draft.
        return conversation != null && conversation.mConversation != null && conversation.mConversation.tag() != 4L && conversation.mConversation.tag() != 7L && conversation.mConversation.tag() != 10L?(conversation.mConversation.isUserBanWords()?false:!TextUtils.isEmpty(conversation.mConversation.draftMessage())):false;
    }

    public static boolean isEncryptedUndecrypted(Message msg) {
        return msg != null && msg.messageType() == Message.MessageType.ENCRYPT?!msg.isDecrypted():false;
    }

    public static boolean isUnknownType(Message msg) {
        return msg != null && msg.messageType() == Message.MessageType.UNKNOWN;
    }

    private static boolean isSelfSent(Message msg) {
        // This compares the sender with the uid from UserAccountManager. Other checks in this class
        // use accountContext.getCurrentUid().
        return msg != null && msg.senderId() == UserAccountManager.getInstance().getUid();
    }

    /**
     * At most one tip is appended, and the checks run in priority order. A group upgrade anchor
     * beats a mention of the current user, which beats a draft, then enterprise red packets, then
     * at_uid "10", then announce, then special, then the muted unread count, then live. Every span
     * starts at 0, so this must be the first thing appended to a fresh builder.
     */
    private void appendSessionTip(DingtalkConversation data, SpannableStringBuilder builder) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        Map<String, String> extension = data.mConversation.localExtras();
        ForegroundColorSpan fcsDraft = SessionTextStyler.Holder.INSTANCE.highlightSpan;
        ForegroundColorSpan fcsTip = SessionTextStyler.Holder.INSTANCE.tipSpan;
        String tip;
        if(extension != null && "groupUpgrade".equals(extension.get("anchorType"))) {
            tip = this.groupUpgradeTip;
            builder.append(tip);
            // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Text appended after the tip does
            // not take on its colour.
            builder.setSpan(fcsDraft, 0, tip.length(), 33);
        } else if(extension != null && "groupAssistUpgrade".equals(extension.get("anchorType"))) {
            tip = this.groupAssistUpgradeTip;
            builder.append(tip);
            builder.setSpan(fcsDraft, 0, tip.length(), 33);
        } else if(extension != null && String.valueOf(UserAccountManager.getInstance().getUid()).equals(extension.get("at_uid"))) {
            builder.append(this.atTip);
            builder.setSpan(fcsDraft, 0, this.atTip.length(), 33);
        } else if(hasDraft(data)) {
            builder.append(this.draftTip);
            builder.setSpan(fcsDraft, 0, this.draftTip.length(), 33);
        } else if(extension != null && !TextUtils.isEmpty(extension.get("enterprise_redpackests_list"))) {
            builder.append(this.enterpriseLuckyMoneyTip);
            builder.setSpan(fcsDraft, 0, this.enterpriseLuckyMoneyTip.length(), 33);
        } else if(extension != null && !TextUtils.isEmpty(extension.get("enterprise_b2c_redpackets_list"))) {
            builder.append(this.enterpriseNewConversationTip);
            builder.setSpan(fcsDraft, 0, this.enterpriseNewConversationTip.length(), 33);
        } else if(extension != null && "10".equals(extension.get("at_uid"))) {
            ChatFeatureSwitches.checkAtAllTip();
            String atAllText = this.atAllTip;
            builder.append(atAllText);
            builder.setSpan(fcsDraft, 0, atAllText.length(), 33);
        } else if(extension != null && "announce".equals(extension.get("anchorType"))) {
            builder.append(this.groupAnnounceTip);
            builder.setSpan(fcsDraft, 0, this.groupAnnounceTip.length(), 33);
        } else if(extension != null && "special".equals(extension.get("anchorType"))) {
            builder.append(this.specialTip);
            builder.setSpan(fcsDraft, 0, this.specialTip.length(), 33);
        } else if(!data.mConversation.isNotificationEnabled() && data.mConversation.unreadMessageCount() > 1) {
            boolean isMailDialog = false;
            if(data.mConversation != null) {
                String extTextObject = data.mConversation.extension("scheme");
                if(extTextObject != null) {
                    isMailDialog = extTextObject.equals(MailInterface.getInstance().getCurrentAccount());
                }
            }

            // More than 999 unread shows the fixed maximum tip instead of a formatted count. For
            // example, 1200 unread shows the max tip, and 12 is formatted into the count tip.
            if(data.mConversation.unreadMessageCount() > 999) {
                tip = isMailDialog?this.unreadMailCountMaxTip:this.unreadCountMaxTip;
                builder.append(tip);
                builder.setSpan(fcsTip, 0, tip.length(), 33);
            } else {
                // The formatter writes into the shared textBuffer. The buffer is appended, its
                // length is used for the span, and then it is cleared. Without the setLength(0),
                // the next call would append a second count to the old one, for example "3 new"
                // followed by "5 new".
                this.textFormatter.format(isMailDialog?this.unreadMailCountTip:this.unreadCountTip, new Object[]{Integer.valueOf(data.mConversation.unreadMessageCount())});
                builder.append(this.textBuffer);
                builder.setSpan(fcsTip, 0, this.textBuffer.length(), 33);
                this.textBuffer.setLength(0);
            }
        } else if(ConversationTypeUtils.isLiveConversation(data.mConversation) && !LiveInterface.getInstance().isLiving()) {
            builder.append(this.liveTip);
            builder.setSpan(fcsDraft, 0, this.liveTip.length(), 33);
        }

    }

    /**
     * This returns a ding id when the self-sent latest message carries one, and the caller then
     * fetches it asynchronously. Otherwise it may append a read or unread tip and returns null.
     * Nothing is appended for a missing message, silent messages, the self chat, conversations
     * tagged 5, a peer equal to the current uid, or messages sent by others.
     */
    private String appendPrivateChatTip(DingtalkConversation data, SpannableStringBuilder builder) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if(data != null && data.mConversation != null) {
            Message msg = data.mConversation.latestMessage();
            if(msg == null) {
                return null;
            } else if((data.mConversation.type() == 1 || data.mConversation.tag() == 4L) && isSelfSent(msg)) {
                if(!ConversationUtils.getSelfChatCid().equals(data.mConversation.conversationId()) && data.mConversation.tag() != 5L && ConversationUtils.getPeerUid(data.mConversation.conversationId()) != AppContextHolder.getInstance().accountContext.getCurrentUid()) {
                    if(msg.messageType() == Message.MessageType.SILENT) {
                        return null;
                    } else {
                        // The dingId private extension is checked before the content, so a message
                        // that has it never reaches the DingCardContent branch.
                        String dingId = msg.privateExtension("dingId");
                        if(!TextUtils.isEmpty(dingId)) {
                            return dingId;
                        } else {
                            MessageContent content = msg.messageContent();
                            if(content != null && content.type() == 1600 && content instanceof MessageContent.DingCardContent) {
                                MessageContent.DingCardContent tipBuffer = (MessageContent.DingCardContent)content;
                                dingId = String.valueOf(tipBuffer.dingId());
                                return dingId;
                            } else {
                                int start = builder.length();
                                if(start < 0) {
                                    start = 0;
                                }

                                boolean isUnreadMessage = msg.unReadCount() > 0;

                                String tip;
                                // File and voice messages get their own read and listening
                                // wording, unless ReadTipRules says the default read tip applies.
                                if(!ReadTipRules.usesDefaultReadTip(msg) && MessageUtils.isFileMessage(msg)) {
                                    if(isUnreadMessage) {
                                        tip = this.spaceUnreadTip;
                                    } else {
                                        tip = this.spaceReadTip;
                                    }
                                } else if(!ReadTipRules.usesDefaultReadTip(msg) && MessageUtils.isVoiceMessage(msg)) {
                                    if(isUnreadMessage) {
                                        tip = this.notListeningTip;
                                    } else {
                                        tip = this.listeningTip;
                                    }
                                } else if(isUnreadMessage) {
                                    tip = this.unreadTip;
                                } else {
                                    tip = this.readTip;
                                }

                                builder.append(tip);
                                // The colour follows the same unReadCount > 0 test used to pick
                                // the tip, so the wording and colour always agree.
                                builder.setSpan(msg.unReadCount() > 0?SessionTextStyler.Holder.INSTANCE.unreadSpan:SessionTextStyler.Holder.INSTANCE.readSpan, start, start + tip.length(), 33);
                                return null;
                            }
                        }
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private void appendContent(final DingtalkConversation data, final SpannableStringBuilder builder, CharSequence content, final boolean showName, final boolean luckyMoneyMessageContentWithName) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // A null content is treated as empty, so later string concatenation never sees null.
        if(content == null) {
            content = "";
        }

        final CharSequence _content = content;
        // This must run before any content is appended, because the read tip or ding confirm tip
        // goes in front of the message text.
        String dingId = this.appendPrivateChatTip(data, builder);
        if(!TextUtils.isEmpty(dingId)) {
            final AsyncCallback callback = new AsyncCallback() {
                @Override
                public final void onProgress(Object object, int progress) {
                }

                @Override
                public final void onDataReceived(Object result) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    ObjectDing ding = (ObjectDing)result;
                    // The confirm tip is appended before the content, so it appears in front of
                    // the text. On exception the content is still shown, just without the tip.
                    if(ding.isConfirmed()) {
                        SessionListItem.this.appendDingConfirmTip(data, builder);
                    }

                    SessionListItem.this.appendContentWithName(data, builder, _content, showName, luckyMoneyMessageContentWithName);
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    SessionListItem.this.appendContentWithName(data, builder, _content, showName, luckyMoneyMessageContentWithName);
                }
            };
            // The conversation id is captured when the request is made. The wrapper compares it
            // with the title view's tag so that a result arriving after the row was rebound is
            // dropped.
            final String cid = data.mConversation.conversationId();
            // only forwards results while this item still shows the same conversation
            AsyncCallback wrapped = new AsyncCallback() {
                @Override
                public final void onDataReceived(Object result) {
                    if(cid != null && cid.equals(SessionListItem.this.titleText.getTag())) {
                        callback.onDataReceived(result);
                    }
                }

                // Progress is passed through without the row check, because the inner callback
                // ignores it.
                @Override
                public final void onProgress(Object object, int progress) {
                    callback.onProgress(object, progress);
                }

                @Override
                public final void onException(String code, String reason) {
                    if(cid != null && cid.equals(SessionListItem.this.titleText.getTag())) {
                        callback.onException(code, reason);
                    }
                }
            };
            // Without an activity, the unwrapped callback is used directly.
            AsyncCallback proxy = this.activity2 != null ? CallbackProxyFactory.getInstance().newCallback(wrapped, AsyncCallback.class, this.activity2) : wrapped;

            DingInterface.getInstance().retrieveDing(dingId, proxy);
        } else {
            // Without a ding id, the content is appended synchronously.
            this.appendContentWithName(data, builder, content, showName, luckyMoneyMessageContentWithName);
        }

    }

    private void appendDingConfirmTip(DingtalkConversation data, SpannableStringBuilder builder) {
        if(data != null && data.mConversation != null && builder != null) {
            Message msg = data.mConversation.latestMessage();
            if(msg == null) {
                return;
            }

            int index = builder.length();
            if(index < 0) {
                index = 0;
            }

            // Any non-empty dingConfirmStatus counts as confirmed, which uses readSpan. A missing
            // or empty one shows the unconfirmed tip in unreadSpan.
            boolean isConfirmed = !TextUtils.isEmpty(msg.privateExtension("dingConfirmStatus"));
            String tip = isConfirmed?this.confirmedTip:this.unconfirmedTip;
            builder.append(tip);
            builder.setSpan(isConfirmed?SessionTextStyler.Holder.INSTANCE.readSpan:SessionTextStyler.Holder.INSTANCE.unreadSpan, index, index + tip.length(), 33);
        }

    }

    private void appendContentWithName(final DingtalkConversation data, final SpannableStringBuilder builder, CharSequence content, final boolean showName, final boolean luckyMoneyMessageContentWithName) {
        if(content == null) {
            content = "";
        }

        // When no name is needed, the content goes straight after the tip and no lookup starts.
        if(!luckyMoneyMessageContentWithName && !showName) {
            builder.append(content);
            this.contentText.setText(builder);
        } else {
            final String preName;
            final String cid = data.mConversation.conversationId();
            long orgId = ConversationUtils.getOrgId(data.mConversation);
            Message lastMsg = data.mConversation.latestMessage();
            // With no latest message there is no sender to name, so the row is cleared.
            if(lastMsg == null) {
                this.contentText.setText("");
                return;
            }

            long uid = lastMsg.senderId();
            DingtalkBaseConsts.NAME_SCHEME nameScheme = ConversationUtils.getNameScheme(data.mConversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.SESSION);
            // A synchronous name lookup is tried first so that the row shows a name immediately.
            // The loader below may then refine it.
            NameResult nameAO = NameInterface.getInstance().a(cid, orgId, uid, nameScheme);
            if(nameAO != null && nameAO.hasName()) {
                preName = nameAO.displayName;
            } else {
                preName = null;
            }

            // This is a copy of the builder, so the text shown right away does not change the
            // builder itself. The builder still holds only the session or read tip, and the name
            // callback below appends the loaded name and content to it. If the first render wrote
            // into the builder directly, the later update would show the content twice.
            final SpannableStringBuilder nameCV = new SpannableStringBuilder(builder);
            if(TextUtils.isEmpty(preName)) {
                // Without a known name, lucky money content is formatted without a sender. This
                // path sets a plain String, so the spans in nameCV are lost.
                if(luckyMoneyMessageContentWithName) {
                    this.contentText.setText(AppStringUtils.concat(new String[]{nameCV.toString(), MessageConverter.formatLuckyMoneyContent(content.toString(), lastMsg)}));
                } else {
                    nameCV.append(content);
                    this.contentText.setText(nameCV);
                }
            } else if(luckyMoneyMessageContentWithName) {
                // For lucky money, the sender name is passed into formatLuckyMoneyContent together
                // with the content instead of being prefixed.
                nameCV.append(MessageConverter.formatLuckyMoneyContent(AppStringUtils.concat(new String[]{content.toString(), preName, ": "}), lastMsg));
                this.contentText.setText(nameCV);
            } else {
                nameCV.append(AppStringUtils.concat(new String[]{preName, ": "}));
                nameCV.append(content);
                this.contentText.setText(nameCV);
            }

            final CharSequence _content = content;
            final Message nameCVObject1 = lastMsg;
            // The loader is kept in a field so that onRecycle can cancel it when the row is
            // reused.
            this.nameLoader = new MemberRemover(this.activity2, new MemberRemover.NameLookupListener() {
                @Override
                public final void onNameLoaded(NameResult result) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    // The callback only acts if this row still shows the same conversation, judged
                    // by the id in the title view's tag. It also only acts if the loaded name is
                    // new, or differs from the one already rendered, so an unchanged name causes
                    // no redraw.
                    if(cid != null && cid.equals(SessionListItem.this.titleText.getTag()) && result != null && result.hasName() && (TextUtils.isEmpty(preName) || !preName.equals(result.displayName))) {
                        if(luckyMoneyMessageContentWithName) {
                            builder.append(MessageConverter.formatLuckyMoneyContent(AppStringUtils.concat(new String[]{_content.toString(), result.displayName, ": "}), nameCVObject1));
                            SessionListItem.this.contentText.setText(builder);
                        } else {
                            builder.append(AppStringUtils.concat(new String[]{result.displayName, ": "}));
                            builder.append(_content);
                            SessionListItem.this.contentText.setText(builder);
                        }

                    }
                }

                @Override
                public final void onNameFailed(String errorCode, String errorMessage) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    Logger4.log("im", "NameEvent", AppStringUtils.concat(new String[]{"getNameEvent failed code=", errorCode, ", reason=", errorMessage}));
                }
            });
            this.nameLoader.load(cid, orgId, uid, nameScheme);
        }

    }

    /**
     * This builds the preview from scratch each time. A draft takes precedence over the latest
     * message, and every branch ends by setting contentText. The session tip is always the first
     * thing in the builder.
     */
    final void showLastMessage(DingtalkConversation data) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        this.appendSessionTip(data, builder);
        if(hasDraft(data)) {
            if(hasDraft(data)) {
                HashMap<Long, String> atUidMap = data.mAtUidMap;
                // @-mentions in the draft are replaced using the conversation's uid map.
                builder.append(AppStringUtils.replaceAtUids(data.mConversation.draftMessage(), atUidMap));
            }

            this.contentText.setText(builder);
        } else {
            final Message msg = data.mConversation.latestMessage();
            if(msg != null && msg.messageContent() != null) {
                // Conversations tagged 4 show the burn tip instead of the content, unless the
                // message was recalled or shielded, which fall through to their own branches
                // below.
                if(data.mConversation.tag() == 4L && msg.recallStatus() != 1 && msg.shieldStatus() != 1) {
                    this.appendPrivateChatTip(data, builder);
                    builder.append(this.burnTip);
                    this.contentText.setText(builder);
                } else if(msg.creatorType() == Message.CreatorType.SYSTEM) {
                    MessageContent msgCard = msg.messageContent();
                    int content = msgCard.type();
                    if(content == 3 || content == 252) {
                        builder.append(this.voiceTip);
                    } else if(content == 2 || content == 251) {
                        builder.append(this.picTip);
                    } else if(content == 1) {
                        // Type 1 is read as TextContent here. A null text shows errorTip.
                        String url = ((MessageContent.TextContent)msgCard).text();
                        if(url == null) {
                            builder.append(this.errorTip);
                        } else {
                            builder.append(url);
                        }
                    } else if(content == 103 || content == 253) {
                        builder.append(this.videoTip);
                    } else if(content == 202 || content == 254) {
                        builder.append(this.commonVideoTip);
                    } else if(content == 203) {
                        builder.append(this.picMsgTip);
                    } else if(content == 206) {
                        builder.append(this.commonVideoMsgTip);
                    } else if(content == 204) {
                        builder.append(this.voiceMsgTip);
                    } else if(content == 205) {
                        builder.append(this.videoMsgTip);
                    } else if(content == 502) {
                        builder.append(this.fileMsgTip);
                    } else if(content == 1202 && MsgDisplayType.isSupportedMarkdown(msg)) {
                        String markdownIcon = ((MessageContent.RobotMarkdownIconContent)msgCard).title();
                        if(!TextUtils.isEmpty(markdownIcon)) {
                            builder.append(markdownIcon);
                        }
                    } else if(content == 1204 && MsgDisplayType.isSupportedMarkdown(msg)) {
                        String markdownIcon = ((MessageContent.RobotMarkdownIconExContent)msgCard).title();
                        if(!TextUtils.isEmpty(markdownIcon)) {
                            builder.append(markdownIcon);
                        }
                    } else {
                        builder.append(this.errorTip);
                    }

                    this.contentText.setText(builder);
                } else if(msg.shieldStatus() == 1) {
                    if(MessageUtils.isFileMessage(msg)) {
                        builder.append(this.shieldFileTip);
                    } else {
                        builder.append(this.shieldMessageTip);
                    }

                    this.contentText.setText(builder);
                } else if(msg.recallStatus() == 1) {
                    long senderId = msg.senderId();
                    // A recall by the current user uses the "me" wording and needs no name lookup.
                    if(senderId == AppContextHolder.getInstance().accountContext.getCurrentUid()) {
                        if(MessageUtils.isFileMessage(msg)) {
                            builder.append(AppContextHolder.getInstance().getContext().getString(R.string.dt_message_recall_message_file_format, new Object[]{AppContextHolder.getInstance().getContext().getString(R.string.msg_recall_me)}));
                        } else {
                            builder.append(AppContextHolder.getInstance().getContext().getString(R.string.msg_recall, new Object[]{AppContextHolder.getInstance().getContext().getString(R.string.msg_recall_me)}));
                        }

                        this.contentText.setText(builder);
                    } else {
                        String conversationId = null;
                        if(data.mConversation != null) {
                            conversationId = data.mConversation.conversationId();
                        }

                        long cid = ConversationUtils.getOrgId(data.mConversation);
                        DingtalkBaseConsts.NAME_SCHEME nameScheme = ConversationUtils.getNameScheme(data.mConversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.SESSION);
                        NameResult nameResult = NameInterface.getInstance().a(conversationId, cid, senderId, nameScheme);
                        String name = null;
                        if(nameResult != null && nameResult.hasName()) {
                            name = nameResult.displayName;
                        }

                        // Without a resolved name, the generic recall tip is shown, and the loader
                        // below may later swap in a named one.
                        if(TextUtils.isEmpty(name)) {
                            if(MessageUtils.isFileMessage(msg)) {
                                builder.append(this.recallFileTip);
                            } else {
                                builder.append(this.recallTip);
                            }

                            this.contentText.setText(builder);
                        } else {
                            if(MessageUtils.isFileMessage(msg)) {
                                builder.append(AppContextHolder.getInstance().getContext().getString(R.string.dt_message_recall_message_file_format, new Object[]{name}));
                            } else {
                                builder.append(AppContextHolder.getInstance().getContext().getString(R.string.msg_recall, new Object[]{name}));
                            }

                            this.contentText.setText(builder);
                        }

                        final String recallCid = conversationId;
                        final String recallName = name;
                        this.nameLoader = new MemberRemover(this.activity2, new MemberRemover.NameLookupListener() {
                            @Override
                            public final void onNameLoaded(NameResult result) {
                                if(recallCid != null && recallCid.equals(SessionListItem.this.titleText.getTag()) && result != null && result.hasName() && (TextUtils.isEmpty(recallName) || !recallName.equals(result.displayName))) {
                                    Context context = AppContextHolder.getInstance().getContext();
                                    boolean isFile = MessageUtils.isFileMessage(msg);
                                    String oldTip;
                                    // The old tip must be rebuilt exactly as it was appended: the
                                    // generic string when no name was known, otherwise the format
                                    // with recallName.
                                    if(TextUtils.isEmpty(recallName)) {
                                        oldTip = isFile ? SessionListItem.this.recallFileTip : SessionListItem.this.recallTip;
                                    } else {
                                        oldTip = context.getString(isFile ? R.string.dt_message_recall_message_file_format : R.string.msg_recall, recallName);
                                    }
                                    String newTip = context.getString(isFile ? R.string.dt_message_recall_message_file_format : R.string.msg_recall, result.displayName);
                                    // replace the recall tip shown before the name was known
                                    int start = builder.length() - oldTip.length();
                                    if(start >= 0) {
                                        builder.replace(start, builder.length(), newTip);
                                        SessionListItem.this.contentText.setText(builder);
                                    }
                                }
                            }

                            @Override
                            public final void onNameFailed(String errorCode, String errorMessage) {
                            }
                        });
                        this.nameLoader.load(conversationId, cid, senderId, nameScheme);
                    }
                } else if(isEncryptedUndecrypted(msg)) {
                    builder.append(this.mergeEncryptTip);
                    this.contentText.setText(builder);
                } else {
                    EncryptTextUtils.init();
                    // Encrypted text inside a TextContent is also hidden until TextDecryptor
                    // reports it decrypted.
                    if(msg.messageContent() instanceof MessageContent.TextContent && EncryptTextUtils.isEncryptedText(msg) && !TextDecryptor.getInstance().isDecrypted(msg)) {
                        builder.append(this.mergeEncryptTip);
                        this.contentText.setText(builder);
                    } else if(isUnknownType(msg)) {
                        builder.append(this.errorTip);
                        this.contentText.setText(builder);
                    } else {
                        MessageContent messageContent = msg.messageContent();
                        int contentType = messageContent.type();
                        if(contentType == 1) {
                            SpannableString displayName;
                            // Two rendering paths exist. Without the safe icon, the text gets @
                            // replacement and RichTextParser with the emoji size in dp. With it,
                            // the styler builds the text from pixel sizes.
                            if(!this.safeIconEnabled) {
                                Map<Long, String> atUidMap = msg.atOpenIds();
                                String summary = ((MessageContent.TextContent)messageContent).text();
                                summary = AppStringUtils.replaceAtUids(summary, atUidMap);
                                float emojiSize = AppUtils.pxToDp((Context)this.activity2, (float)this.contentText.getEmojiconSize());
                                displayName = RichTextParser.parse(this.activity2, summary, emojiSize, false);
                            } else {
                                SessionTextStyler styler = SessionTextStyler.Holder.INSTANCE;
                                MessageContent.TextContent tc = (MessageContent.TextContent)messageContent;
                                float textSize = this.contentText.getTextSize();
                                float emojiSize = this.contentText.getEmojiconSize();
                                Map<Long, String> atOpenIds = msg.atOpenIds();
                                if(tc == null) {
                                    displayName = null;
                                } else {
                                    displayName = styler.buildTextContent(tc, tc.text(), textSize, emojiSize, atOpenIds);
                                }
                            }

                            if(MessageUtils.isDingMessage(msg) && DingInterface.getInstance().j()) {
                                this.appendContent(data, builder, MessageUtils.decorateSpanned(msg, displayName), this.shouldShowName(data, msg), false);
                            } else {
                                this.appendContent(data, builder, displayName, this.shouldShowName(data, msg), false);
                            }

                        } else if(contentType == 900) {
                            Map<String, String> localExtras = data.mConversation.localExtras();
                            String preName = "";
                            // The enterprise tip is chosen by the enterprise_redpackests_list
                            // extra. This branch and the 908 branch use different keys, so they
                            // must stay matched to the keys read in appendSessionTip.
                            if(localExtras == null || TextUtils.isEmpty(localExtras.get("enterprise_redpackests_list"))) {
                                preName = this.enterpriseLuckyMoneyTip;
                            }

                            UserProfileObject contact = null;
                            Message lastMsg = data.mConversation.latestMessage();
                            if(lastMsg != null) {
                                contact = ContactInterface.getInstance().getCachedUserProfile(lastMsg.senderId());
                            }

                            // For a red packet from another known contact, the raw prefix is
                            // passed with the lucky-money flag, so the sender name is formatted in
                            // later. If the sender is the current user or is not in contacts, the
                            // content is formatted right away without a name.
                            if(contact != null && contact.uid != AppContextHolder.getInstance().accountContext.getCurrentUid()) {
                                this.appendContent(data, builder, preName, false, true);
                            } else {
                                this.appendContent(data, builder, MessageConverter.formatLuckyMoneyContent(preName, msg), false, false);
                            }

                        } else if(contentType == 908) {
                            Map<String, String> localExtras = data.mConversation.localExtras();
                            String preName = "";
                            if(localExtras == null || TextUtils.isEmpty(localExtras.get("enterprise_b2c_redpackets_list"))) {
                                preName = this.enterpriseNewConversationTip;
                            }

                            UserProfileObject contact = null;
                            Message lastMsg = data.mConversation.latestMessage();
                            if(lastMsg != null) {
                                contact = ContactInterface.getInstance().getCachedUserProfile(lastMsg.senderId());
                            }

                            if(contact != null && contact.uid != AppContextHolder.getInstance().accountContext.getCurrentUid()) {
                                this.appendContent(data, builder, preName, false, true);
                            } else {
                                if(preName == null) {
                                    preName = "";
                                }

                                String summary;
                                if(msg != null && msg.messageContent() != null) {
                                    if(msg instanceof DingtalkMessage && ((DingtalkMessage)msg).mThirdPartyDo instanceof RedPacketsMessageBodyDo) {
                                        RedPacketsMessageBodyDo message = (RedPacketsMessageBodyDo)((DingtalkMessage)msg).mThirdPartyDo;
                                        summary = AppStringUtils.concat(new String[]{preName, message.packageName});
                                    } else {
                                        summary = preName;
                                    }
                                } else {
                                    summary = "";
                                }

                                this.appendContent(data, builder, summary, false, false);
                            }

                        } else if(contentType == 902 || contentType == 901) {
                            Message lastMsg = data.mConversation.latestMessage();
                            UserProfileObject senderProfile = null;
                            if(lastMsg != null) {
                                senderProfile = ContactInterface.getInstance().getCachedUserProfile(lastMsg.senderId());
                            }

                            if(senderProfile != null && senderProfile.uid != AppContextHolder.getInstance().accountContext.getCurrentUid()) {
                                this.appendContent(data, builder, this.luckyMoneyTip, false, true);
                            } else {
                                this.appendContent(data, builder, MessageConverter.formatLuckyMoneyContent(this.luckyMoneyTip, msg), false, false);
                            }

                        } else if(contentType == 905) {
                            String prefix = this.festivalRedPacketPrefix;
                            if(msg instanceof DingtalkMessage) {
                                Object thirdPartyDo = ((DingtalkMessage)msg).mThirdPartyDo;
                                if(thirdPartyDo != null && thirdPartyDo instanceof RedPacketsMessageBodyDo) {
                                    RedPacketsMessageBodyDo bodyDo = (RedPacketsMessageBodyDo)thirdPartyDo;
                                    if(!TextUtils.isEmpty(bodyDo.packageName)) {
                                        // A non-empty package name replaces the festival prefix
                                        // and is wrapped in brackets.
                                        prefix = "[" + bodyDo.packageName + "]";
                                    }
                                }
                            }

                            UserProfileObject contact = null;
                            Message lastMsg = data.mConversation.latestMessage();
                            if(lastMsg != null) {
                                contact = ContactInterface.getInstance().getCachedUserProfile(lastMsg.senderId());
                            }

                            if(contact != null && contact.uid != AppContextHolder.getInstance().accountContext.getCurrentUid()) {
                                this.appendContent(data, builder, prefix, false, true);
                            } else {
                                this.appendContent(data, builder, MessageConverter.formatLuckyMoneyContent(prefix, msg), false, false);
                            }

                        } else if(contentType == 906) {
                            String summary = this.luckyTimeConversationTip;
                            if(summary == null) {
                                summary = "";
                            }

                            String cid = "";
                            if(msg != null && msg.messageContent() != null) {
                                if(msg instanceof DingtalkMessage && ((DingtalkMessage)msg).mThirdPartyDo instanceof LuckyTimeRedPacketsPlanDo) {
                                    LuckyTimeRedPacketsPlanDo _do = (LuckyTimeRedPacketsPlanDo)((DingtalkMessage)msg).mThirdPartyDo;
                                    UserProfileObject creator = ContactInterface.getInstance().getCachedUserProfile(_do.senderId);
                                    // A null creator passes a null nick to formatLuckyTimePlan.
                                    cid = AppStringUtils.concat(new String[]{summary, MessageConverter.formatLuckyTimePlan(creator != null?creator.nick:null, _do.timePlan)});
                                } else {
                                    cid = summary;
                                }
                            }

                            this.appendContent(data, builder, cid, false, false);
                        } else if(contentType == 907) {
                            String summary = this.luckyTimeConversationTip;
                            if(summary == null) {
                                summary = "";
                            }

                            String cid;
                            if(msg != null && msg.messageContent() != null) {
                                if(msg instanceof DingtalkMessage && ((DingtalkMessage)msg).mThirdPartyDo instanceof LuckyTimeRedPacketsRemindDo) {
                                    LuckyTimeRedPacketsRemindDo _do1 = (LuckyTimeRedPacketsRemindDo)((DingtalkMessage)msg).mThirdPartyDo;
                                    cid = AppStringUtils.concat(new String[]{summary, _do1.content});
                                } else {
                                    cid = summary;
                                }
                            } else {
                                cid = "";
                            }

                            this.appendContent(data, builder, cid, false, false);
                        } else if(contentType == 904) {
                            String summary = this.alipayRedPacketTip;
                            if(summary == null) {
                                summary = "";
                            }

                            String cid;
                            if(msg != null && msg.messageContent() != null) {
                                if(msg instanceof DingtalkMessage && ((DingtalkMessage)msg).mThirdPartyDo instanceof AlipayRedPacketsMessageBodyDo) {
                                    AlipayRedPacketsMessageBodyDo _do2 = (AlipayRedPacketsMessageBodyDo)((DingtalkMessage)msg).mThirdPartyDo;
                                    cid = AppStringUtils.concat(new String[]{summary, _do2.title});
                                } else {
                                    cid = summary;
                                }
                            } else {
                                cid = "";
                            }

                            this.appendContent(data, builder, cid, false, false);
                        } else if(contentType == 3 || contentType == 252) {
                            // Media types append a fixed tip, and the sender name is prefixed when
                            // shouldShowName allows it.
                            this.appendContent(data, builder, this.voiceTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 2 || contentType == 251) {
                            // An image with no name falls back to the picture tip.
                            String imageName = MessageUtils.getImageName(messageContent);
                            if(TextUtils.isEmpty(imageName)) {
                                imageName = this.picTip;
                            }

                            this.appendContent(data, builder, imageName, this.shouldShowName(data, msg), false);
                        } else if(contentType == 103 || contentType == 253) {
                            this.appendContent(data, builder, this.videoTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 202 || contentType == 254) {
                            this.appendContent(data, builder, this.commonVideoTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 4) {
                            this.appendContent(data, builder, this.fileTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 203) {
                            this.appendContent(data, builder, this.picMsgTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 204) {
                            this.appendContent(data, builder, this.voiceMsgTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 205) {
                            this.appendContent(data, builder, this.videoMsgTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 206) {
                            this.appendContent(data, builder, this.commonVideoMsgTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 502) {
                            this.appendContent(data, builder, this.fileMsgTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 102 || contentType == 1301) {
                            String contentStr = this.shareTip;
                            if(messageContent instanceof MessageContentImpl.LinkedNoMenuContentImpl) {
                                MessageContentImpl.LinkedNoMenuContentImpl linkedNoMenuContent = (MessageContentImpl.LinkedNoMenuContentImpl)messageContent;
                                String title = linkedNoMenuContent.title();
                                String text = linkedNoMenuContent.text();
                                if(!TextUtils.isEmpty(text)) {
                                    // Only the first line of the link text is used, so multi-line
                                    // text stays a one-line preview.
                                    text = text.split("\n")[0];
                                    title = DDStringBuilderProxy.getDDStringBuilder().append(title).append(" ").append(text).toString();
                                }

                                if(!TextUtils.isEmpty(title)) {
                                    contentStr = DDStringBuilderProxy.getDDStringBuilder().append(this.shareTip).append(" ").append(title).toString();
                                } else {
                                    contentStr = this.shareTip;
                                }
                            } else if(messageContent instanceof MessageContent.LinkedContent) {
                                MessageContent.LinkedContent linkedContent = (MessageContent.LinkedContent)messageContent;
                                String linkContent = linkedContent.text();
                                String linkTitle = linkedContent.title();
                                // Cards with source_from "1" show the share tip, title and text
                                // when text is present. Otherwise they show the source_url
                                // extension, falling back to url(). Other cards show the share tip
                                // with whichever of title and text are non-empty.
                                boolean isLinkCardV2 = linkedContent.extension() != null && TextUtils.equals((CharSequence)linkedContent.extension().get("source_from"), "1");
                                DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                                if(isLinkCardV2) {
                                    if(!TextUtils.isEmpty(linkContent)) {
                                        sb.append(this.shareTip).append(" ").append(linkTitle).append(" ").append(linkContent);
                                    } else {
                                        String sourceUrl = linkedContent.extension().get("source_url");
                                        if(TextUtils.isEmpty(sourceUrl)) {
                                            sourceUrl = linkedContent.url();
                                        }

                                        sb.append(sourceUrl);
                                    }
                                } else {
                                    sb.append(this.shareTip);
                                    if(!TextUtils.isEmpty(linkTitle)) {
                                        sb.append(" ").append(linkTitle);
                                    }

                                    if(!TextUtils.isEmpty(linkContent)) {
                                        sb.append(" ").append(linkContent);
                                    }
                                }

                                contentStr = sb.toString();
                            }

                            this.appendContent(data, builder, contentStr, this.shouldShowName(data, msg), false);
                        } else if(contentType == 201 || contentType == 1300) {
                            MessageContent.MultiMessageContent multiMessage = (MessageContent.MultiMessageContent)messageContent;
                            String itemKey = null;
                            if(multiMessage != null && multiMessage.size() > 0) {
                                MessageContent.LinkedContent firstLink = null;
                                // Only the first entry is used, and only if it is a LinkedContent.
                                // Type 1300 prefers its expTitle extension. publicTip is the
                                // fallback when no title results.
                                if(multiMessage.contents().get(0) instanceof MessageContent.LinkedContent) {
                                    firstLink = (MessageContent.LinkedContent)multiMessage.contents().get(0);
                                }

                                if(firstLink != null) {
                                    if(contentType == 1300 && firstLink.extension() != null) {
                                        itemKey = firstLink.extension().get("expTitle");
                                    }

                                    if(TextUtils.isEmpty(itemKey)) {
                                        itemKey = firstLink.title();
                                    }
                                }
                            }

                            if(TextUtils.isEmpty(itemKey)) {
                                itemKey = this.publicTip;
                            }

                            // Multi-link previews never show a sender name.
                            this.appendContent(data, builder, itemKey, false, false);
                        } else if(contentType == 101) {
                            MessageContent.MultiMessageContent multiMessage = (MessageContent.MultiMessageContent)messageContent;
                            String title = this.publicTip;
                            if(multiMessage != null && multiMessage.size() > 0) {
                                MessageContent.LinkedContent linkedContent = null;
                                if(multiMessage.contents().get(0) instanceof MessageContent.LinkedContent) {
                                    linkedContent = (MessageContent.LinkedContent)multiMessage.contents().get(0);
                                }

                                if(linkedContent != null && !TextUtils.isEmpty(linkedContent.title())) {
                                    title = linkedContent.title();
                                }
                            }

                            this.appendContent(data, builder, title, this.shouldShowName(data, msg), false);
                        } else if(contentType == 301 || contentType == 300) {
                            // OA content never shows a sender name.
                            this.appendContent(data, builder, MessageConverter.formatOaContent(this.oaTip, msg), false, false);
                        } else if(contentType == 400) {
                            this.appendContent(data, builder, MessageConverter.formatMailContent(this.mailTip, msg), this.shouldShowName(data, msg), false);
                        } else if(contentType == 500 || contentType == 501 || (contentType == 503 && ContactInterface.getInstance().isSwitchOn("cspace_folder_message_enalbe")) || contentType == 504) {
                            String msgTypeTip = null;
                            String fileName = null;
                            boolean isFolder = false;
                            if(msg instanceof DingtalkMessage) {
                                DingtalkMessage dingtalkMessage = (DingtalkMessage)msg;
                                if(dingtalkMessage.mThirdPartyDo != null && dingtalkMessage.mThirdPartyDo instanceof SpaceDo) {
                                    SpaceDo spaceDo = (SpaceDo)dingtalkMessage.mThirdPartyDo;
                                    ContactInterface contactInterface = ContactInterface.getInstance();
                                    SpaceInterface fileType = SpaceInterface.getInstance();
                                    // The video tip needs both switches, a video file type and a
                                    // picture URL. The image check runs after it, so when both
                                    // match, the image tip wins.
                                    if(contactInterface.isSwitchOn("cspace_video_preview_online_enable", false) && contactInterface.isSwitchOn("space_bubble_video_enable", false) && fileType != null && fileType.isVideoType(spaceDo.fileType) && !TextUtils.isEmpty(spaceDo.picAuthUrl)) {
                                        msgTypeTip = this.commonVideoTip;
                                    }

                                    if(contactInterface.isSwitchOn("space_bubble_image_enable", false) && fileType != null && fileType.isImageType(spaceDo.fileType) && !TextUtils.isEmpty(spaceDo.picAuthUrl)) {
                                        msgTypeTip = this.picTip;
                                    }

                                    isFolder = TextUtils.equals(spaceDo.type, "folder");
                                    fileName = spaceDo.fileName;
                                } else if(dingtalkMessage.mThirdPartyDo != null && dingtalkMessage.mThirdPartyDo instanceof SpaceLinkDo) {
                                    SpaceLinkDo spaceLinkDo = (SpaceLinkDo)dingtalkMessage.mThirdPartyDo;
                                    isFolder = TextUtils.equals(spaceLinkDo.fileType, "folder");
                                    fileName = spaceLinkDo.fileName;
                                }
                            }

                            String contentTip;
                            // The file or folder name is appended only when no video or image tip
                            // was chosen. Media tips are shown without the file name.
                            if(TextUtils.isEmpty(msgTypeTip)) {
                                if(isFolder) {
                                    msgTypeTip = this.folderTip;
                                } else {
                                    msgTypeTip = this.fileTip;
                                }

                                if(!TextUtils.isEmpty(fileName)) {
                                    contentTip = AppStringUtils.concat(new String[]{msgTypeTip, " ", fileName});
                                } else {
                                    contentTip = msgTypeTip;
                                }
                            } else {
                                contentTip = msgTypeTip;
                            }

                            this.appendContent(data, builder, contentTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 600) {
                            this.appendContent(data, builder, this.nameCardTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 1801) {
                            this.appendContent(data, builder, this.bizCardTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 104) {
                            this.appendContent(data, builder, this.gisTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 700) {
                            // An announcement with empty text shows errorTip.
                            String summary = this.errorTip;
                            if(msg instanceof DingtalkMessage) {
                                Object thirdPartyDo = ((DingtalkMessage)msg).mThirdPartyDo;
                                if(thirdPartyDo != null && thirdPartyDo instanceof AnnounceMessageDo) {
                                    AnnounceMessageDo linkDo = (AnnounceMessageDo)thirdPartyDo;
                                    if(!TextUtils.isEmpty(linkDo.text)) {
                                        summary = linkDo.text;
                                    }
                                }
                            }

                            this.appendContent(data, builder, summary, this.shouldShowName(data, msg), false);
                        } else if(contentType == 1101) {
                            String summary = this.errorTip;
                            if(msg instanceof DingtalkMessage) {
                                Object thirdPartyDo = ((DingtalkMessage)msg).mThirdPartyDo;
                                if(thirdPartyDo != null && thirdPartyDo instanceof ConfStateDo) {
                                    ConfStateDo linkDo1 = (ConfStateDo)thirdPartyDo;
                                    // Types 0 and 1 add the call duration. Types 2 and 3 use fixed
                                    // history tips, and any other type keeps errorTip.
                                    if(linkDo1.type == 0) {
                                        summary = AppStringUtils.concat(new String[]{this.voipTip, CallHistoryUtils.getDuration(msg)});
                                    } else if(linkDo1.type == 1) {
                                        summary = AppStringUtils.concat(new String[]{this.videoCallTip, CallHistoryUtils.getDuration(msg)});
                                    } else if(linkDo1.type == 2) {
                                        summary = this.bizCallHistoryTip;
                                    } else if(linkDo1.type == 3) {
                                        summary = this.sysCallHistoryTip;
                                    }
                                }
                            }

                            this.appendContent(data, builder, summary, this.shouldShowName(data, msg), false);
                        } else if(contentType == 1205) {
                            if(messageContent instanceof MessageContent.ReplyMessageContent) {
                                CharSequence replayMessage;
                                if(!this.safeIconEnabled) {
                                    String replyText = ((MessageContent.ReplyMessageContent)messageContent).getReplyText();
                                    replayMessage = MessageUtils.decorateText(msg, replyText);
                                } else {
                                    SessionTextStyler replayTextSpan = SessionTextStyler.Holder.INSTANCE;
                                    MessageContent.ReplyMessageContent itemView = (MessageContent.ReplyMessageContent)messageContent;
                                    float atOpenIds = this.contentText.getTextSize();
                                    float displayTxt = this.contentText.getEmojiconSize();
                                    Map<Long, String> atOpenIds1 = msg.atOpenIds();
                                    replayMessage = itemView == null?null:replayTextSpan.buildReplyContent(itemView, itemView.getReplyText(), atOpenIds, displayTxt, atOpenIds1);
                                }

                                this.appendContent(data, builder, replayMessage, this.shouldShowName(data, msg), false);
                            }
                        } else if(contentType == 1200 || contentType == 1202 || contentType == 1204 || contentType == 1400) {
                            if(MsgDisplayType.isSupportedMarkdown(msg)) {
                                String chatMarkdownTitle = "";
                                if(messageContent instanceof MessageContent.RobotMarkdownContent) {
                                    chatMarkdownTitle = ((MessageContent.RobotMarkdownContent)messageContent).title();
                                }

                                chatMarkdownTitle = MessageUtils.decorateText(msg, chatMarkdownTitle);
                                this.appendContent(data, builder, chatMarkdownTitle, this.shouldShowName(data, msg), false);
                            } else {
                                this.appendContent(data, builder, this.errorTip, this.shouldShowName(data, msg), false);
                            }
                        } else if(contentType == 1201) {
                            String itemKey = this.errorTip;
                            boolean shouldShowName = true;
                            if(MsgDisplayType.isSupportedMarkdown(msg)) {
                                itemKey = "";
                                if(messageContent instanceof MessageContent.RobotMarkdownExContent) {
                                    MessageContent.RobotMarkdownExContent index = (MessageContent.RobotMarkdownExContent)messageContent;
                                    itemKey = index.title();
                                }

                                itemKey = MessageUtils.decorateText(msg, itemKey);
                                if(msg instanceof DingtalkMessage) {
                                    DingtalkMessage dingtalkMsg = (DingtalkMessage)msg;
                                    if(dingtalkMsg.msgDisplayType == MsgDisplayType.RobotMarkdownNoAvatarExText) {
                                        shouldShowName = false;
                                    }
                                }

                                if(msg.extension() != null) {
                                    boolean index2 = TextUtils.equals((CharSequence)msg.extension().get("ding_biz_type"), "1");
                                    if(index2) {
                                        // clear() drops the session tip already in the builder, so
                                        // these messages show only the task tip. The span is added
                                        // only when user_role is "0" and the message is unread.
                                        // The name is then shown again even for the no-avatar
                                        // display type.
                                        builder.clear();
                                        boolean isPrincipal = TextUtils.equals(msg.privateExtension("user_role"), "0");
                                        boolean isUnread = !msg.isRead();
                                        int start = builder.length();
                                        builder.append(this.taskTip);
                                        if(isPrincipal && isUnread) {
                                            builder.setSpan(SessionTextStyler.Holder.INSTANCE.taskSpan, start, start + this.taskTip.length(), 33);
                                        }

                                        shouldShowName = true;
                                    }
                                }
                            }

                            // Both this branch's flag and the general rule must allow the name.
                            this.appendContent(data, builder, itemKey, shouldShowName && this.shouldShowName(data, msg), false);
                        } else if(contentType == 1500) {
                            this.appendContent(data, builder, this.chatRecordTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 1600) {
                            if(messageContent instanceof MessageContent.DingCardContent) {
                                MessageContent.DingCardContent mergeTip = (MessageContent.DingCardContent)messageContent;
                                this.appendContent(data, builder, MessageUtils.getDingCardSummary(msg, mergeTip), this.shouldShowName(data, msg), false);
                            }
                        } else if(contentType == 1602) {
                            if(messageContent instanceof MessageContent.MultiMessageContent) {
                                MessageContent.MultiMessageContent multiContent = (MessageContent.MultiMessageContent)messageContent;
                                this.appendContent(data, builder, MessageUtils.getMultiCallSummary(multiContent), this.shouldShowName(data, msg), false);
                            }
                        } else if(contentType == 2000) {
                            this.appendContent(data, builder, this.itemLinkTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 2001) {
                            String summary = this.couponLinkTip;
                            if(msg instanceof DingtalkMessage) {
                                Object thirdPartyDo = ((DingtalkMessage)msg).mThirdPartyDo;
                                if(thirdPartyDo != null && thirdPartyDo instanceof NewRetailCardDo) {
                                    NewRetailCardDo linkDo2 = (NewRetailCardDo)thirdPartyDo;
                                    if(!TextUtils.isEmpty(linkDo2.msgSummary4B)) {
                                        summary = linkDo2.msgSummary4B;
                                    }
                                }
                            }

                            this.appendContent(data, builder, summary, this.shouldShowName(data, msg), false);
                        } else if(contentType == 2003) {
                            this.appendContent(data, builder, this.contentLinkTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 2002) {
                            String summary = this.redEnvelopLinkTip;
                            if(msg instanceof DingtalkMessage) {
                                Object thirdPartyDo = ((DingtalkMessage)msg).mThirdPartyDo;
                                if(thirdPartyDo != null && thirdPartyDo instanceof NewRetailCardDo) {
                                    NewRetailCardDo linkDo3 = (NewRetailCardDo)thirdPartyDo;
                                    if(!TextUtils.isEmpty(linkDo3.msgSummary4B)) {
                                        summary = linkDo3.msgSummary4B;
                                    }
                                }
                            }

                            this.appendContent(data, builder, summary, this.shouldShowName(data, msg), false);
                        } else if(contentType == 1203) {
                            MiniAppDo miniAppDo = MessageUtils.getMiniAppDo(msg);
                            if(MsgDisplayType.isSupportedMarkdown(msg) && miniAppDo != null && !TextUtils.isEmpty(miniAppDo.miniAppName)) {
                                this.appendContent(data, builder, AppStringUtils.concat(new String[]{this.miniAppTip, MessageUtils.decorateText(msg, miniAppDo.miniAppName)}), this.shouldShowName(data, msg), false);
                            } else {
                                this.appendContent(data, builder, this.miniAppTip, this.shouldShowName(data, msg), false);
                            }
                        } else if(contentType == 1800) {
                            this.appendContent(data, builder, this.bizNameCardTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 2400) {
                            String summary = this.liveRecordTip;
                            if(msg instanceof DingtalkMessage) {
                                Object thirdPartyDo = ((DingtalkMessage)msg).mThirdPartyDo;
                                if(thirdPartyDo instanceof LiveRecordDo) {
                                    LiveRecordDo len = (LiveRecordDo)thirdPartyDo;
                                    if(!TextUtils.isEmpty(len.title)) {
                                        summary = AppStringUtils.concat(new String[]{summary, len.title});
                                    }
                                }
                            }

                            this.appendContent(data, builder, summary, this.shouldShowName(data, msg), false);
                        } else if(contentType == 2500) {
                            this.appendContent(data, builder, this.jobTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 2501) {
                            this.appendContent(data, builder, this.resumeTip, this.shouldShowName(data, msg), false);
                        } else if(contentType == 2502) {
                            String summary;
                            // A missing or unparseable result parses to -1 and gets the default
                            // tip. The sender picks the Hr or Stu wording, and the result picks
                            // refuse (0), allow (1) or default.
                            int confResKey = HashUtil.parseInt(msg.extension("im_campus_resume_result"), -1);
                            if(msg.senderId() == UserAccountManager.getInstance().getUid()) {
                                if(confResKey == 0) {
                                    summary = this.resumeRefuseHrTip;
                                } else if(confResKey == 1) {
                                    summary = this.resumeAllowHrTip;
                                } else {
                                    summary = this.resumeDefaultHrTip;
                                }
                            } else if(confResKey == 0) {
                                summary = this.resumeRefuseStuTip;
                            } else if(confResKey == 1) {
                                summary = this.resumeAllowStuTip;
                            } else {
                                summary = this.resumeDefaultStuTip;
                            }

                            this.appendContent(data, builder, summary, this.shouldShowName(data, msg), false);
                        } else if(contentType == 1900) {
                            String amount = GroupBillUtils.getAmount(msg);
                            String billName = GroupBillUtils.getBillName(msg);
                            long creatorUid = 0L;
                            if(msg instanceof DingtalkMessage && ((DingtalkMessage)msg).mThirdPartyDo instanceof GroupBillDo) {
                                // A missing or unparseable creator uid becomes 0, and it is then
                                // compared with the current uid.
                                creatorUid = NumberUtils.parseLong(((GroupBillDo)((DingtalkMessage)msg).mThirdPartyDo).creatorUid, 0L);
                            }

                            boolean amIBillCreator = creatorUid == UserAccountManager.getInstance().getUid();
                            Context context = AppContextHolder.getInstance().getContext();
                            String tips = "";
                            builder.append(this.groupBillPayTip);
                            // The creator sees only the start-receipt text. Others see the bill
                            // name in brackets followed by the pay or no-pay text, and the pay
                            // text includes the amount.
                            if(amIBillCreator) {
                                tips = context.getString(R.string.dt_pay_start_receipt_by_self);
                            } else {
                                Map<String, String> localExtras = data.mConversation.localExtras();
                                // The highlight starts at 0, so it covers the start of the
                                // builder, not necessarily the group bill tip appended above.
                                if(localExtras != null && !TextUtils.isEmpty(localExtras.get("group_bill_pay_list")) && data.mConversation.unreadMessageCount() > 0) {
                                    builder.setSpan(SessionTextStyler.Holder.INSTANCE.highlightSpan, 0, this.groupBillPayTip.length(), 33);
                                }

                                if(!TextUtils.isEmpty(billName)) {
                                    tips = AppStringUtils.concat(new String[]{"[", billName, "]"});
                                }

                                if(TextUtils.isEmpty(amount)) {
                                    tips = AppStringUtils.concat(new String[]{tips, context.getString(R.string.dt_pay_u_no_need_pay)});
                                } else {
                                    tips = AppStringUtils.concat(new String[]{tips, context.getString(R.string.dt_pay_u_need_pay_AT, amount)});
                                }
                            }

                            this.appendContent(data, builder, tips, this.shouldShowName(data, msg), false);
                        } else if(contentType == 2602) {
                            if(msg instanceof DingtalkMessage && ((DingtalkMessage)msg).mThirdPartyDo instanceof RemindInfoModel) {
                                RemindInfoModel remindInfo = (RemindInfoModel)((DingtalkMessage)msg).mThirdPartyDo;
                                String summary = remindInfo.content;
                                if(!TextUtils.isEmpty(summary)) {
                                    this.appendContent(data, builder, summary, this.shouldShowName(data, msg), false);
                                }
                            }
                        } else if(MessageUtils.isElegantMessage(msg)) {
                            String summary = this.errorTip;
                            // The summary comes from the first element, only when it is a custom
                            // element with a non-empty parsed summary. Otherwise errorTip is
                            // shown.
                            if(msg != null && msg.messageContent() instanceof MessageContentImpl.MultiMessageContentImpl) {
                                MessageContentImpl.MultiMessageContentImpl nativeParseResultDo = (MessageContentImpl.MultiMessageContentImpl)msg.messageContent();
                                List<MessageContent> nativeParseResult = nativeParseResultDo.contents();
                                if(!CollectionUtils.isEmpty(nativeParseResult)) {
                                    MessageContent el = nativeParseResult.get(0);
                                    if(el instanceof MessageContentImpl.CustomMessageContentImpl) {
                                        MessageContentImpl.CustomMessageContentImpl customEl = (MessageContentImpl.CustomMessageContentImpl)el;
                                        CustomContentSummary gson = CustomContentParser.parse(customEl.extension());
                                        if(!TextUtils.isEmpty(gson.summary)) {
                                            summary = gson.summary;
                                        }
                                    }
                                }
                            }

                            this.appendContent(data, builder, summary, this.shouldShowName(data, msg), false);
                        } else if(ChatFeatureSwitches.isInteractiveCardEnabled() && (MessageUtils.isInteractiveCard(msg) || MessageUtils.isInteractiveCardEx(msg))) {
                            String cid = MessageUtils.getInteractiveCardName(msg);
                            if(TextUtils.isEmpty(cid)) {
                                cid = this.interactiveCardTip;
                            }

                            this.appendContent(data, builder, cid, this.shouldShowName(data, msg), false);
                        } else if(ChatFeatureSwitches.isCustomDescEnabled() && contentType == 3100) {
                            String cid = MessageDescriber.describe(msg);
                            this.appendContent(data, builder, cid, this.shouldShowName(data, msg), false);
                        } else {
                            // Unmatched types fall back to the biz_custom_content extension, and
                            // then to errorTip.
                            String cid = msg.extension("biz_custom_content");
                            if(!TextUtils.isEmpty(cid)) {
                                this.appendContent(data, builder, cid, this.shouldShowName(data, msg), false);
                            } else {
                                this.appendContent(data, builder, this.errorTip, this.shouldShowName(data, msg), false);
                            }
                        }
                    }
                }
            } else {
                this.contentText.setText(builder);
            }
        }
    }

    private boolean shouldShowName(DingtalkConversation data, Message msg) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Self-sent messages never show a name. Type 2 conversations always do, then the two
        // filter rules apply. Service groups and service chats show one only for a positive sender
        // id, and everything else shows none.
        return isSelfSent(msg)?false:(data != null && data.mConversation != null && data.mConversation.type() == 2?true:(data != null && data.mConversation != null?(ConversationFilters.showsSenderName(data.mConversation)?true:(SenderNameRules.showsSenderName(data.mConversation)?true:(ConversationIds.isServiceGroup(data.mConversation)?msg != null && msg.senderId() > 0L:(ConversationIds.isServiceChat(data.mConversation)?msg != null && msg.senderId() > 0L:false)))):false));
    }
}
