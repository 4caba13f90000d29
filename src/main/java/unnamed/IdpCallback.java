/*
 * Handles the outcome of an IdP query for the manager. A success is stored as entIdpModel, its
 * result becomes the cached realmModels, and realmLoggedIn is raised when the response passes a
 * completeness check. A failure lowers realmLoggedIn. In both cases the optional callback is told
 * afterwards, so it sees the updated manager state.
 */
package unnamed;

import android.text.TextUtils;

import com.pnf.dex2jar7;

public final class IdpCallback extends LoadListener<RealmQueryResult> {
    final RealmManager manager;
    final AsyncCallback<RealmQueryResult> callback;

    public IdpCallback(RealmManager manager, AsyncCallback<RealmQueryResult> callback) {
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public final void onLoadSuccess(RealmQueryResult result) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        manager.entIdpModel = result;
        // A null result clears entIdpModel but keeps the previously cached realmModels, because
        // the copy below is skipped.
        if (manager.entIdpModel != null) {
            RealmManager realm = manager;
            RealmQueryResult idpModel = manager.entIdpModel;
            // RealmQueryResult::result是数据主体
            realm.realmModels = idpModel.result;
        }
        if (manager.entIdpModel != null) {
            RealmQueryResult result2 = manager.entIdpModel;
            // This is true only when code and message are both non-empty and the result holds at
            // least one realm model. A success that fails this check leaves realmLoggedIn at
            // whatever value it had before.
            if (!TextUtils.isEmpty(result2.code) && !TextUtils.isEmpty(result2.message) && result2.result != null && !CollectionUtils.isEmpty(result2.result.entRealmModels)) {
                manager.realmLoggedIn = true;
            }
        }
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        manager.realmLoggedIn = false;
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
