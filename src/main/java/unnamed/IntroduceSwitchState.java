package unnamed;

/**
 * The user's discovery switches on this device (1 is on), and where they are kept: the domain
 * preferences that the contact settings read.
 */
public class IntroduceSwitchState {
    public int introduceStatus;
    public int contactsStatus;

    /** Keeps the switches that are given; a null one is left as it is. */
    public static void save(Integer introduceStatus, Integer contactsStatus) {
        if (introduceStatus != null) {
            DomainPrefs.putBoolean("pref_recommend_open_new", introduceStatus == 1);
        }
        if (contactsStatus != null) {
            DomainPrefs.putBoolean("pref_phone_contact_auth_last", contactsStatus == 1);
        }
    }
}
