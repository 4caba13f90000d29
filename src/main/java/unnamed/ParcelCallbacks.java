package unnamed;

import android.os.Parcel;

/** Reads one value of T from a parcel (with an optional class loader) and makes arrays of T. */
public interface ParcelCallbacks<T> {
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
