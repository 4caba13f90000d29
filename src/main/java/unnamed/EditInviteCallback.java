package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;

/** Invites editors to the fetched online document. */
public final class EditInviteCallback implements DataCallback3<DentryModel> {
    final SpaceMenuEditInviteHandler handler;
    final Context context;
    final DataCallback3<Void> listener;

    public EditInviteCallback(SpaceMenuEditInviteHandler handler, Context context, DataCallback3<Void> listener) {
        this.handler = handler;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onDataReceived(DentryModel dentry) {
        if (dentry == null) {
            onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip));
            return;
        }
        SpaceMenuEditInviteHandler.inviteEditCollaborator(context, dentry, 0, dentry.getOrgId(), null, null, 0);
        if (listener != null) {
            ConversationResultDispatcher.dispatchResult((Void) null, listener);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (listener != null) {
            ConversationResultDispatcher.notifyFailure(code, reason, listener);
        } else {
            ActivityUtils2.showError(code, reason);
        }
    }

    @Override
    public void onProgress(DentryModel data, int progress) {
    }
}
