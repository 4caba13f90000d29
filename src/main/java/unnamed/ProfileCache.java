package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

/** Loads users' profiles into a store by uid: the kept ones, and the back end's for the rest. */
public final class ProfileCache {
    private ProfileCache() {
    }

    /**
     * The profiles of uids as a store by uid, handed on once all are there; fromServer asks the
     * back end for all of them. The second flag is false at every caller and changes nothing here.
     */
    public static void loadProfiles(List<Long> uids, boolean fromServer, boolean flag,
                                    final AsyncCallback<AppRecordStore<UserProfileObject>> callback) {
        ContactInterface.getInstance().getUserProfiles(uids, new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> profiles) {
                AppRecordStore<UserProfileObject> store = new AppRecordStore<>();
                if (profiles != null) {
                    for (UserProfileObject profile : profiles) {
                        if (profile != null) {
                            store.put(profile.uid, profile);
                        }
                    }
                }
                if (callback != null) {
                    callback.onDataReceived(store);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(List<UserProfileObject> profiles, int progress) {
            }
        }, fromServer);
    }
}
