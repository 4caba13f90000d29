package unnamed;

/**
 * The back end's answer to a phone number check.
 */
public class PhoneCheckResponse {
    public Integer statusCode;
    public String verifyInfo;
}
