/*
 * Wraps the back end's org search service in calls that each fill in only the arguments of one
 * paging mode. Offset calls pass a null cursor, cursor calls pass a null offset, and only
 * searchOrgWithFilter passes a filter. The all-orgs calls reuse the single-org ones with orgId -1.
 * Each call wraps the caller's raw callback, so that pages and errors are passed on and progress
 * is dropped.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.laiwang.idl.client.BackEnd;

/**
 * The back end's search of organisation members: in one org or all of the user's orgs, paged by
 * offset or by cursor, optionally filtered; and of external orgs' contacts. Answers are a page of
 * org nodes (OrgNodeItemWrapperObject).
 */
public final class SearchApi {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final SearchApi INSTANCE = new SearchApi();

    /** The back end's org member search; orgId -1 means all of the user's orgs. */
    public interface OrgSearchIService {
        /**
         * offset and cursor are alternative paging modes; the wrappers here always leave one of
         * them null.
         */
        void searchOrg(String sessionId, String keyword, Long orgId, Integer offset, String cursor, Integer size, FilterObject filter,
                       AsyncCallback<OrgNodeItemWrapperObject> callback);

        void searchOrgExternal(String keyword, Integer offset, Integer size, AsyncCallback<OrgNodeItemWrapperObject> callback);
    }

    private SearchApi() {
    }

    public static SearchApi getInstance() {
        return INSTANCE;
    }

    public void searchOrgByOffset(String sessionId, String keyword, long orgId, int offset, int size, AsyncCallback callback) {
        service().searchOrg(sessionId, keyword, orgId, offset, null, size, null, relay(callback));
    }

    public void searchOrgByCursor(String sessionId, String keyword, long orgId, String cursor, int size, AsyncCallback callback) {
        service().searchOrg(sessionId, keyword, orgId, null, cursor, size, null, relay(callback));
    }

    public void searchOrgWithFilter(String sessionId, String keyword, long orgId, String cursor, int size, FilterObject filter, AsyncCallback callback) {
        service().searchOrg(sessionId, keyword, orgId, null, cursor, size, filter, relay(callback));
    }

    /**
     * The same call as a single-org search, with -1 standing for all of the user's orgs.
     */
    public void searchAllOrgsByOffset(String sessionId, String keyword, int offset, int size, AsyncCallback callback) {
        searchOrgByOffset(sessionId, keyword, -1L, offset, size, callback);
    }

    public void searchAllOrgsByCursor(String sessionId, String keyword, String cursor, int size, AsyncCallback callback) {
        searchOrgByCursor(sessionId, keyword, -1L, cursor, size, callback);
    }

    public void searchOrgExternal(String keyword, int offset, int size, AsyncCallback callback) {
        service().searchOrgExternal(keyword, offset, size, relay(callback));
    }

    /**
     * The service is fetched from BackEnd on every call rather than kept in a field.
     */
    private static OrgSearchIService service() {
        return BackEnd.get(OrgSearchIService.class);
    }

    /**
     * The caller's callback is raw, so forwarding typed results to it is an unchecked call.
     */
    @SuppressWarnings("unchecked")
    private static AsyncCallback<OrgNodeItemWrapperObject> relay(final AsyncCallback callback) {
        return new AsyncCallback<OrgNodeItemWrapperObject>() {
            @Override
            public void onDataReceived(OrgNodeItemWrapperObject data) {
                // The page is passed on as received, with no copying or filtering.
                callback.onDataReceived(data);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            // Progress updates are not forwarded, so callers only ever see a final page or an
            // exception.
            @Override
            public void onProgress(OrgNodeItemWrapperObject data, int progress) {
            }
        };
    }
}
