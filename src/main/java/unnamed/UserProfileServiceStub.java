/*
 * Server side of a profile IPC binder interface. Most methods return null, false or 0, or do
 * nothing. The working ones forward to the profile and employee managers and relay each async
 * outcome back over IPC. A result is wrapped in an IpcResult together with its class; a failure
 * passes the error code and reason to onError. A RemoteException thrown while calling back is
 * caught and not rethrown; most places log it, and some methods also count it as a failure in the
 * performance tracker. onTransact logs runtime exceptions from dispatch and then rethrows them.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;
import com.alibaba.android.dingtalk.userbase.model.UserEmployeeInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;
import com.pnf.dex2jar7;

import java.util.ArrayList;
import java.util.List;

public final class UserProfileServiceStub extends UserProfileIpcService.Stub {
    @Override
    public final String getUserTitle(long corpId, long userId) throws RemoteException {
        return null;
    }

    @Override
    public final String getUserNickName(long corpId, long userId) throws RemoteException {
        return null;
    }

    @Override
    public final String getUserName(long corpId, long userId) throws RemoteException {
        return null;
    }

    @Override
    public final void setUserName(long corpId, long userId, String value) throws RemoteException {
    }

    @Override
    public final void setEmployeeInfo(long corpId, long targetUserId, UserEmployeeInfoObject input) throws RemoteException {
    }

    @Override
    public final void updateContactType(long targetUserId, String key, long value) throws RemoteException {
    }

    @Override
    public final CommonContactObject getContact(long targetUserId) throws RemoteException {
        return null;
    }

    @Override
    public final boolean isFriend(long targetUserId) throws RemoteException {
        return false;
    }

    @Override
    public final UserProfileObject getUserProfileLocal(long userId) throws RemoteException {
        return null;
    }

    @Override
    public final void saveUserProfiles(List<UserProfileObject> profiles) throws RemoteException {
    }

    @Override
    public final long fetchUserProfileVersion(long userId, IpcCallback listener) throws RemoteException {
        return 0;
    }

    @Override
    public final void queryUserProfiles(List<UserProfileObject> profiles, IpcCallback listener) throws RemoteException {
    }

    @Override
    public final void getUserProfilesByCorp(String corpId, long[] userIds, IpcCallback listener) throws RemoteException {
    }

    @Override
    public final UserProfileExtensionObject getProfileExtension() throws RemoteException {
        return null;
    }

    @Override
    public final void fetchUserProfileRemote(long userId, long corpId, IpcCallback listener) throws RemoteException {
    }

    @Override
    public final void fetchUserProfile(long userId, long corpId, IpcCallback listener) throws RemoteException {
    }

    @Override
    public final void fetchUserProfiles(long[] userIds, long corpId, boolean isFromCache, boolean isFromCollectData, boolean isFromLoginData, IpcCallback listener) throws RemoteException {
    }

    @Override
    public final void registerProfileListener(IpcCallback listener) throws RemoteException {
    }

    @Override
    public final void collectUserProfiles(long[] userIds, IpcCallback listener, List<UserProfileObject> syncUserProfiles) throws RemoteException {
    }

    @Override
    public final void notifyUserProfiles(List<UserProfileObject> profiles, IpcCallback listener) throws RemoteException {
    }

    @Override
    public final void getUserProfileList(long[] userIds, final IpcCallback callback, boolean fallbackRemoteIfLocalNull) throws RemoteException {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // A null id array stays null rather than becoming an empty list, so the manager receives
        // null.
        List<Long> list = null;
        if (userIds != null) {
            List<Long> arrayList = new ArrayList<>();
            // Boxes each primitive id in order, keeping duplicates; for example {7, 9, 7} becomes
            // [7, 9, 7].
            for (long userId : userIds) {
                arrayList.add(Long.valueOf(userId));
            }
            list = arrayList;
        }
        // fallbackRemoteIfLocalNull is forwarded unchanged as the manager's final argument.
        UserProfileManager.getInstance().fetchUserProfiles(list, new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                List list = (List) data;
                // With a null IPC callback, the profiles are still fetched but the result is
                // dropped.
                if (callback != null) {
                    UserProfileObject[] profiles = null;
                    // The list is copied into a typed array because the IpcResult is built with
                    // the array class. A null list is sent as a null array, and an empty list as a
                    // zero-length array.
                    if (list != null) {
                        profiles = new UserProfileObject[list.size()];
                        list.toArray(profiles);
                    }
                    IpcResult ipcResult = new IpcResult<>(profiles, UserProfileObject[].class);
                    try {
                        callback.onResult(ipcResult);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        LogUtils.logError("getUserProfileList " + e.getMessage(), true);
                    }
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                // The manager's error code and reason are forwarded unchanged.
                if (callback != null) {
                    try {
                        callback.onError(code, reason);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        LogUtils.logError("getUserProfileList " + e.getMessage(), true);
                    }
                }
            }
        }, fallbackRemoteIfLocalNull);
    }

    @Override
    public final UserProfileObject getUserProfileSync(long userId) throws RemoteException {
        // Runtime errors from the manager are logged and turned into a null result, so the IPC
        // caller sees no exception.
        try {
            return UserProfileManager.getInstance().getUserProfile(userId);
        } catch (RuntimeException e) {
            LogUtils.log(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void getUserProfileAsync(long userId, final IpcCallback callback) throws RemoteException {
        // A null profile from the manager is still delivered, wrapped in an IpcResult.
        UserProfileManager.getInstance().fetchUserProfile(userId, new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                UserProfileObject userProfileObject = (UserProfileObject) data;
                if (callback != null) {
                    IpcResult ipcResult = new IpcResult<>(userProfileObject, UserProfileObject.class);
                    try {
                        callback.onResult(ipcResult);
                    } catch (RemoteException e) {
                        // Only logged here; unlike getUserProfileList, no stack trace is printed.
                        LogUtils.logError("getUserProfileAsync " + e.getMessage(), true);
                    }
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                if (callback != null) {
                    try {
                        callback.onError(code, reason);
                    } catch (RemoteException e) {
                        LogUtils.logError("getUserProfileAsync " + e.getMessage(), true);
                    }
                }
            }
        });
    }

    @Override
    public final void getUidByStaffId(String corpId, String staffId, final IpcCallback callback) throws RemoteException {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Forwards both strings to the employee manager and wraps the Long it returns, null
        // included, in an IpcResult.
        OrgEmployeeManager.getInstance().fetchUidByStaffId(corpId, staffId, new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                Long uid = (Long) data;
                if (callback != null) {
                    IpcResult ipcResult = new IpcResult<>(uid, Long.class);
                    try {
                        callback.onResult(ipcResult);
                        // Success is recorded only after the result is delivered; a
                        // RemoteException during delivery records a failure instead.
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        LogUtils.logError("getUidByCorpIdAndStaffId " + e.getMessage(), true);
                        PerformanceTracker.recordFailure();
                    }
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                if (callback != null) {
                    try {
                        callback.onError(code, reason);
                        // Delivering an error also records a success, because recording follows
                        // delivery of either the result or the error rather than the lookup's
                        // outcome.
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        LogUtils.logError("getUidByCorpIdAndStaffId " + e.getMessage(), true);
                        PerformanceTracker.recordFailure();
                    }
                }
            }
        });
    }

    @Override
    public final void getUserProfileExtensionAsync(long uid, long corpId, final IpcCallback callback) throws RemoteException {
        AsyncCallback<UserProfileExtensionObject> apiEventListener = new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                UserProfileExtensionObject userProfileExtensionObject = (UserProfileExtensionObject) data;
                // Before answering, the received uid and version are written back through
                // updateUserProfileVersion, which forwards to the manager. A null extension skips
                // this step and is still delivered as null.
                if (userProfileExtensionObject != null) {
                    try {
                        UserProfileServiceStub.this.updateUserProfileVersion(userProfileExtensionObject.uid, userProfileExtensionObject.ver);
                    } catch (RemoteException e) {
                        // A failed version update is only logged and does not stop the result from
                        // being delivered below.
                        LogUtils.logError(AppStringUtils.concat(new String[]{"updateUserProfileVersion ", e.getMessage()}), true);
                    }
                }
                // Delivery to the IPC caller comes after the version update attempt, whatever that
                // attempt's outcome.
                if (callback != null) {
                    IpcResult ipcResult = new IpcResult<>(userProfileExtensionObject, UserProfileExtensionObject.class);
                    try {
                        callback.onResult(ipcResult);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        LogUtils.logError(AppStringUtils.concat(new String[]{"getUserProfileExtension ", e.getMessage()}), true);
                        PerformanceTracker.recordFailure();
                    }
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                // Unlike onDataReceived, a delivery failure here is counted but not logged.
                if (callback != null) {
                    try {
                        callback.onError(code, reason);
                        PerformanceTracker.recordSuccess();
                    } catch (RemoteException e) {
                        PerformanceTracker.recordFailure();
                    }
                }
            }
        };
        // Starts the fetch; everything in the listener above runs later, when the manager calls
        // back.
        UserProfileManager.getInstance().fetchUserProfileExtension(uid, corpId, apiEventListener);
    }

    @Override
    public final void updateUserProfileVersion(long uid, long version) throws RemoteException {
        // Delegates directly to the manager; getUserProfileExtensionAsync also calls it and
        // catches its RemoteException.
        UserProfileManager.getInstance().updateUserProfileVersion(uid, version);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        try {
            // Runtime exceptions thrown during dispatch are logged and then rethrown unchanged, so
            // the binder framework still receives them.
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            LogUtils.log(e.getMessage());
            throw e;
        }
    }
}
