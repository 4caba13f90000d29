package unnamed;

import java.io.Serializable;

/**
 * The user's discovery switches as the back end keeps them: whether others may find the user by
 * introduction, and whether the phone's contacts are used; 1 is on.
 */
public class IntroduceSwitchInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer introduceStatus;
    public Integer contactsStatus;
}
