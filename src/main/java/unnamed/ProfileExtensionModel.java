package unnamed;

import java.io.Serializable;

/**
 * The signed-in user's profile as the sign-in back end sends it with a login result
 * (IdentifyResult.profileExtension); UserProfileExtensionObject.fromIDLModel makes the app's
 * profile from it.
 */
public class ProfileExtensionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long uid;
    public String nick;
    public String avatarMediaId;
    public String mobile;
    public String stateCode;
    public String email;
    public String gender;
    public String city;
    public String dingTalkId;
    public Boolean isDataComplete;
    public Boolean isActive;
}
