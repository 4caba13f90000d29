/*
 * Handles the answer of a keyword search. Each back-end entry is turned into a DentryModel by
 * ConversationSpaceIdFetcher.toModel. An entry is kept only if that gives a model and spaceIds
 * allows its space. The kept list goes to the callback, and a failure is logged with the search's
 * page before the code and reason are passed on.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;
import java.util.List;

/** Listener of the keyword search: the found entries go to the callback as the space SDK's entries; failures are logged. */
public final class ConversationSpaceIdFetcher$16 extends LoadListener<SpaceSearchResult> {
    final ConversationSpaceIdFetcher fetcher;
    final String keyword;
    /**
     * Limits the results to these spaces; null or an empty list keeps every entry.
     */
    final List spaceIds;
    final int start;
    final int size;
    final long orgId;
    final int type;
    final AsyncCallback callback;

    public ConversationSpaceIdFetcher$16(ConversationSpaceIdFetcher fetcher, String keyword, List spaceIds, int start, int size,
                                         long orgId, int type, AsyncCallback callback) {
        this.fetcher = fetcher;
        this.keyword = keyword;
        this.spaceIds = spaceIds;
        this.start = start;
        this.size = size;
        this.orgId = orgId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(SpaceSearchResult result) {
        List<DentryModel> models = new ArrayList<DentryModel>();
        if (result != null && result.dentries != null) {
            for (SpaceDentry dentry : result.dentries) {
                DentryModel model = ConversationSpaceIdFetcher.toModel(dentry);
                // contains compares the model's String space id with equals, so spaceIds must hold
                // ids as strings to match: ["12"] keeps an entry of space 12, but a Long 12 in the
                // list would not.
                if (model != null && (spaceIds == null || spaceIds.isEmpty() || spaceIds.contains(model.getSpaceId()))) {
                    models.add(model);
                }
            }
        }
        // Reached with an empty list when the result or its dentries are null, so on success the
        // callback hears back even when nothing was found.
        callback.onDataReceived(models);
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        // The log line names the keyword, start and size, so a failed page of a search can be
        // traced.
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.join("search: keyword: ", keyword,
                ", start: ", String.valueOf(start), ", size: ", String.valueOf(size)), code, reason, cause));
        callback.onException(code, reason);
    }
}
