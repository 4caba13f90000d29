/*
 * Answers a key-and-SSID request for one corp from AlphaStorage's stored map rather than from the
 * reply payload, which is ignored. On success the listener gets that corp's SSID list, possibly
 * null; on failure the stored list serves as a fallback, and the error is passed on only when
 * nothing non-empty is stored.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 获取ssid列表回调处理
 */
public final class KeyAndSsidsCallback implements AsyncCallback {
    final String corpId;
    final AsyncCallback listener;
        
    public KeyAndSsidsCallback(String corpId, AsyncCallback listener) {
        this.corpId = corpId;
        this.listener = listener;
    }

    @Override
    public void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, List<String>> ssids = AlphaStorage.getInstance().getCorpSsids();
        List<String> result = null;
        if (ssids != null && ssids.containsKey(corpId)) {
            result = ssids.get(corpId);
        }

        if (listener != null) {
            listener.onDataReceived(result);
        }
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("getKeyAndSsids exp code = ", code, ", reason = ", reason));
        Map<String, List<String>> ssids = AlphaStorage.getInstance().getCorpSsids();
        List<String> result = null;
        // E.g. if the request fails but storage holds [x, y] for the corp, the listener sees
        // onDataReceived([x, y]) and no exception.
        if (ssids == null || (result = ssids.get(corpId)) == null || result.isEmpty()) {
            if (listener != null) {
                listener.onException(code, reason);
            }
            return;
        }

        if (listener != null) {
            listener.onDataReceived(result);
        }
    }
}
