/*
 * This Runnable reports err_parameter with the message "service is null" to the callback. The
 * service argument is not stored, and the callback must be non-null when run is called.
 */
package unnamed;

import com.pnf.dex2jar1;

public final class ServiceNullErrorTask
  implements Runnable {
    private final AsyncCallback callback;

    public ServiceNullErrorTask(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {
        this.callback = paramDataCallback3;
    }
    
    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.callback.onException("err_parameter", "service is null");
    }
}
