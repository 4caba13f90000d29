package unnamed;

/**
 * Told of an organisation's data as it loads: a search's answer (the page of nodes, or the
 * failure), or, for the organisation list, when loading starts, fails, or has loaded a page.
 * Each method does nothing unless overridden.
 */
public interface OrgDataCallback extends AsyncCallback<Object> {
    @Override
    default void onDataReceived(Object data) {
    }

    @Override
    default void onException(String code, String reason) {
        onFailure(code, reason);
    }

    @Override
    default void onProgress(Object data, int progress) {
    }

    default void onFailure(String code, String reason) {
    }

    default void onLoadStart() {
    }

    default void showLoadError() {
    }

    /** A page loaded: whether more follow, and how many there are in all. */
    default void onDataLoaded(boolean hasMore, int count) {
    }
}
