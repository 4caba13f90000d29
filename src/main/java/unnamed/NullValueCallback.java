/*
 * Hands the wrapped Void Callback null on success, with no reporting of its own.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class NullValueCallback extends CallbackConverter<Void, Void> {

    NullValueCallback(Callback<Void> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final Void convertDo(Void internalRsp) {
        return null;
    }
}
