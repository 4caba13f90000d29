package unnamed;

import java.util.List;

/** A page of the red packets the user sent in one year, as the back end sends it. */
public final class ClusterSentListModel {
    public List<RedPacketsClusterModel> sentList;
    public Integer year;
    public Integer totalCount;
    public String totalAmount;
    public Integer nextCursor;
}
