/*
 * Adapts the load-style success and error hooks to an AsyncCallback by relaying the Void result,
 * or the code and reason, while dropping the throwable. Both paths do nothing when the listener is
 * null.
 */
package unnamed;

final class IdpVoidCallback extends LoadListener<Void> {

    final RealmManager manager;
    final AsyncCallback<Void> listener;

    IdpVoidCallback(RealmManager manager, AsyncCallback<Void> listener) {
        this.manager = manager;
        this.listener = listener;
    }
    
    @Override
    public final void onLoadSuccess(Void result) {
        if (listener != null) {
            listener.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }

}
