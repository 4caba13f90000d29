package unnamed;

import java.util.Collection;

/** Takes the data that the sync channel pushed. */
public interface SyncDataSource<T> {
    void syncRecommendData(Collection<T> data);
}
