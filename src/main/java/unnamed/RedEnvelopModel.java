package unnamed;

/** One received red packet as the back end sends it (RedPacketsObject parses it). */
public final class RedEnvelopModel {
    public Long oid;
    public Long createTime;
    public Long modifyTime;
    public Long receiver;
    public Long sender;
    public String businessId;
    public String clusterId;
    public String amount;
    public String cid;
    public Integer flowId;
    public Integer type;
    public Integer status;
    public Boolean isLuck;
    public String statusMsg;
    public Integer accountStatus;
}
