/*
 * Error value holding a numeric code as a string plus a message; the factories fix the code for
 * common cases, and toString formats both for logs.
 */
package unnamed;

public final class ErrorInfo {

    public String code;

    public String message;

    public String detail;

    private ErrorInfo(final int errCode, final String msg) {
        this.code = String.valueOf(errCode);
        this.message = msg;
    }

    public static ErrorInfo fromDescription(final String desc) {
        return new ErrorInfo(-13000, desc);
    }

    public static ErrorInfo fromUnknown(final String desc) {
        return new ErrorInfo(-13001, desc);
    }

    public static ErrorInfo of(final int errCode, final String msg) {
        return new ErrorInfo(errCode, msg);
    }

    /**
     * The code is 0 and messages are comma-joined, so ("a", "b") gives message "a,b".
     */
    public static ErrorInfo fromMessages(String... messages) {
        return new ErrorInfo(0, ConfStringUtils.join(",", messages));
    }

    @Override
    public final String toString() {
        // Code -13000 with message x renders as "errCode:-13000, msg: x".
        return ConfStringUtils.concat("errCode:", String.valueOf(this.code), ", msg: " + this.message);
    }

    public static String describe(ErrorInfo errorInfo) {
        return errorInfo == null ? "null" : errorInfo.toString();
    }
}
