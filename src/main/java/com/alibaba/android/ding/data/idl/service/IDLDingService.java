package com.alibaba.android.ding.data.idl.service;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.List;

import unnamed.ApiCallback2;

/**
 * The server's ding service: the calls that the ding data sources make; each answers through its
 * callback.
 */
public interface IDLDingService {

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
