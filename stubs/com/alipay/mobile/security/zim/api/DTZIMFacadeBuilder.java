// Stand-in for the face-verification SDK's DTZIMFacadeBuilder: makes the facade of the newer (zoloz) verification.
package com.alipay.mobile.security.zim.api;

import android.content.Context;

public final class DTZIMFacadeBuilder {

    private DTZIMFacadeBuilder() {
    }

    public static com.alipay.mobile.security.zim_zoloz.api.ZIMFacade create(Context context) {
        return com.alipay.mobile.security.zim_zoloz.api.ZIMFacadeBuilder.create(context);
    }
}
