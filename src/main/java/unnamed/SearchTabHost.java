package unnamed;

import com.alibaba.android.search.SearchGroupType;

/** The tabs of the global search page. */
public final class SearchTabHost {
    private SearchTabHost() {
    }

    /** Told when another tab is chosen. */
    public interface Listener {
        void onTabSelected(SearchGroupType type);
    }
}
