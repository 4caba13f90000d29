package unnamed;

import java.util.List;

/** A "good time" red packet plan as the back end sends it. */
public final class RedEnvelopGoodTimeModel {
    public String cid;
    public Long pickPlanTime;
    public List<RedPacketsClusterModel> clusters;
}
