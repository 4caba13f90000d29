/*
 * Tells whether a server error code is one of a given set of codes.
 */
package unnamed;

/** Sets of the server's ding error codes. */
public final class DingErrorCodes {
    private DingErrorCodes() {
    }

    public static boolean contains(int code, int[] codes) {
        // A null set matches nothing, so the answer is false.
        if (codes != null) {
            for (int c : codes) {
                if (c == code) {
                    return true;
                }
            }
        }
        return false;
    }
}
