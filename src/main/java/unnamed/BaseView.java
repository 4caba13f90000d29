package unnamed;

/**
 * The view side of a screen's contract: it is handed its presenter, and shows loading and errors.
 *
 * @param <T> the presenter type that the screen's contract names
 */
public interface BaseView<T> {

    void setPresenter(BasePresenter presenter);

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showError(String code, String reason) {
        AppUtils.showError(code, reason);
    }

    /** Whether more pages can be loaded; none unless the view tracks paging. */
    default boolean hasMore() {
        return false;
    }

    /** Whether the screen can still show results; a view that doesn't track it always can. */
    default boolean isActivityAlive() {
        return true;
    }

    default boolean isActive() {
        return isActivityAlive();
    }
}
