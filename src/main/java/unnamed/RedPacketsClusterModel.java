package unnamed;

import java.util.List;

/** A red packet as the back end sends it (the fields of RedPacketsClusterObject, boxed; ext is JSON text). */
public final class RedPacketsClusterModel {
    public Long oid;
    public Long sender;
    public String clusterId;
    public String businessId;
    public String cid;
    public String amount;
    public String amountRange;
    public Integer size;
    public Integer count;
    public Integer type;
    public Integer status;
    public String congratulations;
    public List<Long> receivers;
    public Long createTime;
    public Long pickPlanTime;
    public Integer senderPayType;
    public String alipayOrderString;
    public String ext;
}
