/*
 * Receives search RPC hits. A non-empty list is converted by a SearchResultBuilder started through
 * Aether. An empty or null list, or an exception, calls the wrapped callback with null directly on
 * the current thread, and is skipped when that callback is null.
 */
package unnamed;

import com.alibaba.aether.api.Aether;

import java.util.List;

final class SearchResultCallback implements AsyncCallback {
    final AsyncCallback callback;
    final String keyword;
    final int start;

    SearchResultCallback(final AsyncCallback eventListener, String keyword, int start) {
        this.callback = eventListener;
        this.keyword = keyword;
        this.start = start;
    }

    @Override
    public final void onDataReceived(Object data) {
        List list = (List) data;
        if (list != null && list.size() != 0) {
            Aether.b().start(new SearchResultBuilder(this, list));
        } else if (callback != null) {
            callback.onDataReceived(null);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }
}
