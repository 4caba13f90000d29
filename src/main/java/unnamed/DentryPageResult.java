package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;

/**
 * One page of a container's entries as a load-more task publishes it: the entries, whether it is
 * the first page, whether more follow, and the marker that asks for the next page.
 */
public class DentryPageResult {
    public List<DentryModel> dentries;
    public boolean firstPage;
    public boolean hasMore;
    public String loadMoreId;
}
