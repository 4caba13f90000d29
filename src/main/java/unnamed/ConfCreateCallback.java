/*
 * Turns the result of creating a conference into a Callback reply. A non-null IConfSession answers
 * with its conference id. A null session, or a failure carrying ErrorInfo, goes to
 * CallbackUtils.onException with a fixed code and message.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.pnf.dex2jar6;

public final class ConfCreateCallback implements ConfResultCallback {
    final Callback callback;

    public ConfCreateCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar6.mark(dex2jar6.check() ? 1 : 0);
        // The cast expects an IConfSession; a null result passes the cast and is reported as no
        // conference created.
        IConfSession session = (IConfSession) result;
        if (session == null) {
            CallbackUtils.onException(this.callback, "65500", "no conf created");
        } else {
            CallbackUtils.onSuccess(this.callback, session.getConfId());
        }
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.mark(dex2jar6.check() ? 1 : 0);
        CallbackUtils.onException(this.callback, "65600", ErrorInfo.describe(errorInfo));
    }
}
