package unnamed;

/**
 * Binds a page's data to its fragment: the fragment gives the binder the callback through which
 * the data reaches it.
 */
public class DataBinder {
    public Callback callback;

    /** What the binder hands the page's data to; the page's fragment gives it. */
    public interface Callback {
    }
}
