/*
 * A callback that, once its awaited step succeeds, closes the loading dialog and opens the model
 * through AccountUtils for the user's or the organisation's space. On failure it closes the dialog
 * and passes the error to the manager's callback.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

/** Once the space account is ready, saves a message's space file to the user's or the organisation's space. */
public final class SaveMessageTask extends SimpleCallback {
    final SaveMessageManager manager;
    final DentryModel model;
    final SpaceDo spaceDo;

    public SaveMessageTask(SaveMessageManager manager, DentryModel model, SpaceDo spaceDo) {
        this.manager = manager;
        this.model = model;
        this.spaceDo = spaceDo;
    }

    @Override
    public void onSuccess(Void result) {
        dismiss();
        // The org id is passed only for an organisation conversation, else 0; without a manager
        // callback, AccountUtils' default callback receives the outcome.
        AccountUtils.open(manager.context, manager.isOrgConversation ? manager.orgId : 0L, model, null, manager.source,
                manager.callback != null ? manager.callback : AccountUtils.defaultCallback);
    }

    @Override
    public void onException(String code, String reason) {
        // The dialog closes before the error is forwarded, so it does not stay up after a failure.
        dismiss();
        if (manager.callback != null) {
            manager.callback.onException(code, reason);
        }
    }

    private void dismiss() {
        // Any context other than a DingtalkBaseActivity has nothing dismissed.
        if (manager.context instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) manager.context).dismissLoadingDialog();
        }
    }
}
