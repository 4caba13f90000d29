package unnamed;

/** Hears how preparing a mini app's page ended: its page instance, or the error code and message. */
public interface MiniAppInitCallback {
    void onSuccess(MiniPageInstance pageInstance);

    void onFail(String errCode, String errMsg);
}
