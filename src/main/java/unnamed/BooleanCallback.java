/*
 * Adapts a LoadListener to an AsyncCallback: a successful load result is cast to Boolean and
 * handed on, and a failure forwards only its code and message.
 */
package unnamed;

public final class BooleanCallback extends LoadListener {

    final AppSingleton owner;

    final AsyncCallback callback;

    public BooleanCallback(AppSingleton owner, AsyncCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object res) {
        // A result that is not a Boolean fails the cast, while null passes through as null.
        Boolean result = (Boolean) res;
        if (this.callback != null) {
            this.callback.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String errCode, String errMsg, Throwable t) {
        if (this.callback != null) {
            this.callback.onException(errCode, errMsg);
        }
    }
}
