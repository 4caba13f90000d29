package unnamed;

/**
 * A presenter that holds the view it drives while the view is attached; its steps do nothing once
 * the view is gone.
 */
public abstract class ViewPresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
