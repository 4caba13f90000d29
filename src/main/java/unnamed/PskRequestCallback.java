/*
 * Receives the password found by AlphaStorage for one corp and forwards a non-empty value to the
 * business listener. A null or empty value instead triggers a second request through
 * ApDeviceService.getPsk, whose outcome reaches the same listener via PskFallbackListener.
 */
package unnamed;

import android.text.TextUtils;

import com.pnf.dex2jar1;

/**
 * <p/>
 * 获取密码回调，密码为空时通过ApDeviceService重新获取
 */
final class PskRequestCallback implements ResultCallback3 {
    /**
     * corpId
     */
    final String corpId;

    /**
     * 业务回调
     */
    final AsyncCallback listener;

    PskRequestCallback(String corpId, AsyncCallback listener) {
        this.corpId = corpId;
        this.listener = listener;
    }

    @Override
    public void onResult(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String payload = (String) data;

        PskFallbackListener mapModeListener = null;
        if (TextUtils.isEmpty(payload)) {
            mapModeListener = new PskFallbackListener(this);
            ApDeviceService.getInstance().getPsk(corpId, mapModeListener);
            return;
        }

        if (listener != null) {
            listener.onDataReceived(payload);
        }
    }
}
