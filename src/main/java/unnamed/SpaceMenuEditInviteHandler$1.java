/*
 * Callback that receives a fetched DentryModel and starts the edit-collaborator invitation for it
 * with pageTag 1, then reports success to an optional outer callback. A null result or an error
 * goes to that callback, or is shown to the user when there is none.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;

// receives the dentry model, then invites edit collaborators
public final class SpaceMenuEditInviteHandler$1 implements AsyncCallback {

    final SpaceMenuEditInviteHandler handler;
    final Context context;
    final AsyncCallback callback;

    public SpaceMenuEditInviteHandler$1(SpaceMenuEditInviteHandler handler, Context context, AsyncCallback callback) {
        this.handler = handler;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(Object data) {
        // The cast throws ClassCastException if data is some other type.
        final DentryModel dentry = (DentryModel) data;
        if (dentry == null) {
            onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip));
            return;
        }

        // The space type comes from the dentry itself. inviteEditCollaborator later resolves it
        // against the dentry's belong value again.
        final int spaceType = SpaceTypeUtils.fromBelong(dentry.getSpaceTypeBelong());
        // pageTag 1 makes the invitation log the preview-page invite click.
        SpaceMenuEditInviteHandler.inviteEditCollaborator(context, dentry, spaceType, dentry.getOrgId(), dentry.getCid(), String.valueOf(dentry.getMessageId()), 1);
        if (callback != null) {
            // Success carries null data and is sent right after inviteEditCollaborator returns.
            ConversationResultDispatcher.dispatchSuccess(null, callback);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
        // ignore progress
    }

    @Override
    public final void onException(String code, String reason) {
        // Errors go to the outer callback when one was given and are otherwise shown directly, so
        // each error is reported only once.
        if (callback != null) {
            ConversationResultDispatcher.dispatchError(code, reason, callback);
        } else {
            AppUtils.showError(code, reason);
        }
    }
}
