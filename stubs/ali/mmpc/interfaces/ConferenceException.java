// Stand-in for the screen projection SDK's error of its native conference client.
package ali.mmpc.interfaces;

public class ConferenceException extends Exception {
    private final int code;

    public ConferenceException(String message) {
        this(-1, message);
    }

    public ConferenceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
