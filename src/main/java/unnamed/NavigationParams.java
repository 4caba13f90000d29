/*
 * Opens a space file by its ids. navigate reads spaceId and fileId from a Builder, fetches the
 * file's model through ConversationSpaceIdFetcher, and passes it to the callback wrapped as a
 * CsDentry.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.CsDentry;

/** What to open of a space file and how; navigate fetches the file and hands it on as a CsDentry. */
public final class NavigationParams {
    private NavigationParams() {
    }

    /** The file and the preview's options. */
    public static final class Builder {
        public String spaceId;
        public String fileId;
        public boolean enableMediaOnlineEdit;
        public boolean enableDocumentOnlineEdit;
        public boolean historyEnable;
        public boolean showRightMenu;
        /**
         * Offline use defaults to on; the other flags default to false.
         */
        public boolean enableOffline = true;

        /**
         * Only fileId has a chained setter; the other fields are assigned directly.
         */
        public Builder fileId(String fileId) {
            this.fileId = fileId;
            return this;
        }
    }

    public static void navigate(Builder builder, final AsyncCallback<CsDentry> callback) {
        ConversationSpaceIdFetcher.getInstance().fetchDentry(builder.spaceId, builder.fileId, new AsyncCallback<DentryModel>() {
            @Override
            public void onDataReceived(DentryModel model) {
                // A null model is passed on as a null dentry rather than as an error, so the
                // callback must handle null.
                callback.onDataReceived(model == null ? null : new CsDentry(model));
            }

            @Override
            public void onException(String code, String reason) {
                // Errors pass through unchanged, and progress reports are dropped.
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(DentryModel data, int progress) {
            }
        });
    }
}
