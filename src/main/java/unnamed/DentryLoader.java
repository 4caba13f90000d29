/*
 * Fetches the entry through ConversationSpaceIdFetcher and wraps it in a CsDentry, marking admin
 * rights from AclManager when asked. It then either returns it at once or, when space, read-only
 * or watermark data is wanted, loads the space through SpaceLoader and attaches it before calling
 * back. A failure in either step reaches the caller's onException with its code and reason
 * unchanged; progress calls are ignored.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.CsDentry;
import com.alibaba.dingtalk.cspace.model.CsSpace;

/**
 * Loads a space entry from the back end, with what the request asks for besides: its space (and the space's
 * read-only and watermark settings) and whether the user administers the space.
 */
public final class DentryLoader {
    private DentryLoader() {
    }

    /** What to load: the entry, and what comes with it. This loader always asks the back end. */
    public static final class Builder {
        public String spaceId;
        public String serverId;
        public boolean needSpace;
        public boolean needAdmin;
        public boolean needReadOnly;
        public boolean needWatermark;
        /**
         * Only affects the space step: false sets SpaceLoader's forceRefresh.
         */
        public boolean useCache = true;

        public Builder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }
    }

    public static void load(final Builder request, final AsyncCallback<CsDentry> callback) {
        ConversationSpaceIdFetcher.getInstance().fetchDentry(request.spaceId, request.serverId, new AsyncCallback<DentryModel>() {
            @Override
            public void onDataReceived(DentryModel model) {
                final CsDentry dentry = new CsDentry(model);
                if (request.needAdmin) {
                    // Admin is checked against the request's space id, not the fetched entry's; 1
                    // marks the user as administrator, 0 not.
                    dentry.checkAdmin(AclManager.getInstance().hasPermission(request.spaceId) ? 1 : 0);
                }
                // Read-only and watermark have no query fields of their own; asking for either
                // loads the same space as needSpace.
                if (!request.needSpace && !request.needReadOnly && !request.needWatermark) {
                    callback.onDataReceived(dentry);
                    return;
                }
                SpaceLoader.SpaceQuery query = new SpaceLoader.SpaceQuery();
                query.spaceId = request.spaceId;
                query.forceRefresh = !request.useCache;
                SpaceLoader.load(query, new AsyncCallback<CsSpace>() {
                    @Override
                    public void onDataReceived(CsSpace space) {
                        dentry.setSpace(space);
                        callback.onDataReceived(dentry);
                    }

                    @Override
                    public void onProgress(CsSpace data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }
                });
            }

            @Override
            public void onProgress(DentryModel data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }
        });
    }
}
