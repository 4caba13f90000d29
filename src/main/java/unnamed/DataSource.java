/*
 * Contract shared by CachedDataSource and TableDataSource: read all rows, query by a column map
 * and a condition, insert a batch, and clear, with the batch calls returning counts.
 */
package unnamed;

import com.alibaba.android.dingtalkim.datasource.local.DataCondition;

import java.util.Collection;
import java.util.Map;

public interface DataSource {

    Collection<DataEntity> getAll();

    Collection<DataEntity> query2(Map<String, Object> queryMap, DataCondition condition);

    int insert2(Collection<DataEntity> datas);

    int clear();
}
