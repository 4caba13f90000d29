package unnamed;

/** A back-end callback that hands the service's result on unchanged. */
public class IdlCallbackAdapter<T> extends CallbackAdapter<T, T> {
    public IdlCallbackAdapter(AsyncCallback<T> callback) {
        super(callback);
    }
}
