package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked message rows of a chat, captured one after another on a worker thread into a
 * screenshot; one run at a time.
 */
public class InputProcessQueue {
    /** Told when all rows are captured. */
    public interface Callback {
        void onProcessed(List<android.graphics.Bitmap> rows);
    }

    /** A run is going on. */
    public boolean running;
    final List<View> rows = new ArrayList<>();

    public synchronized void add(View row) {
        rows.add(row);
    }

    synchronized List<View> takeRows() {
        List<View> taken = new ArrayList<>(rows);
        rows.clear();
        return taken;
    }
}
