package unnamed;

/** A handle on a node of a media graph or document; get() gives the node itself. */
public interface Reference<T> {
    T get();
}
