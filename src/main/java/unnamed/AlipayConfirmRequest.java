package unnamed;

/** Request that confirms a login with an Alipay token, with the account's mobile and password. */
public class AlipayConfirmRequest {
    public String token;
    public String mobile;
    public String password;
}
