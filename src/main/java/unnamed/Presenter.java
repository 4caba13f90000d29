package unnamed;

/**
 * The logic behind an MVP screen, driven by its view's lifecycle.
 */
public interface Presenter {
    /** Binds the view; false when the presenter can't work with it, and the screen closes. */
    boolean attachView(Object view);

    void start();

    void resume();

    void pause();

    void stop();

    /** Drops the view and what the presenter holds for it. */
    void release();

    void destroy();
}
