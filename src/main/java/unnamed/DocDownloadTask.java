/*
 * Holds the state of one download: the in-flight request, the listener that receives results and a
 * timeout runnable. On timeout or error it cancels the request, removes the pending timeout from
 * the main handler and reports the error to the listener.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;
import com.pnf.dex2jar7;

public final class DocDownloadTask {
    public Request request;
    public AsyncCallback<String> listener;

    public Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            dex2jar7.b(dex2jar7.a() ? 1 : 0);
            notifyError("", "timeout");
            cancel();
        }
    };

    public void notifyError(String code, String message) {
        cancel();
        DocSignUtils.postError(code, message, listener);
    }

    public void cancel() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (request != null && !request.isCanceled()) {
            request.cancel(true);
        }
        MainHandler.getInstance().removeCallbacks(timeoutTask);
    }
}
