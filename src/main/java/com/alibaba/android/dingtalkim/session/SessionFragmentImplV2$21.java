/*
 * Result callback that casts the delivered object to DeviceRecord and hands it to the fragment's
 * header manager as the banner header's data.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.android.dingtalkim.session.header.Header;
import com.pnf.dex2jar1;

import unnamed.DeviceRecord;
import unnamed.ResultCallback3;

final class SessionFragmentImplV2$21 implements ResultCallback3 {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;

    SessionFragmentImplV2$21(SessionFragmentImplV2 sessionFragmentImplV2) {
        this.val$fragment = sessionFragmentImplV2;
    }

    @Override
    public final void onResult(Object object) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A result that is neither null nor a DeviceRecord fails here with a ClassCastException.
        DeviceRecord response = (DeviceRecord) object;
        this.val$fragment.headerManager.update(Header.BANNER, response);
    }
}
