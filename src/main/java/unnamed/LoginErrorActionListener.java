package unnamed;

/** The ways out of a failed mail sign-in that the error dialog offers. */
public abstract class LoginErrorActionListener {

    public abstract void onEditPassword();

    public abstract void onTrustCertificate();

    public abstract void onOpenUrl(String url);

    /** The user chose to connect with (or without) SSL. */
    public void onChangeSecurityLevel(boolean isSsl) {
        Logger2.log("LoginErrorActionListener", "security level ssl=" + isSsl);
    }
}
