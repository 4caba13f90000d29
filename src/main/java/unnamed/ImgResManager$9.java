package unnamed;

/** Hands the outcome of a sticker report to the app's callback. */
public final class ImgResManager$9 extends CallbackAdapter<Boolean, Object> {
    final ImgResManager manager;

    @SuppressWarnings("unchecked")
    public ImgResManager$9(ImgResManager manager, AsyncCallback callback) {
        super((AsyncCallback<Object>) callback);
        this.manager = manager;
    }
}
