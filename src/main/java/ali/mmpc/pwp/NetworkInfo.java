package ali.mmpc.pwp;

/** What the projection client knows of the networks at both ends. */
public class NetworkInfo {
    public NetworkType receiverNetworkType;
    public int receiverRssi;
    public NetworkType senderNetworkType;
    public int senderRssi;
}
