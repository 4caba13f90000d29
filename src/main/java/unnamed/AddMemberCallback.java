/*
 * Reports the outcome of an add-member request made for a ConfProjection. A success is only
 * logged. A failure is logged and turned into an integer code, which goes to the projection's
 * dispatchCode.
 */
package unnamed;

import android.text.TextUtils;

import com.pnf.dex2jar6;

public final class AddMemberCallback implements ConferenceCallbacks.RequestCallback {
    final ConfProjection projection;

    public AddMemberCallback(ConfProjection confProjection) {
        this.projection = confProjection;
    }

    @Override
    public final void onFailure(String code, String reason, Throwable cause) {
        int result;
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(ConfProjection.logTag, "add member failed, code " + code + ", reason " + reason);
        // A null or empty code maps to -1. Any other string is parsed by NumberUtils.parseInt with
        // 0 as its second argument.
        if (TextUtils.isEmpty(code)) {
            result = -1;
        } else {
            result = NumberUtils.parseInt(code, 0);
        }
        this.projection.dispatchCode(result);
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(ConfProjection.logTag, "add member success ");
    }
}
