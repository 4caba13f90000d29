package unnamed;

/** One pick of a red packet as the back end sends it. */
public final class RedPacketsFlowModel {
    public Long sender;
    public Long receiver;
    public String clusterId;
    public Integer flowId;
    public String amount;
    public Integer status;
    public Boolean isLuck;
    public Long modifyTime;
    public String leaveMessage;
}
