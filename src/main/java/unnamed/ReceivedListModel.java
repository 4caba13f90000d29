package unnamed;

import java.util.List;

/** The red packets received in one year with its totals, as the back end sends them. */
public class ReceivedListModel {
    public Integer year;
    public Integer totalLuck;
    public Integer totalRedEnvelop;
    public String totalAmount;
    public List<RedEnvelopModel> receivedList;
}
