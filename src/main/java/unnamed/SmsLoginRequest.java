package unnamed;

/** Request of the sign-in back end's SMS-code login: the identified mobile and the code typed. */
public class SmsLoginRequest {
    public IdentifyModel identifyModel;
    public String smsCode;
}
