/*
 * Passes an ExtendedResultResponse through unchanged, so the wrapped Callback receives the same
 * instance, or null if it was given null.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class ObjectCastCallback extends CallbackConverter<ExtendedResultResponse, ExtendedResultResponse> {

    ObjectCastCallback(Callback<ExtendedResultResponse> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final ExtendedResultResponse convertDo(ExtendedResultResponse extendedResultResponse) {
        return extendedResultResponse;
    }
}
