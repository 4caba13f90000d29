package unnamed;

/**
 * A back-end callback whose result arrives untyped in {@link #onSuccess(Object)}; failures are
 * logged by {@link PostLogCallback} and then handed to {@link #onFailure(String, String, Throwable)}.
 */
@SuppressWarnings("rawtypes")
public abstract class LoggingRpcCallback extends PostLogCallback {

    @Override
    public abstract void onSuccess(Object data);
}
