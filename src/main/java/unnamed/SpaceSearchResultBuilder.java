/*
 * Converts SpaceDentry entries from a space search response into a SearchResult of type 16 and
 * posts it to the callback held by the SpaceSearchCallback. Null entries are skipped. Each other
 * entry becomes a SearchRecord whose numeric spaceId is turned into a string for both the
 * space-name lookup and the record, with size, type, server id and content type kept in extras.
 */
package unnamed;

import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class SpaceSearchResultBuilder implements Runnable {
    final SpaceSearchCallback spaceCallback;
    final SpaceSearchResult spaceSearchResult;
    final List dentries;

    SpaceSearchResultBuilder(SpaceSearchCallback task, SpaceSearchResult result, List dentries) {
        this.spaceCallback = task;
        this.spaceSearchResult = result;
        this.dentries = dentries;
    }

    @Override
    public final void run() {
        SearchResult searchResult = new SearchResult();
        searchResult.keyword = spaceCallback.keyword;
        searchResult.type = 16;
        // Count is the server total only when hasTotalCount is true, with -1 passed as the
        // fallback for totalCount; otherwise it is -1.
        searchResult.count = BoxedValues.getBoolean(spaceSearchResult.hasTotalCount, false) ? BoxedValues.getValue(spaceSearchResult.totalCount, -1) : -1L;
        searchResult.records = new ArrayList();
        SpaceInterface spaceInterface = SpaceInterface.getInstance();
        for (SpaceDentry model : (List<SpaceDentry>) dentries) {
            if (model != null) {
                SearchRecord searchRecord = new SearchRecord();
                searchRecord.extension = model.extension;
                searchRecord.name = model.name;
                searchRecord.path = model.path;
                searchRecord.spaceName = spaceInterface.getSpaceName(String.valueOf(model.spaceId));
                searchRecord.spaceId = String.valueOf(model.spaceId);
                searchRecord.extras = new HashMap<>();
                searchRecord.extras.put("space_file_size", String.valueOf(model.size));
                searchRecord.extras.put("space_file_type", String.valueOf(model.type));
                searchRecord.extras.put("sid", model.serverId);
                searchRecord.extras.put("contentType", model.contentType);
                searchResult.records.add(searchRecord);
            }
        }
        SearchCallbacks.postResult(spaceCallback.callback, searchResult);
    }
}
