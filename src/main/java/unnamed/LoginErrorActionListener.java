package unnamed;

/** The ways out of a failed mail sign-in that the error dialog offers. */
public interface LoginErrorActionListener {

    void onEditPassword();

    void onTrustCertificate();

    void onOpenUrl(String url);

    void onChangeSecurityLevel(boolean isSsl);
}
