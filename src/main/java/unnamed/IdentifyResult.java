package unnamed;

import java.io.Serializable;

/**
 * The back end's answer to a sign-in or identity check: the tokens of the session, the user's
 * profile, the next verification step when one is still needed, or the error's reason.
 */
public class IdentifyResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String accessToken;
    public String refreshToken;
    public String secretToken;
    public String appKey;
    public String domain;
    public String openId;
    public String nickname;
    public String avatar;
    public String avatarMediaId;
    public String loginType;
    /** The next verification step, empty when the check is complete. */
    public String nextStep;
    public String webUrl;
    public String realmFlag;
    public String idpFlag;
    public String needIdentifyIdp;
    public String errorReason;
    public String errorMessage;
    public ProfileExtensionModel profileExtension;
}
