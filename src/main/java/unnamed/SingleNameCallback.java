package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/** Hands a fetched single-chat name to the caller after the loader kept it for its synchronous reads. */
public final class SingleNameCallback implements Callback<NameResult> {
    private final NameLoader loader;
    private final Callback<NameResult> callback;

    public SingleNameCallback(NameLoader loader, Callback<NameResult> callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NameResult result) {
        loader.keepSingleName(result);
        CallbackUtils.onSuccess(callback, result);
    }

    @Override
    public void onException(String code, String reason) {
        CallbackUtils.onException(callback, code, reason);
    }
}
