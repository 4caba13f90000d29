/*
 * Relays a realm-model fetch to a listener that wants only one realm. A successful result is
 * cached on the manager as its realmModels, and then the first entry is delivered, or null when
 * the result or its list is null or empty. Errors pass through unchanged and progress is dropped.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.pnf.dex2jar7;

public final class FirstRealmCallback implements AsyncCallback<EntRealmModelsResult> {
    final RealmManager manager;
    final AsyncCallback<EntRealmModel> listener;

    public FirstRealmCallback(RealmManager manager, AsyncCallback<EntRealmModel> listener) {
        this.manager = manager;
        this.listener = listener;
    }
    
    @Override
    public final void onDataReceived(EntRealmModelsResult realmModelsResult) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // The whole result is cached before the listener runs, so code in the listener that reads
        // manager.realmModels already sees this result.
        manager.realmModels = realmModelsResult;
        listener.onDataReceived(RealmManager.getFirstRealm(realmModelsResult));
    }

    @Override
    public final void onProgress(EntRealmModelsResult data, int progress) {}

    @Override
    public final void onException(String code, String msg) {
        listener.onException(code, msg);
    }
}
