package unnamed;

/** Loads an organisation's score trend; the callback receives an OrgTrendDataObject. */
public interface TrendService {
    void getOrgTrend(long orgId, AsyncCallback callback);
}
