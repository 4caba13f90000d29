package unnamed;

import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The pages of live records fetched in this run, by search type and page number. */
public final class LiveRecordCache {
    private static final LiveRecordCache INSTANCE = new LiveRecordCache();
    private final Map<String, ListLiveRecordsRspObject> pages = new ConcurrentHashMap<>();

    private LiveRecordCache() {
    }

    public static LiveRecordCache getInstance() {
        return INSTANCE;
    }

    public ListLiveRecordsRspObject getRecords(int searchType, int pageNum) {
        return pages.get(key(searchType, pageNum));
    }

    /** A null page is not kept. */
    public void putRecords(int searchType, int pageNum, ListLiveRecordsRspObject records) {
        if (records != null) {
            pages.put(key(searchType, pageNum), records);
        }
    }

    public void clear() {
        pages.clear();
    }

    private static String key(int searchType, int pageNum) {
        return searchType + ":" + pageNum;
    }
}
