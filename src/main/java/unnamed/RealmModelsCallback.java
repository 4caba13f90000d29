/*
 * Before the fetched realm models reach the wrapped listener, convert caches them on the manager
 * and writes the first realm's org ids to preferences. It then returns the models unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;

final class RealmModelsCallback extends CallbackAdapter<EntRealmModelsResult, EntRealmModelsResult> {

    final RealmManager manager;

    RealmModelsCallback (RealmManager manager, AsyncCallback<EntRealmModelsResult> listener) {
        super(listener);
        this.manager = manager;
    }
    
    @Override
    public final EntRealmModelsResult convert(EntRealmModelsResult result) {
        manager.realmModels = result;
        RealmManager.saveRealmOrgIds(manager.realmModels);
        return result;
    }
}
