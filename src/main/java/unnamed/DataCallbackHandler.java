package unnamed;

/** The callback of a back-end call whose result reaches the app's callback as it is. */
public abstract class DataCallbackHandler<T> extends CallbackAdapter<T, T> {

    public DataCallbackHandler(AsyncCallback<T> callback) {
        super(callback);
    }
}
