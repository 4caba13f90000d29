/*
 * Routes the chat list's per-message item actions to the owning ChatMsgActivity: taps,
 * long-presses, mail buttons, resends, likes, comments, replies, mentions and opens. Each callback
 * reads or calls state on the `outer` activity, such as the chat session, adapter, conversation,
 * chat params and helpers. Most callbacks check that helper for null first, so a listener fired
 * before setup or after teardown does nothing. Tracking events are recorded before the action they
 * describe.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.ChatConstants;
import unnamed.ChatItemBase;
import unnamed.CommentReplyHandler;
import unnamed.ConversationRouter;
import unnamed.MenuActions;
import unnamed.MenuHandler;
import unnamed.MenuHandlerRegistry;
import unnamed.MessageMatcher;
import unnamed.MessageUtils;
import unnamed.TrackUtil;

final class ChatMsgActivity$154 implements ChatItemBase.OnItemActionListener {
    /**
     * Every callback reads activity state through this reference, so it sees the current
     * conversation and helpers, not copies made when the listener was built.
     */
    final /* synthetic */ ChatMsgActivity outer;

    ChatMsgActivity$154(ChatMsgActivity this$0) {
        this.outer = this$0;
    }

    @Override
    public final void onMessageShown(Message message) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Hides the unread tip once the pending message scrolls into view, matched either by
        // equals or by MessageMatcher as a fallback.
        if (this.outer.pendingMessage != null && (this.outer.pendingMessage.equals(message) || MessageMatcher.isSameMessage(message, this.outer.pendingMessage))) {
            this.outer.hideUnreadTip();
        }
        // Only messages whose content type is 700 are handed to ChatMsgActivity.access$33400 with
        // their id; a null message is skipped here.
        if (message != null && message.messageContent().type() == 700) {
            ChatMsgActivity.access$33400(this.outer, message.messageId());
        }
    }

    @Override
    public final void onMessageClick(Message message) {
        if (this.outer.chatSession != null) {
            this.outer.chatSession.handleClick(message);
        }
    }

    @Override
    public final void onMessageLongClick(Message message) {
        if (this.outer.chatSession != null) {
            this.outer.chatSession.handleLongClick(message);
        }
    }

    @Override
    public final void onMailAction(Message message, ChatItemBase.MailAction clickedItem) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The mail payload rides on the clicked action; a data object that is not a MailDo throws
        // ClassCastException, and a null message throws at the next line.
        MailDo item = (MailDo) clickedItem.data;
        // The id and the fields from fillMailDo are written for every action, even one that
        // matches none of the branches below.
        item.mailId = Long.toString(message.messageId());
        ChatConstants.fillMailDo(message, item);
        // The last forwardMail argument differs per branch: 3 for forward, 1 for reply, 2 for
        // reply-all; forward passes no conversation.
        if (clickedItem.action == ChatItemBase.MailAction.FORWARD) {
            CallbackProxyFactory.getTracker().ctrlClicked("mail_chat_transmit_click");
            MailInterface.getInstance().forwardMail(this.outer, item, null, 3);
        } else if (clickedItem.action == 0) {
            boolean isChat;
            if (this.outer.getConversation() == null || this.outer.getConversation().type() != 1) {
                isChat = false;
            } else {
                isChat = true;
            }
            CallbackProxyFactory.getTracker().ctrlClicked("mail_chat_reply_click");
            MailInterface instance = MailInterface.getInstance();
            ChatMsgActivity chatMsgActivity = this.outer;
            instance.forwardMail(chatMsgActivity, item, isChat ? this.outer.getConversation() : null, 1);
        } else if (clickedItem.action == ChatItemBase.MailAction.REPLY_ALL) {
            CallbackProxyFactory.getTracker().ctrlClicked("mail_chat_replyall_click");
            // Reply-all passes getConversation() with no type check, so a null conversation is
            // passed on as null.
            MailInterface.getInstance().forwardMail(this.outer, item, this.outer.getConversation(), 2);
        }
    }

    @Override
    public final void onResend(Message message) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!(message == null || message.messageContent() == null)) {
            // Only content types 202 and 254 redraw the whole list after a resend, and only once
            // the adapter exists.
            if ((message.messageContent().type() == 202 || message.messageContent().type() == 254) && this.outer.adapter != null) {
                this.outer.adapter.notifyDataSetChanged();
            }
        }
        // Tag 16 is the value that ChatMsgActivity$16 reports as "isretail"; resends in those
        // conversations get their own tracking event.
        if (message != null && message.conversation() != null && message.conversation().tag() == 16L) {
            CallbackProxyFactory.getTracker().ctrlClicked("retail_im_msglist_detail_resend");
        }
    }

    @Override
    public final void onLike(Message message, ChatItemBase.ProcessingListener listener) {
        ChatConstants.trackFileClick(message, "chat_file_like_click");
        // Like and unlike run on the activity's `activity` reference; the listener is passed
        // through so the caller is told when processing ends.
        ChatConstants.like(this.outer.activity, message, listener);
    }

    @Override
    public final void onUnlike(Message message, ChatItemBase.ProcessingListener listener) {
        ChatConstants.unlike(this.outer.activity, message, listener);
    }

    @Override
    public final void onComment(Message message) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChatConstants.trackFileClick(message, "chat_file_comment_click");
        // The two tracking events are exclusive: a message carrying a "dingId" private extension
        // is never also tracked as a cloud report.
        if (message != null && message.privateExtension("dingId") != null) {
            TrackUtil.trackClick("ding_card_fast_comment_click");
        } else if (MessageUtils.isCloudReport(message)) {
            TrackUtil.trackClick("cloud_report_chat_reply");
        }
        // The comment handler runs even for a null message and uses the activity's conversation,
        // unlike onReply, which takes it from the message.
        new CommentReplyHandler().handle(this.outer, this.outer.conversation, message, this.outer.chatParams, null, null);
    }

    @Override
    public final void onReply(Message message) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (message != null) {
            // The message handler is hidden before the reply UI opens.
            if (this.outer.chatMessageHandler != null) {
                this.outer.chatMessageHandler.setShowing(false);
            }
            // The reply action comes from the shared registry; if no REPLY handler is registered,
            // the tap does nothing.
            MenuHandler handler = MenuHandlerRegistry.getInstance().getHandler(MenuActions.Type.REPLY);
            if (handler != null) {
                handler.handle(this.outer, message.conversation(), message, this.outer.chatParams, null, null);
            }
        }
    }

    @Override
    public final void onMention(Message message) {
        if (this.outer.atMentionHelper != null) {
            this.outer.atMentionHelper.mention(message);
        }
    }

    @Override
    public final void onMessageOpen(Message message) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A routable message opens through ConversationRouter; any other message is handled inside
        // this activity, and then ChatMsgActivity.access$39200 runs.
        if (MessageUtils.isRoutable(message)) {
            ConversationRouter.open(this.outer, this.outer.getConversation(), message, true);
        } else {
            this.outer.handleMessage(message);
            ChatMsgActivity.access$39200(this.outer);
        }
    }
}
