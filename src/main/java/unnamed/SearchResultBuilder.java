/*
 * Converts a list of DentryModel search hits into a SearchResult of type 16 and posts it to the
 * original callback through SearchCallbacks. Null entries are skipped. Each other hit becomes a
 * SearchRecord, with its space name looked up from SpaceInterface and its size, type, server id
 * and content type stored as extras.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class SearchResultBuilder implements Runnable {
    final SearchResultCallback resultCallback;
    final List list;

    SearchResultBuilder(SearchResultCallback task, List list) {
        resultCallback = task;
        this.list = list;
    }

    @Override
    public final void run() {
        SearchResult searchResult = new SearchResult();
        searchResult.keyword = resultCallback.keyword;
        searchResult.type = 16;
        // Count is the hits plus the start offset: 10 hits at start 20 give 30. This can differ
        // from records.size() when entries are null.
        searchResult.count = list.size() + resultCallback.start;
        searchResult.records = new ArrayList();
        SpaceInterface spaceInterface = SpaceInterface.getInstance();
        for (DentryModel model : (List<DentryModel>) list) {
            if (model != null) {
                SearchRecord searchRecord = new SearchRecord();
                searchRecord.extension = model.getExtension();
                searchRecord.name = model.getName();
                searchRecord.path = model.getPath();
                searchRecord.spaceName = spaceInterface.getSpaceName(model.getSpaceId());
                searchRecord.spaceId = model.getSpaceId();
                searchRecord.extras = new HashMap();
                searchRecord.extras.put("space_file_size", String.valueOf(model.getSize()));
                searchRecord.extras.put("space_file_type", String.valueOf(model.getType()));
                searchRecord.extras.put("sid", model.getServerId());
                searchRecord.extras.put("contentType", model.getContentType());
                searchResult.records.add(searchRecord);
            }
        }
        SearchCallbacks.postResult(resultCallback.callback, searchResult);
    }
}
