package unnamed;

/** A pushed ding: the ding and the user's confirmation state of it. */
public class DingPushObject {
    public InvitationSilentModify ding;
    public String confirmStatus;
}
