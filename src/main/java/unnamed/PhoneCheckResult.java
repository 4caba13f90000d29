package unnamed;

/**
 * The server's check of a phone number: a status code (-1 refuses the number) and the text that
 * tells the user why.
 */
public class PhoneCheckResult {
    public int statusCode;
    public String verifyInfo;
}
