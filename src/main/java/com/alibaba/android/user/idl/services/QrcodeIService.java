package com.alibaba.android.user.idl.services;

import unnamed.ApiCallback2;

/** Calls of the back end's QR-code binding service; answered through the callback. */
public interface QrcodeIService {

    void bind(String qrcode, ApiCallback2<Void> callback);

    void bindV2(String qrcode, String umidToken, ApiCallback2<Void> callback);
}
