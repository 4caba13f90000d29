package unnamed;

/**
 * The presenter side of a screen's contract: the screen tells it when it is created, refreshed
 * and destroyed. Each step does nothing unless the presenter needs it.
 */
public interface BasePresenter {

    default void onCreate() {
    }

    default void onRefresh() {
    }

    default void onDestroy() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }
}
