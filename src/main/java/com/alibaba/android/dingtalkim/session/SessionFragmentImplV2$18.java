/*
 * Dialog button listener that opens a fixed download web page in the fragment's activity through
 * the shared web view interface.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

final class SessionFragmentImplV2$18 implements DialogInterface.OnClickListener {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;

    SessionFragmentImplV2$18(SessionFragmentImplV2 sessionFragmentImplV2) {
        this.val$fragment = sessionFragmentImplV2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The page is opened with the fragment's current activity, and null is passed as the third
        // argument.
        WebViewInterface.getInstance().openUrl(this.val$fragment.getActivity(), "https://h5.vendor.example/base/download.html", null);
    }
}
