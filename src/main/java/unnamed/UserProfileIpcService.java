/*
 * Declares the binder interface other processes use to read and change user profiles, names and
 * contact state. Synchronous methods return their result directly, while those taking an
 * IpcCallback answer through it. Stub attaches itself under DESCRIPTOR. asInterface returns the
 * service only when the binder is this process's own, and a binder from another process yields
 * null.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;
import com.alibaba.android.dingtalk.userbase.model.UserEmployeeInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

/**
 * The user-profile service that other processes bind to: profiles, names and contacts by user id; asynchronous
 * answers come back through an IpcCallback.
 */
public interface UserProfileIpcService extends IInterface {
    String getUserTitle(long corpId, long userId) throws RemoteException;

    String getUserNickName(long corpId, long userId) throws RemoteException;

    String getUserName(long corpId, long userId) throws RemoteException;

    void setUserName(long corpId, long userId, String value) throws RemoteException;

    void setEmployeeInfo(long corpId, long targetUserId, UserEmployeeInfoObject input) throws RemoteException;

    void updateContactType(long targetUserId, String key, long value) throws RemoteException;

    CommonContactObject getContact(long targetUserId) throws RemoteException;

    boolean isFriend(long targetUserId) throws RemoteException;

    UserProfileObject getUserProfileLocal(long userId) throws RemoteException;

    void saveUserProfiles(List<UserProfileObject> profiles) throws RemoteException;

    long fetchUserProfileVersion(long userId, IpcCallback listener) throws RemoteException;

    void queryUserProfiles(List<UserProfileObject> profiles, IpcCallback listener) throws RemoteException;

    void getUserProfilesByCorp(String corpId, long[] userIds, IpcCallback listener) throws RemoteException;

    UserProfileExtensionObject getProfileExtension() throws RemoteException;

    void fetchUserProfileRemote(long userId, long corpId, IpcCallback listener) throws RemoteException;

    void fetchUserProfile(long userId, long corpId, IpcCallback listener) throws RemoteException;

    void fetchUserProfiles(long[] userIds, long corpId, boolean isFromCache, boolean isFromCollectData,
            boolean isFromLoginData, IpcCallback listener) throws RemoteException;

    void registerProfileListener(IpcCallback listener) throws RemoteException;

    void collectUserProfiles(long[] userIds, IpcCallback listener, List<UserProfileObject> syncUserProfiles) throws RemoteException;

    void notifyUserProfiles(List<UserProfileObject> profiles, IpcCallback listener) throws RemoteException;

    void getUserProfileList(long[] userIds, IpcCallback callback, boolean fallbackRemoteIfLocalNull) throws RemoteException;

    UserProfileObject getUserProfileSync(long userId) throws RemoteException;

    void getUserProfileAsync(long userId, IpcCallback callback) throws RemoteException;

    void getUidByStaffId(String corpId, String staffId, IpcCallback callback) throws RemoteException;

    void getUserProfileExtensionAsync(long uid, long corpId, IpcCallback callback) throws RemoteException;

    void updateUserProfileVersion(long uid, long version) throws RemoteException;

    /** The service's side of the binder: a process that binds in-process gets the service itself. */
    abstract class Stub extends Binder implements UserProfileIpcService {
        /**
         * Ties the local interface to this binder. attachInterface registers it under this string
         * and queryLocalInterface looks it up by the same string, so both sides must use the
         * identical value.
         */
        public static final String DESCRIPTOR = "unnamed.UserProfileIpcService";

        public Stub() {
            // Registering this object as the local interface is what lets asInterface hand back
            // the service itself when the binder is in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static UserProfileIpcService asInterface(IBinder binder) {
            // A null binder gives null rather than an exception.
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns null for a binder from another process. The instanceof
            // check also rejects any other interface registered under the descriptor, so callers
            // must handle a null result.
            return local instanceof UserProfileIpcService ? (UserProfileIpcService) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }
    }
}
