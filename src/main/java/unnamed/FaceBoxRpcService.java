package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeModel;
import com.alibaba.dingtalk.facebox.idl.model.FaceValidModel;
import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;
import com.alibaba.dingtalk.facebox.model.IpcUploadParams;

/**
 * The face module's back-end calls as a binder service (FaceIpcService is the service): each call
 * answers through its ApiEventListener. The face screens call some of them by other names, which
 * lead to the service's calls: hasUserFace to registerUser, validUserFace to removeUser and
 * validUserFaceV2 to validateFace (each service method makes the back-end call of the screen's
 * name).
 */
public interface FaceBoxRpcService extends IInterface {
    String DESCRIPTOR = "com.alibaba.dingtalk.facebox.aidl.IFaceBoxRpcService";

    void loadImage(String url, String cacheKey, ApiEventListener listener) throws RemoteException;

    void fetchUser(String corpId, String userId, ApiEventListener listener) throws RemoteException;

    void analyzeFace(FaceAnalyzeModel model, ApiEventListener listener) throws RemoteException;

    void registerUser(RegisterUserModel model, ApiEventListener listener) throws RemoteException;

    void updateUser(RegisterUserModel model, ApiEventListener listener) throws RemoteException;

    void removeUser(RegisterUserModel model, ApiEventListener listener) throws RemoteException;

    void validateFace(FaceValidModel model, ApiEventListener listener) throws RemoteException;

    void uploadImage(IpcUploadParams params, ApiEventListener listener) throws RemoteException;

    void handleIntent(Intent intent) throws RemoteException;

    default void hasUserFace(RegisterUserModel model, ApiEventListener listener) throws RemoteException {
        registerUser(model, listener);
    }

    default void validUserFace(RegisterUserModel model, ApiEventListener listener) throws RemoteException {
        removeUser(model, listener);
    }

    /** The newer face check. */
    default void validUserFaceV2(FaceValidModel model, ApiEventListener listener) throws RemoteException {
        validateFace(model, listener);
    }

    /**
     * The service's side. Callers in the service's own process get the service itself; the models
     * do not cross processes, so a call through another process's binder fails with a
     * RemoteException, which the callers report as an error.
     */
    abstract class Stub extends Binder implements FaceBoxRpcService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static FaceBoxRpcService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof FaceBoxRpcService ? (FaceBoxRpcService) local : new Proxy2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy2 implements FaceBoxRpcService {
            private final IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private static RemoteException remoteCall() {
                return new RemoteException("face service is in another process");
            }

            @Override
            public void loadImage(String url, String cacheKey, ApiEventListener listener) throws RemoteException {
                throw remoteCall();
            }

            @Override
            public void fetchUser(String corpId, String userId, ApiEventListener listener) throws RemoteException {
                throw remoteCall();
            }

            @Override
            public void analyzeFace(FaceAnalyzeModel model, ApiEventListener listener) throws RemoteException {
                throw remoteCall();
            }

            @Override
            public void registerUser(RegisterUserModel model, ApiEventListener listener) throws RemoteException {
                throw remoteCall();
            }

            @Override
            public void updateUser(RegisterUserModel model, ApiEventListener listener) throws RemoteException {
                throw remoteCall();
            }

            @Override
            public void removeUser(RegisterUserModel model, ApiEventListener listener) throws RemoteException {
                throw remoteCall();
            }

            @Override
            public void validateFace(FaceValidModel model, ApiEventListener listener) throws RemoteException {
                throw remoteCall();
            }

            @Override
            public void uploadImage(IpcUploadParams params, ApiEventListener listener) throws RemoteException {
                throw remoteCall();
            }

            @Override
            public void handleIntent(Intent intent) throws RemoteException {
                throw remoteCall();
            }
        }
    }
}
