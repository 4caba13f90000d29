package unnamed;

/** A conversation list's listener for its three category tabs. */
public abstract class TabChangeListener implements SessionListener {
    public abstract void onFirstTab();

    public abstract void onSecondTab();

    public abstract void onThirdTab();
}
