package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;

/**
 * Holds the store of the signed-in user's realm (enterprise identity) models: the realm login
 * saves them, a logout drops them.
 */
public final class RealmServiceHolder {
    private static final RealmServiceHolder INSTANCE = new RealmServiceHolder();

    private final RealmStore realmStore = new RealmStore(new RealmModelsDataSource());

    private RealmServiceHolder() {
    }

    public static RealmServiceHolder getInstance() {
        return INSTANCE;
    }

    public RealmStore getRealmStore() {
        return realmStore;
    }

    /** The realm models of each user, kept by the data source. */
    public static final class RealmStore {
        private final RealmModelsStore store;

        RealmStore(RealmModelsStore store) {
            this.store = store;
        }

        public void saveRealmModels(long uid, EntRealmModelsResult models) {
            store.saveModels(uid, models);
        }

        public void getRealmModels(long uid, AsyncCallback<EntRealmModelsResult> listener) {
            store.getModels(uid, listener);
        }

        public void clearRealmModels() {
            store.clear();
        }
    }
}
