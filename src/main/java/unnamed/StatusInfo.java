/*
 * Status holder with a numeric code, zero by default, and an optional message.
 */
package unnamed;

/**
 * 状态码
 */
public final class StatusInfo {
    public int status = 0;
    public String message;

    public StatusInfo() {
        status = 0;
        message = null;
    }
}
