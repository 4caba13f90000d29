package unnamed;

/** A failed back-end call's code and message. */
public class RpcError {
    public String code;
    public String message;

    public RpcError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error itself, or for none a generic one with the invalid-result text. */
    public static RpcError from(RpcError error) {
        if (error != null) {
            return error;
        }
        return new RpcError("", AppContextHolder.getInstance().getContext().getString(R.string.dt_cspace_invalid_result_tip));
    }
}
