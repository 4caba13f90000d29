/*
 * Receives the reply to the terminate request sent from ConfProjection.onConfInfoPush. Success and
 * failure are both only logged under the projection's tag, and the leave that follows the request
 * does not depend on this outcome.
 */
package unnamed;

import com.pnf.dex2jar6;

final class TerminateCallback implements ConferenceCallbacks.RequestCallback {
    final ConfProjection projection;

    TerminateCallback(ConfProjection confProjection) {
        this.projection = confProjection;
    }

    @Override
    public final void onFailure(String code, String reason, Throwable cause) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(ConfProjection.logTag, AppStringUtils.concat("Terminate conference fail ", code, ", ", reason));
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(ConfProjection.logTag, "Terminate conference success.");
    }
}
