package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The log of one contact search: its keyword, entry and source, the rows and time of each result type, and its total time. */
public class SearchLogRecord {
    public final String sessionId = UUID.randomUUID().toString();
    public final String keyword;
    public final String entry;
    public final String source;
    public long startTime;
    public long totalCost;
    public int contactCount;
    public int orgCount;
    final Map<String, String> typeResults = new HashMap<String, String>();

    public SearchLogRecord(String keyword, String entry, String source) {
        this.keyword = keyword;
        this.entry = entry;
        this.source = source;
    }

    public void addTypeResult(String type, int count, long cost) {
        typeResults.put(type, count + "/" + cost);
    }

    public void addOrgTypeResult(String type, int count, Object serverLog) {
        typeResults.put(type, serverLog == null ? String.valueOf(count) : count + "/" + serverLog);
    }

    /** Hands the record to the search log. */
    public void report() {
        SearchLogger.log("search", "[Contact] %s entry=%s source=%s contacts=%d orgs=%d cost=%d %s",
                sessionId, entry, source, contactCount, orgCount, totalCost, typeResults);
    }
}
