/*
 * Async callback that shows the contact-match guide header when the result is true. Progress and
 * exceptions are ignored, so a failed request leaves the header unchanged.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.android.dingtalkim.session.header.Header;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.NumberUtils;

final class SessionFragmentImplV2$29 implements AsyncCallback {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;

    SessionFragmentImplV2$29(SessionFragmentImplV2 sessionFragmentImplV2) {
        this.val$fragment = sessionFragmentImplV2;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // data must be a Boolean or null; false is passed as the fallback value to toBoolean, and
        // when the result is false nothing is updated.
        if (NumberUtils.toBoolean((Boolean) data, false)) {
            // The guide header is updated with null as its data.
            this.val$fragment.headerManager.update(Header.CONTACT_MATCH_GUIDE, null);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
    }
}
