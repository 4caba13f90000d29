package unnamed;

import java.util.List;

/** A red packet with its picks, as the back end sends it. */
public final class RedPacketsClusterDetailModel {
    public RedPacketsClusterModel redEnvelopCluster;
    public RedPacketsFlowModel pickedFlow;
    public List<RedPacketsFlowModel> redEnvelopFlows;
    public Integer pickDoneTimeInSecond;
    public String html;
}
