package unnamed;

import com.alibaba.wukong.sync.SyncService;

/** Starts the signed-in user's data sync afresh: the sync channels start again from their beginning. */
public final class DataSyncManager {
    private static final DataSyncManager INSTANCE = new DataSyncManager();

    private DataSyncManager() {
    }

    public static DataSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        SyncService.getInstance().reset();
    }
}
