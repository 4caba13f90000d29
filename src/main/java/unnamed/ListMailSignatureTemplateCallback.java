/*
 * Relays a mail RPC's result to an AsyncCallback of signature templates and logs success or
 * failure under the MailRPC tag with the call's name.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** Hands the back end's answer to listMailSignatureTemplate (a list of SignatureDo) on, logging the outcome. */
public final class ListMailSignatureTemplateCallback {
    final MailDispatchManager manager;
    final String name;
    final AsyncCallback<List<SignatureDo>> callback;

    public ListMailSignatureTemplateCallback(MailDispatchManager manager, String name, AsyncCallback callback) {
        this.manager = manager;
        this.name = name;
        this.callback = callback;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic List<SignatureDo> type that erasure would
     * drop, so a caller can parse the result into that list.
     */
    public Type getType() {
        return new TypeToken<List<SignatureDo>>() {
        }.getType();
    }

    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        Logger2.log("MailRPC", name + " ok");
        callback.onDataReceived((List<SignatureDo>) result);
    }

    public void onException(String code, String reason) {
        Logger2.logError("MailRPC", name + " " + code, reason);
        callback.onException(code, reason);
    }
}
