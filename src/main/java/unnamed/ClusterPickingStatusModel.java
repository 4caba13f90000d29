package unnamed;

/** The current user's state on a red packet, as the back end sends it. */
public final class ClusterPickingStatusModel {
    public Integer pickStatus;
    public RedPacketsClusterModel redEnvelopCluster;
    public RedPacketsClusterDetailModel detail;
    public String curUserAmount;
    public Integer accountStatus;
    public String accountErrMsg;
}
