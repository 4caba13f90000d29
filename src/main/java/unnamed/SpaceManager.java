package unnamed;

import android.text.TextUtils;

/**
 * Refreshes a cloud space from the back end into the spaces already looked up (SpaceOrgCache), so
 * lists show its current name and organisation; the callback, when there is one, hears the space.
 */
public final class SpaceManager {
    private static final SpaceManager INSTANCE = new SpaceManager();

    private SpaceManager() {
    }

    public static SpaceManager getInstance() {
        return INSTANCE;
    }

    /** reason names why the space is refreshed (for the log). */
    public void refreshSpace(final String spaceId, final AsyncCallback<SpaceOrgRecord> callback, final int reason) {
        if (TextUtils.isEmpty(spaceId)) {
            return;
        }
        ConversationSpaceIdFetcher.getInstance().fetchSpace(spaceId, false, new AsyncCallback<SpaceOrgRecord>() {
            @Override
            public void onDataReceived(SpaceOrgRecord record) {
                long orgId = NumberUtils.parseLong(record.orgId, 0L);
                String orgName = SpaceOrgCache.getInstance().getOrgName(orgId);
                if (TextUtils.isEmpty(orgName)) {
                    orgName = OrgNameUtils.getDefaultOrgName(orgId);
                }
                SpaceOrgCache.getInstance().putSpace(record.spaceId, orgName, SpaceTypeUtils.toSpaceType(record.spaceType), record.name);
                if (callback != null) {
                    callback.onDataReceived(record);
                }
            }

            @Override
            public void onException(String code, String message) {
                Logger4.log("CSpace", "SpaceManager", ErrorFormatter.format("refreshSpace " + spaceId + " (" + reason + ")", code, message, null));
                if (callback != null) {
                    callback.onException(code, message);
                }
            }

            @Override
            public void onProgress(SpaceOrgRecord record, int progress) {
            }
        });
    }
}
