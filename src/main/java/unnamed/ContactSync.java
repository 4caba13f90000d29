package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.idl.services.ContactIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Looks up users' profiles on the back end for the screens that need their mobiles. */
public final class ContactSync {

    public static final class Holder {
        public static final ContactSync instance = new ContactSync();
    }

    /** The mobiles of the users, by uid; the callback receives a Map of uid to mobile. */
    public void queryUsers(List<Long> uids, final AsyncCallback callback) {
        ServiceLocator.getService(ContactIService.class).getUserProfiles(uids, new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> profiles) {
                Map<Long, String> mobiles = new HashMap<Long, String>();
                if (profiles != null) {
                    for (UserProfileObject profile : profiles) {
                        if (profile != null) {
                            mobiles.put(profile.uid, profile.mobile);
                        }
                    }
                }
                if (callback != null) {
                    callback.onDataReceived(mobiles);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }
}
