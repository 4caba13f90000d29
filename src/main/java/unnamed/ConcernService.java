package unnamed;

import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.List;

/**
 * The user service of the contact module: profiles, identities, mobile number, password and
 * industry, asked of the server through the back end. A change of the signed-in user's own
 * profile is kept in the account and told to the listeners (an event of type 1 with the profile).
 */
public final class ConcernService {
    /** The event type of a changed profile. */
    private static final int EVENT_PROFILE_CHANGED = 1;

    private static final ConcernService INSTANCE = new ConcernService();

    private final List<AccountHelper.AccountListener> listeners = new ArrayList<AccountHelper.AccountListener>();

    /** The server's user service, as the back end answers it. */
    public interface UserApi {
        void getUserProfile(long uid, AsyncCallback<UserProfileExtensionObject> callback);

        void updateProfile(UserProfileExtensionObject profile, AsyncCallback<UserProfileExtensionObject> callback);

        void restoreAvatar(String mediaId, AsyncCallback<Void> callback);

        void changeMobile(String mobile, String smsCode, AsyncCallback<Void> callback);

        void cancelUserProfile(String smsCode, AsyncCallback<Void> callback);

        void changePassword(String password, AsyncCallback<Void> callback);

        void queryIdentities(List<UserIdentityObject> identities, boolean fromCache, AsyncCallback<List<UserIdentityObject>> callback);

        void requestIndustry(AsyncCallback<IndustryObject> callback);
    }

    private ConcernService() {
    }

    public static ConcernService getInstance() {
        return INSTANCE;
    }

    private static UserApi api() {
        return BackEnd.get(UserApi.class);
    }

    // ---- listeners ----

    public void addListener(AccountHelper.AccountListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(AccountHelper.AccountListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void notifyProfileChanged(UserProfileExtensionObject profile) {
        profileChanged(profile);
    }

    private void profileChanged(UserProfileExtensionObject profile) {
        UserAccountManager.getInstance().updateProfile(profile);
        AccountHelper.EventMessage event = new AccountHelper.EventMessage();
        event.type = EVENT_PROFILE_CHANGED;
        event.data = profile;
        List<AccountHelper.AccountListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<AccountHelper.AccountListener>(listeners);
        }
        for (AccountHelper.AccountListener listener : targets) {
            listener.onEvent(event);
        }
    }

    // ---- profiles ----

    public void getUserProfile(long uid, AsyncCallback callback) {
        api().getUserProfile(uid, callback);
    }

    /**
     * Saves the user's own profile; once the server took it, the account and listeners get it, and
     * the callback gets the profile that the server answers (with the new nick's pinyin).
     */
    public void updateProfile(final UserProfileExtensionObject profile, final AsyncCallback callback) {
        api().updateProfile(profile, new AsyncCallback<UserProfileExtensionObject>() {
            @Override
            public void onDataReceived(UserProfileExtensionObject data) {
                profileChanged(profile);
                if (callback != null) {
                    callback.onDataReceived(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(UserProfileExtensionObject data, int progress) {
            }
        });
    }

    public void restoreAvatar(String mediaId, AsyncCallback callback) {
        api().restoreAvatar(mediaId, callback);
    }

    public void queryIdentities(List<UserIdentityObject> identities, boolean fromCache, AsyncCallback callback) {
        api().queryIdentities(identities, fromCache, callback);
    }

    public void resolveUserIdentities(List<UserIdentityObject> identities, boolean fromCache, AsyncCallback callback) {
        queryIdentities(identities, fromCache, callback);
    }

    // ---- account ----

    public void changeMobile(String mobile, String smsCode, AsyncCallback callback) {
        api().changeMobile(mobile, smsCode, callback);
    }

    public void cancelUserProfile(String smsCode, AsyncCallback callback) {
        api().cancelUserProfile(smsCode, callback);
    }

    public void changePassword(String password, AsyncCallback callback) {
        api().changePassword(password, callback);
    }

    // ---- industry ----

    public void requestIndustry(AsyncCallback callback) {
        api().requestIndustry(callback);
    }
}
