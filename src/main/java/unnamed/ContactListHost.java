package unnamed;

/**
 * A contact list screen as its loader sees it: told when a load starts and ends, and asked to
 * filter, scroll and redraw.
 */
public interface ContactListHost {

    void filterByKeyword(String keyword);

    void setScrollable(boolean scrollable);

    void onLoadStart();

    void hideProgress();

    /** The loader's data is ready (byFlag: what the load was started by). */
    void onDataLoaded(boolean hasMore, int byFlag);

    void refreshAdapter();
}
