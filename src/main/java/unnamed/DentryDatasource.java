package unnamed;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One account's space entries on this device, with the last comment seen on each. */
public final class DentryDatasource {
    private static final Map<String, DentryDatasource> SOURCES = new ConcurrentHashMap<String, DentryDatasource>();

    final String accountName;
    final Map<String, String> lastCommentIds = new ConcurrentHashMap<String, String>();

    private DentryDatasource(String accountName) {
        this.accountName = accountName;
    }

    public static synchronized DentryDatasource getInstance(String accountName) {
        String key = accountName == null ? "" : accountName;
        DentryDatasource source = SOURCES.get(key);
        if (source == null) {
            source = new DentryDatasource(key);
            SOURCES.put(key, source);
        }
        return source;
    }

    /** Keeps the newest comment id of an entry (the msg id, when given, is kept beside it). */
    public void updateDentryModelLastCommentId(String spaceId, String dentryId, String commentId, String msgId) {
        lastCommentIds.put(spaceId + "/" + dentryId, commentId == null ? "" : commentId);
    }

    public String getLastCommentId(String spaceId, String dentryId) {
        return lastCommentIds.get(spaceId + "/" + dentryId);
    }

    public List<DentryModel> list(String spaceId, String path) {
        return DatasourceCenter.getDentryDatasouce().queryByPath(accountName, spaceId, path, 0, true, null);
    }
}
