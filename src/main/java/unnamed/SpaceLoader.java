/*
 * Loads a space by id through CSpaceService.getSpace. The call reads only spaceId from the query.
 * A successful result goes to the callback, and an error passes on its code and reason.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.idl.service.CSpaceService;
import com.alibaba.dingtalk.cspace.model.CsSpace;

/** Loads a space's description from the back end (the conversation it belongs to). */
public final class SpaceLoader {
    private SpaceLoader() {
    }

    /** Which space, and what to load with it. */
    public static class SpaceQuery {
        public String spaceId;
        public boolean includeMembers;
        public boolean includeStats;
        public boolean forceRefresh;
    }

    public static void load(SpaceQuery query, final AsyncCallback<CsSpace> callback) {
        // An id that can't be parsed becomes 0 and is still sent.
        ServiceLocator.getService(CSpaceService.class).getSpace(NumberUtils.parseLong(query.spaceId, 0L),
                new LoadListener<CsSpace>() {
                    @Override
                    public void onLoadSuccess(CsSpace result) {
                        callback.onDataReceived(result);
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        // The Throwable is dropped, so the callback gets only the code and the
                        // reason.
                        callback.onException(code, reason);
                    }
                });
    }
}
