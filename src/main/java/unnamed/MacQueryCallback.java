/*
 * Relays the result of a MAC query to the upstream ResultListener and resets AlphaManager
 * afterwards on both the success and the error path.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.pnf.dex2jar1;

/**
 * <p/>
 * alpha SDK查询结果回调
 */
public final class MacQueryCallback implements ResultListener {

    /**
     * 后续逻辑回调
     */
    final ResultListener callback;

    /**
     * 应用上下文
     */
    final Context context;

    /**
     * 构造函数
     *
     * @param callback 上游回调
     * @param context  应用上下文信息
     */
    public MacQueryCallback(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Object macAddress) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String mac = (String) macAddress;
        // The upstream callback runs before the MAC is saved under clientMacFromC1 and before the
        // reset, so an exception thrown there skips both.
        callback.onSuccess(mac);

        PreferenceStore.putString(context, "clientMacFromC1", mac);

        // 查询成功后重置SDK
        AlphaManager.getInstance().reset();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        callback.onError(errCode, errMsg);

        // 异常后重置SDK
        AlphaManager.getInstance().reset();
    }
}
