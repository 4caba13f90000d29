/*
 * Checks that a proxy from CallbackProxyFactory delivers a worker thread's callback on the main
 * thread, and only while the given activity is alive. Recorder notes each value and the thread it
 * ran on. The first test shows that a call is queued rather than run directly. The second test
 * shows that nothing is recorded after the activity is destroyed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallbackProxyFactoryTest {

    /** Records the last result and the thread it arrived on. */
    static final class Recorder implements AsyncCallback<String> {
        final AtomicReference<String> data = new AtomicReference<>();
        /**
         * Both fields are atomic because the proxy may call in from another thread while the test
         * thread reads them.
         */
        final AtomicReference<Thread> thread = new AtomicReference<>();

        @Override
        public void onDataReceived(String value) {
            data.set(value);
            thread.set(Thread.currentThread());
        }

        @Override
        public void onException(String code, String reason) {
            // Errors are stored with a prefix, so a delivered error differs from a delivered
            // value.
            data.set("error " + code);
        }

        @Override
        public void onProgress(String value, int progress) {
        }
    }

    @Test
    public void resultFromAWorkerReachesTheLiveActivityOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        final AsyncCallback<String> proxy = CallbackProxyFactory.create(recorder, AsyncCallback.class, activity);

        Thread worker = new Thread(() -> proxy.onDataReceived("done"));
        worker.start();
        worker.join();
        // Nothing is recorded yet after the worker finishes, so the proxy queued the call instead
        // of running it on the worker.
        assertNull(recorder.data.get());
        ShadowLooper.idleMainLooper();

        assertEquals("done", recorder.data.get());
        // The call ran on the main looper's thread, not on the worker thread.
        assertSame(Looper.getMainLooper().getThread(), recorder.thread.get());
    }

    @Test
    public void resultAfterTheActivityIsDestroyedIsDropped() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Recorder recorder = new Recorder();
        AsyncCallback<String> proxy = CallbackProxyFactory.create(recorder, AsyncCallback.class, controller.get());
        // The full lifecycle down to destroy is driven before the callback is called.
        controller.pause().stop().destroy();

        proxy.onException("404", "gone");

        assertNull(recorder.data.get());
    }
}
