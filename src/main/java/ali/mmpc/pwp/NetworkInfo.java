package ali.mmpc.pwp;

/** What the projection client knows of the networks at both ends. */
public class NetworkInfo {
    public Object receiverNetworkType;
    public Object receiverRssi;
    public Object senderNetworkType;
    public Object senderRssi;
}
