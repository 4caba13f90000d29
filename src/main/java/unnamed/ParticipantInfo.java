package unnamed;

/** A mail participant's account in the app: the address and the user id (text) the back end found for it. */
public class ParticipantInfo {
    public String address;
    public String uid;
    public String name;
}
