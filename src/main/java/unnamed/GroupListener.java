package unnamed;

import com.alibaba.android.search.SearchGroupType;

import java.util.List;

/** A search page that shows results in groups: told the results of one group. */
public interface GroupListener {
    void showGroup(SearchGroupType type, List<?> data);
}
