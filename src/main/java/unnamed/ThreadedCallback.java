/*
 * Sits between an RPC call and a LoadListener. Each success or error is wrapped in a Runnable and
 * posted to CircleRpcService's execute3, so the wrapped listener runs wherever execute3 runs it.
 * The subclasses only fix the result type and pass in the listener.
 */
package unnamed;

import com.laiwang.idl.service.ResultError;
import com.pnf.dex2jar1;

// Hands results and errors over to the wrapped listener through the circle service executor.
public class ThreadedCallback<T> extends LoadListener<T> {
    private final LoadListener<T> callback;

    ThreadedCallback(LoadListener<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final T result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            CircleRpcService.getInstance().execute3(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    ThreadedCallback.this.callback.onLoadSuccess(result);
                }
            });
        }
    }

    @Override
    public void onLoadSuccess(T result) {
    }

    @Override
    public void handleCaught(ResultError resultError, Throwable extra) {
        caughtImpl(resultError, extra);
    }

    @Override
    public void onException(final String errorCode, final String reason, final Throwable exception) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.callback != null) {
            CircleRpcService.getInstance().execute3(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    ThreadedCallback.this.callback.onException(errorCode, reason, exception);
                }
            });
        }
    }
}
