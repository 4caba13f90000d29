/*
 * Talks to the ding and task server services on behalf of the app. Each method runs its own input
 * or network checks, then builds a LoadListener that converts the server model into app objects
 * and forwards either the data or a code and message to the caller's AsyncCallback. It then looks
 * up IDLDingService or IDLDingTaskService from ServiceLocator on every call and hands it an
 * anonymous DingRequest that carries the listener and an API label. The class holds no fields, so
 * calls do not share state and need no order.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.ding.consts.Consts;
import com.alibaba.android.ding.data.idl.service.IDLDingService;
import com.alibaba.android.ding.data.idl.service.IDLDingTaskService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@link DingRemoteDataSource} 通过服务端接口获取、发送和更新 ding
 */
public final class DingRemoteDataSource {

    /**
     * 获取ding列表
     * @param startAnchor 指定起点ding, null表示不带游标拉取
     * @param loadSize 加载数目
     * @param isDesc 是否为desc
     * @param dataCallback 回调
     */
    public void retrieveAllDings(ObjectDing startAnchor, int loadSize, boolean isDesc, AsyncCallback<List<ObjectDing>> dataCallback) {
        // With no anchor, both direction and cursor go out as null and isDesc is ignored.
        if (null == startAnchor) {
            pullDingList(null, null, loadSize, dataCallback);
        } else {
            // Otherwise the flag is inverted into asc, and the anchor's send time becomes the
            // cursor. For example, isDesc true gives asc false and cursor startAnchor.getSendAt().
            pullDingList(!isDesc, startAnchor.getSendAt(), loadSize, dataCallback);
        }
    }

    /**
     * The parameters are boxed so that null can mean "not given". The int loadSize is autoboxed on
     * the way in.
     */
    private void pullDingList(Boolean asc, Long cursor, Integer size, final AsyncCallback<List<ObjectDing>> dataCallback) {
        LoadListener<List<InvitationSilentModify>> loadListener = new LoadListener<List<InvitationSilentModify>>() {
            @Override
            public void onLoadSuccess(List<InvitationSilentModify> modifies) {
                //返回的回调类型是List<InvitationSilentModify>，现将其转换为相应的ObjectDing
                if(dataCallback != null){
                    // A null list from the server reaches the caller as null, not as an empty
                    // list.
                    List<ObjectDing> result = null;
                    if(modifies != null){
                        result = new ArrayList<ObjectDing>();
                        for(InvitationSilentModify modify : modifies){
                            // Null entries are skipped so that a single gap does not stop the
                            // conversion.
                            if(modify == null){
                                continue;
                            }
                            // identityType selects the concrete class: Sender and Both become
                            // ObjectDingSent, Receiver becomes ObjectDingReceived. Any other
                            // identity that reaches the switch is dropped.
                            ObjectDing.Identity identity = ObjectDing.Identity.valueOf(modify.identityType.intValue());
                            switch (identity){
                                case Sender:
                                    ObjectDingSent sentDing = new ObjectDingSent(modify);
                                    // Every ding from this pull is marked NORMAL, where
                                    // pullDeletedDingList marks them DELETED.
                                    sentDing.setOperationStatus(ObjectDing.DingOperationStatus.NORMAL);
                                    result.add(sentDing);
                                    break;
                                case Both:
                                    ObjectDingSent bothDing = new ObjectDingSent(modify);
                                    bothDing.setOperationStatus(ObjectDing.DingOperationStatus.NORMAL);
                                    result.add(bothDing);
                                    break;
                                case Receiver:
                                    ObjectDingReceived received = new ObjectDingReceived(modify);
                                    received.setOperationStatus(ObjectDing.DingOperationStatus.NORMAL);
                                    result.add(received);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The list is sorted only after conversion, so the caller always sees
                        // DingComparator order whatever order the server used.
                        Collections.sort(result, DingComparator.COMPARATOR);
                    }
                    dataCallback.onDataReceived(result);
                }
            }

            @Override
            public void onException(String s, String s1, Throwable e) {
                if (dataCallback != null) {
                    dataCallback.onException(s, s1);
                }
                // The failure is logged after the callback is notified, and it is logged even when
                // there is no callback.
                DingErrorLogger.log("retrieveAllDing failed", s, s1);
            }
        };
        // The log line records the resolved direction, cursor and size, with null shown as "null"
        // by String.valueOf.
        DingLogger.log("[DataSourceRemote] retrieveAllDing forward:", String.valueOf(asc),
                ", cursor:", String.valueOf(cursor), ", size:", String.valueOf(size));
        IDLDingService service = ServiceLocator.get(IDLDingService.class);
        // The empty braces make an anonymous DingRequest subclass, which keeps the full generic
        // type argument in its class signature. The literal 0 here is the service argument that
        // differs from pullDeletedDingList, which passes 3.
        service.pullDingListOrderBySendAt(asc, cursor, size, 0, new DingRequest<List<InvitationSilentModify>>(loadListener, "retrieve_all_ding") {});
    }

    /**
     * 获取已删除的ding列表
     * @param startAnchor 指定起点ding, null表示不带游标拉取
     * @param loadSize 加载数目
     * @param isDesc 是否为desc
     * @param dataCallback 回调
     */
    public void retrieveDeletedDings(ObjectDing startAnchor, int loadSize, boolean isDesc, final AsyncCallback<List<ObjectDing>> dataCallback) {
        // Same anchor rule as retrieveAllDings: no anchor sends null direction and cursor,
        // otherwise asc is the inverse of isDesc.
        if(null == startAnchor){
            pullDeletedDingList(null, null, loadSize, dataCallback);
        }else{
            pullDeletedDingList(!isDesc, startAnchor.getSendAt(), loadSize, dataCallback);
        }
    }

    private void pullDeletedDingList(Boolean asc, Long cursor, Integer size,
                                             final AsyncCallback<List<ObjectDing>> dataCallback) {
        LoadListener<List<InvitationSilentModify>> loadListener = new LoadListener<List<InvitationSilentModify>>() {
            @Override
            public void onLoadSuccess(List<InvitationSilentModify> modifies) {
                //返回的回调类型是List<InvitationSilentModify>，现将其转换为相应的ObjectDing
                if(dataCallback != null){
                    // As in pullDingList, a null server list becomes a null result and null
                    // entries are skipped.
                    List<ObjectDing> result = null;
                    if(modifies != null){
                        result = new ArrayList<ObjectDing>();
                        for(InvitationSilentModify modify : modifies){
                            if(modify == null){
                                continue;
                            }
                            ObjectDing.Identity identity = ObjectDing.Identity.valueOf(modify.identityType.intValue());
                            switch (identity){
                                case Sender:
                                    ObjectDingSent sentDing = new ObjectDingSent(modify);
                                    // Each ding from this pull is marked DELETED instead of
                                    // NORMAL, so callers can tell the two lists apart on the
                                    // objects themselves.
                                    sentDing.setOperationStatus(ObjectDing.DingOperationStatus.DELETED);
                                    result.add(sentDing);
                                    break;
                                case Both:
                                    ObjectDingSent bothDing = new ObjectDingSent(modify);
                                    bothDing.setOperationStatus(ObjectDing.DingOperationStatus.DELETED);
                                    result.add(bothDing);
                                    break;
                                case Receiver:
                                    ObjectDingReceived received = new ObjectDingReceived(modify);
                                    received.setOperationStatus(ObjectDing.DingOperationStatus.DELETED);
                                    result.add(received);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The sort uses the same comparator as the normal list, so both lists
                        // follow one ordering rule.
                        Collections.sort(result, DingComparator.COMPARATOR);
                    }
                    dataCallback.onDataReceived(result);
                }
            }

            @Override
            public void onException(String s, String s1, Throwable e) {
                if (dataCallback != null) {
                    dataCallback.onException(s, s1);
                }
                DingErrorLogger.log("retrieveDeletedDing failed", s, s1);
            }
        };
        DingLogger.log("[DataSourceRemote] retrieveDeletedDing forward:", String.valueOf(asc),
                ", cursor:", String.valueOf(cursor), ", size:", String.valueOf(size));
        IDLDingService service = ServiceLocator.get(IDLDingService.class);
        // The service call differs from pullDingList only in the literal 3 and the API label.
        service.pullDingListOrderBySendAt(asc, cursor, size, 3, new DingRequest<List<InvitationSilentModify>>(loadListener, "retrieve_deleted_ding") {});
    }

    /**
     * 全量读评论
     * @param dataCallback 请求回调
     */
    public void readAllComments(AsyncCallback<Void> dataCallback) {
        // There is no network or input check here. Success always delivers null, and failures are
        // forwarded and logged.
        LoadListener<Void> loadListener = new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void aVoid) {
                if (dataCallback != null) {
                    dataCallback.onDataReceived(null);
                }
            }

            @Override
            public void onException(String s, String s1, Throwable e) {
                if (dataCallback != null) {
                    dataCallback.onException(s, s1);
                }
                DingErrorLogger.log("readAllComment failed", s, s1);
            }
        };
        DingLogger.log("[DataSourceRemote] readAllComment.");
        IDLDingService service = ServiceLocator.get(IDLDingService.class);
        service.readAllComment(new DingRequest<Void>(loadListener, "ding_read_all_comments") {});
    }

    /**
     * 发送ding
     * @param dingSendModel 发送ding的参数
     * @param result 发送的请求结果
     */
    public void sendDing(final DingSendModel dingSendModel, final AsyncCallback<AddReceiversResult> result) {
        // A null model fails at once with code "-1", before the network check. Unlike the offline
        // case, it is also tracked as a send-rate event and logged.
        if (dingSendModel == null) {
            if(result != null){
                result.onException("-1", "ding invalid!");
            }
            TrackUtil.track("DD", "DING_SEND_RATE_EVENT", "-1", "ding invalid!");
            DingErrorLogger.log("sendDingV2 failed", "-1", "dingSendModel is null");
            return;
        }

        // When offline, the caller gets "-1" and the localized network message. Nothing is tracked
        // or logged, and the service is never called.
        if(!AppUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())){
            if(result != null){
                result.onException("-1", AppContextHolder.getInstance().getContext().getString(R.string.dt_errmsg_network_abnormal));
            }
            return;
        }
        DingLogger.log("[DataSourceRemote] sendDingV2.");

        IDLDingService service = ServiceLocator.get(IDLDingService.class);

        LoadListener<AddReceiversResult> loadListener = new LoadListener<AddReceiversResult>() {
            @Override
            public void onLoadSuccess(AddReceiversResult sentStatus) {
                if(result != null){
                    result.onDataReceived(sentStatus);
                }
                // Success is tracked with only the event name, while failures add the code and
                // message.
                TrackUtil.track("DD", "DING_SEND_RATE_EVENT");
            }

            @Override
            public void onException(String s, String s1, Throwable e) {
                if(result != null){
                    result.onException(s, s1);
                }

                // Every failure is tracked, including the codes that are kept out of the error log
                // just below.
                TrackUtil.track("DD", "DING_SEND_RATE_EVENT", s, s1);

                // 已知的服务端错误码不上报
                if (!TextUtils.equals("431018", s)
                        && !TextUtils.equals("431033", s)
                        && !TextUtils.equals("431036", s)
                        && !TextUtils.equals("431020", s)
                        && !DingErrorCodes.contains(NumberUtils.toInt(s, 0), Consts.IGNORED_ERROR_CODES)) {
                    // This is reached only when the code is none of the four literals and its
                    // value from NumberUtils.toInt(s, 0) is not in Consts.IGNORED_ERROR_CODES. For
                    // example, "431020" is tracked but not logged.
                    DingErrorLogger.log("sendDingV2 failed", s, s1);
                }
            }
        };

        service.sendDing(dingSendModel, new DingRequest<AddReceiversResult>(loadListener, "ding_create") {});
    }

    /**
     * 创建任务
     */
    public void createTask(final DingSendRequest taskSendObject, final AsyncCallback<SentResponse> dataCallback) {
        // The same fast failure as sendDing on a null request, tracked under TASK_SEND_RATE_EVENT
        // instead.
        if(taskSendObject == null){
            if(dataCallback != null){
                dataCallback.onException("-1", "ding invalid!");
            }
            TrackUtil.track("DD", "TASK_SEND_RATE_EVENT", "-1", "ding invalid!");
            DingErrorLogger.log("createTask failed", "-1", "taskSendObject is null");
            return;
        }

        if(!AppUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())){
            if(dataCallback != null){
                dataCallback.onException("-1", AppContextHolder.getInstance().getContext().getString(R.string.dt_errmsg_network_abnormal));
            }
            return;
        }
        DingLogger.log("[DataSourceRemote] createTask.");
        IDLDingTaskService service = ServiceLocator.get(IDLDingTaskService.class);
        LoadListener<CreateTaskResult> loadListener = new LoadListener<CreateTaskResult>() {
            @Override
            public void onLoadSuccess(CreateTaskResult buildResult) {
                if(dataCallback != null){
                    SentResponse response;
                    // A null result becomes a null response. Otherwise dingId and taskId are
                    // converted with a default of 0, and extra is copied over.
                    if(buildResult == null){
                        response = null;
                    }else{
                        response = new SentResponse();
                        response.dingId = NumberUtils.toLong(buildResult.dingId, 0L);
                        response.taskId = NumberUtils.toLong(buildResult.taskId, 0L);
                        response.extra = buildResult.extra;
                    }
                    dataCallback.onDataReceived(response);
                }
                TrackUtil.track("DD", "TASK_SEND_RATE_EVENT");
            }

            @Override
            public void onException(String s, String s1, Throwable throwable) {
                if(dataCallback != null){
                    dataCallback.onException(s, s1);
                }
                TrackUtil.track("DD", "TASK_SEND_RATE_EVENT", s, s1);

                // 已知的服务端错误码不上报
                if (!TextUtils.equals("431018", s)
                        && !TextUtils.equals("431033", s)
                        && !TextUtils.equals("431036", s)
                        && !TextUtils.equals("431020", s)
                        ) {
                    // Only codes outside the four literals reach the log. Unlike sendDing,
                    // Consts.IGNORED_ERROR_CODES is not consulted here.
                    DingErrorLogger.log("createTask failed", s, s1);
                }
            }
        };

        // The server object is built field by field. TaskParams is filled only when params is
        // present, otherwise idlTaskObject.params is never assigned.
        TaskCreateModel idlTaskObject = new TaskCreateModel();
        if(null != taskSendObject.params){
            DingSendParams params = taskSendObject.params;
            TaskParams idlParams = new TaskParams();
            idlParams.title = params.title;
            idlParams.description = params.description;
            idlParams.startTime = params.startTime;
            idlParams.endTime = params.endTime;
            idlParams.priority = params.priority;
            idlParams.creatorId = params.creatorId;
            idlParams.groupId = params.groupId;
            idlParams.isPublic = params.isPublic;
            idlParams.remarks = params.remarks;
            idlTaskObject.params = idlParams;
        }
        idlTaskObject.receiverIds = taskSendObject.receiverIds;
        idlTaskObject.content = taskSendObject.content;
        // The deadline is copied only when it is positive, so 0 or a negative value leaves
        // TaskCreateModel's own default in place.
        if(taskSendObject.deadline > 0){
            idlTaskObject.deadline = taskSendObject.deadline;
        }

        // Track info is copied only when present, field by field, into a new TaskTrackInfo.
        if(null != taskSendObject.trackInfo){
            SendTrackInfo trackInfo = taskSendObject.trackInfo;
            TaskTrackInfo idlTrackInfo = new TaskTrackInfo();
            idlTrackInfo.trackId = trackInfo.trackId;
            idlTrackInfo.trackType = trackInfo.trackType;
            idlTaskObject.trackInfo = idlTrackInfo;
        }
        // When group params are given, parentId is forced to 0L and parentName to null, whatever
        // values the object held before.
        if(null != taskSendObject.groupParams){
            idlTaskObject.groupId = taskSendObject.groupParams.groupId;
            idlTaskObject.groupName = taskSendObject.groupParams.groupName;
            idlTaskObject.parentId = 0L;
            idlTaskObject.parentName = null;
            idlTaskObject.taskType = taskSendObject.groupParams.taskType;
        }
        service.createTask(idlTaskObject, new DingRequest<CreateTaskResult>(loadListener, "task_create") {});
    }

    /**
     * list dings by id list
     */
    public void listDingsByIds(final List<Long> dingIds, final AsyncCallback<List<ObjectDing>> dataCallback) {
        // The listener calls dataCallback directly, without the null check used elsewhere, so a
        // non-null callback is required here.
        LoadListener<DingListResult> loadListener = new LoadListener<DingListResult>() {
            @Override
            public void onLoadSuccess(DingListResult modifies) {
                // A null result becomes null. Otherwise received dings are added before sent ones,
                // and the result is not sorted and no operation status is set.
                if(modifies == null){
                    dataCallback.onDataReceived(null);
                }else{
                    List<ObjectDing> dings = new ArrayList<>();
                    if(modifies.receivedDings != null && !modifies.receivedDings.isEmpty()){
                        for(DingPushObject modify: modifies.receivedDings){
                            if(modify == null){
                                continue;
                            }
                            // Received entries are built from each DingPushObject directly, with
                            // no identity check.
                            dings.add(new ObjectDingReceived(modify));
                        }
                    }
                    if(modifies.sentDings != null && !modifies.sentDings.isEmpty()){
                        for(DingReceivedSend dingReceivedSend: modifies.sentDings){
                            if(dingReceivedSend == null){
                                continue;
                            }
                            // A sent entry is skipped when the wrapper or its inner ding is null.
                            InvitationSilentModify modify = dingReceivedSend.ding;
                            if(modify == null){
                                continue;
                            }
                            ObjectDing.Identity identity = ObjectDing.Identity.valueOf(modify.identityType.intValue());
                            switch (identity){
                                case Sender:
                                    // A Sender ding is built from the whole DingReceivedSend. A
                                    // Both ding is built from the inner ding, and its read info,
                                    // count and status are then copied only when present. Receiver
                                    // and any other identity are dropped from the sent list.
                                    ObjectDingSent sentDing = new ObjectDingSent(dingReceivedSend);
                                    dings.add(sentDing);
                                    break;
                                case Both:
                                    ObjectDingSent bothDing = new ObjectDingSent(modify);
                                    if(dingReceivedSend.readInfo != null){
                                        bothDing.readInfo.set(dingReceivedSend.readInfo);
                                    }
                                    if(dingReceivedSend.count != null){
                                        bothDing.setCount(dingReceivedSend.count.intValue());
                                    }
                                    if(dingReceivedSend.status != null){
                                        bothDing.status.set(ObjectDingSent.StatusDing.valueOf(dingReceivedSend.status.intValue()));
                                    }
                                    dings.add(bothDing);
                                    break;
                                case Receiver:
                                default:
                                    break;
                            }
                        }
                    }
                    dataCallback.onDataReceived(dings);
                }
            }

            @Override
            public void onException(String s, String s1, Throwable e) {
                dataCallback.onException(s, s1);
                DingErrorLogger.log("listDings failed", s, s1);
            }
        };
        DingLogger.log("[DataSourceRemote] getDingsFromServer.");
        IDLDingService service = ServiceLocator.get(IDLDingService.class);
        service.listDings(dingIds, new DingRequest<DingListResult>(loadListener, "list_dings") {});
    }

    /**
     * 创建 events wrapper
     */
    final void createEventsWrapper(final EventsWrapperCreateModel eventsCreateWrapper, final AsyncCallback<EventsWrapperCreationObject> listener) {
        // Only the network is checked, and eventsCreateWrapper goes to the service as it was
        // given.
        if (!AppUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            if (listener != null) {
                listener.onException("-1", AppContextHolder.getInstance().getContext().getString(R.string.dt_errmsg_network_abnormal));
            }
            return;
        }
        LoadListener<EventsWrapperResult> loadListener = new LoadListener<EventsWrapperResult>() {
            @Override
            public void onLoadSuccess(EventsWrapperResult eventsWrapper) {
                if (listener != null) {
                    EventsWrapperCreationObject creation;
                    // A null server result becomes a null creation object. Otherwise id and info
                    // are copied over.
                    if (eventsWrapper == null) {
                        creation = null;
                    } else {
                        creation = new EventsWrapperCreationObject();
                        creation.id = eventsWrapper.id;
                        creation.info = eventsWrapper.info;
                    }
                    listener.onDataReceived(creation);
                }
            }

            @Override
            public void onException(String s, String s1, Throwable e) {
                if (listener != null) {
                    listener.onException(s, s1);
                }
                if (!TextUtils.equals("431020", s)
                        && !TextUtils.equals("431075", s)
                        ) {
                    // Codes "431020" and "431075" are still forwarded to the listener, but they
                    // are left out of the error log.
                    DingErrorLogger.log("createEventsWrapper failed", s, s1);
                }
            }
        };
        DingLogger.log("[DataSourceRemote] createEventsWrapper.");
        IDLDingService service = ServiceLocator.get(IDLDingService.class);
        service.createEventsWrapper(eventsCreateWrapper, new DingRequest<EventsWrapperResult>(loadListener, "") {});
    }


    /**
     * 改变任务完成状态
     */
    final void changeDingFinishStatus(long dingId, boolean isFinish, final AsyncCallback<Void> listener) {
        // An id rejected by DingChecks.isValidDingId fails before any service call, with "-1", the
        // localized unknown_error text and a log entry.
        if (!DingChecks.isValidDingId(dingId)) {
            if (listener != null) {
                listener.onException("-1", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
            }
            DingErrorLogger.log("changeDingFinishStatus failed", "-1", "invalidate dingId");
            return;
        }
        LoadListener<Void> loadListener = new LoadListener<Void>() {

            @Override
            public void onLoadSuccess(Void aVoid) {
                if (listener != null) {
                    listener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String s, String s1, Throwable throwable) {
                if (listener != null) {
                    listener.onException(s, s1);
                }
                DingErrorLogger.log("changeDingFinishStatus failed", s, s1);
            }
        };
        // The log records both the ding id and the requested finish flag.
        DingLogger.log("[DataSourceRemote] changeDingFinishStatus dingId:", String.valueOf(dingId), ", isFinish:", String.valueOf(isFinish));
        IDLDingService service = ServiceLocator.get(IDLDingService.class);
        service.changeDingFinishStatus(dingId, isFinish, new DingRequest<Void>(loadListener, "update_task_finish_status") {});
    }

    /** Sets one ding's operation state (normal, deleted, cleared) on the server. */
    final void setDingOperationStatus(long dingId, int operationStatus, AsyncCallback<Void> listener) {
        DingLogger.log("[DataSourceRemote] setDingOperationStatus dingId:", String.valueOf(dingId), ", status:", String.valueOf(operationStatus));
        IDLDingService service = ServiceLocator.get(IDLDingService.class);
        // The callback is SetDingOperationStatusCallback with this instance as owner. It delivers
        // null on success and logs failures under setDingOperationStatus.
        service.setDingOperationStatus(dingId, operationStatus,
                new DingRequest<Void>(new SetDingOperationStatusCallback(this, listener), "set_ding_operation_status") {});
    }
}
