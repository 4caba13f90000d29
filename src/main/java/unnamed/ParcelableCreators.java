/*
 * Deprecated static factory that wraps ParcelCallbacks in a CallbackCreator; the private
 * constructor prevents instantiation.
 */
package unnamed;

import android.os.Parcelable;

@Deprecated
public final class ParcelableCreators {
    @Deprecated
    public static <T> Parcelable.Creator<T> createCreator(ParcelCallbacks<T> callbacks) {
        return new CallbackCreator<>(callbacks);
    }

    private ParcelableCreators() {
    }
}
