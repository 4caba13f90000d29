/*
 * Runnable that, when run, empties a synchronized list of pending task strings; it keeps a Handler
 * given at construction and a slot for a completion callback.
 */
package unnamed;

import android.os.Handler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ClearTaskRunnable implements Runnable {
    ClearCallback callback = null;
    Handler handler = null;
    List<String> pendingTasks = Collections.synchronizedList(new LinkedList<>());

    public interface ClearCallback {
        void onDone();
    }

    public ClearTaskRunnable(Handler inHandler) {
        this.handler = inHandler;
    }

    @Override
    public final void run() {
        this.pendingTasks.clear();
    }
}
