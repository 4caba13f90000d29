package unnamed;

/** The document service's answer (the document's URL), handed on to the URL callback. */
public final class SingletonHolder$1 extends CallbackAdapter<String, String> {
    final SingletonHolder holder;

    public SingletonHolder$1(SingletonHolder holder, AsyncCallback callback) {
        super((AsyncCallback<String>) callback);
        this.holder = holder;
    }
}
