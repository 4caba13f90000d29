package unnamed;

/** Asks the back end for its data again. */
public interface RpcDataSource<T> {
    void refresh();
}
