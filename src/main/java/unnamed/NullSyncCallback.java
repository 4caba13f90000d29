/*
 * Gives the wrapped Object Callback null on success, whatever arrives; it has no extra error
 * handling.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class NullSyncCallback extends CallbackConverter<Object, Object> {

    NullSyncCallback(Callback<Object> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final Object convertDo(Object internalRsp) {
        return null;
    }
}
