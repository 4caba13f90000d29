/*
 * Wraps an AsyncCallback for an RPC whose BoolStringBoolMessage response convert copies into a
 * BoolStringBoolObject.
 */
package unnamed;

import com.pnf.dex2jar3;

public final class RedEnvelopService$18 extends RpcCallbackWrapper<BoolStringBoolMessage, BoolStringBoolObject> {
    final RedEnvelopService service;

    public RedEnvelopService$18(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(BoolStringBoolMessage boolStringBoolMessage) {
        dex2jar3.mark(dex2jar3.isActive() ? 1 : 0);
        BoolStringBoolMessage boolStringBoolMessage2 = boolStringBoolMessage;
        // A null message gives null; a null flag or enabled becomes false, while text is copied as
        // is, null included.
        return boolStringBoolMessage2 == null ? null : new BoolStringBoolObject(boolStringBoolMessage2.flag != null ? boolStringBoolMessage2.flag.booleanValue() : false, boolStringBoolMessage2.text, boolStringBoolMessage2.enabled != null ? boolStringBoolMessage2.enabled.booleanValue() : false);
    }
}
