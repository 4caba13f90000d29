/*
 * Passes the given callback to RpcCallbackWrapper, typed for TranslateResultModel, and adds no
 * behaviour.
 */
package unnamed;

public final class TranslateResultHandler extends RpcCallbackWrapper<TranslateResultModel, TranslateResultModel> {
    public TranslateResultHandler(AsyncCallback callback) {
        super(callback);
    }
}
