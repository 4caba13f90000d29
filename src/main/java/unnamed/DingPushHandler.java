/*
 * Receives push envelopes on the ding topic and turns each item into changes to local ding data,
 * pop-ups, reminders and light-app events. onReceived walks the envelope's items in order and
 * skips any item that has no type or no payload. For each remaining item it picks a target class
 * from the numeric type, decodes the payload bytes through convertBytes2Object, and routes the
 * result. Most routes queue a task on DingDataProvider's dingExecutor and log it; some also write
 * DingCacheManager, send a light-app event, or call another manager directly on the receiving
 * thread. The callback is invoked at one of two points: early when there is nothing to process, or
 * after the last item.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.ding.data.object.MeetingExtensionChangedObject;
import com.alibaba.android.ding.utils.EnumEventName;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.tools.DDPopupWindowShowObject;
import com.alibaba.fastjson.JSONObject;
import com.laiwang.idl.client.push.ReceiverMessageHandler;
import com.pnf.dex2jar1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-instance state, so several deliveries can share one handler. Work that touches
 * shared data is handed to singletons such as DingDataProvider, DingCacheManager, PopupManager and
 * ReminderManager.
 */
public final class DingPushHandler extends ReceiverMessageHandler {
    /** The push topic of the ding module. */
    public static final String TOPIC = "/push/ding";

    /**
     * Used after a new ding is stored by type 1 (Receiver and Both identities) and by type 6. The
     * id string is parsed to a long with a fallback of 0, so "123" becomes 123 and an unparsable
     * string becomes 0. That single id is wrapped as the ids parameter of the CREATE event.
     */
    private static void sendCreateEvent(String dingId) {
        JSONObject buildDingIdsParams = LightAppEventUtil.buildDingIdsParams(Long.valueOf(ValueUtils.parseOrDefault(dingId, 0L)));
        LightAppEventUtil.sendLightAppEvent(EnumEventName.CREATE.getName(), buildDingIdsParams);
    }

    /**
     * Runs only for a non-empty ding id. The work is posted to MainHandler rather than run on the
     * calling thread. It closes the ding's pop-ups of six types and then cancels its reminders of
     * six codes, all with the same ding id. The order of the calls is kept as written.
     */
    private void removePopupWindows(final String dingId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // TextUtils.isEmpty treats both null and "" as empty, so neither posts anything.
        if (!TextUtils.isEmpty(dingId)) {
            // Posting defers the whole batch, so onReceived does not wait for it. The pop-ups and
            // reminders may therefore still exist for a moment after the push has been handled.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_ARRIVED, dingId);
                    PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_TASK_REMIND, dingId);
                    PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_TASK_MODIFY, dingId);
                    PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_MEETING_REMIND, dingId);
                    PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_INVITATION_MODIFY, dingId);
                    PopupManager.getInstance().dismiss(DDPopupWindowShowObject.SHOW_TYPE.DING_INVITATION_CANCEL, dingId);
                    // The numeric codes are passed unchanged to ReminderManager. They are a
                    // separate list from the pop-up types above, so each list has to be extended
                    // on its own.
                    ReminderManager.getInstance().cancel(2, dingId);
                    ReminderManager.getInstance().cancel(3, dingId);
                    ReminderManager.getInstance().cancel(8, dingId);
                    ReminderManager.getInstance().cancel(4, dingId);
                    ReminderManager.getInstance().cancel(5, dingId);
                    ReminderManager.getInstance().cancel(6, dingId);
                }
            });
        }
    }

    // Decodes the payload bytes into an object of the given type; returns null if decoding fails.
    private static Object convertBytes2Object(Type clazz, byte[] bytes) {
        Object ret = null;
        // bytes must not be null, because the stream is built before the try and a null array
        // would throw out of this method instead of being logged. Every caller in this handler
        // passes a payload that the item filter in onReceived has already checked for null.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        try {
            // Decoding happens in two stages. readValue yields a generic decoded value, and
            // convertType maps it onto the requested type. The stream is wrapped together with the
            // full array length so the reader knows how many bytes it may consume.
            MsgPackReader reader = new MsgPackReader(new ByteInputWrapper(byteArrayInputStream, bytes.length));
            ret = MsgPackDecoder.convertType(clazz, reader.readValue());
        } catch (IOException e) {
            DingErrorLogger.logError("convertBytes2Object failed", e);
        } catch (ClassNotFoundException e) {
            DingErrorLogger.logError("convertBytes2Object failed", e);
        } catch (Exception e) {
            DingErrorLogger.logError("convertBytes2Object failed", e);
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (IOException e) {
                DingErrorLogger.logError("convertBytes2Object failed", e);
            }
        }
        // The result is null on any failure. Callers check it either with != null or with
        // instanceof before casting it to the class they asked for.
        return ret;
    }

    /**
     * The envelope class handed to the superclass is the one onReceived casts its argument to, so
     * the two must change together.
     */
    public DingPushHandler(String topic) {
        super(topic, PushEnvelope.class);
        DingLogger.log("[DingPushHandler]init");
    }

    @Override
    public final void onReceived(Object obj, ReceiverMessageHandler.a_2 callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        PushEnvelope pushEnvelope = (PushEnvelope) obj;
        // With no envelope or no item list, the callback receives the empty-string call and no
        // item is looked at.
        if (pushEnvelope == null || pushEnvelope.items == null) {
            callback.a("");
            return;
        }
        // requestId is parsed to an int with a fallback of 0. For example, "42" gives pushId 42,
        // while a missing or non-numeric value gives 0.
        int pushId = ValueUtils.parseOrDefault(pushEnvelope.requestId, 0);
        for (PushItem pushItem : pushEnvelope.items) {
            // Incomplete items are skipped one at a time; they do not end the loop or change the
            // callback.
            if (pushItem == null || pushItem.type == null || pushItem.payload == null) {
                continue;
            }
            DingLogger.log("[DingPushHandler] onReceived type=", String.valueOf(pushItem.type));
            // type is unboxed here, which is safe only because the check above rejected null.
            // Types without a case, such as 10, 11, 29 or 38 to 42, reach default and are ignored.
            // Every case ends in continue, so no case falls through into the next one.
            switch (pushItem.type) {
                // New ding. The identity is parsed from identityType with a fallback of 0 and
                // selects the local model. Receiver and Both are stored and announced; Sender and
                // any other identity are dropped without a log line.
                case 1: {
                    Object data = convertBytes2Object(DingPushObject.class, pushItem.payload);
                    if (data != null) {
                        DingPushObject dingPushObject = (DingPushObject) data;
                        if (dingPushObject.ding != null) {
                            switch (ObjectDing.Identity.valueOf(ValueUtils.parseOrDefault(dingPushObject.ding.identityType, 0))) {
                                case Receiver: {
                                    // The received model is built from the whole push object,
                                    // while the Both branch below builds the sent model from the
                                    // nested ding only.
                                    ObjectDingReceived objectDingReceived = new ObjectDingReceived(dingPushObject);
                                    objectDingReceived.pushId = pushId;
                                    DingDataProvider instance = DingDataProvider.getInstance();
                                    // execute only queues the task. The cache write and the CREATE
                                    // event below run on the current thread and may happen before
                                    // the task does.
                                    instance.dingExecutor.execute(new DingDataProvider.PushReceivedDingTask(instance, objectDingReceived));
                                    DingLogger.log("push ding:", String.valueOf(objectDingReceived.getDingIdString()), ";");
                                    DingCacheManager.getInstance().saveDing(objectDingReceived);
                                    sendCreateEvent(objectDingReceived.getDingIdString());
                                    continue;
                                }
                                case Both: {
                                    // When the user is both sender and receiver, the ding is kept
                                    // as a sent ding. Its confirmation status comes from the push
                                    // object's confirmStatus, with a fallback of 0.
                                    ObjectDingSent objectDingSent = new ObjectDingSent(dingPushObject.ding);
                                    objectDingSent.setConfirmationStatus(ObjectDing.ConfirmationStatus.valueOf(ValueUtils.parseOrDefault(dingPushObject.confirmStatus, 0)));
                                    objectDingSent.pushId = pushId;
                                    DingDataProvider provider = DingDataProvider.getInstance();
                                    provider.dingExecutor.execute(new DingDataProvider.PushMyselfDingTask(provider, objectDingSent));
                                    DingLogger.log("push myself ding:", String.valueOf(objectDingSent.getDingIdString()), ";");
                                    DingCacheManager.getInstance().saveDing(objectDingSent);
                                    sendCreateEvent(objectDingSent.getDingIdString());
                                    continue;
                                }
                                default:
                                    continue;
                            }
                        }
                    }
                    continue;
                }
                // Confirmation by a receiver. Unlike type 3, there is no dingId check here: the
                // whole decoded object and pushId are queued as they are.
                case 2: {
                    Object data = convertBytes2Object(DingConfirmedByReceiver.class, pushItem.payload);
                    if (data != null) {
                        DingConfirmedByReceiver dingConfirmedByReceiver = (DingConfirmedByReceiver) data;
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new ConfirmChangeRunnable(provider, dingConfirmedByReceiver, pushId));
                        DingLogger.log("ding confirmed by receiver:", String.valueOf(dingConfirmedByReceiver.dingId), ";");
                    }
                    continue;
                }
                // Confirmation by the user themselves. The status update is queued as
                // ConfirmedFromApp only when dingId is present. After that the ding's pop-ups and
                // reminders are closed, and the CONFIRM event carries the Long id as decoded.
                case 3: {
                    Object data = convertBytes2Object(DingConfirmedBySelf.class, pushItem.payload);
                    if (data != null) {
                        DingConfirmedBySelf dingConfirmedBySelf = (DingConfirmedBySelf) data;
                        if (dingConfirmedBySelf.dingId != null) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            String valueOf = String.valueOf(dingConfirmedBySelf.dingId);
                            ObjectDing.ConfirmationStatus status = ObjectDing.ConfirmationStatus.ConfirmedFromApp;
                            provider.dingExecutor.execute(new ConfirmationStatusRunnable(provider, valueOf, status));
                        }
                        removePopupWindows(String.valueOf(dingConfirmedBySelf.dingId));
                        DingLogger.log("ding confirmed by myself:", String.valueOf(dingConfirmedBySelf.dingId), ";");
                        JSONObject params = LightAppEventUtil.buildDingIdsParams(dingConfirmedBySelf.dingId);
                        LightAppEventUtil.sendLightAppEvent(EnumEventName.CONFIRM.getName(), params);
                    }
                    continue;
                }
                // Completion. The id is turned into a string before it is queued, and the task is
                // skipped when dingId is absent, but the log line is still written.
                case 4: {
                    Object data = convertBytes2Object(DingCompleted.class, pushItem.payload);
                    if (data != null) {
                        DingCompleted dingCompleted = (DingCompleted) data;
                        if (dingCompleted.dingId != null) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            String valueOf = String.valueOf(dingCompleted.dingId);
                            provider.dingExecutor.execute(new SentDingCompletedRunnable(provider, valueOf));
                        }
                        DingLogger.log("ding completed:", String.valueOf(dingCompleted.dingId), ";");
                    }
                    continue;
                }
                // New comment. The task receives pushId, and the COMMENT_COUNT event carries a
                // one-entry map from the id string to the comment count; for example dingId 123
                // with count 5 gives {"123": 5}.
                case 5: {
                    Object data = convertBytes2Object(DingComment.class, pushItem.payload);
                    if (data != null) {
                        DingComment dingComment = (DingComment) data;
                        if (dingComment.dingId != null) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            provider.dingExecutor.execute(new DingDataProvider.CommentPushTask(provider, dingComment, pushId));
                        }
                        DingLogger.log("push ding comment: dingId:", String.valueOf(dingComment.dingId), ", commentId:", String.valueOf(dingComment.commentId), ";");
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put(String.valueOf(dingComment.dingId), dingComment.count);
                        LightAppEventUtil.sendLightAppEvent(EnumEventName.COMMENT_COUNT.getName(), LightAppEventUtil.buildParams(hashMap));
                    }
                    continue;
                }
                // The user's own ding, echoed back after sending. The sent model is built from the
                // whole object. Its confirmation status is overwritten only when the ding passes
                // isValidDing and has a nested confirmStatus; otherwise the value set by the
                // constructor stays.
                case 6: {
                    Object data = convertBytes2Object(DingReceivedSend.class, pushItem.payload);
                    if (data != null) {
                        DingReceivedSend dingReceivedSend = (DingReceivedSend) data;
                        ObjectDingSent objectDingSent = new ObjectDingSent(dingReceivedSend);
                        if (DingChecks.isValidDing(objectDingSent) && dingReceivedSend.ding != null && dingReceivedSend.ding.confirmStatus != null) {
                            objectDingSent.setConfirmationStatus(ObjectDing.ConfirmationStatus.valueOf(dingReceivedSend.ding.confirmStatus.intValue()));
                        }
                        objectDingSent.pushId = pushId;
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new DingDataProvider.ReceivedSendTask(provider, objectDingSent));
                        // Unlike type 1, this stores the object through saveSentDing rather than
                        // saveDing.
                        DingCacheManager.getInstance().saveSentDing(objectDingSent);
                        DingLogger.log("ding received send:", String.valueOf(objectDingSent.getDingIdString()), ";");
                        sendCreateEvent(objectDingSent.getDingIdString());
                    }
                    continue;
                }
                // A quota change does not involve DingDataProvider. It goes straight to
                // ContactInterface on the current thread.
                case 7: {
                    Object data = convertBytes2Object(QuotaChanged.class, pushItem.payload);
                    if (data instanceof QuotaChanged) {
                        QuotaChanged quotaChanged = (QuotaChanged) data;
                        ContactInterface.getInstance().updateDingQuota(quotaChanged);
                        DingLogger.log("ding quota changed: total:", String.valueOf(quotaChanged.total), ", remain:", String.valueOf(quotaChanged.remain), ";");
                    }
                    continue;
                }
                // Status change for a list of dings. The bundle is queued first. The light-app
                // event then uses the bundle's operationStatus rather than the raw newStatus.
                case 8: {
                    Object data = convertBytes2Object(DingStatusChanged.class, pushItem.payload);
                    if (data instanceof DingStatusChanged) {
                        DingStatusChanged dingStatusChanged = (DingStatusChanged) data;
                        DingIdBundle dingStatus = new DingIdBundle(dingStatusChanged);
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new DingOperationStatusRunnable(provider, dingStatus));
                        DingLogger.log("ding status changed: dingId: [", String.valueOf(DingConvertUtil.longListToString(dingStatusChanged.dingIds)), "], oldStatus:", String.valueOf(dingStatusChanged.oldStatus), ", newStatus:", String.valueOf(dingStatusChanged.newStatus), ";");
                        ObjectDing.DingOperationStatus operationStatus = ObjectDing.DingOperationStatus.valueOf(dingStatus.operationStatus);
                        String eventKey = null;
                        // Only three statuses produce an event: NORMAL gives "recover", DELETED
                        // gives "delete" and CLEARED gives "clear". Any other status leaves
                        // eventKey null, and isEmpty below then skips the event.
                        switch (operationStatus) {
                            case NORMAL:
                                eventKey = "recover";
                                break;
                            case DELETED:
                                eventKey = "delete";
                                break;
                            case CLEARED:
                                eventKey = "clear";
                                break;
                            default:
                                break;
                        }
                        if (!TextUtils.isEmpty(eventKey)) {
                            Map<String, Object> hashMap = new HashMap<>();
                            // The map key is the action and the value is the whole id list; for
                            // example DELETED for ids [1, 2] sends {"delete": [1, 2]}.
                            hashMap.put(eventKey, dingStatusChanged.dingIds);
                            LightAppEventUtil.sendLightAppEvent(EnumEventName.STATUS_CHANGE.getName(), LightAppEventUtil.buildParams(hashMap));
                        }
                    }
                    continue;
                }
                // Send-status change. The event maps the id string to the new status; for example
                // dingId 9 with newStatus 2 gives {"9": 2}.
                case 9: {
                    Object data = convertBytes2Object(SendStatusChanged.class, pushItem.payload);
                    if (data instanceof SendStatusChanged) {
                        SendStatusChanged sendStatusChanged = (SendStatusChanged) data;
                        SendStatusObject sendStatusObject = new SendStatusObject(sendStatusChanged);
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new DingSendStatusRunnable(provider, sendStatusObject));
                        DingLogger.log("ding send status changed: dingId:", String.valueOf(sendStatusChanged.dingId), ", oldStatus:", String.valueOf(sendStatusChanged.oldStatus), ", newStatus:", String.valueOf(sendStatusChanged.newStatus), ";");
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put(String.valueOf(sendStatusChanged.dingId), sendStatusChanged.newStatus);
                        LightAppEventUtil.sendLightAppEvent(EnumEventName.SEND_STATUS.getName(), LightAppEventUtil.buildParams(hashMap));
                    }
                    continue;
                }
                // Confirmation status change. Only a task is queued and the change is logged; no
                // light-app event is sent.
                case 12: {
                    Object data = convertBytes2Object(ConfirmStatusChanged.class, pushItem.payload);
                    if (data instanceof ConfirmStatusChanged) {
                        ConfirmStatusChanged confirmStatusChanged = (ConfirmStatusChanged) data;
                        ConfirmStatusObject confirmStatusObject = new ConfirmStatusObject(confirmStatusChanged);
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new DingRequestRunnable(provider, confirmStatusObject));
                        DingLogger.log("ding confirm status changed: dingId:", String.valueOf(confirmStatusChanged.dingId), ", newStatus:", String.valueOf(confirmStatusChanged.newStatus), ";");
                    }
                    continue;
                }
                // Deadline notice. Sender gives a sent model and Receiver gives a received model,
                // while Both or an unknown identity falls to the else branch and is also treated
                // as sent. handleDeadlineNotice runs on the current thread, not through the
                // executor.
                case 17: {
                    Object data = convertBytes2Object(DingPushObject.class, pushItem.payload);
                    if (data != null) {
                        DingPushObject dingPushObject = (DingPushObject) data;
                        if (dingPushObject.ding != null) {
                            ObjectDing.Identity identity = ObjectDing.Identity.valueOf(ValueUtils.parseOrDefault(dingPushObject.ding.identityType, 0));
                            if (identity == ObjectDing.Identity.Sender) {
                                ObjectDingSent objectDingSent = new ObjectDingSent(dingPushObject.ding);
                                DingDataProvider.getInstance().handleDeadlineNotice(objectDingSent);
                            } else if (ObjectDing.Identity.Receiver == identity) {
                                ObjectDingReceived objectDingReceived = new ObjectDingReceived(dingPushObject.ding);
                                DingDataProvider.getInstance().handleDeadlineNotice(objectDingReceived);
                            } else {
                                ObjectDingSent objectDingSent = new ObjectDingSent(dingPushObject.ding);
                                DingDataProvider.getInstance().handleDeadlineNotice(objectDingSent);
                            }
                            DingLogger.log("push ding deadline notice: dingId:", String.valueOf(dingPushObject.ding.dingId), ", deadline:", String.valueOf(dingPushObject.ding.deadline), ", taskRemindTime:", String.valueOf(dingPushObject.ding.remindTime), ";");
                        }
                    }
                    continue;
                }
                case 18: {
                    Object data = convertBytes2Object(FocusStatusChanged.class, pushItem.payload);
                    if (data instanceof FocusStatusChanged) {
                        FocusStatusChanged focusStatusChanged = (FocusStatusChanged) data;
                        FocusStatusObject focusStatusObject = new FocusStatusObject(focusStatusChanged);
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new FocusStatusChangedRunnable(provider, focusStatusObject));
                        DingLogger.log("ding focus status changed: dingId:", String.valueOf(focusStatusChanged.dingId), ", isFocus:", String.valueOf(focusStatusChanged.isFocus), ";");
                    }
                    continue;
                }
                // Receiver list changed. A Receiver identity is cached with saveDing, and every
                // other identity is cached with saveSentDing. Here the cache write comes before
                // the task is queued, which is the opposite order to type 1.
                case 19: {
                    Object data = convertBytes2Object(DingPushObject.class, pushItem.payload);
                    if (data != null) {
                        DingPushObject dingPushObject = (DingPushObject) data;
                        if (dingPushObject.ding != null) {
                            ObjectDing changedDing;
                            if (ObjectDing.Identity.valueOf(ValueUtils.parseOrDefault(dingPushObject.ding.identityType, 0)) == ObjectDing.Identity.Receiver) {
                                changedDing = new ObjectDingReceived(dingPushObject.ding);
                                DingCacheManager.getInstance().saveDing(changedDing);
                            } else {
                                changedDing = new ObjectDingSent(dingPushObject.ding);
                                DingCacheManager.getInstance().saveSentDing(changedDing);
                            }
                            DingDataProvider provider = DingDataProvider.getInstance();
                            provider.dingExecutor.execute(new ReceiverUidsChangedRunnable(provider, changedDing));
                            DingLogger.log("ding receiver list changed: dingId:", String.valueOf(dingPushObject.ding.dingId), ", receiver list:[", String.valueOf(DingConvertUtil.longListToString(dingPushObject.ding.receiverUids)), "];");
                        }
                    }
                    continue;
                }
                // Comment deleted. The payload class is the same one as type 5, but a delete task
                // is queued, without pushId and without a light-app event.
                case 20: {
                    Object data = convertBytes2Object(DingComment.class, pushItem.payload);
                    if (data != null) {
                        DingComment dingComment = (DingComment) data;
                        if (dingComment.dingId != null) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            provider.dingExecutor.execute(new DingDataProvider.CommentDeleteTask(provider, dingComment));
                        }
                        DingLogger.log("ding comment deleted: dingId:", String.valueOf(dingComment.dingId), ", commentId:", String.valueOf(dingComment.commentId), ";");
                    }
                    continue;
                }
                // Deadline change. Each field falls back to 0 when it cannot be parsed. Only a
                // dingId above 0 is queued, so a missing id gives 0 and ends in the invalid-data
                // log instead.
                case 21: {
                    Object data = convertBytes2Object(DeadlineModify.class, pushItem.payload);
                    if (data instanceof DeadlineModify) {
                        DeadlineModify deadlineModify = (DeadlineModify) data;
                        // deadlineData cannot stay null here: passing instanceof means
                        // deadlineModify is non-null, so the fields are always filled before the
                        // check below reads them.
                        DeadlineData deadlineData = null;
                        if (deadlineModify != null) {
                            deadlineData = new DeadlineData();
                            deadlineData.dingId = ValueUtils.parseOrDefault(deadlineModify.dingId, 0L);
                            deadlineData.deadline = ValueUtils.parseOrDefault(deadlineModify.deadline, 0L);
                            deadlineData.type = ValueUtils.parseOrDefault(deadlineModify.type, 0);
                        }
                        if (deadlineData.dingId > 0L) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            provider.dingExecutor.execute(new DingDataProvider.DeadlineModifyTask(provider, deadlineData));
                            DingLogger.log("push task deadline modify: dingId:", String.valueOf(String.valueOf(deadlineData.dingId)));
                            continue;
                        }
                        DingLogger.log("push task deadline modify data is invalid. object=", deadlineData.toString());
                    }
                    continue;
                }
                // Meeting status and response counts. The task is queued only when dingId is
                // present, but the log line, unlike type 26, is written in every case.
                case 22: {
                    Object data = convertBytes2Object(MeetingStatusChanged.class, pushItem.payload);
                    if (data != null) {
                        MeetingStatusChanged meetingStatusChanged = (MeetingStatusChanged) data;
                        if (meetingStatusChanged.dingId != null) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            if (meetingStatusChanged != null) {
                                provider.dingExecutor.execute(new DingCountUpdateRunnable(provider, meetingStatusChanged));
                            }
                        }
                        DingLogger.log("ding meeting status change: dingId:", String.valueOf(meetingStatusChanged.dingId), ", status:", String.valueOf(meetingStatusChanged.status), " ,positiveCount:", String.valueOf(meetingStatusChanged.positiveStatusCount), " ,unResponseCount:", String.valueOf(meetingStatusChanged.unResponseStatusCount));
                    }
                    continue;
                }
                // Invitation alarm notice. It uses the same identity routing as type 17: Sender
                // and Receiver get their own models, and anything else is treated as sent. The
                // handler call also runs on the current thread.
                case 23: {
                    Object data = convertBytes2Object(DingPushObject.class, pushItem.payload);
                    if (data != null) {
                        DingPushObject dingPushObject = (DingPushObject) data;
                        if (dingPushObject.ding != null) {
                            ObjectDing.Identity identity = ObjectDing.Identity.valueOf(ValueUtils.parseOrDefault(dingPushObject.ding.identityType, 0));
                            if (identity == ObjectDing.Identity.Sender) {
                                ObjectDingSent objectDingSent = new ObjectDingSent(dingPushObject.ding);
                                DingDataProvider.getInstance().handleInvitationAlarmNotice(objectDingSent);
                            } else if (ObjectDing.Identity.Receiver == identity) {
                                ObjectDingReceived objectDingReceived = new ObjectDingReceived(dingPushObject.ding);
                                DingDataProvider.getInstance().handleInvitationAlarmNotice(objectDingReceived);
                            } else {
                                ObjectDingSent objectDingSent = new ObjectDingSent(dingPushObject.ding);
                                DingDataProvider.getInstance().handleInvitationAlarmNotice(objectDingSent);
                            }
                            DingLogger.log("push invitation alarm notice: dingId:", String.valueOf(dingPushObject.ding.dingId), ", invitationRemindTime:", String.valueOf(dingPushObject.ding.remindTime), ";");
                        }
                    }
                    continue;
                }
                // Invitation modified. InvitationChangeData.from converts the payload, and isValid
                // decides whether the update task is queued. The last constructor argument is
                // fixed to true for this route.
                case 24: {
                    Object data = convertBytes2Object(InvitationChange.class, pushItem.payload);
                    if (data instanceof InvitationChange) {
                        InvitationChangeData from = InvitationChangeData.from((InvitationChange) data);
                        if (from.isValid()) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            provider.dingExecutor.execute(new InvitationUpdateRunnable(provider, from, true));
                            DingLogger.log("push invitation modify: dingId:", String.valueOf(from.ding.getDingIdString()));
                            continue;
                        }
                        DingLogger.log("push Invitation modify data is invalid. dingObject = null or mUpdateAlarmNotice=", from.updateAlarmNotice);
                    }
                    continue;
                }
                // Invitation cancelled. The payload and validity check are the same as type 24;
                // only the queued runnable differs, so the two must stay separate cases.
                case 25: {
                    Object data = convertBytes2Object(InvitationChange.class, pushItem.payload);
                    if (data instanceof InvitationChange) {
                        InvitationChangeData invitationChange = InvitationChangeData.from((InvitationChange) data);
                        if (invitationChange.isValid()) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            provider.dingExecutor.execute(new InvitationCancelRunnable(provider, invitationChange));
                            DingLogger.log("push invitation cancel: dingId:", String.valueOf(invitationChange.ding.getDingIdString()));
                            continue;
                        }
                        DingLogger.log("push invitation cancel data is invalid. dingObject = null or mUpdateAlarmNotice=", invitationChange.updateAlarmNotice);
                    }
                    continue;
                }
                // Check-in status. It uses the same payload class as type 22 but queues the
                // check-in task, and it logs only when dingId is present.
                case 26: {
                    Object data = convertBytes2Object(MeetingStatusChanged.class, pushItem.payload);
                    if (data != null) {
                        MeetingStatusChanged meetingStatusChanged = (MeetingStatusChanged) data;
                        if (meetingStatusChanged.dingId != null) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            if (meetingStatusChanged != null) {
                                provider.dingExecutor.execute(new DingDataProvider.CheckInStatusChangeTask(provider, meetingStatusChanged));
                            }
                            DingLogger.log("ding checkIn status change: dingId:", String.valueOf(meetingStatusChanged.dingId), ", status:", String.valueOf(meetingStatusChanged.status), " ,positiveCount:", String.valueOf(meetingStatusChanged.positiveStatusCount), " ,unResponseCount:", String.valueOf(meetingStatusChanged.unResponseStatusCount));
                        }
                    }
                    continue;
                }
                // General reminder. The task is queued only when dingId is present. The log line
                // includes the title, content and action fields of the reminder.
                case 27: {
                    Object data = convertBytes2Object(GeneralRemind.class, pushItem.payload);
                    if (data != null) {
                        GeneralRemind generalRemind = (GeneralRemind) data;
                        if (generalRemind.dingId != null) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            if (generalRemind != null) {
                                provider.dingExecutor.execute(new DingDataProvider.GeneralRemindTask(provider, generalRemind));
                            }
                            DingLogger.log("ding general remind: type:", String.valueOf(generalRemind.type), ", dingId:", String.valueOf(generalRemind.dingId), ", title:", generalRemind.title, ", content:", String.valueOf(generalRemind.content), ", actText:", String.valueOf(generalRemind.actText), ", actUrl:", String.valueOf(generalRemind.actUrl));
                        }
                    }
                    continue;
                }
                // Types 28 and 32 both go through handleTaskModify and are treated the same way.
                case 28:
                    handleTaskModify(pushItem);
                    continue;
                // Sub-task counts. Each field falls back to 0. subTaskCountData is non-null once
                // instanceof passes, and there is no dingId check, so an id of 0 is still queued.
                case 30: {
                    Object data = convertBytes2Object(SubTaskCountUpdate.class, pushItem.payload);
                    if (data instanceof SubTaskCountUpdate) {
                        SubTaskCountUpdate subTaskCountUpdate = (SubTaskCountUpdate) data;
                        SubTaskCountData subTaskCountData = null;
                        if (subTaskCountUpdate != null) {
                            subTaskCountData = new SubTaskCountData();
                            subTaskCountData.dingId = ValueUtils.parseOrDefault(subTaskCountUpdate.dingId, 0L);
                            subTaskCountData.subTaskCount = ValueUtils.parseOrDefault(subTaskCountUpdate.subTaskCount, 0);
                            subTaskCountData.count = ValueUtils.parseOrDefault(subTaskCountUpdate.count, 0);
                        }
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new DingExtraUpdateRunnable(provider, subTaskCountData));
                        if (subTaskCountData != null) {
                            DingLogger.log("onDingSubTaskCountUpdate dingIds: [", String.valueOf(subTaskCountData.dingId), "], subTaskCount:", String.valueOf(subTaskCountData.subTaskCount));
                        }
                    }
                    continue;
                }
                // Confirmation change. The decoded object is converted from its wire form and
                // applied on the current thread, with the flag fixed to true.
                case 31: {
                    Object data = convertBytes2Object(ConfirmationChange.class, pushItem.payload);
                    if (data instanceof ConfirmationChange) {
                        DingConfirmationManager.getInstance().updateConfirmation(ConfirmationConverter.fromIdl((ConfirmationChange) data), true);
                    }
                    continue;
                }
                case 32:
                    handleTaskModify(pushItem);
                    continue;
                // Next reminder time. The id and time fall back to 0L and the type to 0 before the
                // task is queued.
                case 33: {
                    Object data = convertBytes2Object(NextRemindTimeUpdate.class, pushItem.payload);
                    if (data != null) {
                        NextRemindTimeUpdate nextRemindTimeUpdate = (NextRemindTimeUpdate) data;
                        NextRemindTimeData nextRemindTimeData = null;
                        if (nextRemindTimeUpdate != null) {
                            nextRemindTimeData = new NextRemindTimeData();
                            nextRemindTimeData.dingId = ValueUtils.parseOrDefault(nextRemindTimeUpdate.dingId, 0L);
                            nextRemindTimeData.remindTime = ValueUtils.parseOrDefault(nextRemindTimeUpdate.remindTime, 0L);
                            nextRemindTimeData.type = ValueUtils.parseOrDefault(nextRemindTimeUpdate.type, 0);
                        }
                        if (nextRemindTimeData == null) {
                            DingLogger.log("[DingPushHandler] onNextRemindTimeUpdate data is null");
                            continue;
                        }
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new DingDataProvider.NextRemindTimeUpdateTask(provider, nextRemindTimeData));
                    }
                    continue;
                }
                // Task finish count. The id, count and timestamp each fall back to 0 before the
                // task is queued; no id check is made.
                case 34: {
                    Object data = convertBytes2Object(TaskFinishCountChange.class, pushItem.payload);
                    if (data != null) {
                        TaskFinishCountChange taskFinishCountChange = (TaskFinishCountChange) data;
                        TaskFinishCountData taskFinishCountData = null;
                        if (taskFinishCountChange != null) {
                            taskFinishCountData = new TaskFinishCountData();
                            taskFinishCountData.dingId = ValueUtils.parseOrDefault(taskFinishCountChange.dingId, 0L);
                            taskFinishCountData.count = ValueUtils.parseOrDefault(taskFinishCountChange.count, 0);
                            taskFinishCountData.timestamp = ValueUtils.parseOrDefault(taskFinishCountChange.timestamp, 0L);
                        }
                        if (taskFinishCountData == null) {
                            DingLogger.log("[DingPushHandler] onTaskFinishCountChange data is null");
                            continue;
                        }
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new DingDataProvider.TaskFinishCountChangeTask(provider, taskFinishCountData));
                    }
                    continue;
                }
                // A task was finished. The fields are built the same way as for type 34, but a
                // different task is queued.
                case 35: {
                    Object data = convertBytes2Object(TaskFinishPush.class, pushItem.payload);
                    if (data != null) {
                        TaskFinishPush taskFinishPush = (TaskFinishPush) data;
                        TaskFinishPushData taskFinishPushData = null;
                        if (taskFinishPush != null) {
                            taskFinishPushData = new TaskFinishPushData();
                            taskFinishPushData.dingId = ValueUtils.parseOrDefault(taskFinishPush.dingId, 0L);
                            taskFinishPushData.timestamp = ValueUtils.parseOrDefault(taskFinishPush.timestamp, 0L);
                            taskFinishPushData.count = ValueUtils.parseOrDefault(taskFinishPush.count, 0);
                        }
                        if (taskFinishPushData == null) {
                            DingLogger.log("[DingPushHandler] onTaskFinishPush data is null");
                            continue;
                        }
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new DingDataProvider.TaskFinishPushTask(provider, taskFinishPushData));
                    }
                    continue;
                }
                // Types 36 and 43 share this route and queue the self-finish task with the same
                // default-0 fields.
                case 36:
                case 43: {
                    Object data = convertBytes2Object(TaskSelfFinishPush.class, pushItem.payload);
                    if (data != null) {
                        TaskSelfFinishPush taskSelfFinishPush = (TaskSelfFinishPush) data;
                        TaskSelfFinishData taskSelfFinishData = null;
                        if (taskSelfFinishPush != null) {
                            taskSelfFinishData = new TaskSelfFinishData();
                            taskSelfFinishData.dingId = ValueUtils.parseOrDefault(taskSelfFinishPush.dingId, 0L);
                            taskSelfFinishData.timestamp = ValueUtils.parseOrDefault(taskSelfFinishPush.timestamp, 0L);
                            taskSelfFinishData.count = ValueUtils.parseOrDefault(taskSelfFinishPush.count, 0);
                        }
                        if (taskSelfFinishData == null) {
                            DingLogger.log("[DingPushHandler] onTaskSelfFinishPush data is null");
                            continue;
                        }
                        DingDataProvider provider = DingDataProvider.getInstance();
                        provider.dingExecutor.execute(new DingDataProvider.TaskSelfFinishPushTask(provider, taskSelfFinishData));
                    }
                    continue;
                }
                // Later reminder. When dingId is present it is handled on the current thread
                // through LaterRemindManager's static call.
                case 37: {
                    Object data = convertBytes2Object(LaterRemind.class, pushItem.payload);
                    if (data != null) {
                        LaterRemind laterRemind = (LaterRemind) data;
                        if (laterRemind.dingId != null) {
                            LaterRemindManager.getInstance();
                            LaterRemindManager.handleLaterRemind(laterRemind);
                            DingLogger.log("push ding later remind, dingId:", String.valueOf(laterRemind.dingId));
                        }
                    }
                    continue;
                }
                // The server asks for a ding's pop-up to disappear. It is recorded in
                // DisappearPopupCache keyed by id, and then the ding's pop-ups and reminders are
                // closed. An invalid id, as judged by isValidDingId, does neither.
                case 44: {
                    Object data = convertBytes2Object(DisappearPopup.class, pushItem.payload);
                    if (data != null) {
                        DisappearPopup disappearPopup = (DisappearPopup) data;
                        if (disappearPopup.dingId != null) {
                            DisappearPopupData disappearPopupData = null;
                            if (disappearPopup != null) {
                                disappearPopupData = new DisappearPopupData();
                                disappearPopupData.dingId = ValueUtils.parseOrDefault(disappearPopup.dingId, 0L);
                                disappearPopupData.timestamp = ValueUtils.parseOrDefault(disappearPopup.timestamp, 0L);
                                disappearPopupData.type = ValueUtils.parseOrDefault(disappearPopup.type, 0);
                            }
                            if (disappearPopupData != null && DingChecks.isValidDingId(disappearPopupData.dingId)) {
                                DisappearPopupCache provider = DisappearPopupCache.getInstance();
                                if (disappearPopupData != null && DingChecks.isValidDingId(disappearPopupData.dingId)) {
                                    // The first push for an id stores the whole record. Later
                                    // pushes only replace the stored timestamp and keep its type.
                                    // For example, id 7 at time 100 stores a new entry, and a
                                    // second push for id 7 at time 200 changes only the timestamp
                                    // to 200.
                                    DisappearPopupData storedPopup = provider.popups.get(disappearPopupData.dingId);
                                    if (storedPopup == null) {
                                        provider.popups.put(disappearPopupData.dingId, disappearPopupData);
                                    } else {
                                        storedPopup.timestamp = disappearPopupData.timestamp;
                                    }
                                }
                                removePopupWindows(String.valueOf(disappearPopupData.dingId));
                                DingLogger.log("push onDisappearPopupWindow, dingId:", String.valueOf(disappearPopup.dingId), ", timestamp:", String.valueOf(disappearPopup.timestamp));
                            }
                        }
                    }
                    continue;
                }
                // Task updated. Receiver gives a received model, and Sender or Both gives a sent
                // model. Any other identity, or a missing ding, leaves ding null, so nothing is
                // queued and the "dingObject = null" line is logged. count falls back to 0.
                case 45: {
                    Object data = convertBytes2Object(TaskUpdatedPush.class, pushItem.payload);
                    if (data instanceof TaskUpdatedPush) {
                        TaskUpdatedPush taskUpdatedPush = (TaskUpdatedPush) data;
                        DingUpdateBundle taskUpdatedData = null;
                        if (taskUpdatedPush != null) {
                            taskUpdatedData = new DingUpdateBundle();
                            if (taskUpdatedPush.ding != null) {
                                ObjectDing.Identity identity = ObjectDing.Identity.valueOf(ValueUtils.parseOrDefault(taskUpdatedPush.ding.identityType, 0));
                                switch (identity) {
                                    case Receiver:
                                        taskUpdatedData.ding = new ObjectDingReceived(taskUpdatedPush.ding);
                                        break;
                                    case Sender:
                                    case Both:
                                        taskUpdatedData.ding = new ObjectDingSent(taskUpdatedPush.ding);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            taskUpdatedData.count = ValueUtils.parseOrDefault(taskUpdatedPush.count, 0);
                        }
                        if (taskUpdatedData.ding != null) {
                            DingDataProvider provider = DingDataProvider.getInstance();
                            provider.dingExecutor.execute(new DingRefreshRunnable(provider, taskUpdatedData));
                            DingLogger.log("push task updated: dingId:", String.valueOf(taskUpdatedData.ding.getDingIdString()));
                            continue;
                        }
                        DingLogger.log("push task updated: dingObject = null");
                    }
                    continue;
                }
                // Silent invitation change. The identity comes from identityType directly rather
                // than through the defaulting parse. Matching identities are passed to cacheDing
                // on the current thread; other identities are skipped without a log.
                case 46: {
                    Object data = convertBytes2Object(InvitationSilentModify.class, pushItem.payload);
                    if (data instanceof InvitationSilentModify) {
                        InvitationSilentModify invitationSilentModify = (InvitationSilentModify) data;
                        switch (ObjectDing.Identity.valueOf(invitationSilentModify.identityType.intValue())) {
                            case Receiver: {
                                ObjectDingReceived objectDingReceived = new ObjectDingReceived(invitationSilentModify);
                                DingLogger.log("push onInvitationSilentModify: dingId:", objectDingReceived.getDingIdString());
                                DingDataProvider.getInstance().cacheDing(objectDingReceived);
                                continue;
                            }
                            case Sender:
                            case Both: {
                                ObjectDingSent objectDingSent = new ObjectDingSent(invitationSilentModify);
                                DingLogger.log("push onInvitationSilentModify: dingId:", objectDingSent.getDingIdString());
                                DingDataProvider.getInstance().cacheDing(objectDingSent);
                                continue;
                            }
                            default:
                                continue;
                        }
                    }
                    continue;
                }
                // Meeting extension changed. The change is first sent as a local broadcast,
                // carrying the converted object under its intent key, to listeners inside the app.
                // After that the id and extension map are queued for DingDataProvider. A null
                // conversion result skips both steps.
                case 1000: {
                    Object data = convertBytes2Object(MeetingExtensionChanged.class, pushItem.payload);
                    if (data instanceof MeetingExtensionChanged) {
                        MeetingExtensionChangedObject meetingExtensionChangedObject = MeetingExtensionChangedObject.from((MeetingExtensionChanged) data);
                        if (meetingExtensionChangedObject != null) {
                            DingLogger.log("[DingPushHandler] onMeetingExtensionChanged ", meetingExtensionChangedObject.toString());
                            if (meetingExtensionChangedObject != null) {
                                Intent intent = new Intent("com.workapp.ding.meeting.extension.changed");
                                intent.putExtra("intent_key_meeting_extension_changed", meetingExtensionChangedObject);
                                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                            }
                            DingDataProvider provider = DingDataProvider.getInstance();
                            long dingId = meetingExtensionChangedObject.getDingId();
                            Map<String, String> extension = meetingExtensionChangedObject.getExtension();
                            provider.dingExecutor.execute(new DingExtraMapRunnable(provider, dingId, extension));
                        }
                    }
                    continue;
                }
                default:
                    continue;
            }
        }
        // Reached after the last item, even when every item was skipped, unknown, or failed to
        // decode.
        callback.a();
    }

    /**
     * Shared by types 28 and 32. It decodes the raw task update, picks the model from the identity
     * in the same way as type 45, and copies updateAlarmNotice and count, with count falling back
     * to 0. It queues a save only when both the ding and a non-empty updateAlarmNotice are
     * present.
     */
    private void handleTaskModify(PushItem pushItem) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Object c = convertBytes2Object(TaskUpdatedPushRaw.class, pushItem.payload);
        if (c instanceof TaskUpdatedPushRaw) {
            TaskUpdatedPushRaw taskUpdatedPushRaw = (TaskUpdatedPushRaw) c;
            // taskUpdatedPushData is non-null after the instanceof check passes, so the fields
            // read below are always set.
            TaskUpdatedPushData taskUpdatedPushData = null;
            if (taskUpdatedPushRaw != null) {
                taskUpdatedPushData = new TaskUpdatedPushData();
                if (taskUpdatedPushRaw.ding != null) {
                    ObjectDing.Identity valueOf = ObjectDing.Identity.valueOf(ValueUtils.parseOrDefault(taskUpdatedPushRaw.ding.identityType, 0));
                    switch (valueOf) {
                        case Receiver:
                            taskUpdatedPushData.ding = new ObjectDingReceived(taskUpdatedPushRaw.ding);
                            break;
                        case Sender:
                        case Both:
                            taskUpdatedPushData.ding = new ObjectDingSent(taskUpdatedPushRaw.ding);
                            break;
                        default:
                            break;
                    }
                }
                taskUpdatedPushData.updateAlarmNotice = taskUpdatedPushRaw.updateAlarmNotice;
                taskUpdatedPushData.count = ValueUtils.parseOrDefault(taskUpdatedPushRaw.count, 0);
            }
            // obj only acts as a flag. It is the boxed 1 when ding is set and updateAlarmNotice is
            // non-empty, and null otherwise; for example an unknown identity leaves ding null and
            // leads to the invalid-data log.
            Object obj = (taskUpdatedPushData.ding == null || TextUtils.isEmpty(taskUpdatedPushData.updateAlarmNotice)) ? null : 1;
            if (obj != null) {
                DingDataProvider instance = DingDataProvider.getInstance();
                instance.dingExecutor.execute(new DingSaveRunnable(instance, taskUpdatedPushData));
                DingLogger.log("push task modify: dingId:", String.valueOf(taskUpdatedPushData.ding.getDingIdString()));
                return;
            }
            DingLogger.log("push task modify data is invalid. dingObject = null or mUpdateAlarmNotice=", taskUpdatedPushData.updateAlarmNotice);
        }
    }
}
