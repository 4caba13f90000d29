/*
 * Wraps a screen's callback. A received template list is first stored on the SignatureManager
 * under the account name and then passed on, while failures and progress go straight through with
 * nothing stored.
 */
package unnamed;

import java.util.List;

/** Keeps the account's signature templates that the back end listed, then hands them on to the screen. */
public final class ListTemplatesCallback implements AsyncCallback<List<SignatureDo>> {
    final SignatureManager manager;
    final AsyncCallback<List<SignatureDo>> callback;
    final String accountName;

    public ListTemplatesCallback(SignatureManager manager, AsyncCallback callback, String accountName) {
        this.manager = manager;
        this.callback = callback;
        this.accountName = accountName;
    }

    @Override
    public void onDataReceived(List<SignatureDo> data) {
        // Storing comes first, so the screen's callback runs only after putTemplates has returned.
        manager.putTemplates(accountName, data);
        callback.onDataReceived(data);
    }

    @Override
    public void onException(String code, String reason) {
        callback.onException(code, reason);
    }

    @Override
    public void onProgress(List<SignatureDo> data, int progress) {
        callback.onProgress(data, progress);
    }
}
