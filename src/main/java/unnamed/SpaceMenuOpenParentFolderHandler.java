/*
 * Menu action that jumps to the folder containing a file. It shows a loading indicator and
 * refetches the dentry by space id and file id. On success it opens the list page at the parent
 * id, or at "0" when the parent id is empty. Failures dismiss the loading indicator, show the
 * error and log the space and file ids.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.DentryListPageArgs;

/**
 * more menu
 * open parent folder
 */
public final class SpaceMenuOpenParentFolderHandler extends SpaceMenuHandler {

    @Override
    protected final void execute(final Context context, SpaceMenuParams params, Object anchor) {
        if (!checkPrecondition(context, params, true)) {
            return;
        }

        // Both the success and failure paths below dismiss this loading.
        ConversationResultDispatcher.showLoading(context, 500);
        final DentryModel dentry = params.dentryModel;
        // fetch dentry model first, then jump to destination page
        AsyncCallback<DentryModel> ic = new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                // This shadows the outer dentry: the fresh result supplies the parent id, while
                // the outer one is used only for logging.
                DentryModel dentry = (DentryModel) data;
                if (dentry == null) {
                    // A null result is turned into an error, so it also dismisses the loading
                    // indicator.
                    onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_fail_tip));
                    return;
                }

                ConversationResultDispatcher.dismissLoading(context);
                DentryListPageArgs args = DentryListPageArgs.create();
                args.setSpaceId(dentry.getSpaceId());
                // Example: a parent id of null or "" opens the list at id "0"; any other value
                // opens at that id.
                args.setDentryId(TextUtils.isEmpty(dentry.getParentId()) ? "0" : dentry.getParentId());
                AccountUtils.open(context, args, true, null);
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                ConversationResultDispatcher.dismissLoading(context);
                AppUtils.showError(code, reason);

                // Logs the ids from the dentry in params, because the received data may be null on
                // this path.
                Logger4.error("CSpace", "SpaceMenuOpenParentFolderHandler",
                    ErrorFormatter.format(AppStringUtils.concat("SpaceMenuOpenParentFolderHandler.infoDentry ", ", spaceId: ",
                            dentry.getSpaceId(), ", fileId: ", dentry.getServerId()), code,
                        reason, null));
            }
        };
        // The cast requires an Activity context; the callback is wrapped with it before the fetch
        // starts.
        ic = CallbackProxyFactory.wrapCallback(ic, AsyncCallback.class, (Activity) context);
        ConversationSpaceIdFetcher.getInstance().fetchDentry(dentry.getSpaceId(),
            dentry.getServerId(), ic);
    }

}
