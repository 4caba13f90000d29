package unnamed;

/** View tag keys of the template widgets. */
public final class TagKeys {
    public static final int textWatcherTagKey = R.id.dx_text_input_watcher;
    public static final int loadedUrl = R.id.dx_image_loaded_url;
    public static final int requestUrl = R.id.dx_image_request_url;

    private TagKeys() {
    }
}
