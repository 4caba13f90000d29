/*
 * Defines the Binder contract by which a face recognition's outcome reaches its listener. The
 * service side gets a FaceRecognizeListener from Stub.asInterface: the listener object itself when
 * it lives in the same process, otherwise a Proxy2. Proxy2 writes each call into a parcel under
 * one of five transaction codes, and Stub.onTransact reads the parcel back in the same order and
 * calls the matching abstract method. A listener extends Stub and implements the five abstract
 * methods.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.android.dingtalkbase.bizframework.ipc.IpcResult;

/**
 * Binder callback of a face recognition that the face service runs, possibly in another process:
 * the recognition's result, the uploaded picture's media id, an upload failure (onError), a
 * recognition failure (onFailure), or the end of the wait (onComplete). The recognition task
 * reports under its own names (onRecognizeResult, onImageUploadSuccess, onImageUploadFail,
 * onRecognizeFail, onRecognizeTimeout), which lead to the same calls.
 */
public interface FaceRecognizeListener extends IInterface {
    /**
     * This token is written at the head of every parcel and checked by enforceInterface. Both
     * sides must use the same string, or every call fails with a SecurityException.
     */
    String DESCRIPTOR = "com.alibaba.dingtalk.facebox.IFaceRecognizeListener";

    void onResult(IpcResult result) throws RemoteException;

    void onImageUploaded(String imageMediaId) throws RemoteException;

    void onError(String code, String reason) throws RemoteException;

    void onFailure(String code, String reason) throws RemoteException;

    void onComplete() throws RemoteException;

    /**
     * Each of the five defaults only forwards to its abstract counterpart, so calling one on a
     * Proxy2 also sends the matching transaction.
     */
    default void onRecognizeResult(IpcResult result) throws RemoteException {
        onResult(result);
    }

    default void onImageUploadSuccess(String imageMediaId) throws RemoteException {
        onImageUploaded(imageMediaId);
    }

    default void onImageUploadFail(String code, String reason) throws RemoteException {
        onError(code, reason);
    }

    default void onRecognizeFail(String code, String reason) throws RemoteException {
        onFailure(code, reason);
    }

    default void onRecognizeTimeout() throws RemoteException {
        onComplete();
    }

    /** The listener's side: receives the calls and hands them to the methods above. */
    abstract class Stub extends Binder implements FaceRecognizeListener {
        /**
         * Proxy2 and onTransact share these codes, and each must map to the same method on both
         * sides; changing one side alone sends calls to the wrong method. They start at 1, which
         * is Binder's first call code.
         */
        static final int RESULT = 1;
        static final int IMAGE_UPLOADED = 2;
        static final int ERROR = 3;
        static final int FAILURE = 4;
        static final int COMPLETE = 5;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static FaceRecognizeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the listener's own process this finds the Stub itself, and calls go straight to
            // it without parcels; otherwise a Proxy2 wraps the remote binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof FaceRecognizeListener ? (FaceRecognizeListener) local : new Proxy2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case RESULT:
                    // Each case checks the token before reading and reads its arguments in the
                    // order Proxy2 wrote them; for example, an ERROR parcel gives the code first,
                    // then the reason.
                    data.enforceInterface(DESCRIPTOR);
                    // The result crosses processes as its value's text.
                    onResult(data.readInt() != 0 ? new IpcResult(data.readString(), String.class) : null);
                    break;
                case IMAGE_UPLOADED:
                    data.enforceInterface(DESCRIPTOR);
                    onImageUploaded(data.readString());
                    break;
                case ERROR:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readString(), data.readString());
                    break;
                case FAILURE:
                    data.enforceInterface(DESCRIPTOR);
                    onFailure(data.readString(), data.readString());
                    break;
                case COMPLETE:
                    data.enforceInterface(DESCRIPTOR);
                    onComplete();
                    break;
                // Answers Binder's query for the interface descriptor. It returns early because
                // this reply carries the descriptor rather than an exception status.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Tells the caller's readException that the call returned normally.
            reply.writeNoException();
            return true;
        }

        /** The service's side of a listener in another process. */
        public static final class Proxy2 implements FaceRecognizeListener {
            private final IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flags 0 make this a two-way call, so the caller waits until the listener's
             * onTransact returns, and readException rethrows any exception the other side
             * reported. Both parcels are recycled here, so callers must not touch data afterwards.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onResult(IpcResult result) throws RemoteException {
                Parcel data = start();
                // A leading int marks whether the result is null, which the reader mirrors with
                // readInt() != 0. Only String.valueOf of the value is sent, so a null value
                // arrives as the text "null" and a value of any other type arrives as its string.
                data.writeInt(result != null ? 1 : 0);
                if (result != null) {
                    data.writeString(String.valueOf(result.getValue()));
                }
                call(RESULT, data);
            }

            @Override
            public void onImageUploaded(String imageMediaId) throws RemoteException {
                Parcel data = start();
                data.writeString(imageMediaId);
                call(IMAGE_UPLOADED, data);
            }

            @Override
            public void onError(String code, String reason) throws RemoteException {
                Parcel data = start();
                data.writeString(code);
                data.writeString(reason);
                call(ERROR, data);
            }

            @Override
            public void onFailure(String code, String reason) throws RemoteException {
                Parcel data = start();
                data.writeString(code);
                data.writeString(reason);
                call(FAILURE, data);
            }

            @Override
            public void onComplete() throws RemoteException {
                call(COMPLETE, start());
            }
        }
    }
}
