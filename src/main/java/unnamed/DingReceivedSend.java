package unnamed;

/** A sent ding as the server lists it: the ding, who has read it, the count and the delivery state. */
public class DingReceivedSend {
    public InvitationSilentModify ding;
    public Object readInfo;
    public Integer count;
    public Integer status;
}
