package com.alibaba.lightapp.runtime.idl;

import unnamed.CallbackAdapter;
import unnamed.CheckConfirmRequest;
import unnamed.CheckConfirmResponse;
import unnamed.CheckResponse;
import unnamed.DingAtmRequest;

/** Calls of the back end's Bluetooth attendance service: a check at a beacon, and its confirmation with a face photo. */
public interface AtmCheckIService {

    void bluetoothCheck(DingAtmRequest request, CallbackAdapter<CheckResponse, CheckResponse> callback);

    void bluetoothCheckConfirm(CheckConfirmRequest request, CallbackAdapter<CheckConfirmResponse, CheckConfirmResponse> callback);
}
