package unnamed;

/** The document service's answer (the document's URL), handed on to the URL callback. */
public final class SingletonHolder$1 extends CallbackAdapter<String, String> {
    final SingletonHolder holder;

    public SingletonHolder$1(SingletonHolder holder, DataCallback3 callback) {
        super((DataCallback3<String>) callback);
        this.holder = holder;
    }
}
