package unnamed;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches the space files kept on this device for an account: when the server's search fails,
 * the files whose names hold the keyword (in the given spaces, a page at a time) answer instead;
 * a page of a category search that the server answered is kept on the device and handed on.
 * Answers reach the callback on the main thread.
 */
public final class LocalDentrySearcher {
    private static final Map<String, LocalDentrySearcher> INSTANCES = new HashMap<>();

    private final String accountName;

    private LocalDentrySearcher(String accountName) {
        this.accountName = accountName;
    }

    public static synchronized LocalDentrySearcher getInstance(String accountName) {
        String key = accountName == null ? "" : accountName;
        LocalDentrySearcher searcher = INSTANCES.get(key);
        if (searcher == null) {
            searcher = new LocalDentrySearcher(key);
            INSTANCES.put(key, searcher);
        }
        return searcher;
    }

    /** The device's files whose names hold the keyword, in the spaces given (any when none). */
    public void search(final String keyword, final List spaceIds, final int offset, final int pageSize, long orgId,
                       int searchType, final AsyncCallback callback) {
        AppUtils.createThread("cspace_local_search", 1).start(new Runnable() {
            @Override
            public void run() {
                List<String> spaces = null;
                if (spaceIds != null) {
                    spaces = new ArrayList<>();
                    for (Object id : spaceIds) {
                        if (id != null) {
                            spaces.add(String.valueOf(id));
                        }
                    }
                }
                List<DentryModel> found = DatasourceCenter.getDentryDatasouce().searchDentry(keyword, offset, pageSize, spaces);
                post(callback, found);
            }
        });
    }

    /** Keeps a page of a category search on the device, then hands it on. */
    public void handleCategoryResult(String spaceId, String path, String startCursor, String nextCursor, int pageSize,
                                     final List dentries, final AsyncCallback callback) {
        final List<DentryModel> page = new ArrayList<>();
        if (dentries != null) {
            for (Object dentry : dentries) {
                if (dentry instanceof DentryModel) {
                    page.add((DentryModel) dentry);
                }
            }
        }
        AppUtils.createThread("cspace_local_search", 1).start(new Runnable() {
            @Override
            public void run() {
                if (!page.isEmpty()) {
                    DatasourceCenter.getDentryDatasouce().insertDentrys(accountName, page);
                }
                post(callback, page);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static void post(final AsyncCallback callback, final List<DentryModel> result) {
        if (callback == null) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onDataReceived(result);
            }
        });
    }
}
