/*
 * Handles the reply to a manual mesh start request for one corp. On success it resets
 * AlphaManager, registers the listener as its manual-mesh listener and opens the manual mesh page
 * with the corp id added to the Intent as params_corp_id; the listener itself is not called there.
 * On failure it logs, resets only the manual-mesh state, shows the error and passes it to the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

public final class WdsCallback implements AsyncCallback {
    /**
     * 后续逻辑回调
     */
    final AsyncCallback listener;

    /**
     * 上下文
     */
    final Context context;

    /**
     * corpId
     */
    final String corpId;

    public WdsCallback(AsyncCallback listener, Context context, String corpId) {
        this.listener = listener;
        this.context = context;
        this.corpId = corpId;
    }

    @Override
    public void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", "startManualMesh success");
        AlphaManager.getInstance().reset();
        AlphaManager.getInstance().setManualMeshListener(listener);

        // 跳转到manualMesh页面
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context)
                .to("https://qr.app.example/page/manualMesh", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        intent.putExtra("params_corp_id", corpId);
                        return intent;
                    }
                });
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("startManualMesh exp code = ", code, ", msg = ", reason));
        AlphaManager.getInstance().resetManualMesh();
        // The error is shown to the user before the listener hears of it.
        AppUtils.showError(code, reason);
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
