/*
 * Both result methods do nothing here, so a subclass overrides only the outcome it needs.
 */
package unnamed;

/**
 * 默认空实现的回调类
 */
public abstract class DefaultResultCallback implements ConnectResultCallback {
    @Override
    public void onSuccess() {
        // nothing
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        // nothing
    }
}
