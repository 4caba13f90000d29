package unnamed;

import com.alibaba.wukong.Callback;

/**
 * Takes the back end's answer of type {@code I}, converts it with {@link #convertDo} and hands the
 * result of type {@code O} on to the caller's callback; failures go on unchanged.
 */
public abstract class CallbackConverter<I, O> implements Callback<I> {

    private final Callback<O> externalCallback;

    protected CallbackConverter(Callback<O> externalCallback) {
        this.externalCallback = externalCallback;
    }

    public abstract O convertDo(I internalRsp);

    @Override
    public void onSuccess(I internalRsp) {
        O result = convertDo(internalRsp);
        if (externalCallback != null) {
            externalCallback.onSuccess(result);
        }
    }

    @Override
    public void onException(String errorCode, String reason) {
        if (externalCallback != null) {
            externalCallback.onException(errorCode, reason);
        }
    }

    /** The point that a failure is reported under: the converting callback's own name. */
    public String getUrl() {
        return getClass().getSimpleName();
    }
}
