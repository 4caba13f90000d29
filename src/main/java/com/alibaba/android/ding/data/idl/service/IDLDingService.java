package com.alibaba.android.ding.data.idl.service;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.List;

import unnamed.AddReceiversResult;
import unnamed.ApiCallback2;
import unnamed.DingListResult;
import unnamed.DingReceiversModel;
import unnamed.DingSendModel;
import unnamed.EventsWrapperCreateModel;
import unnamed.EventsWrapperResult;
import unnamed.InvitationSilentModify;
import unnamed.RemindAgainModel;

/**
 * The server's ding service: the calls that the ding data sources make; each answers through its
 * callback.
 */
public interface IDLDingService {

    /**
     * One page of the user's dings by send time: after the cursor (its send time; none for the
     * newest), in ascending or descending order, at most size; listType 0 lists the dings in the
     * lists, 3 those in the recycle bin.
     */
    void pullDingListOrderBySendAt(Boolean asc, Long cursor, Integer size, Integer listType,
            ApiCallback2<List<InvitationSilentModify>> callback);

    /** The dings with the ids. */
    void listDings(List<Long> dingIds, ApiCallback2<DingListResult> callback);

    /** Changes a sent ding (its text, attachments, remind, receivers, deadline). */
    void updateDing(unnamed.DingUpdateModel ding, ApiCallback2<Void> callback);

    /** Sends a ding. */
    void sendDing(DingSendModel ding, ApiCallback2<AddReceiversResult> callback);

    /** Creates the events of a meeting ding. */
    void createEventsWrapper(EventsWrapperCreateModel events, ApiCallback2<EventsWrapperResult> callback);

    /**
     * Sends a ding again to the receivers: urgentLevel is how they are told, ignorePrevent skips
     * the repeat limit, type 0 is a ding.
     */
    void sendDingAgainV2(Long dingId, List<Long> receiverUids, Integer urgentLevel, Boolean ignorePrevent, Integer type,
            ApiCallback2<RemindAgainModel> callback);

    /** Who received the ding: those who confirmed it and those who have not. */
    void listDingReceivers(Long dingId, ApiCallback2<DingReceiversModel> callback);

    /** Reads every unread comment on the user's dings. */
    void readAllComment(ApiCallback2<Void> callback);

    /** Sets the user's finish state of a task ding. */
    void changeDingFinishStatus(Long dingId, Boolean finished, ApiCallback2<Void> callback);

    /**
     * Sets the operation state (1: deleted, 2: cleared) of the listed dings of a list type, or of
     * all its dings when there are no ids.
     */
    void changeDingStatusInBatch(List<Long> dingIds, Integer operationStatus, Integer listType, ApiCallback2<Void> callback);

    /** Sets one ding's operation state (0: normal, 1: deleted, 2: cleared). */
    void setDingOperationStatus(Long dingId, Integer operationStatus, ApiCallback2<Void> callback);

    /** One ding by its id. */
    void getDingById(Long dingId, ApiCallback2<ObjectDing> callback);
}
