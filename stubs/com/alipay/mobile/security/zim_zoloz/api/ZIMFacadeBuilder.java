// Stand-in for the newer face-verification SDK's ZIMFacadeBuilder: makes a ZIMFacade.
package com.alipay.mobile.security.zim_zoloz.api;

import android.content.Context;

public final class ZIMFacadeBuilder {

    private ZIMFacadeBuilder() {
    }

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
