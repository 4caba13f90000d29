/*
 * Relays the back end's answer for one named call to an optional screen callback. Success casts
 * the result to MottoListResult, failure passes the code and reason on, and each outcome is logged
 * under the call's name first.
 */
package unnamed;

import java.lang.reflect.Type;

/** Hands the back end's answer to getCommonMemo (the signature mottos) to the screen's callback, logging the outcome. */
public final class GetCommonMemoCallback {
    final MailDispatchManager manager;
    final String name;
    final AsyncCallback<MottoListResult> callback;

    public GetCommonMemoCallback(MailDispatchManager manager, String name, AsyncCallback callback) {
        this.manager = manager;
        this.name = name;
        this.callback = callback;
    }

    /**
     * Names the class the answer is decoded into; it must match the cast in onSuccess.
     */
    public Type getType() {
        return MottoListResult.class;
    }

    public void onSuccess(Object result) {
        Logger2.log("MailRPC", name + " ok");
        // A null callback is allowed: the outcome is then only logged.
        if (callback != null) {
            callback.onDataReceived((MottoListResult) result);
        }
    }

    public void onException(String code, String reason) {
        Logger2.logError("MailRPC", name + " " + code, reason);
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
