package unnamed;

/**
 * Told how the start of a mini-app page went: the page instance once it is prepared, success
 * when it has loaded, or the failure's code and text.
 */
public interface InitCallback {
    void onPrepare(MiniPageInstance instance);

    void onSuccess();

    void onFail(String code, String text);
}
