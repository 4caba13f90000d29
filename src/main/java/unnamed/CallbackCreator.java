/*
 * Adapts a ParcelCallbacks object to the platform's class-loader-aware Parcelable creator by
 * forwarding every create and array request to it. The one-argument createFromParcel passes a null
 * loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar4;

final class CallbackCreator<T> implements Parcelable.ClassLoaderCreator<T> {
    /**
     * Every call is delegated here, and the creator keeps no other state.
     */
    private final ParcelCallbacks<T> callbacks;

    CallbackCreator(ParcelCallbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final T createFromParcel(Parcel in) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return this.callbacks.createFromParcel(in, null);
    }

    @Override
    public final T createFromParcel(Parcel in, ClassLoader loader) {
        return this.callbacks.createFromParcel(in, loader);
    }

    @Override
    public final T[] newArray(int size) {
        return this.callbacks.newArray(size);
    }
}
