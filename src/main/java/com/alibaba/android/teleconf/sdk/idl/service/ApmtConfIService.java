package com.alibaba.android.teleconf.sdk.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ConfCancelRequest;
import unnamed.ConfCreateRequest;
import unnamed.ConfQueryRequest;
import unnamed.ConfReservationInfo;
import unnamed.ConfUpdateRequest;
import unnamed.AsyncCallback;
import unnamed.IdlService;

/** The conference reservations on the server: phone and video conferences reserved ahead. */
@AppName("DD")
public interface ApmtConfIService extends IdlService {
    /** Answers the new reservation's id. */
    void createReservation(ConfCreateRequest request, AsyncCallback<String> callback);

    void updateReservation(ConfUpdateRequest request, AsyncCallback<Boolean> callback);

    void cancelReservation(ConfCancelRequest request, AsyncCallback<Boolean> callback);

    void getReservation(ConfQueryRequest request, AsyncCallback<ConfReservationInfo> callback);
}
