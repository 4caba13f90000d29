package unnamed;

/** Request of the login by mail code: the identified account and the code sent by mail. */
public class MailLoginModel {
    public IdentifyModel identify;
    public String code;
}
