/*
 * Keeps realm login state in one singleton: cached realm models, a persisted realm-user flag, a
 * comma-separated list of realm org ids in preferences, and the login context used for header
 * injection. identifyIDPBeforeAuth starts a login with cached models or models fetched through
 * RealmModelsCallback, and RealmLoginCallback then either opens the realm login page or calls
 * identifyProvider. identifyProvider and IdpCallback set realmLoggedIn, which onLoginSuccess reads
 * to record the user and persist models and org ids; onLogout clears all of it. isInOrg and
 * hasAvailableOrg answer org questions from the cached models first and the stored ids second.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntAccessModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmOrgModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.idl.services.EnterpriseIService;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.pnf.dex2jar7;

import java.util.Iterator;
import java.util.List;

public final class RealmManager {
    /**
     * Login context recorded by RealmLoginCallback and replayed by injectRealmLWPHeaders.
     */
    String statisticId;
    IdentifyResult loginResult;
    String userName;
    /**
     * Keeps injectRealmLWPHeaders from starting a second login. That method sets it after issuing
     * the call, and RealmLoginCallback clears it when new models arrive.
     */
    volatile boolean loginInProgress;
    /**
     * Last IdP query result stored by IdpCallback; it is cleared on logout.
     */
    RealmQueryResult entIdpModel;
    // realm 用户缓存
    private Boolean realmUser;
    // realm 模型缓存
    public EntRealmModelsResult realmModels;
    /**
     * Lazy cache of the stored comma list, split by loadOrgIds; null means it has not been loaded.
     */
    private String[] orgIds;
    /**
     * Set to the account's user id in onLoginSuccess when realmLoggedIn is true, and reset to 0 on
     * logout. A positive value at login only triggers a warning.
     */
    private volatile long realmUid = 0L;
    /**
     * Raised when identifyProvider or IdpCallback succeeds and lowered when they fail or on
     * logout. onLoginSuccess persists realm state only while it is true.
     */
    public volatile boolean realmLoggedIn = false;
    /** The identified IDP's access; its realm access code goes with the realm headers of a login. */
    public EntAccessModel idpResult;

    private RealmManager() {
    }

    public final boolean isRealmUser() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Loaded from preferences once and then served from the cached Boolean until setRealmUser
        // replaces it. A null cache, as left by onLogout, makes the next call read the preference
        // again.
        if (this.realmUser == null) {
            this.realmUser = Boolean.valueOf(PreferenceStore.getBoolean("pref_key_is_domain_user", false));
        }
        return NumberUtils.orDefault(this.realmUser, false);
    }

    void setRealmUser(Boolean realmUser) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // The cache keeps the argument as given, even null, while the preference receives
        // NumberUtils.orDefault of it with false as the default.
        this.realmUser = realmUser;
        PreferenceStore.putBoolean("pref_key_is_domain_user", NumberUtils.orDefault(realmUser, false));
    }

    /**
     * 登陆成功通知
     */
    public final void onLoginSuccess() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // realmUid是在realmLoggedIn为true的前提下才赋值
        if (this.realmUid > 0L) {
            Logger4.log("org_config", "realm", " onLoginSuccess warnning: realmUid should be 0.");
        }
        if (this.realmLoggedIn) {
            Logger4.log("org_config", "realm", " login success, set realm");
            this.realmUid = UserAccountManager.getInstance().getUserId();
            this.setRealmUser(Boolean.valueOf(true));
            // Org ids are saved before the models are stored under the user id, and both use the
            // realmModels cached during the login flow.
            saveRealmOrgIds(this.realmModels);
            RealmServiceHolder.getInstance().getRealmStore().saveRealmModels(UserAccountManager.getInstance().getUserId(), this.realmModels);
        }
    }

    /**
     * 登出
     */
    public final void onLogout() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Passing null leaves the cache null, so isRealmUser rereads the stored preference next
        // time.
        setRealmUser((Boolean) null);
        entIdpModel = null;
        realmModels = null;
        // Passing null makes saveRealmOrgIds store the text of an empty builder.
        saveRealmOrgIds((EntRealmModelsResult) null);
        realmLoggedIn = false;
        realmUid = 0L;
        RealmServiceHolder.getInstance().getRealmStore().clearRealmModels();
        Logger4.log("org_config", "realm", " logout");
    }

    /**
     * Joins the org ids of the first realm only, in list order, with commas; for example, orgs 101
     * and 202 are stored as "101,202". A null result, an empty list, a null first realm or a realm
     * without orgs stores the text of an empty builder.
     */
    static void saveRealmOrgIds(EntRealmModelsResult modelsResult) {
        DDStringBuilder builder = new DDStringBuilder();
        if (modelsResult != null && !CollectionUtils.isEmpty(modelsResult.entRealmModels)) {
            EntRealmModel realm = modelsResult.entRealmModels.get(0);
            if (realm != null && !CollectionUtils.isEmpty(realm.entRealmOrgModels)) {
                Iterator iterator = realm.entRealmOrgModels.iterator();
                while (iterator.hasNext()) {
                    EntRealmOrgModel org = (EntRealmOrgModel) iterator.next();
                    // The comma is added before every id except the first, so the text has no
                    // leading or trailing comma.
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(String.valueOf(org.orgId));
                }
            }
        }
        DomainPrefs.putString("key_realm_orgids", builder.toString());
    }

    public static boolean hasRealmFlavor() {
        // True only when there is a context, the flavor_default_account_realm string resource is
        // non-empty, and the package name differs from the one fixed below.
        Context context = AppContextHolder.getInstance().getContext();
        return context != null && !TextUtils.isEmpty(context.getResources().getString(R.string.flavor_default_account_realm)) && !TextUtils.equals(context.getPackageName(), "com.alibaba.android.rimet");
    }

    public final String getRealmExt() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        EntRealmModelsResult entRealmModelsResult = this.realmModels;
        // Returns the ext of the cached models, or null before models are cached and after logout.
        return entRealmModelsResult != null ? entRealmModelsResult.ext : null;
    }

    public final void identifyProvider(IdpModel entIDPModel, final AsyncCallback<Void> listener) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // The wrapper sets realmLoggedIn from the outcome before telling the optional listener, so
        // the listener already sees the new flag.
        LoadListener<Void> loadListener = new LoadListener<Void>() {

            @Override
            public final void onLoadSuccess(Void result) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                RealmManager.this.realmLoggedIn = true;
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public final void onException(String code, String reason, Throwable throwable) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                RealmManager.this.realmLoggedIn = false;
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        };
        EnterpriseIService service = ServiceLocator.getService(EnterpriseIService.class);
        if (service == null) {
            if (listener != null) {
                // Without the service, the listener gets an error with an empty code and a null
                // reason, and realmLoggedIn keeps its value.
                listener.onException("", null);
            }
            ContactLogger.log("realm", " identifyProvider failed, EnterpriseIService null", new Object[0]);
        } else {
            service.identifyProvider(entIDPModel, loadListener);
        }
    }

    public static EntRealmModel getFirstRealm(EntRealmModelsResult entRealmModelsResult) {
        // Returns null for a null result or an empty list; otherwise it returns index 0, which may
        // itself be null.
        return entRealmModelsResult == null || CollectionUtils.isEmpty(entRealmModelsResult.entRealmModels) ? null : entRealmModelsResult.entRealmModels.get(0);
    }

    /**
     * 执行登录，已执行过则跳过
     *
     * @param callback 回调
     */
    public final void injectRealmLWPHeaders(AsyncCallback<UserProfileExtensionObject> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Runs at most once until loginInProgress is cleared; later calls return without invoking
        // the callback.
        if (!this.loginInProgress) {
            LwpOAuthProvider.WukongLogin provider = new LwpOAuthProvider().new WukongLogin();
            // Uses the statisticId, loginResult and userName stored by RealmLoginCallback; before
            // that they are null.
            provider.loginWithStatisticId(this.statisticId, this.loginResult,
                    this.userName, callback);
            // Set after the login call returns, so a callback that runs synchronously inside that
            // call still sees the flag as false.
            this.loginInProgress = true;
        }
    }

    /**
     * 识别及获取realmModels
     *
     * @param statisticId          统计id
     * @param userName             用户名
     * @param loginResult          登录结果
     * @param isDeviceSecurity     设备是否安全
     * @param listener             回调
     */
    public final void identifyIDPBeforeAuth(final String statisticId, final String userName, final IdentifyResult loginResult,
            final boolean isDeviceSecurity, final AsyncCallback listener) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // The access model carries the login's token and app key, and it goes to getRealmModels
        // and on into RealmLoginCallback.
        EntAccessModel accessModel = new EntAccessModel();
        accessModel.accessToken = loginResult.accessToken;
        accessModel.appKey = loginResult.appKey;
        Logger4.log("org_config", "login", "do identifyIDPBeforeAuth");
        // manager and this are the same object, because only SingletonHolder calls the private
        // constructor.
        RealmManager manager = SingletonHolder.INSTANCE;
        RealmLoginCallback loginCallback = new RealmLoginCallback(this, listener, statisticId, loginResult, userName, isDeviceSecurity, accessModel);
        // With models already cached, no request is made and the callback runs synchronously on
        // the calling thread. When the cached list is non-empty, it also overwrites the stored
        // login context with these arguments.
        if (manager.realmModels != null) {
            loginCallback.onDataReceived(manager.realmModels);
        } else {
            // RealmModelsCallback caches the fetched models and their org ids on the manager
            // before RealmLoginCallback sees them.
            RealmModelsCallback modelsCallback = new RealmModelsCallback(manager, loginCallback);
            EnterpriseIService service = ServiceLocator.getService(EnterpriseIService.class);
            if (service == null) {
                // A missing service reaches the login callback as an error with an empty code and
                // a null reason.
                loginCallback.onException("", null);
                ContactLogger.log("realm", " getRealmModels failed, EnterpriseIService null", new Object[0]);
            } else {
                service.getRealmModels(accessModel, modelsCallback);
            }
        }
    }

    private void loadOrgIds() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Any exception while splitting is printed and leaves orgIds as it was, so while the field
        // stays null a later call tries again.
        String stringPref = DomainPrefs.getString("key_realm_orgids");
        try {
            this.orgIds = stringPref.split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isInOrg(long orgId) {
        boolean result = false;
        // A non-realm user is never counted as being in a realm org, whatever is cached.
        if (isRealmUser()) {
            EntRealmModelsResult realmModels = this.realmModels;
            // When a model list is cached, only the models are searched, across every realm and
            // org, and the stored ids are never consulted. For example, cached orgs 101 and 202
            // answer true for 202 and false for 303, even if 303 is among the stored ids.
            if (realmModels != null && realmModels.entRealmModels != null) {
                Iterator iter = realmModels.entRealmModels.iterator();
                while (iter.hasNext()) {
                    EntRealmModel entRealmModel = (EntRealmModel) iter.next();
                    if (entRealmModel != null) {
                        List<EntRealmOrgModel> models = entRealmModel.entRealmOrgModels;
                        if (models != null && models.size() != 0) {
                            Iterator modelsIter = models.iterator();
                            while (modelsIter.hasNext()) {
                                EntRealmOrgModel entRealmOrgModel = (EntRealmOrgModel) modelsIter.next();
                                if (entRealmOrgModel != null && entRealmOrgModel.getOrgId() == orgId) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return result;
            }
            // Stored ids are compared as text: orgId 202 becomes "202" and must exactly equal one
            // comma-separated entry.
            if (this.orgIds == null) {
                loadOrgIds();
            }
            String[] savedOrgIds = this.orgIds;
            if (savedOrgIds != null) {
                String orgIdStr = String.valueOf(orgId);
                for (String savedOrgId : savedOrgIds) {
                    if (TextUtils.equals(savedOrgId, orgIdStr)) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    public final boolean hasAvailableOrg() {
        boolean isRealmUser;
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (!isRealmUser()) {
            isRealmUser = false;
        } else {
            List<EntRealmModel> list;
            EntRealmModelsResult entRealmModelsResult = this.realmModels;
            EntRealmOrgModel entRealmOrgModel = null;
            if (entRealmModelsResult != null && entRealmModelsResult.entRealmModels != null) {
                list = entRealmModelsResult.entRealmModels;
                // 取第一个 orgFlag 为 1 的组织
                search:
                for (EntRealmModel realmModel : list) {
                    if (!(realmModel == null || realmModel.entRealmOrgModels == null)) {
                        Iterator<EntRealmOrgModel> orgIter = realmModel.entRealmOrgModels.iterator();
                        while (orgIter.hasNext()) {
                            EntRealmOrgModel orgModel = orgIter.next();
                            if (orgModel != null && orgModel.orgFlag != null && orgModel.orgFlag.intValue() == 1) {
                                entRealmOrgModel = orgModel;
                                break search;
                            }
                        }
                    }
                }
            }
            // When a flagged org is found, membership in that org alone decides the answer, and
            // the stored ids are not checked.
            if (entRealmOrgModel != null) {
                return UserAccountManager.getInstance().belongsToOrg(entRealmOrgModel.getOrgId());
            }
            // Otherwise the stored ids are tried in order, and the first one the account belongs
            // to returns true.
            if (this.orgIds == null) {
                loadOrgIds();
            }
            try {
                if (this.orgIds != null) {
                    for (String realmOrgId : this.orgIds) {
                        // An entry that does not parse as a long throws, which ends the loop; the
                        // trace is printed and the method returns false.
                        Long orgId = Long.valueOf(realmOrgId);
                        boolean belongs = UserAccountManager.getInstance().belongsToOrg(orgId.longValue());
                        if (belongs) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return isRealmUser;
    }

    /**
     * Holds the single RealmManager, which the JVM creates on first access to this class, as
     * triggered by getInstance and the other holders.
     */
    public static final class SingletonHolder {
        public static final RealmManager INSTANCE = new RealmManager();

        private SingletonHolder() {
        }
    }

    public static RealmManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** The same instance, under the holder names that other callers use. */
    public static final class InstanceHolder {
        public static final RealmManager INSTANCE = SingletonHolder.INSTANCE;
    }

    public static final class Holder {
        public static final RealmManager INSTANCE = SingletonHolder.INSTANCE;
    }
}
