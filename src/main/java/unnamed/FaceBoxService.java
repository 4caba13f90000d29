/*
 * Defines a Binder interface with one recognition call, plus both sides of it. Stub.asInterface
 * gives a caller either the in-process implementation or a Proxy2. Proxy2 writes startRecognize
 * into a Parcel and sends it as transaction 1. On the receiving end, Stub.onTransact reads the
 * same fields in the same order and calls the implementation's startRecognize. The descriptor
 * string must be identical in three places: the token the proxy writes, the one the stub enforces
 * and the one attached in the constructor.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.dingtalk.facebox.detector.FaceDetecteFrame;
import com.alibaba.dingtalk.facebox.idl.model.FaceRecognizeModel;
import com.alibaba.dingtalk.facebox.model.TransformFrameArgument;

public interface FaceBoxService extends IInterface {

    abstract class Stub extends Binder implements FaceBoxService {

        /**
         * Returns null for a null binder. When the binder was created in this process,
         * queryLocalInterface hands back the registered object, which is used directly with no
         * marshalling; any other binder is wrapped in a Proxy2.
         */
        public static FaceBoxService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.alibaba.dingtalk.facebox.aidl.IFaceBoxService");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof FaceBoxService)) ? new Proxy2(binder) : (FaceBoxService) queryLocalInterface;
        }

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process finds
            // it instead of building a proxy.
            attachInterface(this, "com.alibaba.dingtalk.facebox.aidl.IFaceBoxService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            FaceDetecteFrame _arg1;
            TransformFrameArgument _arg2;
            FaceRecognizeListener _arg3 = null;
            switch (code) {
                case 1:
                    data.enforceInterface("com.alibaba.dingtalk.facebox.aidl.IFaceBoxService");
                    FaceRecognizeModel _arg0 = null;
                    // Each nullable argument is preceded by an int flag: 0 means null and nothing
                    // follows, and any other value means the object's parcel data follows. The
                    // read order must mirror the writes in Proxy2.startRecognize, or the fields
                    // shift and are misread.
                    if (data.readInt() != 0) {
                        _arg0 = FaceRecognizeModel.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        _arg1 = FaceDetecteFrame.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    if (data.readInt() != 0) {
                        _arg2 = TransformFrameArgument.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    // The listener arrives as a binder. It is turned back into the local listener
                    // object if it lives in this process, and otherwise into a proxy that calls
                    // back across processes; a null binder leaves the listener null.
                    IBinder _argBinder = data.readStrongBinder();
                    if (_argBinder != null) {
                        IInterface queryLocalInterface = _argBinder.queryLocalInterface("com.alibaba.dingtalk.facebox.IFaceRecognizeListener");
                        if (queryLocalInterface == null || !(queryLocalInterface instanceof FaceRecognizeListener)) {
                            _arg3 = new FaceRecognizeListener.Stub.Proxy2(_argBinder);
                        } else {
                            _arg3 = (FaceRecognizeListener) queryLocalInterface;
                        }
                    }
                    startRecognize(_arg0, _arg1, _arg2, _arg3);
                    // Written after the call returns normally, so the caller's readException finds
                    // no error.
                    reply.writeNoException();
                    return true;
                // INTERFACE_TRANSACTION
                case 1598968902:
                    reply.writeString("com.alibaba.dingtalk.facebox.aidl.IFaceBoxService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy2 implements FaceBoxService {
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void startRecognize(FaceRecognizeModel faceRecognizeModel, FaceDetecteFrame faceDetecteFrame, TransformFrameArgument transformFrameArgument, FaceRecognizeListener faceRecognizeListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.alibaba.dingtalk.facebox.aidl.IFaceBoxService");
                    if (faceRecognizeModel != null) {
                        _data.writeInt(1);
                        faceRecognizeModel.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (faceDetecteFrame != null) {
                        _data.writeInt(1);
                        faceDetecteFrame.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (transformFrameArgument != null) {
                        _data.writeInt(1);
                        transformFrameArgument.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (faceRecognizeListener != null) {
                        iBinder = faceRecognizeListener.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    // Flags 0 make the call two-way: this thread blocks until the remote
                    // onTransact has written its reply.
                    mRemote.transact(1, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool, so both are returned in finally even when transact
                    // or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }


    }

    void startRecognize(FaceRecognizeModel faceRecognizeModel, FaceDetecteFrame faceDetecteFrame, TransformFrameArgument transformFrameArgument, FaceRecognizeListener faceRecognizeListener) throws RemoteException;
}
