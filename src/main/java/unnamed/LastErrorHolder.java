/*
 * Keeps the last error code and message in static fields; set overwrites both at once and clear
 * nulls both.
 */
package unnamed;

public final class LastErrorHolder {

  public static String errorCode;
  public static String errorMsg;

  public static void set(String code, String msg) {
    errorCode = code;
    errorMsg = msg;
  }

  public static void clear() {
    errorCode = null;
    errorMsg = null;
  }
}
