/*
 * Receives device share info and, when it carries a code, navigates from the activity to the
 * projection home page with that code. A nested callback object is handed to the navigation. A
 * failure is only logged, and nothing is shown to the user.
 */
package com.alibaba.android.teleconf.activities;

import com.alibaba.android.teleconf.sdk.idl.model.DevShareInfoForVideoVO;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

import unnamed.ConferenceCallbacks;
import unnamed.ConfLogger;
import unnamed.AppStringUtils;

final class TeleVideoControllerConfActivity$30 implements ConferenceCallbacks.RequestCallback {
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$30(TeleVideoControllerConfActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DevShareInfoForVideoVO result = (DevShareInfoForVideoVO) obj;
        ConfLogger.info(TeleVideoControllerConfActivity.TAG, "getDeviceShareInfo success.");
        // A null result or null code skips navigation. Otherwise String.format fills the castCode
        // query parameter, so a code "AB12" gives a URL ending in castCode=AB12; the code is
        // inserted as is, without encoding.
        if (result != null && result.code != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.this$0).to(String.format("dingtalk://dingtalkclient/page/projection_home?castCode=%s", result.code), new TeleVideoControllerConfActivity$30$1(this));
        }
    }

    @Override
    public final void onFailure(String res, String msg, Throwable tr) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The user gets no error message here, unlike the device control callback.
        ConfLogger.info(TeleVideoControllerConfActivity.TAG, AppStringUtils.concat("getDeviceShareInfo fail ", res, ", ", msg));
    }
}
