/*
 * Acts as a fire-and-forget Callback for an apply-for-wheat request: success and progress are
 * ignored, and a failure is only written to the live log with its code and reason.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

public final class ApplyForWheatLogCallback implements Callback {
    @Override
    public final void onSuccess(final Object o) {

    }

    @Override
    public final void onException(final String code, final String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Failure is logged only and never passed on, since this callback wraps no other callback.
        LiveLogger.log(AppStringUtils.concat("applyForWheat onException, code=", code, ", reason="
            , reason));
    }

    @Override
    public final void onProgress(final Object data, final int progress) {

    }
}
