/*
 * Gives the wrapped Callback null whatever String reply arrives; failures are left to
 * CallbackConverter.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class NullCallback extends CallbackConverter<String, String> {

    NullCallback(Callback<String> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final String convertDo(String internalRsp) {
        return null;
    }
}
