package unnamed;

/** The back end's answer when a sign-in is confirmed through the payment provider's account. */
public class AlipayConfirmIdl {
    public String alipayToken;
    public String mobile;
    public String status;
    public String confirmMsg;
    public String avatar;
    public String nick;
}
