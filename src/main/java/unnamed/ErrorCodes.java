package unnamed;

/** The cloud space's error codes and the errors made from them. */
public final class ErrorCodes {
    public static final String TIMEOUT = "TIMEOUT";
    public static final String TIMEOUT_CODE = "-1001";

    private ErrorCodes() {
    }

    /** An error of a kind (8: preview) with the code and message given, else the generic text. */
    public static RpcError create(int kind, String code, String message) {
        if (message == null || message.isEmpty()) {
            message = AppContextHolder.getInstance().getContext().getString(R.string.dt_cspace_invalid_result_tip);
        }
        return new RpcError(code == null ? String.valueOf(kind) : code, message);
    }
}
