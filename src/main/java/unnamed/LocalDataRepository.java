package unnamed;

import com.alibaba.android.dingtalkim.datasource.local.DataCondition;

import java.util.Collection;
import java.util.Map;

/**
 * The app's objects of one kind as this device keeps them: all that are loaded, a query by column
 * values (joined by the condition), and saving.
 */
public interface LocalDataRepository<T> {
    Collection<T> getAll();

    void query(Map<String, Object> keyConditions, DataCondition condition, RepositoryCallback<Collection<T>> callback);

    void save(Collection<T> data, RepositoryCallback<?> callback);
}
