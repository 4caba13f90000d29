/*
 * Receives the result of a dentry lookup and turns it into a forward. A dentry with a model gets
 * the admin flag applied and is passed to SpaceMenuAddressHandler.forwardDentry with the model's
 * own org id. A null result or model becomes a "null result" error instead. Errors go to the
 * wrapped callback when one is given; otherwise they are shown to the user directly.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.CsDentry;

public final class SpaceMenuAddressCallback implements AsyncCallback<CsDentry> {

    final SpaceMenuAddressHandler owner;

    final String spaceId;

    final Context context;

    final AsyncCallback<Void> callback;

    public SpaceMenuAddressCallback(SpaceMenuAddressHandler owner, String spaceId, Context context, AsyncCallback<Void> callback) {
        this.owner = owner;
        this.spaceId = spaceId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(CsDentry result) {
        CsDentry dentry = result;
        if (dentry != null && dentry.getDentryModel() != null) {
            // The admin flag is looked up by the spaceId given at construction, not by the space
            // id stored on the dentry.
            dentry.checkAdmin(UserInfoManager.getInstance().getAdminFlag(spaceId));

            DentryModel dentryModel = dentry.getDentryModel();
            SpaceMenuAddressHandler.forwardDentry(context, dentryModel, dentryModel.getOrgId(), callback);
        } else {
            onException("null result", ConversationResultDispatcher.getErrorTip(R.string.dt_cspace_invalid_result_tip));
        }
    }

    @Override
    public void onProgress(CsDentry data, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        if (callback != null) {
            ConversationResultDispatcher.notifyFailure(code, reason, callback);
        } else {
            AppUtils.showError(code, reason);
        }
    }
}
