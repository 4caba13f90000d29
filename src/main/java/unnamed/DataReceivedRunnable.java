/*
 * Delivers one value to a callback when run, which lets the listeners move results onto a
 * Handler's thread; every caller checks that the callback is non-null before posting.
 */
package unnamed;

import com.pnf.dex2jar8;

final class DataReceivedRunnable implements Runnable {
    final AsyncCallback callback;
    final Object data;

    DataReceivedRunnable(AsyncCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        callback.onDataReceived(data);
    }
}
