/*
 * Receives the result of the session fetch that SessionCallback starts once the conference exists.
 * Success is only written to the log. Failure is logged with the error description and, when a
 * projection listener is set, reported to it as error code -1.
 */
package com.alibaba.android.teleconf.impls;

import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ErrorInfo;
import unnamed.ConfResultCallback;
import unnamed.AppStringUtils;

final class MakeCallCallback implements ConfResultCallback
{
    final SessionCallback outer;

    MakeCallCallback(final SessionCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(final Object o) {
        DDLog.error(TelConfProjectionImpl.logTag, AppStringUtils.concat(new String[]{"makeCall Succes"}));
    }

    @Override
    public final void onFailure(final ErrorInfo errorInfo) {
        DDLog.error(TelConfProjectionImpl.logTag, AppStringUtils.concat(new String[]{"makeCall failed, ", ErrorInfo.describe(errorInfo)}));
        if (this.outer.outer.projection.projectionListener != null) {
            this.outer.outer.projection.projectionListener.onError(-1);
        }
    }
}
