/*
 * Runs one capture pass for an InputProcessQueue. takeRows empties the queue's list under the
 * queue's lock, and each row is captured to a bitmap, with null captures dropped. running is then
 * cleared under the same lock, and the callback gets the bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One run of the queue: captures its rows, ends the run and tells the callback. */
public final class InputProcessQueue$2 implements Runnable {
    final InputProcessQueue queue;
    final InputProcessQueue.Callback callback;

    public InputProcessQueue$2(InputProcessQueue queue, InputProcessQueue.Callback callback) {
        this.queue = queue;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Bitmap> captured = new ArrayList<>();
        try {
            for (View row : queue.takeRows()) {
                Bitmap bitmap = ViewUtils.captureBitmap(row);
                if (bitmap != null) {
                    captured.add(bitmap);
                }
            }
        } finally {
            // Cleared in finally so a failed capture still ends the run; the exception then
            // propagates and the callback is skipped.
            synchronized (queue) {
                queue.running = false;
            }
        }
        if (callback != null) {
            callback.onProcessed(captured);
        }
    }
}
