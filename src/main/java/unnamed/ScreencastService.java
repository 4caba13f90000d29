/*
 * Declares screen sharing for a meeting: asking the server for permission, starting capture from a
 * projection intent, stopping it, querying whether it is active and notifying observers of each
 * change.
 */
package unnamed;

import android.content.Intent;

public interface ScreencastService extends BaseService {

    /** 监听屏幕共享状态变化 */
    interface ScreencastObserver {
        /**
         * Carries no argument, so observers read isScreenCasting to learn the new state.
         */
        void onScreencastChanged();
    }

    /**
     * 请求屏幕分享权限
     */
    public void requestScreenSharing(final ConfResultCallback<Boolean> callback);

    /**
     * 开启屏幕共享
     *
     * @param projectionIntent 屏幕捕获使用的Intent
     */
    public void startScreenCast(Intent projectionIntent, ConfResultCallback callback);

    /**
     * 关闭屏幕共享
     */
    public void stopScreenCast();

    /**
     * 是否正在屏幕共享
     */
    public boolean isScreenCasting();

    /** 添加屏幕共享变化观察者 */
    public void addObserver(final ScreencastObserver observer);

    /** 删除屏幕共享变化观察者 */
    public void removeObserver(final ScreencastObserver observer);

}
