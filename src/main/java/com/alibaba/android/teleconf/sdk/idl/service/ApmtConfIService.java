package com.alibaba.android.teleconf.sdk.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ConfCancelRequest;
import unnamed.ConfCreateRequest;
import unnamed.ConfQueryRequest;
import unnamed.ConfReservationInfo;
import unnamed.ConfUpdateRequest;
import unnamed.DataCallback3;
import unnamed.IdlService;

/** The conference reservations on the server: phone and video conferences reserved ahead. */
@AppName("DD")
public interface ApmtConfIService extends IdlService {
    /** Answers the new reservation's id. */
    void createReservation(ConfCreateRequest request, DataCallback3<String> callback);

    void updateReservation(ConfUpdateRequest request, DataCallback3<Boolean> callback);

    void cancelReservation(ConfCancelRequest request, DataCallback3<Boolean> callback);

    void getReservation(ConfQueryRequest request, DataCallback3<ConfReservationInfo> callback);
}
