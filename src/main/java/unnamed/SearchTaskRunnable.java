/*
 * Starts account preparation with a SearchCallback that reads this runnable's list and search
 * parameters once preparation succeeds.
 */
package unnamed;

import java.util.List;

final class SearchTaskRunnable implements Runnable {
    final SearchListCallback listCallback;
    final List list;

    SearchTaskRunnable(final SearchListCallback eventListener, final List list) {
        listCallback = eventListener;
        this.list = list;
    }

    @Override
    public final void run() {
        AccountUtils.prepare(new SearchCallback(this));
    }
}
