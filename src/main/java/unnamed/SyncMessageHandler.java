/*
 * Takes one batch of sync records from the sync layer and applies it to the local message and
 * conversation caches. The static filter maps each record type to the model class used to decode
 * it. onReceived then sorts each record by type into buckets keyed by conversation id. The buckets
 * are local to the call, and each stays null until a record of its type arrives. After the loop
 * they are applied in a fixed order: clears first, then new messages through
 * MessageSyncManager.syncMessages, whose result alone decides the ack, then hides, recalls,
 * shields, deletes, read, extension and tag changes, open ids, views, at-me status and
 * attachments.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.ConversationChangeModel;
import com.alibaba.wukong.idl.im.models.MessageChangeListModel;
import com.alibaba.wukong.idl.im.models.MessageChangeModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.ReceiverMessageStatusModel;
import com.alibaba.wukong.im.AtMeStatusObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncPackageDataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class SyncMessageHandler extends SyncPackageDataHandler {
    /**
     * Shared by every instance through the constructor. Each type registered in the static block
     * has a branch in onReceived that casts the model to the class listed here, so the two must
     * stay in step or the cast fails and the record is dropped.
     */
    private static SyncDataHandler.TypeFilter typeFilter = new SyncDataHandler.TypeFilter();

    static {
        // message was created
        typeFilter.addType(1000, MessageModel.class);

        // message change
        typeFilter.addType(1001, MessageChangeModel.class);
        // Each of these types arrives as a single MessageChangeModel; onReceived gives each its
        // own branch and bucket.
        typeFilter.addType(1002, MessageChangeModel.class);
        typeFilter.addType(1003, MessageChangeModel.class);
        typeFilter.addType(1029, MessageChangeModel.class);
        typeFilter.addType(1004, MessageChangeModel.class);
        typeFilter.addType(1005, MessageChangeModel.class);
        // 1007 and 1024 carry a MessageChangeListModel, and their branches read a list of changes
        // from it rather than one change.
        typeFilter.addType(1007, MessageChangeListModel.class);
        typeFilter.addType(1008, MessageChangeModel.class);
        typeFilter.addType(1009, MessageChangeModel.class);
        typeFilter.addType(1015, MessageChangeModel.class);
        typeFilter.addType(1024, MessageChangeListModel.class);

        // conversation change
        typeFilter.addType(1006, ConversationChangeModel.class);
        // 1010 and 1011 both carry a ConversationChangeModel, and onReceived acts on them only
        // when its status field converts to 0.
        typeFilter.addType(1010, ConversationChangeModel.class);
        typeFilter.addType(1011, ConversationChangeModel.class);
    }

    /**
     * Passes the single static filter to the superclass, which uses it to decode the models before
     * onReceived sees them.
     */
    public SyncMessageHandler() {
        super(typeFilter);
    }

    /**
     * Works in two phases. The loop only decodes and buckets, and its one cache access is a
     * conversation lookup. The later steps then write to the caches in a set order, after clears
     * and new messages. The ack is sent right after syncMessages, so the hide, recall, shield,
     * delete and update steps that follow run after it and cannot change it.
     */
    @Override
    public final void onReceived(List<SyncData> dataArr, SyncAck ack) {
        // Declared before the try so the finally block can end whatever span was started,
        // including on the early null return.
        TraceSpan span = null;
        try {
            span = Tracer.startSpan("[TAG] SyncMsg", "im");
            // A null batch is acked as a success with nothing applied.
            if (dataArr == null) {
                span.log("[SYNC] sync msg data is null");
                ack.success();
                return;
            }
            // Message, accepts conversations that already exist
            Map<String, List<MessageImpl>> existConvMsgMap = new HashMap<String, List<MessageImpl>>();
            // Message, accept conversations that have not been established
            Map<String, List<MessageImpl>> absentConvMsgMap = new HashMap<String, List<MessageImpl>>();
            // Keyed by openId, so a later message carrying the same openId replaces the earlier
            // entry and only one per id reaches OpenIdSyncer.
            Map<Long, OpenIdExModel> openIdExMap = new HashMap<>();
            // These buckets are created only when a matching record appears, which is why every
            // apply step below checks for null before it checks for empty.
            Map<String, List<Long>> recallListMap = null;
            Map<String, List<Long>> deleteListMap = null;
            Map<String, List<Long>> shieldListMap = null;
            List<ConversationChangeModel> clearConvList = null;
            List<ConversationChangeModel> clearAndHideConvList = null;
            // A set, so repeated hide records for one conversation collapse. Order in the batch
            // matters: a message record removes its cid (see the message branch), so hide followed
            // by message leaves the conversation visible, while message followed by hide keeps it
            // hidden.
            HashSet<String> hideConvCidList = new HashSet<>();
            List<MessageChangeModel> msgChangeSenderList = null;
            Map<String, List<Long>> msgChangeReceiverMap = null;
            Map<String, List<Long>> msgChangeViewedMap = null;
            List<MessageChangeModel> msgTagModifyList = null;
            List<MessageChangeModel> msgPrivateExtensionModifyList = null;
            List<MessageChangeModel> msgExtensionModifyList = null;
            List<MessageChangeModel> msgChangeAttachMentList = null;
            List<MessageChangeModel> msgPrivateExChangeList = null;
            List<MessageChangeListModel> msgAtMeStatusList = null;

            // Collects message ids only for the completion log line below.
            StringBuilder msgStr = new StringBuilder();
            // The uid is read once here for converting new messages. The shield, recall, uuid and
            // burn paths refresh and read it again at their own point.
            AccountSession.refresh();
            long myselfUid = AccountSession.getUid();
            // Start time for the cost figure in the deserialization log.
            long start = System.currentTimeMillis();
            for (SyncData syncData : dataArr) {
                // Each record has its own try, so a wrong cast or a null field skips only that
                // record and the rest of the batch continues.
                try {
                    if (syncData == null) {
                        continue;
                    }
                    int type = syncData.type;
                    if (type == 1000) {
                        MessageModel messageModel = (MessageModel) syncData.model;
                        // A null baseMessage throws here and the record is dropped by the
                        // per-record catch.
                        String cid = messageModel.baseMessage.conversationId;
                        // Convert sync message
                        ConversationImpl conversation = IMModule.getInstance().getConversationCache()
                                .getConversation(cid);
                        // When toMessage returns null the message is not bucketed, but the hide
                        // cancel, id logging, open id capture and group nick sync below still run.
                        MessageImpl message = MediaUrlUtils2.toMessage(messageModel, myselfUid, conversation);
                        if (message != null) {
                            // Add to the corresponding conversation
                            if (ConversationImpl.isAbsentOrParent(conversation)
                                    || ConversationImpl.isLocalUnsynced(conversation)) {
                                span.log("[SYNC] absent conv " + cid);
                                List<MessageImpl> msgList = getOrCreateList(absentConvMsgMap, cid);
                                msgList.add(message);
                            } else {
                                List<MessageImpl> msgList = getOrCreateList(existConvMsgMap, cid);
                                msgList.add(message);
                            }
                        }
                        // A new message in a conversation cancels a hide seen earlier in the same
                        // batch.
                        hideConvCidList.remove(cid);

                        msgStr.append(messageModel.baseMessage.messageId).append(",");
                        OpenIdExModel openIdEx = messageModel.baseMessage.openIdEx;
                        if (openIdEx != null) {
                            // Only the open id is collected here; the sync happens after all cache
                            // writes.
                            openIdExMap.put(openIdEx.openId, openIdEx);
                        }
                        // In its own try so a failure never loses the message. If openIdEx is
                        // null, reading openIdEx.openId throws NullPointerException, which is
                        // caught and logged here.
                        try {
                            GroupNickSyncer.getInstance().sync(messageModel.baseMessage.conversationId, HashUtil.toLong(openIdEx.openId), HashUtil.toInt(messageModel.baseMessage.groupNickTag));
                        } catch (Exception e) {
                            span.log("[SYNC] fetch group nick err " + e.getMessage());
                        }
                    } else if (type == 1001) {
                        // Shield takes precedence over recall: once a shield is recorded,
                        // isConsumed stops the recall branch from handling the same change.
                        MessageChangeModel changeModel = (MessageChangeModel) syncData.model;
                        boolean isConsumed = false;
                        // Status value 1 is the only one acted on; any other value falls through
                        // to the recall check.
                        if (HashUtil.toInt(changeModel.shieldStatus) == 1) {
                            if (shieldListMap == null) {
                                shieldListMap = new HashMap<>();
                            }
                            span.log("[SYNC] shield msg " + changeModel.messageId);
                            String cid = changeModel.conversationId;
                            List<Long> shieldList = getOrCreateList(shieldListMap, cid);
                            shieldList.add(changeModel.messageId);
                            // Convert messages
                            ConversationImpl conversation = IMModule.getInstance().getConversationCache()
                                    .getConversation(cid);
                            // The uid is refreshed again here rather than reusing myselfUid from
                            // before the loop.
                            AccountSession.refresh();
                            MessageImpl message = MediaUrlUtils2.toMessage(changeModel.messageModel, AccountSession.getUid(), conversation);
                            // The replacement message is added only for conversations that are
                            // present and not parent-type. Unlike new messages, it is never put in
                            // the absent map.
                            if (message != null && !ConversationImpl.isAbsentOrParent(conversation)) {
                                List<MessageImpl> msgList = getOrCreateList(existConvMsgMap, cid);
                                int size = msgList.size();
                                // Keeps rough time order. With times [100, 300] and a new message
                                // at 200, the last entry (300) is newer, so the message goes in at
                                // index 1, giving [100, 200, 300]. Only the last entry is
                                // compared, so the message moves back at most one place.
                                if (size > 0 && msgList.get(size - 1).createdAt() > message.createdAt()) {
                                    msgList.add(size - 1, message);
                                } else {
                                    msgList.add(message);
                                }
                            }
                            isConsumed = true;
                        }

                        // Runs only when the shield branch did not take this change and the recall
                        // status is 1.
                        if (!isConsumed && HashUtil.toInt(changeModel.recallStatus) == 1) {
                            // Not shielded: recall the message
                            if (recallListMap == null) {
                                recallListMap = new HashMap<>();
                            }
                            span.log("[SYNC] recall msg " + changeModel.messageId);
                            String cid = changeModel.conversationId;
                            List<Long> recallList = getOrCreateList(recallListMap, cid);
                            // Recalled ids are grouped per conversation and passed to the message
                            // cache's recall after the batch is synced.
                            recallList.add(changeModel.messageId);
                            // Convert messages
                            ConversationImpl conversation = IMModule.getInstance().getConversationCache()
                                    .getConversation(cid);
                            AccountSession.refresh();
                            MessageImpl message = MediaUrlUtils2.toMessage(changeModel.messageModel, AccountSession.getUid(), conversation);
                            if (message != null && !ConversationImpl.isAbsentOrParent(conversation)) {
                                List<MessageImpl> msgList = getOrCreateList(existConvMsgMap, cid);
                                // Insert before the last message if that one is newer
                                int size = msgList.size();
                                if (size > 0 && msgList.get(size - 1).createdAt() > message.createdAt()) {
                                    msgList.add(size - 1, message);
                                } else {
                                    msgList.add(message);
                                }
                            }
                            // A recall that carries an extension also joins the extension update
                            // list, which is applied after recalls, shields and deletes.
                            if (changeModel.extension != null) {
                                if (msgExtensionModifyList == null) {
                                    msgExtensionModifyList = new ArrayList<>();
                                }
                                msgExtensionModifyList.add(changeModel);
                            }
                        }
                    } else if (type == 1002) {
                        // deleted message
                        MessageChangeModel changeModel = (MessageChangeModel) syncData.model;
                        // The id is converted to a long before it is grouped by conversation for
                        // deleteMessages.
                        long messageId = HashUtil.toLong(changeModel.messageId);
                        if (deleteListMap == null) {
                            deleteListMap = new HashMap<>();
                        }
                        span.log("[SYNC] del msg " + messageId);
                        List<Long> delList = getOrCreateList(deleteListMap, changeModel.conversationId);
                        delList.add(messageId);
                    } else if (type == 1006) {
                        // clear conversation
                        ConversationChangeModel changeModel = (ConversationChangeModel) syncData.model;
                        span.log("[SYNC] clear conv " + changeModel.conversationId);

                        // Clearing drops messages already bucketed earlier in this batch for the
                        // conversation. Messages that arrive later in the same batch are kept and
                        // synced after the clear.
                        existConvMsgMap.remove(changeModel.conversationId);
                        absentConvMsgMap.remove(changeModel.conversationId);

                        if (clearConvList == null) {
                            clearConvList = new ArrayList<>();
                        }
                        // The clear itself runs after the loop, up to the record's modify time,
                        // before any new message is synced.
                        clearConvList.add(changeModel);
                    } else if (type == 1010) {
                        // clear and hide conversations
                        ConversationChangeModel changeModel = (ConversationChangeModel) syncData.model;
                        span.log("[SYNC] clear & hide conv " + changeModel.conversationId);

                        existConvMsgMap.remove(changeModel.conversationId);
                        absentConvMsgMap.remove(changeModel.conversationId);

                        // Messages bucketed earlier in the batch are dropped for every status, but
                        // only status 0 queues the clear-and-hide itself.
                        if (HashUtil.toInt(changeModel.status) == 0) {
                            if (clearAndHideConvList == null) {
                                clearAndHideConvList = new ArrayList<>();
                            }
                            clearAndHideConvList.add(changeModel);
                        }
                    } else if (type == 1011) {
                        // hide conversation
                        ConversationChangeModel changeModel = (ConversationChangeModel) syncData.model;
                        span.log("[SYNC] hide conv " + changeModel.conversationId);

                        // Only status 0 queues a hide; other statuses are logged and ignored.
                        if (HashUtil.toInt(changeModel.status) == 0) {
                            hideConvCidList.add(changeModel.conversationId);
                        }
                    } else if (type == 1008) {
                        // synchronize message from unread to read
                        MessageChangeModel changeModel = (MessageChangeModel) syncData.model;
                        // The null check lets a change without sender status still be logged; the
                        // apply step later skips such changes.
                        span.log("[SYNC] msg " + changeModel.messageId + " sender unread="
                                + (changeModel.senderMessageStatus == null ? null : changeModel.senderMessageStatus.unReadCount));
                        if (msgChangeSenderList == null) {
                            msgChangeSenderList = new ArrayList<>();
                        }
                        msgChangeSenderList.add(changeModel);
                    } else if (type == 1007) {
                        // synchronize messages from "unread" to "read"
                        if (msgChangeReceiverMap == null) {
                            msgChangeReceiverMap = new HashMap<>();
                        }
                        List<MessageChangeModel> modelList = ((MessageChangeListModel) syncData.model).messageChangeList;
                        if (modelList != null) {
                            for (MessageChangeModel changeModel : modelList) {
                                ReceiverMessageStatusModel receiverStatus = changeModel.receiverMessageStatus;
                                // Only changes whose receiver read status equals READ are
                                // collected; any other status is skipped.
                                if (receiverStatus != null && HashUtil.toInt(receiverStatus.readStatus)
                                        == Message.ReadStatus.READ.typeValue()) {
                                    List<Long> readList = getOrCreateList(msgChangeReceiverMap, changeModel.conversationId);
                                    readList.add(HashUtil.toLong(changeModel.messageId));
                                }
                            }
                        }
                    } else if (type == 1015) {
                        // change message view from "unview" to "view"
                        if (msgChangeViewedMap == null) {
                            msgChangeViewedMap = new HashMap<>();
                        }
                        MessageChangeModel changeModel = (MessageChangeModel) syncData.model;
                        int viewStatus = HashUtil.toInt(changeModel.viewStatus);
                        // Only a change to VIEW is recorded; other view statuses are ignored.
                        if (viewStatus == MessageImpl.ViewStatus.VIEW.typeValue()) {
                            List<Long> viewList = getOrCreateList(msgChangeViewedMap, changeModel.conversationId);
                            viewList.add(HashUtil.toLong(changeModel.messageId));
                        }
                    } else if (type == 1003) {
                        // Message Extended Field Change
                        if (msgExtensionModifyList == null) {
                            msgExtensionModifyList = new ArrayList<>();
                        }
                        // Shares the list used by recalls that carry an extension, so both are
                        // applied in one pass.
                        msgExtensionModifyList.add((MessageChangeModel) syncData.model);
                    } else if (type == 1029) {
                        // change attachment field
                        if (msgChangeAttachMentList == null) {
                            msgChangeAttachMentList = new ArrayList<>();
                        }
                        // Attachment changes are rebuilt into content only after every other step.
                        msgChangeAttachMentList.add((MessageChangeModel) syncData.model);
                    } else if (type == 1004) {
                        // change private tag
                        MessageChangeModel changeModel = (MessageChangeModel) syncData.model;
                        span.log("[SYNC] msg " + changeModel.messageId + " private tag=" + changeModel.privateTag);
                        if (msgTagModifyList == null) {
                            msgTagModifyList = new ArrayList<>();
                        }
                        // The tag is converted to int when applied, not here.
                        msgTagModifyList.add(changeModel);
                    } else if (type == 1005) {
                        // change private ex
                        if (msgPrivateExtensionModifyList == null) {
                            msgPrivateExtensionModifyList = new ArrayList<>();
                        }
                        // Applied after extension and tag changes, and only to messages found in
                        // the cache.
                        msgPrivateExtensionModifyList.add((MessageChangeModel) syncData.model);
                    } else if (type == 1009) {
                        // change private tag and private ex
                        if (msgPrivateExChangeList == null) {
                            msgPrivateExChangeList = new ArrayList<>();
                        }
                        // Tag and private extension are applied together through a single cache
                        // call.
                        msgPrivateExChangeList.add((MessageChangeModel) syncData.model);
                    } else if (type == 1024) {
                        if (msgAtMeStatusList == null) {
                            msgAtMeStatusList = new ArrayList<>();
                        }
                        // Whole list models are kept; null lists and entries are filtered when
                        // applied.
                        msgAtMeStatusList.add((MessageChangeListModel) syncData.model);
                    }
                } catch (Exception e) {
                    // A record whose model does not match its type is logged and dropped. The
                    // batch still goes on and is acked only on the result of syncMessages.
                    span.error("[SYNC] sync msg err, model not matched type=" + syncData.type);
                }
            }

            String msgInfo = msgStr.toString();
            // The log appears only if at least one new message record reached the id append.
            if (!TextUtils.isEmpty(msgInfo)) {
                span.log("[SYNC] sync data deserialization completed"
                        + ", cost=" + (System.currentTimeMillis() - start)
                        + ", sync msg=" + msgInfo);
            }

            // Synchronized conversation (clear and hide)
            if (clearAndHideConvList != null && !clearAndHideConvList.isEmpty()) {
                // Conversations missing from the cache are skipped. For the rest, messages up to
                // the modify time are cleared and burn handling runs with the clear-and-hide flag
                // set.
                for (ConversationChangeModel changeModel : clearAndHideConvList) {
                    if (!IMModule.getInstance().getConversationCache().allExist(new String[]{changeModel.conversationId})) {
                        span.log("[SYNC] hideClearList hideConversations fail, cid = " + changeModel.conversationId);
                        continue;
                    }

                    IMModule.getInstance().getMessageCache().clearMessages(changeModel.conversationId, HashUtil.toLong(changeModel.modifyTime));

                    // burn mode: handle the cleared conversation
                    handleBurnClear(changeModel, true);
                }
            }

            // Synchronized conversation (clear)
            if (clearConvList != null && !clearConvList.isEmpty()) {
                for (ConversationChangeModel changeModel : clearConvList) {
                    // Unlike clear-and-hide, a plain clear has no existence check before messages
                    // are cleared up to the modify time.
                    IMModule.getInstance().getMessageCache().clearMessages(changeModel.conversationId, HashUtil.toLong(changeModel.modifyTime));

                    // burn mode: handle the cleared conversation
                    handleBurnClear(changeModel, false);
                }
            }

            // Picked from the ack. Reconnect type 1 with XPN state 1 gives RECONNECT_XPN,
            // reconnect alone gives RECONNECT, XPN alone gives SYNC_XPN, and neither gives SYNC.
            MessageListener.DataType dataType = MessageListener.DataType.SYNC;
            if (ack.getReconnectType() == 1) {
                if (ack.getXpnState() == 1) {
                    dataType = MessageListener.DataType.RECONNECT_XPN;
                } else {
                    dataType = MessageListener.DataType.RECONNECT;
                }
            } else if (ack.getXpnState() == 1) {
                dataType = MessageListener.DataType.SYNC_XPN;
            }

            // Synchronized message
            boolean synced = MessageSyncManager.syncMessages(existConvMsgMap, absentConvMsgMap, msgChangeReceiverMap, msgChangeViewedMap, dataType);
            if (synced) {
                span.log("[SYNC] msg ack succ");
                ack.success();
            } else {
                span.log("[SYNC] msg ack fail");
                ack.failed("msg fail");
                // A failed sync is also reported to monitoring after the ack fails.
                MonitorLog.report("SyncMsg", "101007", "");
            }

            // Hide conversations, then drop the messages of invalid or absent ones
            if (!hideConvCidList.isEmpty() && IMModule.getInstance()
                    .getConversationCache().allExist(hideConvCidList.toArray(new String[hideConvCidList.size()]))) {
                // A conversation the user is no longer in keeps its status, so it is still found
                // invalid below.
                for (String cid : hideConvCidList) {
                    ConversationImpl conversation = IMModule.getInstance().getConversationCache().getConversation(cid);
                    // Only NORMAL conversations move to HIDE; other statuses are left unchanged.
                    if (conversation.status() == Conversation.ConversationStatus.NORMAL) {
                        conversation.setStatus(Conversation.ConversationStatus.HIDE);
                    }
                }
                // After hiding, the message cache drops every conversation that the conversation
                // cache reports as invalid or absent among those ids.
                List<String> invalidOrAbsentCidList = IMModule.getInstance().getConversationCache().getInvalidOrAbsent(hideConvCidList.toArray(new String[hideConvCidList.size()]));
                if (invalidOrAbsentCidList != null && !invalidOrAbsentCidList.isEmpty()) {
                    for (String cid : invalidOrAbsentCidList) {
                        IMModule.getInstance().getMessageCache().removeConversation(cid);
                    }
                }
            }

            // revoke
            if (recallListMap != null && !recallListMap.isEmpty()) {
                // Recalls, shields and deletes run in that order, each per conversation, after new
                // messages are in the cache.
                for (Map.Entry<String, List<Long>> entry : recallListMap.entrySet()) {
                    IMModule.getInstance().getMessageCache().recall(entry.getKey(), entry.getValue());
                }
            }

            // shield
            if (shieldListMap != null && !shieldListMap.isEmpty()) {
                for (Map.Entry<String, List<Long>> entry : shieldListMap.entrySet()) {
                    IMModule.getInstance().getMessageCache().shield(entry.getKey(), entry.getValue());
                }
            }

            // delete
            if (deleteListMap != null && !deleteListMap.isEmpty()) {
                // Deletes come after recall and shield, so a message both recalled and deleted in
                // one batch ends up deleted.
                for (Map.Entry<String, List<Long>> entry : deleteListMap.entrySet()) {
                    IMModule.getInstance().getMessageCache().deleteMessages(entry.getKey(), entry.getValue());
                }
            }

            // sync the transition from unread to read
            if (msgChangeSenderList != null && !msgChangeSenderList.isEmpty()) {
                // Applies sender-side unread counts; changes without sender status are skipped.
                for (MessageChangeModel changeModel : msgChangeSenderList) {
                    if (changeModel.senderMessageStatus == null) {
                        continue;
                    }
                    MessageImpl message = IMModule.getInstance().getMessageCache().getMessage(changeModel.conversationId,
                            changeModel.messageId);
                    int unreadCount = HashUtil.toInt(changeModel.senderMessageStatus.unReadCount);
                    int totalCount = HashUtil.toInt(changeModel.senderMessageStatus.totalCount);
                    if (message != null) {
                        // Counts only go down. With 5 stored and 3 incoming the cache is updated;
                        // an incoming 5 or 7 is ignored.
                        if (message.unReadCount() > unreadCount) {
                            boolean result = IMModule.getInstance().getMessageCache()
                                    .updateUnreadCount(changeModel.conversationId, message, unreadCount, totalCount);
                            if (!result) {
                                span.error("[SYNC] msg update unread count fail mid:" + message.messageId());
                            }
                        }
                    } else {
                        // If the id is not in the cache, the message is looked up by uuid and the
                        // current uid. This path has no count comparison, and a successful update
                        // also sets it as the conversation's last message.
                        if (!TextUtils.isEmpty(changeModel.uuid)) {
                            AccountSession.refresh();
                            message = IMModule.getInstance().getMessageCache().getMessageByUuid(changeModel.conversationId,
                                    AccountSession.getUid(), changeModel.uuid);
                            if (message != null) {
                                boolean result = IMModule.getInstance().getMessageCache()
                                        .updateUnreadCountAfterUuid(changeModel.conversationId, message, unreadCount, totalCount);
                                if (result) {
                                    IMModule.getInstance().getConversationCache()
                                            .updateLastMessage(changeModel.conversationId, (Message) message);
                                } else {
                                    span.error("[SYNC] msg update unread count fail mid:" + message.messageId());
                                }
                            }
                        }
                    }
                }
            }

            // Synchronized message change
            if (msgChangeReceiverMap != null && !msgChangeReceiverMap.isEmpty()) {
                // The same map was already handed to syncMessages; here each conversation's ids
                // are also marked read in the message cache.
                for (Map.Entry<String, List<Long>> entry : msgChangeReceiverMap.entrySet()) {
                    IMModule.getInstance().getMessageCache().markReceiverRead(entry.getKey(), entry.getValue());
                }
            }

            // Synchronized message ext change
            if (msgExtensionModifyList != null && !msgExtensionModifyList.isEmpty()) {
                // Extension updates apply only to messages present in the cache; unknown ids are
                // skipped.
                for (MessageChangeModel changeModel : msgExtensionModifyList) {
                    MessageImpl message = IMModule.getInstance().getMessageCache().getMessage(changeModel.conversationId,
                            changeModel.messageId);
                    if (message != null) {
                        IMModule.getInstance().getMessageCache().updateExtension(changeModel.conversationId, message, changeModel.extension);
                    }
                }
            }

            // Synchronized message tag change
            if (msgTagModifyList != null && !msgTagModifyList.isEmpty()) {
                for (MessageChangeModel changeModel : msgTagModifyList) {
                    MessageImpl message = IMModule.getInstance().getMessageCache().getMessage(changeModel.conversationId,
                            changeModel.messageId);
                    if (message != null) {
                        // The private tag is converted to int before updating.
                        IMModule.getInstance().getMessageCache().updatePrivateTag(changeModel.conversationId, message, HashUtil.toInt(changeModel.privateTag));
                    }
                }
            }

            // Synchronized message private ex change
            if (msgPrivateExtensionModifyList != null && !msgPrivateExtensionModifyList.isEmpty()) {
                for (MessageChangeModel changeModel : msgPrivateExtensionModifyList) {
                    MessageImpl message = IMModule.getInstance().getMessageCache().getMessage(changeModel.conversationId,
                            changeModel.messageId);
                    if (message != null) {
                        IMModule.getInstance().getMessageCache().updatePrivateExtension(changeModel.conversationId, message, changeModel.privateExtension);
                    }
                }
            }
            // Synchronized message private tag and private ex change
            if (msgPrivateExChangeList != null && !msgPrivateExChangeList.isEmpty()) {
                for (MessageChangeModel changeModel : msgPrivateExChangeList) {
                    MessageImpl message = IMModule.getInstance().getMessageCache().getMessage(changeModel.conversationId,
                            changeModel.messageId);
                    if (message != null) {
                        // Updates tag and private extension in one call for a cached message.
                        IMModule.getInstance().getMessageCache().updatePrivateTagAndExtension(changeModel.conversationId, message, HashUtil.toInt(changeModel.privateTag), changeModel.privateExtension);
                    }
                }
            }

            // Runs even when the map is empty, with one entry per collected open id.
            OpenIdSyncer.sync(openIdExMap.values());

            // The viewed map also went to syncMessages; here each conversation's ids are marked
            // viewed in the message cache.
            if (msgChangeViewedMap != null && !msgChangeViewedMap.isEmpty()) {
                for (Map.Entry<String, List<Long>> entry : msgChangeViewedMap.entrySet()) {
                    IMModule.getInstance().getMessageCache().markViewed(entry.getKey(), entry.getValue());
                }
            }

            // Synchronized message @ status change
            if (msgAtMeStatusList != null && !msgAtMeStatusList.isEmpty()) {
                for (MessageChangeListModel changeListModel : msgAtMeStatusList) {
                    if (changeListModel == null || changeListModel.messageChangeList == null) {
                        continue;
                    }
                    // Each change's at-me list is converted to status objects and stored by
                    // conversation and message id.
                    for (MessageChangeModel changeModel : changeListModel.messageChangeList) {
                        if (changeModel == null || changeModel.atMeStatus == null) {
                            continue;
                        }
                        List<AtMeStatusObject> atMeStatusObjects = AtMeStatusObject.fromIdlList(changeModel.atMeStatus);
                        IMModule.getInstance().getMessageCache().updateAtMeStatus(changeModel.conversationId, changeModel.messageId, atMeStatusObjects);
                    }
                }
            }

            // Synchronized message attachment change
            if (msgChangeAttachMentList != null && !msgChangeAttachMentList.isEmpty()) {
                // Changes without a message model are skipped.
                for (MessageChangeModel changeModel : msgChangeAttachMentList) {
                    if (changeModel == null || changeModel.messageModel == null) {
                        continue;
                    }
                    MessageImpl message = IMModule.getInstance().getMessageCache().getMessage(changeModel.conversationId,
                            changeModel.messageId);

                    BaseMessageModel baseMessageModel = changeModel.messageModel.baseMessage;
                    String cid = changeModel.conversationId;
                    MessageContent content = null;

                    // Content is rebuilt from the attachments and the message type only when both
                    // the base message and its content are present. Otherwise no update is made.
                    if (baseMessageModel != null && baseMessageModel.content != null) {
                        content = MediaUrlUtils2.buildContent(MediaUrlUtils2.getMessageType(baseMessageModel),
                                baseMessageModel.content.attachments, cid);
                    }

                    if (content != null) {
                        IMModule.getInstance().getMessageCache().updateContent(changeModel.conversationId, message, content, true);
                    }
                }
            }
        } finally {
            // Ends the span on every path, including the early null return and any exception
            // thrown outside the per-record catch.
            Tracer.endSpan(span);
        }
    }

    /**
     * Acts only when the change's biz extension holds "clearBy". It compares that uid with the
     * current account to tell whether this user did the clear, then runs burn handling only for a
     * cached conversation flagged as burn.
     */
    private static void handleBurnClear(ConversationChangeModel changeModel, boolean isClearAndHide) {
        if (changeModel.bizExtension != null && changeModel.bizExtension.containsKey("clearBy")) {
            ConversationImpl conversation = IMModule.getInstance().getConversationCache().getConversation(changeModel.conversationId);
            long sender = HashUtil.toLongValue(changeModel.bizExtension.get("clearBy"));
            AccountSession.refresh();
            boolean isSender = sender == AccountSession.getUid();
            if (conversation != null && conversation.isBurn()) {
                BurnMessageHandler.handleBurn(conversation, isSender, isClearAndHide);
            }
        }
    }

    /**
     * Returns the list stored under the key, or stores and returns a new empty one, so callers can
     * add to it directly. It serves both the message lists and the id lists, and any key type
     * works despite the parameter name.
     */
    private static <K, V> List<V> getOrCreateList(Map<K, List<V>> map, K cid) {
        List<V> list = map.get(cid);
        if (list == null) {
            list = new ArrayList<>();
            map.put(cid, list);
        }
        return list;
    }
}
