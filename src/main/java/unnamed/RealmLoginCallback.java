/*
 * Decides how a realm login continues once realm models are known. A non-empty result is cached on
 * the manager together with the login context, and the first realm picks the branch. A null entry
 * downgrades by delivering null, an IdP realm opens the realm login page, and any other realm
 * calls identifyProvider with an IdpIdentifyCallback. A null or empty result and every error
 * downgrade directly to the listener.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntAccessModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.pnf.dex2jar7;

final class RealmLoginCallback implements AsyncCallback<EntRealmModelsResult>  {

    final RealmManager manager;
    /**
     * Raw-typed caller listener. It receives null on each downgrade, the progress signal on the
     * IdP branch and every error.
     */
    final AsyncCallback listener;
    /**
     * statisticId, loginResult and userName are copied to the manager on success, so a later
     * injectRealmLWPHeaders call can reuse them.
     */
    final String statisticId;
    final IdentifyResult loginResult;
    final String userName;
    /**
     * isDeviceSecurity and accessModel are read by RealmLoginIntentRewriter when the realm login
     * page opens. accessModel also goes into the IdpModel on the direct branch.
     */
    final boolean isDeviceSecurity;
    final EntAccessModel accessModel;
    
    RealmLoginCallback (RealmManager manager, AsyncCallback listener, String statisticId, IdentifyResult loginResult,
                String userName,
                boolean isDeviceSecurity,
                EntAccessModel accessModel) {
        this.manager = manager;
        this.listener = listener;
        this.statisticId = statisticId;
        this.loginResult = loginResult;
        this.userName = userName;
        this.isDeviceSecurity = isDeviceSecurity;
        this.accessModel = accessModel;
    }
    
    @Override
    public final void onDataReceived(EntRealmModelsResult realmModelsResult) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Only the first realm decides the branch below; later entries are cached but have no
        // effect here.
        if ((realmModelsResult != null) && !CollectionUtils.isEmpty(realmModelsResult.entRealmModels)) {
            manager.realmModels = realmModelsResult;
            manager.statisticId = statisticId;
            manager.loginResult = loginResult;
            manager.userName = userName;
            // Clearing the flag lets the next injectRealmLWPHeaders call start a login with the
            // context stored just above.
            manager.loginInProgress = false;
            EntRealmModel entRealmModel = realmModelsResult.entRealmModels.get(0);
            // The list is non-empty here, but its first element can still be null.
            if (entRealmModel == null) {
                // 异常状态，降级
                ContactLogger.log("realm", " getRealmModels return empty, downgrade.",
                        new Object[0]);
                listener.onDataReceived(null);
            } else if (entRealmModel.isIdp()) {
                // On this branch this class never calls the listener's onDataReceived; the
                // progress call with 302 is the only signal the listener gets before navigation.
                listener.onProgress(null, 302);
                // 走idp，跳转到realm登录页面
                ContactLogger.log("realm", " navigator to domain login.", new Object[0]);
                // The rewriter adds this callback's login data and the chosen realm to the
                // navigation intent.
                CallbackProxyFactory.create(AppContextHolder.getInstance().getContext())
                        .to("https://login.example/page/realm_login", new RealmLoginIntentRewriter(this, entRealmModel));
            } else {
                // 不走idp，直接执行后续流程
                ContactLogger.log("realm", " no need idp, do identifyProvider.", new Object[0]);
                IdpModel entIDPModel = new IdpModel();
                // The realm's realmId is stored in the IdpModel field named expireTime.
                entIDPModel.expireTime = entRealmModel.realmId;
                entIDPModel.access = accessModel;
                // IdpIdentifyCallback reports back through this object's listener, and
                // identifyProvider also sets realmLoggedIn from the outcome.
                manager.identifyProvider(entIDPModel, new IdpIdentifyCallback(this));
            }
            return;
        }
        // Reached when the result is null or holds no realm models; the manager's cache is left
        // untouched.
        ContactLogger.log("realm", " getRealmModels return null, downgrade.", new Object[0]);
        listener.onDataReceived(null);
    }

    @Override
    public final void onProgress(EntRealmModelsResult data, int progress) {}

    @Override
    public final void onException(String code, String reason) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactLogger.log("realm", " realm login fail,downgrade: code:%s,reason:%s", new Object[]{code, reason});
        // Errors reach the listener as onException, including the missing-service case from
        // identifyIDPBeforeAuth.
        listener.onException(code, reason);
    }
}
