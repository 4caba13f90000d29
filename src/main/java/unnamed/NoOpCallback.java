/*
 * Callback that ignores every success, exception and progress notification; it also inherits an
 * enabled flag.
 */
package unnamed;

import com.alibaba.wukong.Callback;

public class NoOpCallback<T> extends BaseFlagHolder implements Callback<T> {

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(T t, int progress) {}
}
