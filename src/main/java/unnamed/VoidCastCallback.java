/*
 * Passes a RoomStatusResponse through as is, so the wrapped Callback receives the same object it
 * was given, null included.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class VoidCastCallback extends CallbackConverter<RoomStatusResponse, RoomStatusResponse> {

    VoidCastCallback(Callback<RoomStatusResponse> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final RoomStatusResponse convertDo(RoomStatusResponse roomStatusResponse) {
        return roomStatusResponse;
    }
}
